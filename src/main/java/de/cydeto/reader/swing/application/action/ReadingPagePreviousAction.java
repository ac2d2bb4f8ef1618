/*
 * Action registered under the name ReadingPagePreviousAction. Each parameterless performAction
 * call throws UnsupportedOperationException, so nothing should trigger it through the action
 * manager.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Navigieren zur vorherigen Seite.
 *
 */
public class ReadingPagePreviousAction
    extends AbstractAction
{

    public ReadingPagePreviousAction()
    {
        super( "ReadingPagePreviousAction" );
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
