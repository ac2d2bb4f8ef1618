/*
 * Shared colours, button size and font sizes for scene components. The font colours are the same
 * Color objects as the corresponding border colours.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.Color;
import java.awt.Dimension;

public interface SceneConstants {

    Color COLOR_BORDER_GREEN = new Color(24, 101, 0);
    Color COLOR_BORDER_RED = new Color(204, 0, 0);
    Color COLOR_BORDER_GRAY = new Color(102, 102, 102);
    Color COLOR_FONT_RED = COLOR_BORDER_RED;
    Color COLOR_FONT_GREEN = COLOR_BORDER_GREEN;

    /**
     * Used as the minimum and preferred size of the arrow buttons and the error panel's button.
     */
    Dimension DIMENSION_BUTTON_DEFAULT = new Dimension(240, 45);

    float F_FONT_TEXT_DEFAULT = 24.0F;
    /**
     * Example: 1.4 * 24 = 33.6 pt.
     */
    float F_FONT_TITLE_DEFAULT = 1.4f * F_FONT_TEXT_DEFAULT;
    float F_FONT_BUTTON_DEFAULT = 24.0F;

}
