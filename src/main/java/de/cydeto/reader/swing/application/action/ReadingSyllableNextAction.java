/*
 * Action registered as ReadingSyllableNextAction. Its parameterless performAction always throws
 * UnsupportedOperationException, so no caller should trigger it through the action manager.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Navigieren zur nächsten Silbe.
 *
 */
public class ReadingSyllableNextAction
    extends AbstractAction
{

    public ReadingSyllableNextAction()
    {
        super( "ReadingSyllableNextAction" );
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
