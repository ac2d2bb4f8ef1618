package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.swing.application.action.gui.DialogWithResult;
import de.cydeto.reader.swing.application.action.gui.JDialogWithResult;
import de.cydeto.reader.swing.application.action.gui.PrintStatisticsHelper;
import de.cydeto.reader.swing.application.action.gui.QuitConfirmJDialog;
import de.cydeto.reader.swing.application.action.gui.QuitConfirmMultiUserJDialog;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.swing.ScreenManager;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abbruch der Applikation nach Rückfrage.
 * Spezifische Aufgaben zum Schließen des Programms
 * werden über eine Interface-Liste abgearbeitet.
 */
public class ApplicationQuitAction
    extends AbstractAction
{

    /**
     * Shared logger; quit errors are logged but do not stop the exit decision below.
     */
    protected static Logger logger = Logger.getLogger( ApplicationQuitAction.class.getName() );

    /**
     * Entspricht den üblichen Eventparametern,
     * die über eine GUI-Komponente transportiert werden,
     * damit eine Umgebung (Action) angesprochen werden kann,
     * in der keine Details der GUI-Komponente bekannt sein sollen,
     * wie in diesem Fall der Dialog, von dem diese Events
     * über einen FireEvent ausgelöst werden.
     */
    public class Events
    {

        /**
         * Sets the flag before printing, so doQuit will not print again even if this print fails.
         */
        public void firePrintStatistics()
        {
            // setze Flag für erledigten PDF Ausdruck der Statistik
            bIsStatisticAlreadyPrinted = true;

            // drucke die Statistik jetzt sofort aus
            ActionManager.getInstance().getAction( "ApplicationPrintStatisticsAction" )
                .doAction();
        }

        /**
         * The edit action marks actionData with non-null data only when the user saved with OK.
         */
        public void fireEditStatistics()
        {
            // Übergabeobjekt für Datenänderungen
            // nach Bearbeitung der Statistik
            ActionData actionData = new ActionData( null );
            // Runs the edit action synchronously, so its result is available right after this
            // call.
            ActionManager.getInstance().getAction( "ApplicationEditStatisticsAction" )
                .doAction( actionData );

            // setze Flag für erledigten PDF Ausdruck der Statistik
            if( actionData.getData() != null )
                bIsStatisticAlreadyPrinted = true;
        }
    }

    /**
     * Transportobjekt für Leseergebnisse des aktuellen Users
     */
    public class Statistics
    {

        /**
         * Computed from end minus start time in milliseconds, divided by 1000 and truncated:
         * 125400 ms gives 125.
         */
        protected int iTimeTotalSeconds;

        protected int iTimeReadingSeconds;

        protected int iSyllablesTotal;

        /**
         * Filled from getSyllablesAveragePerSecond, which despite its name gives syllables per
         * minute, truncated to int.
         */
        protected int iSyllablesPerMinute;

        protected String strUserName;

        public void setTotalTimeSeconds( int _iTimeTotalSeconds )
        {
            iTimeTotalSeconds = _iTimeTotalSeconds;
        }

        public int getTotalTimeSeconds()
        {
            return iTimeTotalSeconds;
        }

        public void setReadingTimeSeconds( int _iTimeReadingSeconds )
        {
            iTimeReadingSeconds = _iTimeReadingSeconds;
        }

        public int getReadingTimeSeconds()
        {
            return iTimeReadingSeconds;
        }

        public int getSyllablesTotal()
        {
            return iSyllablesTotal;
        }

        public void setSyllablesTotal( int _iSyllablesTotal )
        {
            iSyllablesTotal = _iSyllablesTotal;
        }

        public void setSyllablesPerMinute( int _iSyllablesPerMinute )
        {
            iSyllablesPerMinute = _iSyllablesPerMinute;
        }

        public int getSyllablesPerMinute()
        {
            return iSyllablesPerMinute;
        }

        public String getUserName()
        {
            return strUserName;
        }

        public void setUserName( String _strUserName )
        {
            strUserName = _strUserName;
        }
    }

    /**
     * Events für den Bestätigungsdialog
     */
    protected Events events = new Events();

    /**
     * Flag für Statistik-Ausdruck
     */
    protected boolean bIsStatisticAlreadyPrinted = false;

    /**
     * Read again from the registry on every quit, so a configuration change takes effect on the
     * next attempt.
     */
    protected boolean bIsMultiUser = false;

    public ApplicationQuitAction()
    {
        super( "ApplicationQuitAction" );
    }

    /**
     * Beende die Applikation ohne Rückfrage.
     */
    @Override
    public synchronized void performAction( Action.Data _data )
    {
        // Any data argument means quitting without asking; the data itself is ignored.
        doPerformAction( false );
    }

    /**
     * Beende die Applikation nach Rückfrage.
     */
    @Override
    public synchronized void performAction()
    {
        doPerformAction( true );
    }

    /**
     * Die nicht-öffentliche Implementierung
     * zur Konzentration der eigentlichen Funktionalität
     *
     * @param _bUserConfirm Nutzer muss explizit bestätigen
     */
    protected synchronized void doPerformAction( boolean _bUserConfirm )
    {
        // Property "application.user.multi"; anything other than "true" (case-insensitive) counts
        // as single user.
        bIsMultiUser = Boolean.valueOf( Registry.getInstance().getProperty( "application.user.multi", "false" ) );

        // für _bUserConfirm == false ist die Antwort für den Aufrufer immer "QUIT".
        // Im anderen Fall wird der Wert weiter unten neu gesetzt
        DialogWithResult.State stateResult = _bUserConfirm ? null : DialogWithResult.State.QUIT;

        // Exceptions are caught so that the exit or resume step after the try block always runs.
        try
        {
            // halte die Applikationsuhr an
            ActionManager.getInstance()
                .getAction( "ApplicationReadingPauseAction" ).doAction();

            // Bestätigung des Users erforderlich ?
            if( _bUserConfirm )
            {
                // Any result other than QUIT, such as a cancel, keeps the application running.
                stateResult = queryStateFromUser();
            }

            // falls die User-Interaktion mit "QUIT" abgeschlossen wurde
            // oder der User nicht explizit zur Bestätigung aufgefordert wurde,
            // beende die Applikation
            if( stateResult == DialogWithResult.State.QUIT )
            {
                // If doQuit throws, stateResult is still QUIT and the process exits anyway.
                doQuit();
            }
        }
        catch( Exception _e )
        {
            logger.log( Level.SEVERE, null, _e );
        }

        // falls die Anwendung beendet wurde,
        // führe noch den expliziten Systemexit aus
        if( stateResult == DialogWithResult.State.QUIT )
        {
            // Runs even when the shutdown threw, because stateResult stays QUIT.
            System.exit( 0 );
        }
        else
        {
            // Überwachung wieder starten
            MonitorFactory.getInstance().getUserMonitor().resumeMonitoring();
        }
    }

    /**
     * Hole Bestätigung des Benutzers zum Beenden der Applikation.
     * Im Mehrbenutzerbetrieb wird dabei die Benutzerüberwachung gestoppt.
     *
     * @return resultierender Status der Komponente
     */
    private DialogWithResult.State queryStateFromUser()
    {
        // Both dialog types share JDialogWithResult, so showing and reading the result is the same
        // for each.
        JDialogWithResult jDialogWithResult = null;

        // Multi-user mode stops monitoring before showing figures; if the user cancels,
        // doPerformAction resumes it.
        if( bIsMultiUser )
        {
            // stoppe den Monitor, um die aktuelle Statistik nicht zu verfälschen
            MonitorFactory.getInstance().getUserMonitor().stopMonitoring();

            // setze Statistik-Daten auf, damit diese vom Benutzer
            // angesehen bzw. ergänzt werden können
            Statistics statistics = new Statistics();
            UserMonitorConfigurationBean.ReadingStatistic readingStatistic = PrintStatisticsHelper.getUserMonitor().getCurrentReadingStatistic();

            // With no current statistic all numbers stay 0, but the user name is still set.
            if( readingStatistic != null )
            {
                // The long division is truncated by the int cast; durations over about 68 years
                // would overflow.
                statistics.setTotalTimeSeconds( (int)( (readingStatistic.getEndTimeMillis() - readingStatistic.getStartTimeMillis()) / 1000 ) );
                statistics.setReadingTimeSeconds( (int)( readingStatistic.getSyllablesReadTimeMillis() / 1000 ) );
                statistics.setSyllablesTotal( (int)readingStatistic.getSyllablesCount() );
                statistics.setSyllablesPerMinute( (int)readingStatistic.getSyllablesAveragePerSecond() );
            }

            statistics.setUserName( PrintStatisticsHelper.getUserMonitor().getUser().getName() );

            jDialogWithResult = new QuitConfirmMultiUserJDialog( events, statistics );
        }
        else
        {
            jDialogWithResult = new QuitConfirmJDialog();
        }

        ScreenManager.centerComponentOnParent( SwingContext.getMainJFrame(), jDialogWithResult );
        jDialogWithResult.setVisible( true );

        // The result is read right after setVisible, which assumes the dialog is modal.
        return jDialogWithResult.getResult();
    }

    /**
     * Initialisiere ordentlich das Schließen der Anwendung.
     * Informiere weitere Objekte darüber, dass die Anwendung beendet wird.
     * <p>
     * Exit application only after all registered shutdown objects have finished their work.
     */
    private void doQuit()
    {
        // drucke Statistiken im Mehrbenutzerbetrieb aus
        if( bIsMultiUser )
        {
            // drucke Statistik nur aus, wenn noch nicht in diesem Vorgang geschehen
            if( !bIsStatisticAlreadyPrinted )
            {
                // Passing data selects the no-display print variant, so nothing is opened while
                // quitting.
                ActionManager.getInstance().getAction( "ApplicationPrintStatisticsAction" )
                    .doAction( new ActionData( null ) );

                // setze Flag für erledigten PDF Ausdruck der Statistik
                bIsStatisticAlreadyPrinted = true;
            }
        }

        // führe jeden Eintrag in der Anwendungsschlussliste aus
        List<Application.ShutdownObject> listShutdownObject = ApplicationFactory.getInstance().getApplication().getShutdownObjectList();

        // A null list skips all shutdown hooks; a hook that throws stops the loop and skips
        // quit().
        if( listShutdownObject != null )
            for( Application.ShutdownObject shutdownObject : listShutdownObject )
            {
                shutdownObject.shutdown();
            }

        // beende die Anwendung
        ApplicationFactory.getInstance().getApplication().quit();
    }
}
