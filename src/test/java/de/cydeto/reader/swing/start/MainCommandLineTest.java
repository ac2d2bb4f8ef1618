/*
 * Checks that Main.setUpFromCommandLine stores each option and the trailing unit id in the
 * Registry singleton, and that -h ends the option parsing. Both tests share that singleton, so the
 * second sets its own starting value first.
 */
package de.cydeto.reader.swing.start;

import static org.junit.Assert.assertEquals;

import de.cydeto.reader.api.config.Registry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The reader's command line reaches the Registry keys the program reads.
 */
public class MainCommandLineTest
{
    @Test
    public void optionsAndUnitIdReachTheRegistry() throws Exception
    {
        // A real properties file with one key is needed for the -r option; deleteOnExit removes it
        // when the JVM ends.
        File fileProperties = File.createTempFile( "reader", ".properties" );
        fileProperties.deleteOnExit();
        Properties properties = new Properties();
        properties.setProperty( "test.from.file", "yes" );
        try ( FileOutputStream out = new FileOutputStream( fileProperties ) )
        {
            properties.store( out, null );
        }

        // Every option is followed by its value; the last argument has no option and is expected
        // as the unit plugin id.
        Main.setUpFromCommandLine( new String[] {
            "-w", "window", "-s", "true", "-a", "false", "-p", "/tmp/readerconf",
            "-r", fileProperties.getPath(), "unit-plugin-sternchen" } );

        Registry registry = Registry.getInstance();
        assertEquals( "unit-plugin-sternchen", registry.getProperty( "current.unit.plugin.id" ) );
        assertEquals( "window", registry.getProperty( "appplication.window.start.mode" ) );
        assertEquals( "true", registry.getProperty( "application.sound.disable" ) );
        assertEquals( "false", registry.getProperty( "application.show.additional-settings-dialog" ) );
        assertEquals( "/tmp/readerconf", registry.getProperty( "appplication.config.dir" ) );
        assertEquals( "yes", registry.getProperty( "test.from.file" ) );
    }


    @Test
    public void helpStopsTheParsing()
    {
        // A known value, so the check below shows that the -w after -h was not applied.
        Registry.getInstance().setProperty( "appplication.window.start.mode", "before" );

        Main.setUpFromCommandLine( new String[] { "-h", "-w", "after", "unit-plugin-pfannekuchen" } );

        // The unit id is still taken even though the parsing stopped at -h.
        assertEquals( "unit-plugin-pfannekuchen", Registry.getInstance().getProperty( "current.unit.plugin.id" ) );
        assertEquals( "before", Registry.getInstance().getProperty( "appplication.window.start.mode" ) );
    }
}
