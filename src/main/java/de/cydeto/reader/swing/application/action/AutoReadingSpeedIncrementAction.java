package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

/**
 * Konfiguration für Erhöhung der Geschwindigkeit
 * einer automatischen Lesung anstoßen.
 *
 */
public class AutoReadingSpeedIncrementAction
    extends AbstractAction
{

    /**
     * Registered placeholder action; triggering it currently does nothing at all.
     */
    public AutoReadingSpeedIncrementAction()
    {
        super( "AutoReadingSpeedIncrementAction" );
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
