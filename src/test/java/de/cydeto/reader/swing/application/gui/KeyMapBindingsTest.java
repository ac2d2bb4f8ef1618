/*
 * Loads the Swing application context from its XML and checks that two of its beans route user
 * input to the action registered as ApplicationQuitAction. One bean is the key map binding for
 * ctrl Q, installed on a panel; the other is the window listener's closing event. setUp builds a
 * fresh context for each test and then registers a counting quit action. Each test therefore
 * expects the counter at exactly 1.
 */
package de.cydeto.reader.swing.application.gui;

import static org.junit.Assert.assertEquals;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.start.Main;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The frame's key bindings and window listener of SwingApplicationContext.xml reach the quit
 * action.
 */
public class KeyMapBindingsTest
{
    protected int iQuitAsked;

    protected ClassPathXmlApplicationContext springContext;

    @Before
    public void setUp()
    {
        SwingContext.setMainResourceClass( Main.class );
        // The counting action is added after this line because the context registers the
        // application's own actions while it loads.
        springContext = new ClassPathXmlApplicationContext( "de/cydeto/reader/swing/application/SwingApplicationContext.xml" );
        // after the context, which registers the real actions
        ActionManager.getInstance().addAction( new AbstractAction( "ApplicationQuitAction" ) {
            public void performAction()
            {
                // Only the no-argument call is counted, and both tests expect it exactly once.
                iQuitAsked++;
            }
        } );
    }

    @Test
    public void aKeyOfTheMapReachesItsAction()
    {
        JPanel jPanel = new JPanel();
        springContext.getBean( "ApplicationKeyMapBindings", KeyMapBindings.class ).setBindingsFor( jPanel );

        // The binding is looked up in the WHEN_IN_FOCUSED_WINDOW map, and its Swing action is
        // invoked directly. No focused window or real key event is needed.
        Object objActionKey = jPanel.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).get( KeyStroke.getKeyStroke( "ctrl Q" ) );
        jPanel.getActionMap().get( objActionKey ).actionPerformed( new ActionEvent( jPanel, ActionEvent.ACTION_PERFORMED, null ) );

        assertEquals( 1, iQuitAsked );
    }

    @Test
    public void closingTheWindowRunsTheQuitAction()
    {
        JFrame jFrame = new JFrame();
        // windowClosing is called directly, so the frame is never shown; dispose only releases it
        // afterwards.
        springContext.getBean( "ApplicationWindowListener", ApplicationWindowListener.class )
            .windowClosing( new WindowEvent( jFrame, WindowEvent.WINDOW_CLOSING ) );
        jFrame.dispose();

        assertEquals( 1, iQuitAsked );
    }
}
