/*
 * Mutable pen position that line and word renderers move as they draw inside a text rectangle. X
 * starts at the line start (mirrored for right-to-left), Y at the rectangle top, and nextLine
 * steps down by the line height. In introduction mode, word ends passed to setNextWordPosition
 * snap to a grid of equal-width columns across the line.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import java.awt.geom.Rectangle2D;

public class RenderPosition
{
	protected Rectangle2D rectangle2DText;
	protected boolean bIsLeftToRight;
	protected boolean bIsIntroduction;
	protected float fLineWidth;
	protected float fColumnWidth;
	protected float fPaddingX;

	public double dDrawPosXTextStart;
	public double dDrawPosX;
	public double dDrawPosY;
	public double dDeltaY;

	/************************************************************************
	 * Constructors
	 ***********************************************************************/
	public RenderPosition(Rectangle2D _rectangle2DText, double _dLineHeigth, int _iIntroductionColumns, boolean _bIsLeftToRight,
		boolean _bIsIntroduction, float _fPaddingX)
	{
		rectangle2DText = _rectangle2DText;
		bIsLeftToRight = _bIsLeftToRight;
		bIsIntroduction = _bIsIntroduction;
		fPaddingX = _fPaddingX;

		dDrawPosXTextStart = rectangle2DText.getX();
		dDrawPosX = dDrawPosXTextStart;
		dDrawPosY = rectangle2DText.getY();
		dDeltaY = _dLineHeigth;
		fLineWidth = (float)rectangle2DText.getWidth();
		// Float division does not throw, so zero columns gives an infinite width that is only read
		// in introduction mode.
		fColumnWidth = fLineWidth / _iIntroductionColumns;

		// For right-to-left, the start is the width minus the left X; for example, x 10 and width
		// 300 give 290.
		if (bIsLeftToRight == false)
		{
			dDrawPosXTextStart = rectangle2DText.getWidth() - dDrawPosX;
			dDrawPosX = dDrawPosXTextStart;
		}
	}

	/************************************************************************
	 * Methods
	 ***********************************************************************/
	public double setNextWordPosition(double _dDrawPosX)
	{
		if (bIsIntroduction == false)
			dDrawPosX = _dDrawPosX;
		else
		{
			// Column snapping example with start 0, column width 50 and padding 5. A word ending
			// at 47 needs one column (50); since 47 exceeds 50 minus 5, a further column is added,
			// giving 100. A word ending at 30 stays at 50.
			float fWordLength = (float)(_dDrawPosX - dDrawPosXTextStart);
			int iWordColumns = (int)Math.ceil(fWordLength / fColumnWidth);
			float fWordLengthNew = iWordColumns * fColumnWidth;

			if (fWordLength > (fWordLengthNew - fPaddingX))
				fWordLengthNew += (fColumnWidth);

			dDrawPosX = dDrawPosXTextStart + fWordLengthNew;
		}

		return dDrawPosX;
	}

	public void addDeltaX(double _dDeltaX)
	{
		// Both modes add the delta unchanged.
		if (bIsIntroduction == false)
			dDrawPosX += _dDeltaX;
		else
			dDrawPosX += _dDeltaX;
	}

	public void nextLine()
	{
		dDrawPosY += dDeltaY;
		// X returns to the line start so the next line begins at the same edge.
		dDrawPosX = dDrawPosXTextStart;
	}
}
