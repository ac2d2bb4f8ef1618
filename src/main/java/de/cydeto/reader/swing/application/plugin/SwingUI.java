/*
 * Holds the Swing component a plugin shows and the parent component its icon is added to. Both
 * fields are public and stay null until set.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.application.ApplicationPlugin;

import javax.swing.JComponent;

public class SwingUI implements ApplicationPlugin.UI {

    public JComponent jComponent;
    public JComponent jComponentParent;

	public SwingUI() {
	}

	/**
	 * Leaves the parent null. It must be set with setParentJComponent before an icon plugin can
	 * add itself to it.
	 */
	public SwingUI(final JComponent _jComponent) {
        jComponent = _jComponent;
	}

    public void setJComponent(final JComponent _jComponent) {
        jComponent = _jComponent;
    }

    public JComponent getJComponent() {
        return jComponent;
    }

    public void setParentJComponent(final JComponent _jComponent) {
        jComponentParent = _jComponent;
    }

    public JComponent getJComponentParent() {
        return jComponentParent;
    }
}
