/*
 * Test harness that shows a single component in a centered frame that exits the application when
 * closed. Frames are built on the event dispatch thread through invokeLater. A Renderable2D is
 * first wrapped in an animated component, and its animation starts only when a delay is given.
 */
package de.cydeto.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SimpleComponentTesterApplication {
  private SimpleComponentTesterApplication() {
	}
  
  /**
   * pack lays out the content, then setSize replaces the packed size with the requested one before
   * centering.
   */
  private static void createAndShowGUI(final Component _component, int _iWidth, int _iHeight) {
    JFrame jFrame = new JFrame("Test: " + _component.getClass().getName());
    
    jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    jFrame.setLayout( new BorderLayout() );
    
    jFrame.getContentPane().add( _component );
    
    jFrame.pack();
    
    jFrame.setSize( _iWidth, _iHeight );
    centerComponent( jFrame, _iWidth, _iHeight );
    
    jFrame.setVisible(true);
  }
  
  /**
   * Centers using the given size rather than the component's current size, clamped to the screen;
   * e.g. 600 by 480 on a 1920 by 1080 screen gives (660, 300).
   */
  public static void centerComponent( Component _component, int _iWidth, int _iHeight )
  {
    Dimension dimensionScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    if ( _iWidth > dimensionScreenSize.width )
    {
      _iWidth = dimensionScreenSize.width;
    }
    
    if ( _iHeight > dimensionScreenSize.height )
    {
      _iHeight = dimensionScreenSize.height;
    }
    
    int iPosX = (dimensionScreenSize.width - _iWidth ) / 2;
    int iPosY = (dimensionScreenSize.height - _iHeight) / 2;
    
    _component.setLocation( iPosX, iPosY );
  }
  
  public static void setVisible(Component _component)
  {
    setVisible(_component, 600, 480);
  }
  
  protected static class Renderable2DAnimatedJPanel
    extends AbstractAnimatedJComponent
  {
    protected Renderable2D renderable2D;
    
    public Renderable2DAnimatedJPanel( Renderable2D _renderable2D )
    {
      setOpaque( true );
      
      renderable2D = _renderable2D;
    }

    @Override
    public void runNextStepBeforeSleep()
    {
      // Each step only requests a repaint, which draws the renderable over the current bounds.
      repaint();
    }
    
    @Override
    public void paintComponent( Graphics _graphics )
    {
      if( renderable2D != null )
      {
        renderable2D.render( (Graphics2D)_graphics, new Rectangle( 0, 0, getWidth(), getHeight() ) );
      }
    }
  }
  
  public static Component setVisible( Renderable2D _renderable2D )
  {
    // A delay of -1 shows the content without starting the animation.
    return setVisible( _renderable2D, -1 );
  }
  
  public static Component setVisible( Renderable2D _renderable2D, int _iDelay )
  {
    final Renderable2DAnimatedJPanel renderable2DAnimatedJPanel = new Renderable2DAnimatedJPanel(_renderable2D);
    
    setVisible( renderable2DAnimatedJPanel, 640, 480 );
    
    if( _iDelay >= 0 )
    {
      renderable2DAnimatedJPanel.setDelay(_iDelay);
      
      // Queued after the frame creation that setVisible queued, so the animation starts once the
      // frame exists.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          renderable2DAnimatedJPanel.animationStart();
        }
      });
    }
    
    return renderable2DAnimatedJPanel;
  }
  
  public static Component setVisible(final Component _component, final int _iWidth, final int _iHeight) {
    SwingUtilities.invokeLater(new Runnable() {
      
      @Override
      public void run() {
        createAndShowGUI( _component, _iWidth, _iHeight );
			}
		});
    
    // Returns before the frame is shown, since creation runs later on the event dispatch thread.
    return _component;
	}
}
