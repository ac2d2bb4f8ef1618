package de.cydeto.reader.swing.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Both starts as the program joins them, each in a JVM of its own ({@link ReaderRun}).
 */
public class StartTest
{
    @Test
    public void multiUserStartReachesTheIntroScene() throws Exception
    {
        // Every assertion gets the child JVM's output as its message, so a failure shows what that
        // separate run printed.
        ReaderRun.Result result = ReaderRun.run( "intro" );

        assertTrue( result.strOutput, result.strOutput.contains( "SCENE IntroSceneComponent" ) );
        assertEquals( result.strOutput, 0, result.iExitCode );
    }

    @Test
    public void cancellingTheDiscDialogQuits() throws Exception
    {
        ReaderRun.Result result = ReaderRun.run( "disc" );

        // the quit action runs the shutdown objects, then the application's quit, then exits
        assertTrue( result.strOutput, result.strOutput.contains( ReaderRun.STR_SHUTDOWN ) );
        assertTrue( result.strOutput, result.strOutput.contains( "Application is quitting." ) );
        // Quitting through Cancel on the disc dialog still has to end with exit code 0.
        assertEquals( result.strOutput, 0, result.iExitCode );
    }
}
