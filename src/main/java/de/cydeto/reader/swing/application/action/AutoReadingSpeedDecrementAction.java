package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Konfiguration für Reduzierung der Geschwindigkeit
 * einer automatischen Lesung anstoßen.
 *
 */
public class AutoReadingSpeedDecrementAction
    extends AbstractAction
{

    /**
     * Registered placeholder action; triggering it currently does nothing at all.
     */
    public AutoReadingSpeedDecrementAction()
    {
        super( "AutoReadingSpeedDecrementAction" );
    }

    /**
     * Do action.
     * Currently no implementation.
     */
    @Override
    public synchronized void performAction()
    {
    }
}
