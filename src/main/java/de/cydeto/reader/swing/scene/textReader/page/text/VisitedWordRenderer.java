/*
 * Draws one visited word at the current render position, using a different renderer for each token
 * type. The new x value is passed from one drawing step to the next. After drawing, the word's box
 * is recorded in the shared TextContext position list, and the render position moves to where the
 * word ends.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedSyllable;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.swing.scene.textReader.config.PageStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.TextStyleBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class VisitedWordRenderer {

    public static void render(
            Graphics2D _graphics2D,
            Rectangle _rectangleBounds,
            PagedWord _pagedWord,
            String _strParaStyleLabel,
            PagedDocumentCursor _pagedDocumentCursor,
            RenderParameter _renderParameter,
            RenderPosition _renderPosition) {

        // Local copy of the start x. The recorded width below is this value's final state minus
        // the unchanged dDrawPosX.
        double dDrawPosXText = _renderPosition.dDrawPosX;

        if (_pagedWord.getTokenType() == PagedWord.TokenType.WORD) {
            // Styles are fetched once per word, outside the syllable loop, so each syllable reuses
            // the same attributes, arc colour, arc height and stroke.
            TextStyleBean textStyleBean = _renderParameter.getViewConfigurationBean().getParaStyleBean(_strParaStyleLabel).getTextStyleBeanVisited();

            PageStyleBean pageStyleBean = _renderParameter.getViewConfigurationBean().getPageStyleBean();
            ShowStyleBean showStyleBean = _renderParameter.getViewConfigurationBean().getShowStyleBean();

            Map<AttributedCharacterIterator.Attribute, Object> mapAttribute = textStyleBean.getAttributeMap();
            Color colorArc = textStyleBean.getArcColor();
            double dArcHeight = pageStyleBean.getArcHeight();
            Stroke strokeArc = pageStyleBean.getArcStroke();
            boolean bIsShowSyllableArcs = showStyleBean.isShowSyllableArcs();

            for (PagedSyllable pagedSyllable : _pagedWord.getChildList()) {
                // Each SyllableRenderer call returns the x just after its syllable, and that x
                // becomes the next syllable's start. Example: syllables 20 and 22 wide, drawn from
                // x=100, end at 142.
                dDrawPosXText = SyllableRenderer.render(
                        _graphics2D,
                        mapAttribute,
                        colorArc,
                        dArcHeight,
                        strokeArc,
                        bIsShowSyllableArcs,
                        dDrawPosXText,
                        _renderPosition.dDrawPosY,
                        pagedSyllable.getText()
                );
            }
        } else if (_pagedWord.getTokenType() == PagedWord.TokenType.WHITESPACE) {
            // The whitespace layout is prepared per paragraph style by RenderParameter, not built
            // here for each token.
            dDrawPosXText = WhiteSpaceRenderer.render(
                    _graphics2D,
                    _renderParameter.getWhiteSpaceTextLayout(_strParaStyleLabel),
                    dDrawPosXText,
                    _renderPosition.dDrawPosY,
                    _pagedWord.getText()
            );

        } else if (_pagedWord.getTokenType() == PagedWord.TokenType.DELIMITOR) {
            // Delimiters are drawn whole, in the visited style, with no syllable arcs.
            dDrawPosXText = DelimiterRenderer.render(
                    _graphics2D,
                    _renderParameter.getViewConfigurationBean().getParaStyleBean(_strParaStyleLabel).getTextStyleBeanVisited().getAttributeMap(),
                    dDrawPosXText,
                    _renderPosition.dDrawPosY,
                    _pagedWord.getText()
            );
        }


        // A token of any other type draws nothing, so it is recorded with zero width at the start
        // x.
        TextContext.getInstance().getPagedWordPositionList().setLastVisibleObjectIndex(_pagedWord.getIndexRelativeToPage());
        // The box is x, y, width = end x minus start x (42 in the syllable example), and height =
        // half of dDeltaY.
        TextContext.getInstance().getPagedWordPositionList().put(_renderPosition.dDrawPosX, _renderPosition.dDrawPosY, dDrawPosXText - _renderPosition.dDrawPosX, _renderPosition.dDeltaY / 2.0, _pagedWord);


        // This runs after the box is recorded, because the box reads the word's original
        // dDrawPosX.
        _renderPosition.setNextWordPosition(dDrawPosXText);
    }


}
