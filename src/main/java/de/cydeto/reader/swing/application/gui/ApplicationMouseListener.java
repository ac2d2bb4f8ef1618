package de.cydeto.reader.swing.application.gui;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The popup trigger (pressed or released, as the platform has it) shows the context menu.
 */
public class ApplicationMouseListener extends MouseAdapter {

	@Override
	public void mousePressed(MouseEvent _event) {
		showContextMenu(_event);
	}

	@Override
	public void mouseReleased(MouseEvent _event) {
		showContextMenu(_event);
	}

	protected void showContextMenu(MouseEvent _event) {
		// Events that are not the popup trigger, such as ordinary left clicks, are ignored here.
		if (_event.isPopupTrigger()) {
			// The mouse event is passed on as action data for the context menu action.
			ActionManager.getInstance().getAction(ActionManager.STR_ACTION_ID_APPLICATION_SHOW_CONTEXT_MENUE).doAction(new AbstractAction.ActionData(_event));
		}
	}
}
