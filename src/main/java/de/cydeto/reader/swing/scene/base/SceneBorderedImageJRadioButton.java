/*
 * Image radio button with a border for each state: normal, green on rollover and red when
 * selected. borderCurrent holds the selection's border, so mouseExited returns to it rather than
 * to normal, and the item listener updates it on each selection change. A default button uses the
 * same gray line for normal and selected, so selecting it shows no change, but rollover still
 * turns it green.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class SceneBorderedImageJRadioButton extends JRadioButton {

    protected static final Color COLOR_BORDER_ROLLOVER = SceneConstants.COLOR_BORDER_GREEN;
    protected static final Color COLOR_BORDER_SELECTED = SceneConstants.COLOR_BORDER_RED;
    protected static final Color COLOR_BORDER_DEFAULT_BUTTON = SceneConstants.COLOR_BORDER_GRAY;

    protected Border borderNormal;
    protected Border borderRollover;
    protected Border borderSelected;
    protected Border borderCurrent; // Darf nur borderNormal oder borderSelected sein

    /**
     * Values for the last constructor parameter, which selects the gray default-button look.
     */
    public static final boolean B_IS_DEFAULT_BUTTON = true;
    public static final boolean B_IS_NOT_DEFAULT_BUTTON = false;

    /**
     * Leaves initComponent to the caller.
     */
    public SceneBorderedImageJRadioButton() {
        super();
    }

    public SceneBorderedImageJRadioButton(SceneJPanel _sceneJPanel, String _strResourceID, String _strResourceFile) {
        this(_sceneJPanel, _strResourceID, _strResourceFile, B_IS_NOT_DEFAULT_BUTTON);
    }

    public SceneBorderedImageJRadioButton(SceneJPanel _sceneJPanel, String _strResourceID, String _strResourceFile, boolean _bSetDefaultButton) {
        initComponent(_sceneJPanel, _strResourceID, _strResourceFile, _bSetDefaultButton);
    }

    public SceneBorderedImageJRadioButton(ImageIcon _imageIcon) {
        initComponent(_imageIcon, B_IS_NOT_DEFAULT_BUTTON);
    }

    public void initComponent(SceneJPanel _sceneJPanel, String _strResourceID, String _strResourceFile, final boolean _bSetDefaultButton) {
        initComponent(_sceneJPanel.getImageIconFromResource(_strResourceID, _strResourceFile), _bSetDefaultButton);
    }

    public void initComponent(ImageIcon _imageIcon, final boolean _bSetDefaultButton) {

        setText(null);
        setContentAreaFilled(false);
        setRolloverEnabled(true);
        setIcon(_imageIcon);
        setBorderPainted(true);

        Border borderNullNormal = BorderFactory.createEmptyBorder(4, 4, 4, 4);
        Border borderNullInset = BorderFactory.createEmptyBorder(6, 6, 6, 6);
        // For a non-default button the normal "line" is the empty 4 px border, matching the line
        // borders' width so that the icon stays in place.
        Border borderLineNormal = _bSetDefaultButton ? BorderFactory.createLineBorder(COLOR_BORDER_DEFAULT_BUTTON, 4) : borderNullNormal;
        Border borderLineRollover = BorderFactory.createLineBorder(COLOR_BORDER_ROLLOVER, 4);
        Border borderLineSelected = _bSetDefaultButton ? borderLineNormal : BorderFactory.createLineBorder(COLOR_BORDER_SELECTED, 4);
        this.borderNormal = BorderFactory.createCompoundBorder(borderLineNormal, borderNullInset);
        this.borderRollover = BorderFactory.createCompoundBorder(borderLineRollover, borderNullInset);
        this.borderSelected = BorderFactory.createCompoundBorder(borderLineSelected, borderNullInset);
        // Takes the selection state at init time, so a button that was selected before init starts
        // with the selected border.
        this.borderCurrent = isSelected() ? borderSelected : borderNormal;
        setBorder(borderCurrent);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent _event) {
                setBorder(borderRollover);
            }
            @Override
            public void mouseExited(MouseEvent _event) {
                setBorder(borderCurrent);
            }
        });

        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent _event) {
                // The border is applied at once, so a click replaces the rollover border with the
                // selected one until the mouse enters again.
                borderCurrent = (_event.getStateChange() == ItemEvent.SELECTED) ? borderSelected : borderNormal;
                setBorder(borderCurrent);
            }
        });
    }

    /**
     * Shows the border of the current selection again, dropping a rollover border that was left.
     */
    public void resetToDefaults() {
        borderCurrent = isSelected() ? borderSelected : borderNormal;
        setBorder(borderCurrent);
    }

}
