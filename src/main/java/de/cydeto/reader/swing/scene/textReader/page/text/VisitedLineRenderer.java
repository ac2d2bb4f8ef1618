/*
 * Draws a visited line word by word, handing each child word to VisitedWordRenderer along with the
 * line's style label. The same RenderPosition object goes to every call, so each word starts where
 * the previous word left it. The order of the child list is the order in which the words are
 * drawn.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedLine;
import de.cydeto.reader.api.document.paged.PagedWord;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VisitedLineRenderer {

    public static void render(
            Graphics2D _graphics2D,
            Rectangle _rectangleBounds,
            PagedLine _pagedLine,
            PagedDocumentCursor _pagedDocumentCursor,
            RenderParameter _renderParameter,
            RenderPosition _renderPosition
    ) {

        for (PagedWord pagedWord : _pagedLine.getChildList()) {
            VisitedWordRenderer.render(
                    _graphics2D,
                    _rectangleBounds,
                    pagedWord,
                    _pagedLine.getStyleLabel(),
                    _pagedDocumentCursor,
                    _renderParameter,
                    _renderPosition
            );


        }
    }
}
