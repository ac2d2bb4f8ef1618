/*
 * Draws one word in its paragraph's unvisited text style as a single TextLayout, then passes the
 * word's advance to the shared RenderPosition through addDeltaX.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedWord;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;

public class UnvisitedWordRenderer {

    public static void render(
            Graphics2D _graphics2D,
            Rectangle _rectangleBounds,
            PagedWord _pagedWord,
            String _strParaStyleLabel,
            PagedDocumentCursor _pagedDocumentCursor,
            RenderParameter _renderParameter,
            RenderPosition _renderPosition
    ) {

        double dDrawPosXText = _renderPosition.dDrawPosX;


        // A word carries no style label of its own, so the caller supplies the paragraph's label.
        // TextLayout rejects empty text.
        TextLayout textLayout = new TextLayout(_pagedWord.getText(), _renderParameter.getViewConfigurationBean().getParaStyleBean(_strParaStyleLabel).getTextStyleBeanUnvisited().getAttributeMap(),
                _graphics2D.getFontRenderContext());

        // The render position holds the top of the line; adding the ascent gives the baseline y
        // that draw expects.
        float fDrawPosYText = (float) (_renderPosition.dDrawPosY + textLayout.getAscent());
        textLayout.draw(_graphics2D, (float) dDrawPosXText, fDrawPosYText);

        _renderPosition.addDeltaX(textLayout.getAdvance());

    }

}
