package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.swing.base.SwingApplicationTimer;

/**
 * Anhalten der Applikation.
 * Der Modus Screen Vollbild/Fenster
 * soll nicht geändert werden.
 *
 */
public class ApplicationReadingPauseAction
    extends AbstractAction
{

    /**
     * Diese ActionId verursacht bei Stop der Applikationsuhr
     * das Absetzen eines Events PAUSE
     */
    public static final int I_FIRE_EVENT = 1;

    /**
     * Diese ActionId pausiert die Überwachung der Benutzereingaben
     */
    public static final int I_PAUSE_MONITORING = 2;

    /**
     * This registered name is used by the other actions to stop the clock before opening dialogs.
     */
    public ApplicationReadingPauseAction()
    {
        super( "ApplicationReadingPauseAction" );
    }

    /**
     * Pausiere Timer
     */
    @Override
    public synchronized void performAction()
    {
        // With no data the event is fired but monitoring keeps running.
        doPerformAction( true, false );
    }

    /**
     * Pausiere Timer und Überwachung.
     * Die durchzuführenden Schritte werden als Bitmaske
     * über den Parameter _dataAction transportiert
     *
     * @param _dataAction Information über durchzuführende Schritte
     */
    @Override
    public synchronized void performAction( Action.Data _dataAction )
    {
        // Default value 3 (both bits) is used when the data is null, not an Integer, or fails to
        // unbox.
        int iActionID = I_FIRE_EVENT | I_PAUSE_MONITORING;

        try
        {
            // Examples: 1 fires only the event, 2 only pauses monitoring, 0 just stops the clock
            // silently.
            iActionID = (Integer)_dataAction.getData();
        }
        catch( Exception _eIgnore )
        {
        }

        doPerformAction( (iActionID & I_FIRE_EVENT) != 0,
                         (iActionID & I_PAUSE_MONITORING) != 0 );
    }

    /**
     * Die nicht-öffentliche Implementierung
     * zur Konzentration der eigentlichen Funktionalität
     *
     * @param _bFireEvent soll der Dispatcher ein Event PAUSE aussenden?
     * @param _bPauseMonitoring soll die Überwachung der Benutzeraktionen pausiert werden?
     */
    protected void doPerformAction( boolean _bFireEvent, boolean _bPauseMonitoring )
    {
        // The clock always stops; the flag only decides whether a PAUSE event goes out.
        SwingApplicationTimer.getInstance().stop( _bFireEvent );

        if( _bPauseMonitoring )
            MonitorFactory.getInstance().getUserMonitor().pauseMonitoring();
    }
}
