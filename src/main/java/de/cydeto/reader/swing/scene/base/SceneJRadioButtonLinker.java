/*
 * Keeps two radio buttons in the same selection state. It listens to both, and whenever one is
 * selected or deselected it sets the other the same way.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public class SceneJRadioButtonLinker implements ItemListener {
	protected JRadioButton jRadioButton0;
	protected JRadioButton jRadioButton1;

	public SceneJRadioButtonLinker(JRadioButton _jRadioButton0, JRadioButton _jRadioButton1) {
		jRadioButton0 = _jRadioButton0;
		jRadioButton1 = _jRadioButton1;

		jRadioButton0.addItemListener(this);
		jRadioButton1.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent _event) {
		// Any event whose item is not jRadioButton0 is taken as coming from jRadioButton1.
		JRadioButton jRadioButtonToNotify = (_event.getItem() == jRadioButton0 ? jRadioButton1 : jRadioButton0);

		// The echo ends because setSelected on a button already in the requested state fires no
		// further item event.
		if (_event.getStateChange() == ItemEvent.SELECTED) {
			jRadioButtonToNotify.setSelected(true);
		} else {
			jRadioButtonToNotify.setSelected(false);
		}

	}
}
