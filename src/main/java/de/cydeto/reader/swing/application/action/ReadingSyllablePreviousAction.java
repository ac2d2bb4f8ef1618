/*
 * Defines an AbstractAction subclass whose only constructor passes the fixed string
 * "ReadingSyllablePreviousAction" to the base constructor.
 */
package de.cydeto.reader.swing.application.action;

import de.cydeto.reader.api.action.AbstractAction;

public class ReadingSyllablePreviousAction extends AbstractAction
{

	public ReadingSyllablePreviousAction()
	{
		super("ReadingSyllablePreviousAction");
	}

	@Override
	public synchronized void performAction()
	{
		/// TODO
		throw new UnsupportedOperationException("Not implemented yet");
	}

}
