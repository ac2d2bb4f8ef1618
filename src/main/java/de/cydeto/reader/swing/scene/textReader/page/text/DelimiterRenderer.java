/*
 * Draws a single string with the given text attributes and returns the x position just past it.
 * The y argument is the top of the line, and the text is placed on a baseline one ascent below it.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class DelimiterRenderer {

    public static double render(final Graphics2D _graphics2D,
                                final Map<AttributedCharacterIterator.Attribute, Object> _mapTextAttributes,
                                final double _dDrawPosXText,
                                final double _dDrawPosY,
                                final String _strText) {
        double dDrawPosXText = _dDrawPosXText;

        // An empty string makes the TextLayout constructor throw IllegalArgumentException.
        TextLayout textLayout = new TextLayout(_strText, _mapTextAttributes, _graphics2D.getFontRenderContext());
        float fDrawPosYText = (float) (_dDrawPosY + textLayout.getAscent());
        textLayout.draw(_graphics2D, (float) dDrawPosXText, fDrawPosYText);
        dDrawPosXText += (double) textLayout.getAdvance();

        return dDrawPosXText;
    }
}
