/*
 * Contract for dialogs that report the user's choice as one of the State values through getResult.
 */
package de.cydeto.reader.swing.application.action.gui;

public interface DialogWithResult
{
	enum State
	{
		CANCEL,
		RESUME,
		QUIT,

		OK,
		YES,
		NO,

		PRINT_STATISTICS,
		EDIT_STATISTICS
	}

	State getResult();
}
