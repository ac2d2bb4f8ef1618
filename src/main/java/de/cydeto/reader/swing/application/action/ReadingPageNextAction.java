/*
 * Action registered as ReadingPageNextAction. Its parameterless performAction unconditionally
 * throws UnsupportedOperationException, so callers must not trigger it by name.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Navigieren zur nächsten Seite.
 *
 */
public class ReadingPageNextAction
    extends AbstractAction
{

    public ReadingPageNextAction()
    {
        super( "ReadingPageNextAction" );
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
