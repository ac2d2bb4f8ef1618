/*
 * Swing panel that shows the reading page. On paint it asks the scene events to re-layout the
 * document when its inner size has changed, then draws through PageRenderable2D. It listens to the
 * model so it can follow cursor replacements, and to the cursor so it can repaint on syllable and
 * page changes, clearing TextContext's word boxes at page boundaries. Mouse input goes to
 * TextJPanelMouseAdapter.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.api.document.paged.PageRenderContext;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.swing.base.CursorUtil;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TextReaderSwingSceneComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class TextJPanel
	extends JPanel
{
	protected TextReaderSwingSceneComponent.Events events;
	protected TextReaderSceneModel textReaderSceneModel;
	/**
	 * Starts at zero size, so the first paint with a positive area always triggers a layout.
	 */
	protected Rectangle rectangleBoundsLast = new Rectangle(0, 0, 0, 0);
	protected PageRenderable2D pageRenderable2D = new PageRenderable2D();
	protected CursorPropertyChangeListener cursorPropertyChangeListener = new CursorPropertyChangeListener();
	protected ModelPropertyChangeListener modelPropertyChangeListener = new ModelPropertyChangeListener();

	public TextJPanel(TextReaderSwingSceneComponent.Events _events)
	{
		events = _events;
		// The renderer needs this component to convert the current line position to screen
		// coordinates.
		pageRenderable2D.setComponent(this);

		TextJPanelMouseAdapter textJPanelMouseAdapter = new TextJPanelMouseAdapter(this);
		addMouseListener(textJPanelMouseAdapter);
		addMouseMotionListener(textJPanelMouseAdapter);
	}

	public void setModel(TextReaderSceneModel _textReaderSceneModel)
	{
		// The model listener moves from the old model to the new one. The cursor listener is
		// attached to the new model's cursor; later cursor swaps are handled by
		// ModelPropertyChangeListener.
		TextReaderSceneModel textReaderSceneModelOld = textReaderSceneModel;

		if (textReaderSceneModelOld != null)
			textReaderSceneModelOld.removePropertyChangeListener(modelPropertyChangeListener);

		textReaderSceneModel = _textReaderSceneModel;

		if (textReaderSceneModel != null)
		{
			textReaderSceneModel.addPropertyChangeListener(modelPropertyChangeListener);
			PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();

			if (pagedDocumentCursor != null)
				pagedDocumentCursor.addPropertyChangeListener(cursorPropertyChangeListener);
		}

		pageRenderable2D.setModel(textReaderSceneModel);
		repaint();
	}

	@Override
	public void paint(Graphics _graphics)
	{
		Graphics2D graphics2D = (Graphics2D)_graphics;

		if (textReaderSceneModel != null)
		{
			Rectangle rectangleBounds = new Rectangle(0, 0, getWidth(), getHeight());
			// Leaves a 10-pixel margin on each side; a 400x300 panel renders into (10, 10, 380,
			// 280).
			rectangleBounds.grow(-10, -10);

			// Re-layout the document only when the size changed noticeably
			if (isVisible() == true && rectangleBounds.width > 0 && rectangleBounds.height > 0 &&
				((Math.abs(rectangleBounds.width - rectangleBoundsLast.width) > 2) ||
				(Math.abs(rectangleBounds.height - rectangleBoundsLast.height) > 2)))
			{
				// Recorded before firing, so if the layout event fails it is not retried until the
				// size changes again.
				rectangleBoundsLast.setBounds(rectangleBounds);
				Rectangle rectangleRender = rectangleBounds.getBounds();
				// The layout context carries the font render context, render area, style attribute
				// map and the configured number of visible lines.
				PageRenderContext pageRenderContext = new PageRenderContext(graphics2D.getFontRenderContext(),
					rectangleRender,
					textReaderSceneModel.getViewConfigurationBean().getMapAttributeMap(),
					textReaderSceneModel.getViewConfigurationBean().getPageStyleBean().getVisibleLines(), 0);

				// The wait cursor covers the possibly slow layout, and finally restores it even if
				// the event throws.
				CursorUtil.setWaitCursorForRootContainer(this);
				try { events.fireUpdateRenderedDocument(pageRenderContext); }
				finally	{ CursorUtil.restoreCursorForRootContainer(this); }
			}

			// The whole panel, margins included, is cleared before the page is drawn.
			_graphics.clearRect(0, 0, getWidth(), getHeight());
			pageRenderable2D.render(graphics2D, rectangleBounds);
		}
		else
		{
			// Without a model, only a red outline is painted.
			_graphics.setColor(Color.red);
			_graphics.drawRect(0, 0, getWidth(), getHeight());
		}
	}

	protected class CursorPropertyChangeListener
		implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent _event)
		{
			// A syllable change needs only a repaint. Page start and end reset the word boxes
			// first so the mouse cannot hit words from the previous page.
			if (_event.getPropertyName().equals("syllable"))
				repaint();
			else if (_event.getPropertyName().equals("page_start"))
			{
				TextContext.getInstance().getPagedWordPositionList().reset();
				repaint();
			}
			else if (_event.getPropertyName().equals("page_end"))
			{
				TextContext.getInstance().getPagedWordPositionList().reset();
				repaint();
			}
		}
	};

	protected class ModelPropertyChangeListener
		implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent _event)
		{
			// Moves the cursor listener from the replaced cursor to its successor so updates keep
			// arriving.
			if (_event.getPropertyName().equals("pagedDocumentCursor"))
			{
				PagedDocumentCursor pagedDocumentCursorOld = (PagedDocumentCursor)_event.getOldValue();

				if (pagedDocumentCursorOld != null)
					pagedDocumentCursorOld.removePropertyChangeListener(cursorPropertyChangeListener);

				PagedDocumentCursor pagedDocumentCursorNew = (PagedDocumentCursor)_event.getNewValue();

				if (pagedDocumentCursorNew != null)
					pagedDocumentCursorNew.addPropertyChangeListener(cursorPropertyChangeListener);
			}
		}
	};
}
