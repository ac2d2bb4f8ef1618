/*
 * Renders one paged line by handing each word to a visited, current or unvisited word renderer.
 * The choice depends on where the word's index falls relative to the cursor's current text word
 * and its last visible word. The same RenderPosition is passed to every renderer in turn, so word
 * positions follow one another along the line.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedLine;
import de.cydeto.reader.api.document.paged.PagedWord;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CurrentLineRenderer {

    public static void render(final Graphics2D _graphics2D,
                              final Rectangle _rectangleBounds,
                              final PagedLine _pagedLine,
                              final PagedDocumentCursor _pagedDocumentCursor,
                              final RenderParameter _renderParameter,
                              final RenderPosition _renderPosition) {

        PagedWord pagedWordLastVisibleText = _pagedDocumentCursor.getWordText();
        PagedWord pagedWordLastVisible = _pagedDocumentCursor.getWordLastVisible();

        // let paged word render itself
        for (PagedWord pagedWord : _pagedLine.getChildList()) {
            // Only indices relative to the parent are compared, not line identity. For example,
            // with the current text word at 2 and the last visible word at 4, words 0 and 1 render
            // as visited, word 2 as current, words 3 and 4 as visited, and words 5 onward as
            // unvisited.
            if (pagedWord.getIndexRelativeToParent() < pagedWordLastVisibleText.getIndexRelativeToParent()) {
                // render word as already visited
                VisitedWordRenderer.render(_graphics2D, _rectangleBounds, pagedWord, _pagedLine.getStyleLabel(), _pagedDocumentCursor, _renderParameter, _renderPosition);
            } else if (pagedWord.getIndexRelativeToParent() == pagedWordLastVisibleText.getIndexRelativeToParent()) {
                // render current word (i.e. words currently spoken)
                CurrentWordRenderer.render(_graphics2D, _rectangleBounds, pagedWord, _pagedLine.getStyleLabel(), _pagedDocumentCursor, _renderParameter, _renderPosition);
            } else if (pagedWord.getIndexRelativeToParent() > pagedWordLastVisibleText.getIndexRelativeToParent() &&
                       pagedWord.getIndexRelativeToParent() <= pagedWordLastVisible.getIndexRelativeToParent()) {
                // render next already (pre) visited word as already visited
                VisitedWordRenderer.render(_graphics2D, _rectangleBounds, pagedWord, _pagedLine.getStyleLabel(), _pagedDocumentCursor, _renderParameter, _renderPosition);
            } else {
                // render next unvisited word
                UnvisitedWordRenderer.render(_graphics2D, _rectangleBounds, pagedWord, _pagedLine.getStyleLabel(), _pagedDocumentCursor, _renderParameter, _renderPosition);
            }
        }
    }
}
