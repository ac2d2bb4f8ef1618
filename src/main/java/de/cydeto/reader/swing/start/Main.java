/*
 * Starts the Swing reader application by turning command-line options into Registry properties and
 * then handing the same raw arguments to MainBundleActivator.main. A static initializer runs
 * first: it loads a class by name, then obtains the logger. Parsing follows a fixed order: usage
 * text, tokenizing, the first non-option parameter as unit id, the leftover non-option parameters,
 * then the option letters. Exceptions from parsing or startup are logged and not rethrown.
 */
package de.cydeto.reader.swing.start;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.application.simple.MainBundleActivator;
import de.cydeto.util.Arguments;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the main class for Java-Application chapterReader.
 */
public class Main 
{
    public final static String STR_KEY_APPLICATION_FRAME_STARTUP_SCREEN_IMAGE = "application.frame.startup.screen.image";    
        
    protected static Logger     logger;
    protected static boolean    bCheckDisc;
    
    static
    {
        try
        {
            // Class.forName initializes the named class, so its static code runs before the logger
            // below is created; if loading fails, the exception is ignored and startup continues.
            Class.forName( "de.cydeto.util.logging.LoadLoggingProperties" );
        }
        catch ( Exception _eIgnore )
        {
        }


        logger = Logger.getLogger( Main.class.getName() );
        
        bCheckDisc = true;        
    }

    
    // *****************************************************************************
    
    
    /**
     * Sets up static variables for properties from the command line.
     * @param _args command line arguments
     */
    public static void setUpFromCommandLine( String[] _args )
    {
        Arguments   arguments = new Arguments();
        
        arguments.setUsage(
            new String[] {
                "usage: java -jar (options) unit_id",
                "",
                "options:",
                "  -h       This help screen."
            }
        );
        
        // With no arguments nothing is parsed and no Registry property is set here.
        if ( _args.length == 0 )
            return;
        
        // Letters passed to parseArgumentTokens as taking a value; their cases below read it
        // through getOptionParameter.
        char [] ARGS_WITH_OPTIONS = {
            'r', 'p',
            'a', 's', 'c', 'w'
        };
        
        arguments.parseArgumentTokens( _args, ARGS_WITH_OPTIONS );
        
        // The first non-option parameter becomes the unit plugin id, e.g. arguments "unit7 extra"
        // store unit7 under current.unit.plugin.id, and "extra" is only logged by the loop below.
        String strUnitID = arguments.getUnspecifiedParameter();
        
        if ( strUnitID != null )
            Registry.getInstance().setProperty( "current.unit.plugin.id", strUnitID );
        
        for( String strParameter = arguments.getUnspecifiedParameter(); strParameter != null; strParameter = arguments.getUnspecifiedParameter() )
        {
            logger.info( "Unrecognized parameter [" + strParameter + "]" );
        }
        
        // The loop ends at -2 or below, so a -1 token still reaches the switch and falls into
        // default.
        for ( int arg = arguments.getArguments(); arg > - 2; arg = arguments.getArguments() )
        {
            try
            {
                switch ( arg )
                {
                    case 'w':
                        Registry.getInstance().setProperty(
                            "appplication.window.start.mode", arguments.getOptionParameter()
                        );                        
                        break;

                    case 's':
                        Registry.getInstance().setProperty(
                            "application.sound.disable", arguments.getOptionParameter()
                        );                        
                        break;

                    case 'p':
                        Registry.getInstance().setProperty(
                            "appplication.config.dir", arguments.getOptionParameter()
                        );                        
                        break;

                    case 'a':
                        Registry.getInstance().setProperty(
                            "application.show.additional-settings-dialog", arguments.getOptionParameter()
                        );                        
                        break;
                        
                    // Every entry of the file is handed to the Registry at once; an unreadable
                    // path or bad file is logged, and parsing goes on with the next option.
                    case 'r':
                        String strPropertiesFile = arguments.getOptionParameter();
                        
                        try
                        {
                            InputStream inputStream = new FileInputStream( new File( strPropertiesFile ) );
                            Properties  properties = new Properties();
                            
                            properties.load( inputStream );
                            
                            Registry.getInstance().setProperties( properties );
                            
                        }
                        catch ( Exception _e )
                        {
                            logger.log( Level.SEVERE, "Faild to load properties from [" + strPropertiesFile + "]" );
                        }
                        
                        break;
                    
                    // Help stops parsing at once: options already handled keep their Registry
                    // values, and later ones are skipped.
                    case '-':
                    case 'h':
                    case '?':
                        arguments.printUsage();
                        
                        return;
                        
                    default:
                        logger.info( "Unrecognized parameter [-" + (char) arg + "]" );
                        break;
                        
                }
            }
            catch ( Exception _eIgnore )
            {
                // An exception while handling one option is logged with its numeric code, and the
                // loop moves on.
                logger.info( "Invalid parameter [" + arg + "]" );
            }

        }
    }
    
    
    public static void main( String[] args )
    {
        try
        {
            // Options reach the Registry before the activator starts, and the activator still
            // receives the unmodified argument array.
            setUpFromCommandLine( args );

            MainBundleActivator.main( args );
	}
	catch( Exception _e )
	{
            logger.log( java.util.logging.Level.SEVERE, null, _e );
        }
    }
    
}
