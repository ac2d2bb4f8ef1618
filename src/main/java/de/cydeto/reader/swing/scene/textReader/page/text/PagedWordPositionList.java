/*
 * Records the on-screen bounding box of each drawn word so that mouse positions can be mapped back
 * to words. put adds box-to-word entries, and reset empties the list when the page changes.
 * getBoundingBox followed by getPagedWord performs the hit test. The last-visible index lets
 * callers limit hits to words whose page index does not exceed it.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PagedWord;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class PagedWordPositionList
{
	/**
	 * Keys are Rectangles, which compare and hash by position and size.
	 */
	protected Map<Rectangle, PagedWord> mapBoundingBoxPagedWord = new HashMap<>();
	/**
	 * Starts at -1, so a caller comparing word indices against it accepts no word at index 0 or
	 * above until it is set.
	 */
	protected int iLastVisibleObjectIndex = -1;
	/**
	 * Scratch key reused for lookups in put, so no rectangle is allocated unless an entry is
	 * stored.
	 */
	protected Rectangle rectangleKey = new Rectangle();

	/************************************************************************
	 * Constructors
	 ***********************************************************************/
	public PagedWordPositionList()
	{

	}

	/************************************************************************
	 * Methods
	 ***********************************************************************/
	public void reset()
	{
		mapBoundingBoxPagedWord.clear();
		iLastVisibleObjectIndex = -1;
	}

	public void put(double _dPosX, double _dPosY, double _dWidth, double _dHeight, PagedWord _pagedWord)
	{
		// Non-word tokens are skipped; a null word passes this check and is stored.
		if (_pagedWord != null && _pagedWord.getTokenType() != PagedWord.TokenType.WORD)
			return;

		// Coordinates are truncated to int, so boxes differing only in fractions map to the same
		// key.
		rectangleKey.setBounds((int)_dPosX, (int)_dPosY, (int)(_dWidth), (int)_dHeight);
		PagedWord pagedWordFound = mapBoundingBoxPagedWord.get(rectangleKey);

		// A copy is stored because the scratch key is overwritten on the next call. The same word
		// at the same box is not re-put, while a different word replaces the old entry.
		if (pagedWordFound != _pagedWord)
			mapBoundingBoxPagedWord.put(rectangleKey.getBounds(), _pagedWord);
	}

	public Rectangle getBoundingBox(Point _point)
	{
		// Linear scan in HashMap order, so with overlapping boxes any matching one may be
		// returned. contains includes the left and top edges but excludes the right and bottom.
		for (Rectangle rectangleBoundigBox : mapBoundingBoxPagedWord.keySet())
		{
			if (rectangleBoundigBox.contains(_point) == true)
				return rectangleBoundigBox;
		}

		return null;
	}

	public PagedWord getPagedWord(Rectangle _rectangleBoundingBox)
	{
		return mapBoundingBoxPagedWord.get(_rectangleBoundingBox);
	}

	public void setLastVisibleObjectIndex(int _iIndex)
	{
		iLastVisibleObjectIndex = _iIndex;
	}

	public int getLastVisibleObjectIndex()
	{
		return iLastVisibleObjectIndex;
	}
}
