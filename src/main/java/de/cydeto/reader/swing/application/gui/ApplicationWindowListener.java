package de.cydeto.reader.swing.application.gui;

import de.cydeto.reader.api.action.ActionManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window runs the quit action, which asks first.
 */
public class ApplicationWindowListener extends WindowAdapter {

	@Override
	public void windowClosing(WindowEvent _event) {
		// Nothing here closes the window; whether it closes is up to the quit action.
		ActionManager.getInstance().getAction(ActionManager.STR_ACTION_ID_APPLICATION_QUIT).doAction();
	}
}
