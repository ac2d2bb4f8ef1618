/*
 * Gives tests a way to run one scenario of the reader in a child JVM and read back how it ended.
 * run builds a java command from this JVM's home and class path, a throwaway directory for
 * preferences, config and output, and the caller's arguments, then collects the exit code and the
 * combined output. In the child, main picks a scenario by mode, drives the program's dialogs by
 * polling for windows and clicking buttons by their text, and prints markers for the parent to
 * search. A watchdog thread halts the child if the program never exits.
 */
package de.cydeto.reader.swing.start;

import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.application.action.ApplicationQuitAction;
import de.cydeto.reader.swing.base.SwingContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs a start or a quit of the reader in a JVM of its own, since both end in System.exit and the
 * program keeps its state in singletons. The parent side is {@link #run}; the child side is
 * {@link #main}, which prints what it sees and ends with the program's own exit.
 */
public class ReaderRun
{
    /**
     * Printed by the shutdown object registered in the child, so the parent can tell from the
     * output whether the program's shutdown objects ran.
     */
    public static final String STR_SHUTDOWN = "SHUTDOWN OBJECT RAN";

    /** Exit code and the child's whole output. */
    public static class Result
    {
        public int iExitCode;
        public String strOutput;
    }

    public static Result run( String... _astrArgs ) throws Exception
    {
        // One temporary directory serves as preferences root, config dir and place of the output
        // file.
        File fileDir = Files.createTempDirectory( "reader-run" ).toFile();
        File fileOut = new File( fileDir, "out.txt" );
        // The surefire property is preferred because under that test runner java.class.path may
        // not list the test classes; elsewhere the plain class path is used.
        String[] astrCommand = new String[] {
            System.getProperty( "java.home" ) + "/bin/java",
            "-Djava.util.prefs.userRoot=" + fileDir, "-cp",
            System.getProperty( "surefire.test.class.path", System.getProperty( "java.class.path" ) ),
            ReaderRun.class.getName(), fileDir.getPath() };
        // The caller's arguments follow the directory, so the first of them is the mode that main
        // reads.
        String[] astrAll = new String[astrCommand.length + _astrArgs.length];
        System.arraycopy( astrCommand, 0, astrAll, 0, astrCommand.length );
        System.arraycopy( _astrArgs, 0, astrAll, astrCommand.length, _astrArgs.length );
        // Output goes to a file rather than a pipe, so the child never stalls on a full pipe that
        // nobody reads while the parent waits.
        Process process = new ProcessBuilder( astrAll ).redirectErrorStream( true ).redirectOutput( fileOut ).start();
        Result result = new Result();
        // The 120 second limit is above the child's own 90 second watchdog, so a hang normally
        // shows as exit code 2 with TIMEOUT; the forced kill is the fallback, and waiting for it
        // lets exitValue return instead of throwing.
        if( !process.waitFor( 120, TimeUnit.SECONDS ) )
        {
            process.destroyForcibly().waitFor();
        }
        result.iExitCode = process.exitValue();
        result.strOutput = new String( Files.readAllBytes( fileOut.toPath() ), StandardCharsets.UTF_8 );
        return result;
    }

    /**
     * @param _args config dir, then the mode: "intro" (reader.start.Main until the Intro scene),
     *  "disc" (swing.start.Main, cancels the disc dialog), "quitData" (quit action with data),
     *  "quitAsk" (quit action without data: "back", then "quit")
     */
    public static void main( String[] _args ) throws Exception
    {
        String strDir = _args[0];
        String strMode = _args[1];
        // halt skips shutdown hooks, so a timed-out run prints TIMEOUT and never the shutdown
        // marker.
        Thread threadWatchdog = new Thread( () -> {
            try { Thread.sleep( 90000 ); } catch( InterruptedException _eIgnore ) {}
            System.out.println( "TIMEOUT" );
            Runtime.getRuntime().halt( 2 );
        } );
        // Daemon, so this thread alone does not keep the JVM alive.
        threadWatchdog.setDaemon( true );
        threadWatchdog.start();

        if( "intro".equals( strMode ) )
        {
            // Then polls every 50 ms until the scene manager has a current scene, prints its ID
            // and exits with 0.
            de.cydeto.reader.start.Main.main( new String[] { "-w", "true", "-p", strDir } );
            while( true )
            {
                SceneComponent sceneComponent = SceneComponentManager.getInstance().getCurrentSceneComponent();
                if( sceneComponent != null )
                {
                    System.out.println( "SCENE " + sceneComponent.getID() );
                    System.exit( 0 );
                }
                Thread.sleep( 50 );
            }
        }
        if( "disc".equals( strMode ) )
        {
            // The shutdown object is added after Main.main returns, then the disc dialog is
            // cancelled; the run is expected to end through the program's exit.
            Main.main( new String[] { "-w", "true", "-p", strDir, "unit-plugin-pfannekuchen" } );
            addShutdownObject();
            clickWhenShown( "DiscCheckerJDialogWithDiscSelect", "Abbrechen" );
        }
        else
        {
            // With no Main run, the quit modes set the config dir and a visible main frame
            // themselves before using the quit action.
            Registry.getInstance().setProperty( "appplication.config.dir", strDir );
            SwingUtilities.invokeAndWait( () -> {
                JFrame jFrame = new JFrame( "ReaderRun" );
                jFrame.setSize( 800, 600 );
                jFrame.setVisible( true );
                SwingContext.setMainJFrame( jFrame );
            } );
            addShutdownObject();
            final ApplicationQuitAction applicationQuitAction = new ApplicationQuitAction();
            if( "quitData".equals( strMode ) )
            {
                applicationQuitAction.doAction( new ApplicationQuitAction.ActionData( Boolean.FALSE ) );
            }
            else
            {
                // doAction is queued with invokeLater because the confirm dialog it opens is
                // modal, which leaves this thread free to click it; BACK marks in the output that
                // the first dialog closed before the second quit.
                SwingUtilities.invokeLater( () -> applicationQuitAction.doAction() );
                clickWhenShown( "QuitConfirmJDialog", "Zur\u00fcck" );
                System.out.println( "BACK" );
                SwingUtilities.invokeLater( () -> applicationQuitAction.doAction() );
                clickWhenShown( "QuitConfirmJDialog", "Beenden" );
            }
        }
        // main has no normal end: the thread waits here until the program exits or the watchdog
        // halts it.
        threadWatchdog.join();
    }

    protected static void addShutdownObject()
    {
        ApplicationFactory.getInstance().getApplication().addShutdownObject( new Application.ShutdownObject() {
            public void shutdown()
            {
                System.out.println( STR_SHUTDOWN );
            }
        } );
    }

    /**
     * Waits until a window of the class is showing, then clicks its button with the text and
     * waits until the window is gone.
     */
    protected static void clickWhenShown( String _strWindowClass, String _strButtonText ) throws Exception
    {
        // Unbounded on its own; only the watchdog ends a wait for a window that never shows.
        // Windows are matched by simple class name, so the class need not be imported here.
        while( true )
        {
            for( Window window : Window.getWindows() )
            {
                if( window.isShowing() && window.getClass().getSimpleName().equals( _strWindowClass ) )
                {
                    final AbstractButton button = findButton( window, _strButtonText );
                    SwingUtilities.invokeLater( () -> button.doClick() );
                    // Returns only after the window has hidden, so the next step sees the dialog
                    // closed.
                    while( window.isShowing() )
                    {
                        Thread.sleep( 50 );
                    }
                    return;
                }
            }
            Thread.sleep( 50 );
        }
    }

    /**
     * Depth first through nested containers; returns the first button whose text equals the given
     * one exactly, or null.
     */
    protected static AbstractButton findButton( Container _container, String _strText )
    {
        for( Component component : _container.getComponents() )
        {
            if( component instanceof AbstractButton && _strText.equals( ((AbstractButton)component).getText() ) )
            {
                return (AbstractButton)component;
            }
            if( component instanceof Container )
            {
                AbstractButton button = findButton( (Container)component, _strText );
                if( button != null )
                {
                    return button;
                }
            }
        }
        return null;
    }
}
