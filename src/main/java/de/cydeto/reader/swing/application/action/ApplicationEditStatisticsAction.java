package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.swing.application.action.gui.DialogWithResult;
import de.cydeto.reader.swing.application.action.gui.EditPrintStatisticsJDialog;
import de.cydeto.reader.swing.application.action.gui.PrintStatisticsHelper;
import de.cydeto.reader.swing.application.action.gui.SelectPDFRootDirectoryMessageJDialog;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.swing.ScreenManager;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Kapselt die Funktionalität zum Anzeigen und Editieren
 * der Lesestatistiken.
 * <p>
 * Statistikdaten bei Bedarf editieren und abspeichern.
 */
public class ApplicationEditStatisticsAction
    extends AbstractAction
{
    /**
     * Logger
     */
    protected static Logger logger =
        Logger.getLogger( ApplicationEditStatisticsAction.class.getName() );

    /**
     * Entspricht den üblichen Eventparametern,
     * die über eine GUI-Komponente transportiert werden,
     * damit eine Umgebung (Action) angesprochen werden kann,
     * in der keine Details der GUI-Komponente bekannt sein sollen,
     * wie in diesem Fall der Dialog, von dem diese Events
     * über einen FireEvent ausgelöst werden.
     */
    public static class Events
    {
        /**
         * Set from PrintStatisticsHelper before the dialog opens; after OK the dialog's value is
         * written back to the helper.
         */
        protected File filePDFBaseDirectory;

        protected UserMonitor userMonitor;

        /**
         * Stays null until the dialog supplies an updated list; on OK this value is stored in the
         * user monitor as is, even if null.
         */
        protected List<UserMonitorConfigurationBean.ReadingStatistic> lstReadingStatisticUpdated = null;

        /**
         * Refreshed from PrintStatisticsHelper on every run and reset to false once the info
         * dialog has been shown.
         */
        protected boolean bShowUserInfoForPDFBaseDirectory = false;

        public boolean isShowUserInfoForPDFBaseDirectory()
        {
            return bShowUserInfoForPDFBaseDirectory;
        }

        public void setShowUserInfoForPDFBaseDirectory( boolean _bShowUserInfoForPDFBaseDirectory )
        {
            bShowUserInfoForPDFBaseDirectory = _bShowUserInfoForPDFBaseDirectory;
        }

        /**
         * Zeige einen zusätzlichen Dialog an,
         * mit dessen Hilfe ein geeignetes Wurzelverzeichnis
         * für PDF-Dokumente ausgewählt werden kann.
         */
        public void fireEventShowUserInfoForPDFBaseDirectory()
        {
            // The dialog is modal (second argument true), so setVisible below blocks until the
            // user closes it.
            SelectPDFRootDirectoryMessageJDialog dialog =
                new SelectPDFRootDirectoryMessageJDialog( SwingContext.getMainJFrame(), true );

            ScreenManager.centerComponentOnParent( SwingContext.getMainJFrame(), dialog );
            dialog.setVisible( true );

            // Clear the flag after showing so the info dialog appears at most once per edit
            // session.
            setShowUserInfoForPDFBaseDirectory( false );
        }

        public List<UserMonitorConfigurationBean.ReadingStatistic> getReadingStatisticListUpdated()
        {
            return lstReadingStatisticUpdated;
        }

        public void setReadingStatisticListUpdated( List<UserMonitorConfigurationBean.ReadingStatistic> _list )
        {
            lstReadingStatisticUpdated = _list;
        }

        public void setUserMonitor( UserMonitor _userMonitor )
        {
            userMonitor = _userMonitor;
        }

        public UserMonitor getUserMonitor()
        {
            return userMonitor;
        }

        public File getPDFBaseDirectory()
        {
            return filePDFBaseDirectory;
        }

        public void setPDFBaseDirectory( File _filePDFBaseDirectory )
        {
            filePDFBaseDirectory = _filePDFBaseDirectory;
        }
    }
    /**
     * One Events instance is reused across runs, so values from an earlier edit remain until
     * overwritten in doPerformAction.
     */
    protected Events events = new Events();

    public ApplicationEditStatisticsAction()
    {
        super( "ApplicationEditStatisticsAction" );
    }

    /**
     * Zeige den Dialog zum Editieren der Statistik an.
     *
     * @param _data erhält bei geänderten Daten eine Markierung
     */
    @Override
    public synchronized void performAction( Action.Data _data )
    {
        // A non-null ActionData argument is marked with "Data changed" when the user confirms with
        // OK; callers test that mark.
        doPerformAction( _data );
    }

    /**
     * Zeige den Dialog zum Editieren der Statistik an.
     */
    @Override
    public synchronized void performAction()
    {
        // Without a data object the caller gets no feedback on whether anything was saved.
        doPerformAction( null );
    }

    protected synchronized void doPerformAction( Action.Data _data )
    {
        // halte die Applikationsuhr an
        ActionManager.getInstance()
            .getAction( "ApplicationReadingPauseAction" ).doAction();

        try
        {
            // Fetched once and used both for the dialog and for storing the result, so both refer
            // to the same monitor.
            UserMonitor userMonitor = PrintStatisticsHelper.getUserMonitor();

            // übergebe die Events vor dem Anzeigen des Edit Dialogs
            events.setPDFBaseDirectory( PrintStatisticsHelper.getPDFBaseDirectory() );
            events.setUserMonitor( userMonitor );
            events.setShowUserInfoForPDFBaseDirectory( PrintStatisticsHelper.isShowUserInfoForPDFBaseDirectory() );

            // Übergebe events im Konstruktor an den Dialog,
            // damit dieser mit den aktuellen Daten initialisiert wird.
            EditPrintStatisticsJDialog dialog =
                new EditPrintStatisticsJDialog( events );

            dialog.centerOnParent();
            // The dialog result is read right after setVisible, which assumes setVisible blocks
            // until the dialog is closed.
            dialog.setVisible( true );

            // validiere das Resultat
            DialogWithResult.State stateResult = dialog.getResult();

            // falls die Daten neu gesetzt wurden, müssen diese wieder ausgelesen
            // und im User Monitor abgespeichert werden.

            if( stateResult == DialogWithResult.State.OK )
            {
                // speichere das Wurzelverzeichnis für PDF Dokumente
                // in den Helper
                PrintStatisticsHelper.setPDFBaseDirectory( events.getPDFBaseDirectory() );

                // speichere die aktuelle Liste der Statistikdaten im User Monitor
                userMonitor.getUserMonitorConfigurationBean().setReadingStatisticList( events.getReadingStatisticListUpdated() );

                // Only ActionData can carry the mark; other Data types are left unchanged.
                if( _data != null )
                    if( _data instanceof ActionData )
                        ((ActionData)_data).setData( "Data changed" );
            }
        }
        catch( Exception _e )
        {
            // Any failure, including a null user monitor, is only logged; no statistics are saved
            // and nothing is marked.
            logger.log( Level.SEVERE, null, _e );
        }
    }
}
