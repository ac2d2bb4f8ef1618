/*
 * Action registered as ReadWordAction. Every parameterless performAction call throws
 * UnsupportedOperationException, so nothing may invoke it by that name.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Lese aktuelles Wort laut vor.
 *
 */
public class ReadWordAction
    extends AbstractAction
{

    public ReadWordAction()
    {
        super( "ReadWordAction" );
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
