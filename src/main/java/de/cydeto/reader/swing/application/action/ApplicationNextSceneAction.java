package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.scene.DefaultSceneComponentListenerSupportImpl;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentListenerSupport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fire the 'state changed' event in order to switch to the next scene.
 */
public class ApplicationNextSceneAction
    extends AbstractAction
    implements SceneComponentListenerSupport
{
    /**
     * Shared default whose string value serves as the state ID when performAction is called
     * without data.
     */
    protected static ActionData DATA_DEFAULT = new ActionData( "NextScene" );

    /**
     * Verwaltet die angemeldeten SceneComponentListener
     * und sendet die Events an diese.
     */
    protected transient DefaultSceneComponentListenerSupportImpl defaultSceneComponentListenerSupportImpl =
        new DefaultSceneComponentListenerSupportImpl();

    public ApplicationNextSceneAction()
    {
        super( "ApplicationNextSceneAction" );
    }

    /**
     * Fire the "stateChanged" event.
     * The data contained in the parameter object <i>_data</i> is used as unique identifier for the current state.
     * The parameter is expected to be an instance of class ActionData; errors are logged.
     *
     * @param _data parameter containing the action ID
     */
    @Override
    public synchronized void performAction( Action.Data _data )
    {
        try
        {
            // A non-ActionData or null argument causes an exception that is logged, and then no
            // event is fired.
            doPerformAction( ((ActionData)_data).getDataAsString() );
        }
        catch( Exception _e )
        {
            Logger.getLogger( ApplicationNextSceneAction.class.getName() ).log( Level.SEVERE, null, _e );
        }
    }

    /**
     * Fire the "stateChanged" event.
     * The default action ID value is used as unique identifier for the current state.
     */
    @Override
    public synchronized void performAction()
    {
        // Uses the "NextScene" ID from DATA_DEFAULT.
        doPerformAction( DATA_DEFAULT.getDataAsString() );
    }

    /**
     * Fire the "stateChanged" event.
     *
     * @param _strActionID ID, unique for the current action, marking the state
     */
    protected synchronized void doPerformAction( String _strActionID )
    {
        try
        {
            // Listener exceptions are caught and logged here, so a failing listener never
            // propagates to the action caller.
            defaultSceneComponentListenerSupportImpl.fireStateChangedEvent( _strActionID );
        }
        catch( Exception _e )
        {
            Logger.getLogger( ApplicationNextSceneAction.class.getName() ).log( Level.SEVERE, null, _e );
        }
    }

/**
 * SceneComponentListener Methoden
 */
    public void addSceneComponentListener( SceneComponentListener _listener )
    {
        // Delegates to the support object, which keeps the listener registry and fires the events.
        defaultSceneComponentListenerSupportImpl.addSceneComponentListener( _listener );
    }

    public void removeSceneComponentListener( SceneComponentListener _listener )
    {
        defaultSceneComponentListenerSupportImpl.removeSceneComponentListener( _listener );
    }

    public SceneComponentListener[] getSceneComponentListeners()
    {
        return defaultSceneComponentListenerSupportImpl.getSceneComponentListeners();
    }
}
