/*
 * Checks that SwingApplication holds back its next step until each of its application plugins has
 * sent a "finished" event. An anonymous action registered under the name ApplicationQuitAction
 * records every call it gets, the registry marks the disc check as failed, and events are then fed
 * to commandEvent one plugin at a time. The quit action must stay untouched while any plugin is
 * unfinished, and must get Boolean.FALSE as its data once the last one finishes.
 */
package de.cydeto.reader.swing.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.ApplicationPlugin;
import de.cydeto.reader.api.application.ApplicationPluginEvent;
import de.cydeto.reader.api.config.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The application goes on (here: to the quit action, as the disc check failed) only after every
 * application plugin reported "finished".
 */
public class SwingApplicationTest
{
    @Test
    public void goesOnOnlyAfterEveryPluginFinished()
    {
        // Gets "asked" for a call without data and the data object for a call with data, so the
        // last assertion can tell which of the two paths ran.
        final List<Object> listQuitData = new ArrayList<Object>();
        ActionManager.getInstance().addAction( new AbstractAction( "ApplicationQuitAction" ) {
            public void performAction()
            {
                listQuitData.add( "asked" );
            }

            public void performAction( Action.Data _data )
            {
                listQuitData.add( _data.getData() );
            }
        } );
        Registry.getInstance().setProperty( "application.check-for-disc.ok", "false" );
        SwingApplication swingApplication = new SwingApplication();
        List<ApplicationPlugin> listApplicationPlugin = swingApplication.applicationPluginManager.getApplicationPluginList();
        // The steps below rely on exactly four plugins: the first three finish and the fourth only
        // starts.
        assertEquals( 4, listApplicationPlugin.size() );

        for( ApplicationPlugin applicationPlugin : listApplicationPlugin.subList( 0, 3 ) )
        {
            swingApplication.commandEvent( new ApplicationPluginEvent( applicationPlugin, "finished", null ) );
        }
        // A "started" event does not count as finished, so nothing may reach the quit action yet.
        swingApplication.commandEvent( new ApplicationPluginEvent( listApplicationPlugin.get( 3 ), "started", null ) );
        assertTrue( listQuitData.isEmpty() );

        swingApplication.commandEvent( new ApplicationPluginEvent( listApplicationPlugin.get( 3 ), "finished", null ) );
        // The list holds only Boolean.FALSE, so the quit action was reached once, through
        // performAction(Data) and not the no-argument variant.
        assertEquals( Arrays.asList( (Object)Boolean.FALSE ), listQuitData );
    }
}
