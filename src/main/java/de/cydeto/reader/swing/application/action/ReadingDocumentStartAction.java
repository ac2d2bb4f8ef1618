package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Positioniere den Cursor an den Anfang des Dokuments.
 *
 */
public class ReadingDocumentStartAction
    extends AbstractAction
{

    /**
     * Triggering this action always throws an UnsupportedOperationException to the caller.
     */
    public ReadingDocumentStartAction()
    {
        super( "ReadingDocumentStartAction" );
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
