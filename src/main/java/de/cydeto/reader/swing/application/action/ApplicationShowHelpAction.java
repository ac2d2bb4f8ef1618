package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;

/**
 * Action zur Anzeige der Hilfe zur Bedienung der Anwendung.
 *
 */
public class ApplicationShowHelpAction
    extends AbstractAction
{

    public ApplicationShowHelpAction()
    {
        super( "ApplicationShowHelpAction" );
    }

    /**
     * Do action.
     * Currently no implementation.
     */
    @Override
    public synchronized void performAction()
    {
    }

    /**
     * Resolves keys against the main resource class from SwingContext.
     */
    protected String getResourceString( String _strKey )
    {
        return Registry.getInstance().getProperty( SwingContext.getMainResourceClass(), _strKey );
    }
}
