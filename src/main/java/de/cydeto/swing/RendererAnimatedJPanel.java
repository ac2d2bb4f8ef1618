/*
 * Animated panel that paints by handing its full current area to a Renderable2D, and that requests
 * a repaint through the overridable requestUpdate on each step.
 */
package de.cydeto.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class RendererAnimatedJPanel
  extends AbstractAnimatedJPanel
{
  protected Renderable2D renderable2D;
  
  public RendererAnimatedJPanel()
  {
  }
  
  public RendererAnimatedJPanel( Renderable2D _renderable2D )
  {
    renderable2D = _renderable2D;
  }
  
  public Renderable2D getRenderable2D()
  {
    return renderable2D;
  }
  
  public void setRenderable2D( Renderable2D _renderable2D )
  {
    renderable2D = _renderable2D;
  }
  
  @Override
  public void paintComponent( Graphics _graphics )
  {
    // renderable2D must be set before the first paint, since it is used here without a null check.
    renderable2D.render( (Graphics2D)_graphics, new Rectangle( 0, 0, getWidth(), getHeight() ) );
  }
  
  @Override
  public void runNextStepBeforeSleep()
  {
    requestUpdate();
  }
  
  protected void requestUpdate()
  {
    repaint();
  }
}
