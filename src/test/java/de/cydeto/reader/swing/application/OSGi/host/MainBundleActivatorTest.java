package de.cydeto.reader.swing.application.OSGi.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.plugin.UnitPlugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The OSGi start in a JVM of its own (it ends in System.exit): Felix starts the bundle that the
 * build put in the plugin folder, the tracker adds its unit plugin, which becomes the current one,
 * the disc check asks for the disc, and Cancel quits, which stops the bundle before the framework.
 */
public class MainBundleActivatorTest
{
    @Test
    public void trackerAddsTheBundlesUnitPluginAndStoppingTheBundleRemovesIt() throws Exception
    {
        File fileDir = Files.createTempDirectory( "osgi-run" ).toFile();
        File fileOut = new File( fileDir, "out.txt" );
        // A child JVM, since the start ends in System.exit. user.home and the prefs root point to
        // the temp folder so the child leaves the user's settings alone; --add-opens grants
        // classpath code reflective access to java.net. Under Surefire its class path is used,
        // otherwise java.class.path.
        Process process = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java",
            "--add-opens", "java.base/java.net=ALL-UNNAMED", "-Duser.home=" + fileDir, "-Djava.util.prefs.userRoot=" + fileDir,
            "-cp", System.getProperty( "surefire.test.class.path", System.getProperty( "java.class.path" ) ),
            MainBundleActivatorTest.class.getName() ).redirectErrorStream( true ).redirectOutput( fileOut ).start();
        // Above the child's 90 s watchdog, so normally "TIMEOUT" and exit code 2 reach the output
        // before a forced kill.
        if( !process.waitFor( 120, TimeUnit.SECONDS ) )
        {
            process.destroyForcibly().waitFor();
        }
        String strOutput = new String( Files.readAllBytes( fileOut.toPath() ), StandardCharsets.UTF_8 );

        assertTrue( strOutput, strOutput.contains( "ADDED UnitPluginBundleProxy unit-plugin-pfannekuchen" ) );
        // the disc check found the unit plugin as the current one and asked for the disc
        assertTrue( strOutput, strOutput.contains( "DISC DIALOG" ) );
        // The hook sees the plugin map empty, so stopping the bundle removed the plugin before the
        // JVM ended.
        assertTrue( strOutput, strOutput.contains( "AT EXIT []" ) );
        assertEquals( strOutput, 0, process.exitValue() );
    }

    /**
     * The child: the OSGi start, then Cancel on the disc dialog; prints the application's unit
     * plugins once the tracker added one and again when the program exits.
     */
    public static void main( String[] _args ) throws Exception
    {
        // Ends a run blocked by a missing or hanging dialog with exit code 2; halt runs no
        // shutdown hooks, so "AT EXIT" is then absent.
        Thread threadWatchdog = new Thread( () -> {
            try { Thread.sleep( 90000 ); } catch( InterruptedException _eIgnore ) {}
            System.out.println( "TIMEOUT" );
            Runtime.getRuntime().halt( 2 );
        } );
        threadWatchdog.setDaemon( true );
        threadWatchdog.start();

        MainBundleActivator.main( _args );
        // The hook prints this same map object at exit, not a copy made now.
        final Map<String, UnitPlugin> mapUnitPlugin = ApplicationFactory.getInstance().getApplication().getUnitPluginMap();
        for( UnitPlugin unitPlugin : mapUnitPlugin.values() )
        {
            System.out.println( "ADDED " + unitPlugin.getClass().getSimpleName() + " " + unitPlugin.getID() );
        }
        Runtime.getRuntime().addShutdownHook( new Thread( () -> System.out.println( "AT EXIT " + mapUnitPlugin.keySet() ) ) );

        while( true )
        {
            for( Window window : Window.getWindows() )
            {
                if( window.isShowing() && window.getClass().getSimpleName().equals( "DiscCheckerJDialogWithDiscSelect" ) )
                {
                    System.out.println( "DISC DIALOG" );
                    final AbstractButton button = findButton( window, "Abbrechen" );
                    // The click runs on the event thread; this thread only polls.
                    SwingUtilities.invokeLater( () -> button.doClick() );
                    // Blocks for good: the JVM ends either through the quit's exit or through the
                    // watchdog's halt.
                    threadWatchdog.join();
                }
            }
            Thread.sleep( 50 );
        }
    }

    /**
     * Depth first through nested containers; the first button with the exact text wins, null if
     * none.
     */
    protected static AbstractButton findButton( Container _container, String _strText )
    {
        for( Component component : _container.getComponents() )
        {
            AbstractButton button = null;
            if( component instanceof AbstractButton && _strText.equals( ((AbstractButton)component).getText() ) )
            {
                button = (AbstractButton)component;
            }
            else if( component instanceof Container )
            {
                button = findButton( (Container)component, _strText );
            }
            if( button != null )
            {
                return button;
            }
        }
        return null;
    }
}
