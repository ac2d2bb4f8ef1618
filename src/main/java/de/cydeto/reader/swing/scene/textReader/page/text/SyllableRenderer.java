/*
 * Draws one syllable with the given text attributes, optionally with a half-ellipse arc beneath
 * it, and returns the X where the next syllable starts, so callers can chain syllables of a word.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class SyllableRenderer
{
	/************************************************************************
	 * Methods
	 ***********************************************************************/
	public static double render(Graphics2D _graphics2D, Map<AttributedCharacterIterator.Attribute, Object> _mapTextAttributes,
		Color _colorArc, double _dArcHeight, Stroke _strokeArc, boolean _bIsShowSyllableArcs,
		double _dDrawPosXText, double _dDrawPosY, String _strSyllable)
	{
		TextLayout textLayout = new TextLayout(_strSyllable, _mapTextAttributes, _graphics2D.getFontRenderContext());

		// _dDrawPosY is the line top; adding the ascent gives the baseline that TextLayout.draw
		// expects.
		float fDrawPosYText = (float)(_dDrawPosY + textLayout.getAscent());

		textLayout.draw(_graphics2D, (float)_dDrawPosXText, fDrawPosYText);

		if (_bIsShowSyllableArcs == true)
		{
			// The arc box is centred vertically on the baseline, and angles 180 to 360 draw its
			// lower half. For example, baseline 100 and height 8 give a box top of 96 and a curve
			// dipping to 104.
			int iDrawPosYArc = (int)(fDrawPosYText - _dArcHeight / 2);
			// Color and stroke are left set on the shared graphics for whatever draws next.
			_graphics2D.setColor(_colorArc);
			_graphics2D.setStroke(_strokeArc);
			_graphics2D.drawArc((int)_dDrawPosXText, iDrawPosYArc, (int)textLayout.getAdvance(), (int)_dArcHeight, 180, 180);
		}

		// Advance includes trailing spacing, so the next syllable starts right after this one.
		return _dDrawPosXText + textLayout.getAdvance();
	}
}
