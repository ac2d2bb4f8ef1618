/*
 * Large styled JButton with an optional next or previous arrow icon. Its text and border colours
 * come from the unit's registry properties. A mouse listener switches it between a normal and a
 * rollover background. The text constructors read the colours before initComponent applies them,
 * and resetToDefaults reads them again later. A background is painted only while setOpaque(true)
 * is in effect.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class SceneArrowJButton extends JButton {

    /**
     * Type codes passed to initComponent. Any value other than NEXT or PREVIOUS behaves like
     * NO_ARROW.
     */
    public static final int I_BUTTON_TYPE_NEXT = 0;
    public static final int I_BUTTON_TYPE_PREVIOUS = 1;
    public static final int I_BUTTON_TYPE_NO_ARROW = 2;

    protected Color colorButtonBackgroundNormal;
    protected Color colorButtonBackgroundRollover;
    protected Color colorBorderRollover;
    protected Color colorText;
    /**
     * Text given to the constructor; resetToDefaults puts it back over a designer text.
     */
    protected String strTextDefault;

    public SceneArrowJButton(String _strText) {
        this(_strText, I_BUTTON_TYPE_NEXT);
    }

    /**
     * The colours are read before initComponent because it applies colorText and
     * colorBorderRollover to the foreground and border.
     */
    public SceneArrowJButton(String _strText, int _iButtonNext) {
        colorText = SceneConstants.COLOR_FONT_GREEN; // Default-Color-Values in Case Properties can not be loaded
        colorBorderRollover = SceneConstants.COLOR_BORDER_GREEN;
        try {
            colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
            // If only this second decode throws, the text keeps the registry colour and the border
            // stays green.
            colorBorderRollover = Color.decode(Registry.getInstance().getProperty("current.unit.button.border.color.default"));
        } catch (Exception _eIgnore) {
            // Use Default-Color-Values
        }
        initComponent(_iButtonNext);
        strTextDefault = _strText;
        setText(_strText);
    }

    public SceneArrowJButton() {
        this(I_BUTTON_TYPE_NEXT);
    }

    public SceneArrowJButton(int _iButtonNext) {
        initComponent(_iButtonNext);
    }

    protected void initComponent(int _iButtonNext) {
        // Default button font derived to 24 pt.
        Font font = SwingContext.getDefaultButtonFont().deriveFont(24f);
        setFont(font);
        ImageIcon imageIcon = null;
        switch (_iButtonNext) {
            case I_BUTTON_TYPE_NEXT:
            // NEXT and PREVIOUS share the icon placement and differ only in which icon is taken;
            // both fall through to the break.
            case I_BUTTON_TYPE_PREVIOUS:
                imageIcon = (_iButtonNext == I_BUTTON_TYPE_NEXT) ? SwingContext.getDefaultButtonImageIconNext() : SwingContext.getDefaultButtonImageIconPrevious();
                setHorizontalAlignment(SwingConstants.LEFT); // Ausrichtung der Grafik innerhalb des Buttons
                setHorizontalTextPosition(SwingConstants.RIGHT); // Platzierung des Textes gegenüber der Grafik
            default:
                break;
        }
        // For NO_ARROW or an unknown type the icon is null, so only the text shows.
        setIcon(imageIcon);
        setBackground(Color.WHITE);
        setForeground(colorText);
        setBorder(BorderFactory.createLineBorder(colorBorderRollover, 3));
        // The content area is not filled, so a background shows only while the button is made
        // opaque by the rollover or normal-colour code.
        setContentAreaFilled(false);
        setFocusPainted(false);
        setMaximumSize(new Dimension(600, 104));
        setMinimumSize(SceneConstants.DIMENSION_BUTTON_DEFAULT);
        setPreferredSize(SceneConstants.DIMENSION_BUTTON_DEFAULT);
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                setRolloverMode();
            }
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                setNormalMode();
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                setNormalMode();
            }
        });
    }

    protected void setNormalMode() {
        // Without a normal colour the button becomes transparent again, which hides the rollover
        // background.
        if (getNormalBackgroundColor() != null) {
            setBackground(getNormalBackgroundColor());
        } else {
            setOpaque(false);
        }
    }

    protected void setRolloverMode() {
        // Made opaque first; with no rollover colour, the last background set (white from
        // initComponent by default) shows.
        setOpaque(true);
        if (getRolloverBackgroundColor() != null) {
            setBackground(getRolloverBackgroundColor());
        }
    }

    /**
     * Puts back the constructor's text, the unit's text and border colours (green when the
     * registry has none) and the normal, not rolled-over look.
     */
    public void resetToDefaults() {
        if (strTextDefault != null) {
            setText(strTextDefault);
        }
        colorText = SceneConstants.COLOR_FONT_GREEN;
        colorBorderRollover = SceneConstants.COLOR_BORDER_GREEN;
        try {
            colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
            colorBorderRollover = Color.decode(Registry.getInstance().getProperty("current.unit.button.border.color.default"));
        } catch (Exception _eIgnore) {
            // Use Default-Color-Values
        }
        setForeground(colorText);
        setBorder(BorderFactory.createLineBorder(colorBorderRollover, 3));
        setNormalMode();
    }

    public Color getNormalBackgroundColor() { return this.colorButtonBackgroundNormal; }
    public void setNormalBackgroundColor(Color _colorButtonBackgroundNormal) {
        this.colorButtonBackgroundNormal = _colorButtonBackgroundNormal;
        // A null colour only clears the field; opacity and background stay as they are until the
        // next setNormalMode.
        if (this.colorButtonBackgroundNormal != null) {
            setOpaque(true);
            setBackground(this.colorButtonBackgroundNormal);
        } 
    }
    public Color getRolloverBackgroundColor() { return this.colorButtonBackgroundRollover; }
    public void setRolloverBackgroundColor(Color _colorButtonBackgroundRollover) { this.colorButtonBackgroundRollover = _colorButtonBackgroundRollover; }

}
