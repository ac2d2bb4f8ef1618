package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.swing.base.SwingContext;

/**
 * Umschalten zwischen Fenster- und Vollbildmodus.
 * Dabei wird der Zustand "Pause Applikation" angenommen.
 *
 */
public class ApplicationToggleWindowScreenModeAction
    extends AbstractAction
{

    /**
     * The clock is paused before the switch, so the application stays paused after toggling.
     */
    public ApplicationToggleWindowScreenModeAction()
    {
        super( "ApplicationToggleWindowScreenModeAction" );
    }

    /**
     * Pausiere und schalte den Screen Mode um.
     */
    @Override
    public synchronized void performAction()
    {
        // halte die Applikationsuhr an
        ActionManager.getInstance()
            .getAction( "ApplicationReadingPauseAction" ).doAction();

        // toggle zwischen Fenster- und Vollbildmodus
        SwingContext.toggleWindowScreenMode();
    }
}
