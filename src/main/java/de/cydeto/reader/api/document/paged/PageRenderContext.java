/*
 * Bundles the inputs for laying out one page's text: the font render context used to measure
 * glyphs, the rectangle the text must fit into, named text-attribute maps, the number of visible
 * lines and an introduction column count. Every value can be set through the full constructor or
 * changed later through setters.
 */
package de.cydeto.reader.api.document.paged;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * The rendering context for a single page.
 */
public class PageRenderContext
{
public PageRenderContext()
  {
  }

/**
 * Stores the rectangle and attribute map by reference, so later changes the caller makes to them
 * are seen here.
 */
public PageRenderContext(FontRenderContext _fontRenderContext, Rectangle2D _rectangle2DText, Map<String, Map<AttributedCharacterIterator.Attribute, Object>> _mapTextAttributes, int _iVisibleLines, int _iIntroductionColumns)
  {
  fontRenderContext = _fontRenderContext;
  rectangle2DText = _rectangle2DText;
  mapTextAttributes = _mapTextAttributes;
  iVisibleLines = _iVisibleLines;
  iIntroductionColumns = _iIntroductionColumns;
  }

public FontRenderContext getFontRenderContext()
  {
  return fontRenderContext;
  }

public void setFontRenderContext(FontRenderContext _fontRenderContext)
  {
  fontRenderContext = _fontRenderContext;
  }

public int getIntroductionColumns()
  {
  return iIntroductionColumns;
  }

public void setIntroductionColumns(int _iIntroductionColumns)
  {
  iIntroductionColumns = _iIntroductionColumns;
  }

public int getVisibleLines()
  {
  return iVisibleLines;
  }

public void setVisibleLines(int _iVisibleLines)
  {
  iVisibleLines = _iVisibleLines;
  }

public Map<String, Map<AttributedCharacterIterator.Attribute, Object>> getMapTextAttributes()
  {
  return mapTextAttributes;
  }

public void setMapTextAttributes(Map<String, Map<AttributedCharacterIterator.Attribute, Object>> _mapTextAttributes)
  {
  mapTextAttributes = _mapTextAttributes;
  }

public Rectangle2D getRectangle2DText()
  {
  return rectangle2DText;
  }

public void setRectangle2DText(Rectangle2D _rectangle2DText)
  {
  rectangle2DText = _rectangle2DText;
  }

/**
 * These fields have package access, so classes in this package may read or change them without the
 * accessors.
 */
FontRenderContext fontRenderContext;
Rectangle2D rectangle2DText;
/**
 * Each string key maps to a set of AttributedCharacterIterator attributes, the form used to style
 * an AttributedString.
 */
Map<String, Map<AttributedCharacterIterator.Attribute, Object>> mapTextAttributes;
int iVisibleLines;
int iIntroductionColumns;
}
