/*
 * Checks that ApplicationPluginManager refuses a second plugin whose id matches one already added.
 * addApplicationPlugin must throw IllegalArgumentException, and the list must still hold only the
 * first plugin.
 */
package de.cydeto.reader.api.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import de.cydeto.reader.swing.application.plugin.SwingApplicationPlugin;

import org.junit.Test;

public class ApplicationPluginManagerTest
{
    @Test
    public void aSecondPluginWithTheSameIdIsRefused()
    {
        ApplicationPluginManager applicationPluginManager = new ApplicationPluginManager();
        ApplicationPlugin applicationPlugin = new SwingApplicationPlugin( "plugin" );
        applicationPluginManager.addApplicationPlugin( applicationPlugin );
        try
        {
            applicationPluginManager.addApplicationPlugin( new SwingApplicationPlugin( "plugin" ) );
            fail( "a second plugin with the same id was taken" );
        }
        catch( IllegalArgumentException _eExpected )
        {
        }
        // Checking both the size and the identity shows that the refused add neither appended nor
        // replaced the first registration.
        assertEquals( 1, applicationPluginManager.getApplicationPluginList().size() );
        assertSame( applicationPlugin, applicationPluginManager.getApplicationPluginList().get( 0 ) );
    }
}
