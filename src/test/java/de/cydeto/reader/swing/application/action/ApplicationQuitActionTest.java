package de.cydeto.reader.swing.application.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.swing.start.ReaderRun;

import org.junit.Test;

/**
 * The quit path; it ends in System.exit, so each case runs in a JVM of its own.
 */
public class ApplicationQuitActionTest
{
    @Test
    public void withDataQuitsWithoutAskingAndRunsTheShutdownObjects() throws Exception
    {
        // a dialog would block the run until its watchdog ends it with exit code 2
        ReaderRun.Result result = ReaderRun.run( "quitData" );

        assertTrue( result.strOutput, result.strOutput.contains( ReaderRun.STR_SHUTDOWN ) );
        // Code 2 would mean the watchdog ended a run blocked by a dialog.
        assertEquals( result.strOutput, 0, result.iExitCode );
    }

    @Test
    public void withoutDataOnlyTheQuitAnswerQuits() throws Exception
    {
        ReaderRun.Result result = ReaderRun.run( "quitAsk" );

        int iBack = result.strOutput.indexOf( "BACK" );
        int iShutdown = result.strOutput.indexOf( ReaderRun.STR_SHUTDOWN );
        // Shutdown output must come after "BACK", and only once: the shutdown objects ran a single
        // time.
        assertTrue( result.strOutput, iBack >= 0 && iShutdown > iBack );
        assertEquals( result.strOutput, iShutdown, result.strOutput.lastIndexOf( ReaderRun.STR_SHUTDOWN ) );
        assertEquals( result.strOutput, 0, result.iExitCode );
    }
}
