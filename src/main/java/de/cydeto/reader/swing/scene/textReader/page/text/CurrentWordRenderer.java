/*
 * Draws the word under the cursor syllable by syllable, advancing a local x position after each
 * one. It then records the word's bounds in TextContext and moves the shared RenderPosition to the
 * end of the drawn text. Tokens that are not words draw nothing, and the position is left at its
 * start x.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedSyllable;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.swing.scene.textReader.config.PageStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.ParaStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.TextStyleBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class CurrentWordRenderer {

    public static void render(final Graphics2D _graphics2D,
                              final Rectangle _rectangleBounds,
                              final PagedWord _pagedWord,
                              final String _strParaStyleLabel,
                              final PagedDocumentCursor _pagedDocumentCursor,
                              final RenderParameter _renderParameter,
                              final RenderPosition _renderPosition) {
        // Local copy of the start x, advanced by each syllable. The start value is still needed
        // afterwards to compute the word's width.
        double dDrawPosXText = _renderPosition.dDrawPosX;

        // only render words
        if (_pagedWord.getTokenType() == PagedWord.TokenType.WORD) {
            // current syllable of the cursor
            PagedSyllable pagedSyllableCurrent = _pagedDocumentCursor.getSyllableText();

            // retrieve references to various styles for rendering text fragments
            ParaStyleBean paraStyleBean = (_renderParameter.getViewConfigurationBean().getParaStyleBean(_strParaStyleLabel));
            TextStyleBean textStyleBeanVisited = paraStyleBean.getTextStyleBeanVisited();
            TextStyleBean textStyleBeanCurrent = paraStyleBean.getTextStyleBeanCurrent();
            TextStyleBean textStyleBeanUnvisited = paraStyleBean.getTextStyleBeanUnvisited();
            PageStyleBean pageStyleBean = _renderParameter.getViewConfigurationBean().getPageStyleBean();
            ShowStyleBean showStyleBean = _renderParameter.getViewConfigurationBean().getShowStyleBean();

            Map<AttributedCharacterIterator.Attribute, Object> mapAttributeVisited = textStyleBeanVisited.getAttributeMap();
            Map<AttributedCharacterIterator.Attribute, Object> mapAttributeCurrent = textStyleBeanCurrent.getAttributeMap();
            Map<AttributedCharacterIterator.Attribute, Object> mapAttributeUnvisited = textStyleBeanUnvisited.getAttributeMap();

            Color colorArcVisited = textStyleBeanVisited.getArcColor();
            Color colorArcCurrent = textStyleBeanCurrent.getArcColor();
            double dArcHeight = pageStyleBean.getArcHeight();
            Stroke strokeArc = pageStyleBean.getArcStroke();

            boolean bIsShowSyllableArcs = showStyleBean.isShowSyllableArcs();
            // Per-syllable styling applies only in the syllable show mode. In any other mode every
            // syllable falls through to the current style.
            boolean bIsShowNextStyleSyllable = (showStyleBean.getShowNextStyle() == ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE);

            // iterate over syllables belonging to just visited word
            for (PagedSyllable pagedSyllable : _pagedWord.getChildList()) {
                // Syllable indices are compared within the word. With the cursor syllable at index
                // 1 in a three-syllable word, syllable 0 is drawn as visited, 1 as current and 2
                // as unvisited.
                if (bIsShowNextStyleSyllable && pagedSyllable.getIndexRelativeToParent() < pagedSyllableCurrent.getIndexRelativeToParent()) {
                    dDrawPosXText = SyllableRenderer.render(_graphics2D, mapAttributeVisited, colorArcVisited, dArcHeight, strokeArc, bIsShowSyllableArcs, dDrawPosXText,
                                                            _renderPosition.dDrawPosY, pagedSyllable.getText());
                } else if (bIsShowNextStyleSyllable && pagedSyllable.getIndexRelativeToParent() != pagedSyllableCurrent.getIndexRelativeToParent()) {
                    // draw text in unvisited TextStyle
                    TextLayout textLayout = new TextLayout(pagedSyllable.getText(), mapAttributeUnvisited, _graphics2D.getFontRenderContext());
                    // The y position is the top of the line, so the ascent is added to reach the
                    // text baseline.
                    float fDrawPosYText = (float) (_renderPosition.dDrawPosY + textLayout.getAscent());
                    textLayout.draw(_graphics2D, (float) dDrawPosXText, fDrawPosYText);
                    dDrawPosXText += (double) textLayout.getAdvance();
                } else {
                    // draw text in current TextStyle
                    dDrawPosXText = SyllableRenderer.render(_graphics2D, mapAttributeCurrent, colorArcCurrent, dArcHeight, strokeArc, bIsShowSyllableArcs, dDrawPosXText, _renderPosition.dDrawPosY,
                                                            pagedSyllable.getText());
                }
            }

            // update context information for various purposes
            TextContext.getInstance().getPagedWordPositionList().setLastVisibleObjectIndex(_pagedWord.getIndexRelativeToPage());
            // Stores x, y, the drawn width (end x minus start x) and half the line delta as the
            // height. The word object is attached only when the cursor syllable is the last in its
            // word; otherwise null is stored.
            TextContext.getInstance().getPagedWordPositionList().put(_renderPosition.dDrawPosX, _renderPosition.dDrawPosY, dDrawPosXText - _renderPosition.dDrawPosX, _renderPosition.dDeltaY / 2.0,
                                               pagedSyllableCurrent.isLastRelativeToParent() ? _pagedWord : null);
        }

        // For non-word tokens this passes the unchanged start x.
        _renderPosition.setNextWordPosition(dDrawPosXText);
    }
}
