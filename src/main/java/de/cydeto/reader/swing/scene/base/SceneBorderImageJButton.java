/*
 * Icon-only button whose border becomes a 4 px green line while the mouse is over it. Both borders
 * carry the same 20 px side inset, and the normal border's empty 4 px matches the line's width, so
 * the icon does not move when they swap. The no-argument constructor leaves initComponent to the
 * caller.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

public class SceneBorderImageJButton extends JButton {

    protected final Color COLOR_BORDER_ROLLOVER = SceneConstants.COLOR_BORDER_GREEN;

    protected Border borderNormal;
    protected Border borderRollover;

    public SceneBorderImageJButton() {
        super();
    }

    public SceneBorderImageJButton(SceneJPanel _sceneJPanel, String _strResourceID, String _strResourceFile) {
        initComponent(_sceneJPanel, _strResourceID, _strResourceFile);
    }

    public void initComponent(SceneJPanel _sceneJPanel, String _strResourceID, String _strResourceFile) {

        setText(null);
        setContentAreaFilled(false);
        setRolloverEnabled(true);
        // The icon comes from the panel's resource lookup for the given ID and file.
        setIcon(_sceneJPanel.getImageIconFromResource(_strResourceID, _strResourceFile));

        Border borderNullNormal = BorderFactory.createEmptyBorder(4, 4, 4, 4);
        Border borderNullInset = BorderFactory.createEmptyBorder(0, 20, 0, 20);
        Border borderLineRollover = BorderFactory.createLineBorder(COLOR_BORDER_ROLLOVER, 4);
        // Compound borders: the outer part swaps between empty and line, and the inner 20 px side
        // inset stays constant.
        this.borderNormal = BorderFactory.createCompoundBorder(borderNullNormal, borderNullInset);
        this.borderRollover = BorderFactory.createCompoundBorder(borderLineRollover, borderNullInset);

        setBorder(borderNormal);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent _event) {
                setBorder(borderRollover);
            }
            @Override
            public void mouseExited(MouseEvent _event) {
                setBorder(borderNormal);
            }
        });

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent _event) {
                // A click restores the normal border even while the pointer is still over the
                // button.
                setBorder(borderNormal);
            }
        });
    }

}
