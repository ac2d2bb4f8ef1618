/*
 * Action registered under the name ReadingDocumentEndAction. Calling its parameterless
 * performAction always throws UnsupportedOperationException, so it must not be triggered.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Gehe zum Ende des Dokuments.
 *
 */
public class ReadingDocumentEndAction
    extends AbstractAction
{

    public ReadingDocumentEndAction()
    {
        super( "ReadingDocumentEndAction" );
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
