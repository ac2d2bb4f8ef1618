/*
 * Contract for drawing into a given rectangle of a Graphics2D.
 */
package de.cydeto.swing;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Renderable2D
{
  void render( Graphics2D g, Rectangle bounds );
}
