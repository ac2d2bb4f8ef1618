package de.cydeto.reader.swing.application.gui;

import de.cydeto.reader.api.action.ActionManager;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Binds key strokes to the actions of the {@link ActionManager}. The map (key stroke as
 * {@link KeyStroke#getKeyStroke(String)} reads it -> action id) is set in the application context.
 */
public class KeyMapBindings {

	protected Map<String, String> mapKeyStrokeActionID = new LinkedHashMap<String, String>();

	public void setKeyMap(Map<String, String> _mapKeyStrokeActionID) {
		// Replaces the whole map and keeps the given reference. Changes to it only affect
		// components bound after the change.
		mapKeyStrokeActionID = _mapKeyStrokeActionID;
	}

	public Map<String, String> getKeyMap() {
		return mapKeyStrokeActionID;
	}

	/**
	 * Each key of the map runs its action while the component's window has the focus.
	 */
	public void setBindingsFor(JComponent _jComponent) {
		// With the default LinkedHashMap, bindings are made in insertion order. Keys look like
		// "ctrl Q".
		for (Map.Entry<String, String> entry : mapKeyStrokeActionID.entrySet()) {
			final String strActionID = entry.getValue();
			_jComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(entry.getKey()), strActionID);
			// Keys that map to the same action id share one action map entry; the later put
			// replaces an equal action.
			_jComponent.getActionMap().put(strActionID, new AbstractAction(strActionID) {
				public void actionPerformed(ActionEvent _event) {
					// The action is looked up on each key press, not when the binding is made.
					ActionManager.getInstance().getAction(strActionID).doAction();
				}
			});
		}
	}
}
