/*
 * Turns audio-tool command-line arguments into settings on the given AudioToolParameter and
 * returns that same object, or null when usage was printed instead. It builds the usage text and
 * tokenizes with Arguments. It sets batch mode from the application type and takes the non-option
 * parameters as the file list. Then it applies options in order, so a later option overrides an
 * earlier one, except that -l locks out any later -v and -V.
 */
package de.cydeto.sound.audioTool;

import de.cydeto.util.Arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

public class CommandLineParser 
{

    /**
     * Default for the filter flag of addUsageString, so lines added without a flag are always
     * included.
     */
    protected final static boolean  ADD_STRING = true;
    
    /**
     * The logging level of each verbosity of the -l option, from 0 = silent to 4 = debug.
     */
    protected final static Level[] A_LEVEL_VERBOSITY = {
        Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE
    };
    
    
    public static AudioToolParameter parseCommandLine( String[]  _args, AudioToolParameter _parameter )
    {
        ArrayList   colUsage = new ArrayList();
        
        addUsageString(
            colUsage, "usage: java de.cydeto.sound.console.AudioToolConsole (options) sound-file [sound-file*]"
        );
        addUsageString( colUsage, "" );
        addUsageString( colUsage, "options:" );
        // The batch/window line is listed only for the GUI application type.
        addUsageString(
            colUsage, "  -B | -b  b: batch-mode, B: window mode (default)",
            ( _parameter.getApplicationType() == AudioToolParameter.APPLICATIONTYPE_GUI )
        );
        addUsageString( colUsage, "  -V | -v  V: normal (default), v: verbose" );
        addUsageString( colUsage, "  -l verbosity level: from 0 = silent to 4 = debug (overrides v|V)" );
        addUsageString( colUsage, "  -P | -p  p: play-mode (default)" );
        addUsageString( colUsage, "  -C | -c  c: convert-mode" );
        addUsageString( colUsage, "      -d output-dir (default is '.' )" );
        addUsageString( colUsage, "      -A | -a; A: replace exctension (default); f.e.: file.e4k -> file.wav" );
        addUsageString( colUsage, "               a: append exctension; f.e.: file.e4k -> file.e4k.wav" );
        addUsageString( colUsage, "  -h       This help screen." );

        Arguments   arguments = new Arguments();

        arguments.setUsage(
            (String[]) colUsage.toArray( new String[ colUsage.size() ] )
        );
        
        
        // A console run with no arguments shows usage and returns null; a GUI run goes on with the
        // empty argument list.
        if ( ( _parameter.getApplicationType() != AudioToolParameter.APPLICATIONTYPE_GUI ) &&
             ( _args.length == 0 )
           )
        {
            arguments.printUsage();
            
            return null;
        }
        
        // These two letters take a value, read through getOptionParameter in their cases.
        char    ARGS_WITH_OPTIONS[] = {
            'd', 'l'
        };
        
        arguments.parseArgumentTokens( _args, ARGS_WITH_OPTIONS );
        
        
        boolean bIgnoreVerboseFlag = false;
        
        // Batch mode starts on for console and off for GUI; -b and -B below can still override it.
        _parameter.setBatchMode( 
            _parameter.getApplicationType() != AudioToolParameter.APPLICATIONTYPE_GUI
        );
        
        // The file list is set before any option is applied, from the parameters that are not
        // options.
        _parameter.setFileList( arguments.getUnspecifiedParameterArrayFile() );
        
        // -2 marks the end of the arguments, -1 an unknown token
        for ( int arg = arguments.getArguments(); arg != -2; arg = arguments.getArguments() )
        {
            switch ( arg )
            {
                // Unknown tokens reported as -1 are skipped without a message.
                case -1:
                    break;
                    
                // Help prints usage and returns null; settings applied so far remain on
                // _parameter.
                case '-':
                case 'h':
                case '?':
                    arguments.printUsage();
                    
                    return null;
                
                case 'V':
                    if ( ! bIgnoreVerboseFlag )
                        _parameter.setVerboseLevel( Level.INFO.intValue() );

                    break;
                    
                case 'v':
                    if ( ! bIgnoreVerboseFlag )
                        _parameter.setVerboseLevel( Level.FINE.intValue() );

                    break;
                    
                case 'l':
                    // Once -l is seen, any later -v or -V is ignored. Earlier ones are overwritten
                    // only if the number is one of 0 to 4.
                    bIgnoreVerboseFlag = true;

                    // The number indexes A_LEVEL_VERBOSITY, e.g. "-v -l 2" ends at WARNING (900),
                    // while "-l 9 -v" throws inside this try, keeps the level from before -l, and
                    // ignores the -v.
                    try
                    {
                        _parameter.setVerboseLevel(
                            A_LEVEL_VERBOSITY[ Integer.parseInt( arguments.getOptionParameter() ) ].intValue() );
                    }
                    catch ( Exception _e )
                    {
                    }
                    break;
                    
                case 'b':
                    _parameter.setBatchMode( true );
                    
                    break;
                    
                case 'B':
                    _parameter.setBatchMode( false );
                    
                    break;
                    
                case 'p':
                case 'P':
                    _parameter.setMode( AudioToolParameter.PLAY_MODE );
                    
                    break;
                    
                case 'c':
                case 'C':
                    _parameter.setMode( AudioToolParameter.CONVERT_MODE );
                    
                    break;
                    
                case 'a':
                    _parameter.setReplaceExtension( false );
                    
                    break;
                    
                case 'A':
                    _parameter.setReplaceExtension( true );
                    
                    break;
                    
                // The value is taken as the output directory path; a later -d replaces an earlier
                // one.
                case 'd':
                    _parameter.setOutDir( arguments.getOptionParameter() );

                    break;
                    
                // Unknown letters print their numeric character code, e.g. -x prints 120, and
                // parsing continues.
                default:
                    System.out.println( "Warning: unknown argument: " + arg );
                    break;
                    
            }
        }

        return _parameter;
    }
    
    
    protected static void addUsageString( Collection _colUsage, String _strUsage )
    {
        addUsageString( _colUsage, _strUsage, ADD_STRING );
    }
    

    /**
     * The line is added only when the flag is true, so callers can drop usage lines by condition.
     */
    protected static void addUsageString( Collection _colUsage, String _strUsage, boolean _bAddString )
    {
        if ( _bAddString )
            _colUsage.add( _strUsage );
    }
    
}
