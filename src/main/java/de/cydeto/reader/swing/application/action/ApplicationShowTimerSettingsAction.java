/*
 * Action registered under the name ApplicationShowTimerSettingsAction. Its parameterless
 * performAction always throws UnsupportedOperationException, so callers must not trigger it
 * through the action manager.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Anzeige der Timer-Einstellungen
 *
 */
public class ApplicationShowTimerSettingsAction
    extends AbstractAction
{

    public ApplicationShowTimerSettingsAction()
    {
        super( "ApplicationShowTimerSettingsAction" );
    }

    /**
     * Not implemented yet.
     */
    @Override
    public synchronized void performAction()
    {
        throw new UnsupportedOperationException( "Not implemented yet" );
    }
}
