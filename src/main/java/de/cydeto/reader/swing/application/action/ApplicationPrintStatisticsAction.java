package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.Action;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.application.action.gui.PrintStatisticsHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action for printing the application statistics as PDF file.
 */
public class ApplicationPrintStatisticsAction
    extends AbstractAction
{

    /**
     * Shared by all instances; every print failure is logged here and never rethrown.
     */
    protected static Logger logger = Logger.getLogger( ApplicationPrintStatisticsAction.class.getName() );

    public ApplicationPrintStatisticsAction()
    {
        super( "ApplicationPrintStatisticsAction" );
    }

    /**
     * Schreibe die PDF-Datei ohne sie anzuzeigen.
     */
    @Override
    public synchronized void performAction( Action.Data _data )
    {
        // The data argument is ignored; passing any data only selects the no-display variant.
        doPerformAction( false );
    }

    /**
     * Schreibe die PDF-Datei und zeige sie an.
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
     * @param _bUserInteraction Interaktion erwünscht
     */
    protected synchronized void doPerformAction( boolean _bUserInteraction )
    {
        // Pause first so that the statistics written reflect a stopped clock.
        try
        {
            // halte die Applikationsuhr an
            ActionManager.getInstance()
                .getAction( "ApplicationReadingPauseAction" ).doAction();

            // Schreibe PDF-Datei
            PrintStatisticsHelper.writePDFFile();

            // zeige PDF-Datei
            if( _bUserInteraction )
                PrintStatisticsHelper.showPDFFile();
        }
        catch( Exception _e )
        {
            // A failed write is only logged; if writing throws, the file is not shown either.
            logger.log( Level.SEVERE, null, _e );
        }
    }
}
