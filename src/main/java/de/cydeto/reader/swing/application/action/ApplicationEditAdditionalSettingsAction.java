/*
 * Action whose parameterless performAction does nothing; the action manager finds it by the exact
 * name string passed to the superclass, as written here.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

public class ApplicationEditAdditionalSettingsAction extends AbstractAction
{
	public ApplicationEditAdditionalSettingsAction()
	{
		super( "ApplicationEditAditionalSettingsAction" );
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
