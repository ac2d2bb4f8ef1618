/*
 * Wraps JButton as a borderless, unfilled button that shows its icon on the left with the text to
 * its right, and whose preferred size follows the icon. Construction applies this look and a
 * default size from SceneConstants, and each later setIcon call replaces the preferred size with
 * the icon's width and height.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class SceneImageJButton extends JButton {
	/**
     * Create a button with the specified text.
     *
     * @param _strText  Button label
     */
    public SceneImageJButton(final String _strText) {
        // this() runs initComponent first, so the text is set after the look and default size.
        this();
        setText(_strText);
    }

    /**
     * Creates a button without text.
     */
    public SceneImageJButton() {
        initComponent();
    }
    
    protected void initComponent() {
    	setHorizontalAlignment(SwingConstants.LEFT);
    	setHorizontalTextPosition(SwingConstants.RIGHT);

    	setBorder(BorderFactory.createEmptyBorder());
    	setMargin(new Insets(0, 0, 0, 0));
    	setContentAreaFilled (false);    
    	
    	setMinimumSize(SceneConstants.DIMENSION_BUTTON_DEFAULT);    	
    	setPreferredSize(SceneConstants.DIMENSION_BUTTON_DEFAULT);
    }
    
    @Override
    public void setIcon(Icon _iconDefault) {
		super.setIcon(_iconDefault);
		updateComponentSize();
	}
	
	protected void updateComponentSize() {
    	// The icon must be non-null when this runs, since its width and height are read directly.
    	setPreferredSize(new Dimension(getIcon().getIconWidth(), getIcon().getIconHeight()));
	}
}
