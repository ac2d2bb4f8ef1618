package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.swing.base.SwingApplicationTimer;

/**
 * Fortsetzen der Lesung: starte die Applikationsuhr wieder.
 *
 */
public class ApplicationReadingResumeAction
    extends AbstractAction
{

    /**
     * Counterpart of ApplicationReadingPauseAction; it does not resume user monitoring.
     */
    public ApplicationReadingResumeAction()
    {
        super( "ApplicationReadingResumeAction" );
    }

    /**
     * Starte die Uhr mit Event.
     */
    @Override
    public synchronized void performAction()
    {
        doPerformAction( true );
    }

    /**
     * Starte die Uhr; das Flag für das Event wird aus _dataAction gelesen,
     * im Fehlerfall wird mit Event gestartet.
     */
    @Override
    public synchronized void performAction( Action.Data _dataAction )
    {
        try
        {
            // A null data value or a non-Boolean causes an exception, which falls back to starting
            // with the event.
            doPerformAction( (Boolean)_dataAction.getData() );
        }
        catch( Exception _eIgnore )
        {
            doPerformAction( true );
        }
    }

    /**
     * Restartet die Uhr in Abhaengigkeit vom Flag _bFireEvent.
     * Der Modus des Screen (Vollbild/Fenster) soll nicht geändert werden.
     *
     * @param _bFireEvent Flag bestimmt, ob die Uhr unbedingt mit einem Event CONTINUE gestartet werden soll
     */
    protected void doPerformAction( boolean _bFireEvent )
    {
        // The flag only decides whether a CONTINUE event is sent; the clock starts in both cases.
        SwingApplicationTimer.getInstance().start( _bFireEvent );
    }
}
