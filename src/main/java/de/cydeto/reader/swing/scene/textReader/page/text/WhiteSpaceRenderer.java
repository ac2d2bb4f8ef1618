package de.cydeto.reader.swing.scene.textReader.page.text;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;

/**
 * Draws a prepared whitespace layout at the given top-left position and returns the x after it.
 * _strText is not read.
 */
public class WhiteSpaceRenderer {

    public static double render(
            Graphics2D _graphics2D,
            TextLayout _textLayout,
            double _dDrawPosXText,
            double _dDrawPosY,
            String _strText
    ) {

        // Adds the ascent to the top edge to get the baseline that TextLayout.draw expects.
        float fDrawPosYText = (float) (_dDrawPosY + _textLayout.getAscent());
        _textLayout.draw(_graphics2D, (float) _dDrawPosXText, fDrawPosYText);


        _dDrawPosXText += _textLayout.getAdvance();

        return _dDrawPosXText;
    }


}
