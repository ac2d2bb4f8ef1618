/*
 * Shared singleton through which the page renderer, text panel and mouse handler exchange
 * rendering results: the list of word bounding boxes and the current line's screen position.
 * Position changes are announced as the bound property "currentLinePositionOnScreen" through the
 * inherited property change support.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.util.bean.PropertyChangeBeanSupport;

import java.awt.Point;

public class TextContext
	extends PropertyChangeBeanSupport
{
	/**
	 * Created eagerly; the protected constructor leaves getInstance as the intended way in.
	 */
	protected static TextContext viewContext = new TextContext();
	protected PagedWordPositionList pagedPagedWordPositionList = new PagedWordPositionList();
	protected Point pointCurrentLinePositionOnScreen = new Point(-1, -1);

	/************************************************************************
	 * Constructors
	 ***********************************************************************/
	protected TextContext()
	{

	}

	/************************************************************************
	 * Methods
	 ***********************************************************************/
	public static TextContext getInstance()
	{
		return viewContext;
	}

	public PagedWordPositionList getPagedWordPositionList()
	{
		return pagedPagedWordPositionList;
	}

	public void setCurrentLinePositionOnScreen(Point _pointLocationOnScreen)
	{
		// Equal positions fire nothing, so repainting the same page does not notify listeners
		// again.
		if (pointCurrentLinePositionOnScreen.equals(_pointLocationOnScreen) == false)
		{
			// The old value is copied because the stored point is mutated in place. The new value
			// passed is the live internal point, the same object the getter returns.
			Point pointOld = new Point(pointCurrentLinePositionOnScreen);
			pointCurrentLinePositionOnScreen.setLocation(_pointLocationOnScreen);
			firePropertyChange("currentLinePositionOnScreen", pointOld, pointCurrentLinePositionOnScreen);
		}
	}

	public Point getCurrentLinePositionOnScreen()
	{
		return pointCurrentLinePositionOnScreen;
	}
}
