/*
 * Draws a whole paged line as one run of text in its paragraph's unvisited text style, without
 * splitting it into words. The style comes from the line's own style label, and the drawn width is
 * passed to the shared RenderPosition through addDeltaX.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedLine;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;

public class UnvisitedLineRenderer {

    public static void render(
            Graphics2D _graphics2D,
            Rectangle _rectangleBounds,
            PagedLine _pagedLine,
            PagedDocumentCursor _pagedDocumentCursor,
            RenderParameter _renderParameter,
            RenderPosition _renderPosition
    ) {

        double dDrawPosXText = _renderPosition.dDrawPosX;


        // TextLayout rejects an empty string, so the line must have at least one character.
        TextLayout textLayout = new TextLayout(_pagedLine.getText(), _renderParameter.getViewConfigurationBean().getParaStyleBean(_pagedLine.getStyleLabel()).getTextStyleBeanUnvisited().getAttributeMap(),
                _graphics2D.getFontRenderContext());

        // TextLayout draws on its baseline, so the ascent is added to move from the top-of-line y
        // down to the baseline.
        float fDrawPosYText = (float) (_renderPosition.dDrawPosY + textLayout.getAscent());
        textLayout.draw(_graphics2D, (float) dDrawPosXText, fDrawPosYText);

        _renderPosition.addDeltaX(textLayout.getAdvance());

    }

}
