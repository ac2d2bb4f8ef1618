/*
 * Bundles the graphics context, target bounds and view configuration for one render pass. It also
 * caches a single-space TextLayout per paragraph style label, which supplies both the text
 * direction and the width of one space.
 */
package de.cydeto.reader.swing.scene.textReader.page.text;

import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;

public class RenderParameter
{
	protected ViewConfigurationBean viewConfigurationBean;
	protected Graphics2D graphics2D;
	protected Rectangle rectangleBounds;
	/**
	 * Cache keyed by paragraph style label. PageRenderable2D creates a new RenderParameter per
	 * render, so the cache lasts one pass and style changes take effect on the next one.
	 */
	protected Map<String, TextLayout> mapTextLayout = new HashMap<>();

	/************************************************************************
	 * Constructors
	 ***********************************************************************/
	public RenderParameter(Graphics2D _graphics2D, Rectangle _rectangleBounds, ViewConfigurationBean _viewConfigurationBean)
	{
		graphics2D = _graphics2D;
		rectangleBounds = _rectangleBounds;
		viewConfigurationBean = _viewConfigurationBean;
	}

	/************************************************************************
	 * Methods
	 ***********************************************************************/
	public Graphics2D getGraphics2D()
	{
		return graphics2D;
	}

	public Rectangle getRectangleBounds()
	{
		return rectangleBounds;
	}

	public ViewConfigurationBean getViewConfigurationBean()
	{
		return viewConfigurationBean;
	}

	public TextLayout getWhiteSpaceTextLayout(String _strLabel)
	{
		TextLayout textLayout = mapTextLayout.get(_strLabel);

		if (textLayout == null)
		{
			// The space is laid out with the "visited" text style of the label's paragraph style
			// and the current FontRenderContext, so its metrics match the drawn font.
			Map<AttributedCharacterIterator.Attribute, Object> mapAttributes = viewConfigurationBean.getParaStyleBean(_strLabel).getTextStyleBeanVisited().getAttributeMap();
			textLayout = new TextLayout(" ", mapAttributes, graphics2D.getFontRenderContext());
			mapTextLayout.put(_strLabel, textLayout);
		}

		return textLayout;
	}

	public boolean isLeftToRight()
	{
		// Text direction is taken from the "para" style's space layout.
		return getWhiteSpaceTextLayout("para").isLeftToRight();
	}

	public float getAdvance(String _strLabel)
	{
		// Width of one space in the label's style; render uses it as the padding for column
		// snapping.
		return getWhiteSpaceTextLayout(_strLabel).getAdvance();
	}
}
