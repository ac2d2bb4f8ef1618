/*
 * Draws the cursor's current page into the given bounds and publishes where the reading line sits
 * on screen. The public render builds a RenderParameter and a RenderPosition from the model's view
 * configuration. The protected render then walks the page's lines: lines before the cursor line go
 * to VisitedLineRenderer, the cursor line goes to CurrentLineRenderer and the rest go to
 * UnvisitedLineRenderer, with the shared RenderPosition advanced after each. Finally the top of
 * the current line is converted to screen coordinates and handed to the TextContext singleton.
 * setModel must be called before render, since render reads the model directly.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedLine;
import de.cydeto.reader.api.document.paged.PagedPage;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;
import de.cydeto.swing.Renderable2D;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.SwingUtilities;

public class PageRenderable2D
	implements Renderable2D
{
	protected Component component;
	protected TextReaderSceneModel textReaderSceneModel;

	/**
	 * Reused on every render to hold the current line's top; it is converted to screen coordinates
	 * in place.
	 */
	protected Point pointCurrentLinePosition = new Point(-1, -1);

	public void setComponent(Component _component)
	{
		component = _component;
	}

	public Component getComponent()
	{
		return component;
	}

	public void setModel(TextReaderSceneModel _textReaderSceneModel)
	{
		textReaderSceneModel = _textReaderSceneModel;
	}

	@Override
	public void render(Graphics2D _graphics2D, Rectangle _rectangleBounds)
	{
		ViewConfigurationBean viewConfigurationBean = textReaderSceneModel.getViewConfigurationBean();
		RenderParameter renderParameter = new RenderParameter(_graphics2D, _rectangleBounds, viewConfigurationBean);
		PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();

		_graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING ,
				   RenderingHints.VALUE_ANTIALIAS_ON);

		// Line height comes from the page style and direction from the "para" space layout.
		// Introduction mode is off, so the zero column count only yields an infinite column width
		// that is never read. The padding is one space's advance.
		RenderPosition renderPosition = new RenderPosition(_rectangleBounds, viewConfigurationBean.getPageStyleBean().getLineHeight(),
			   0, renderParameter.isLeftToRight(), false, renderParameter.getAdvance("para"));

		render(_graphics2D, _rectangleBounds, pagedDocumentCursor.getPage(), pagedDocumentCursor, renderParameter, renderPosition);
	}

	protected void render(Graphics2D _graphics2D, Rectangle _rectangleBounds, PagedPage _pagedPage, PagedDocumentCursor _pagedDocumentCursor,
		RenderParameter _renderParameter, RenderPosition _renderPosition)
	{
		// Lines are classified against the cursor line's index within the page.
		int iIndexLastVisibleLine = _pagedDocumentCursor.getLine().getIndexRelativeToParent();

		// At page START every index is greater than MIN_VALUE, so all lines are drawn unvisited;
		// at END every index is below MAX_VALUE, so all are drawn visited.
		if (_pagedDocumentCursor.getPageState() == DocumentCursor.PageState.START)
			iIndexLastVisibleLine = Integer.MIN_VALUE;
		else if (_pagedDocumentCursor.getPageState() == DocumentCursor.PageState.END)
			iIndexLastVisibleLine = Integer.MAX_VALUE;


		boolean bScreenPositionIsSet = false;
		// Ends up holding the top Y of the line to publish: the cursor line, the first unvisited
		// line, or the last line if all are visited.
		double dRenderPositionDrawPosY = _renderPosition.dDrawPosY;

		for (PagedLine pagedLine : _pagedDocumentCursor.getPage().getChildList())
		{
			if (pagedLine.getIndexRelativeToParent() < iIndexLastVisibleLine)
			{
				// Visited lines keep overwriting the stored Y, so when no current or unvisited
				// line follows, the last line's top is published.
				dRenderPositionDrawPosY = _renderPosition.dDrawPosY;
				VisitedLineRenderer.render(_graphics2D, _rectangleBounds, pagedLine, _pagedDocumentCursor, _renderParameter,
					_renderPosition);
			}
			else if (pagedLine.getIndexRelativeToParent() == iIndexLastVisibleLine)
			{
				bScreenPositionIsSet = true;
				dRenderPositionDrawPosY = _renderPosition.dDrawPosY;
				CurrentLineRenderer.render(_graphics2D, _rectangleBounds, pagedLine, _pagedDocumentCursor, _renderParameter,
					_renderPosition);
			}
			else
			{
				// Only the first unvisited line records its Y, and only if no current line came
				// before it. For example, at page START the first line's top is published.
				if (bScreenPositionIsSet == false)
				{
					bScreenPositionIsSet = true;
					dRenderPositionDrawPosY = _renderPosition.dDrawPosY;
				}
				UnvisitedLineRenderer.render(_graphics2D, _rectangleBounds, pagedLine, _pagedDocumentCursor, _renderParameter,
					_renderPosition);
			}
			// Moves Y down by one line height and resets X, so each renderer sees the line's top
			// in dDrawPosY.
			_renderPosition.nextLine();
		}
		setPointCurrentLinePosition(dRenderPositionDrawPosY);
	}

	protected void setPointCurrentLinePosition(double _dDrawPosY)
	{
		// X is fixed at 0 because only the vertical position of the line is published; the
		// conversion uses the component set through setComponent.
		pointCurrentLinePosition.setLocation(0, _dDrawPosY);
		SwingUtilities.convertPointToScreen(pointCurrentLinePosition, component);
		TextContext.getInstance().setCurrentLinePositionOnScreen(pointCurrentLinePosition);
	}
}
