/*
 * Wraps the default screen device to switch windows into and out of exclusive full-screen mode,
 * change the display mode and draw with page flipping. Full screen is entered through a
 * setFullScreen overload, and the Frame overloads remove decorations first. Drawing then takes
 * graphics from getGraphics, paints, and calls update to show the buffer; restoreScreen returns
 * the window to normal. Every instance method is synchronized on the manager, and the size,
 * graphics and image queries return 0 or null when no window is in full screen.
 */
package de.cydeto.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class ScreenManager
{
  protected static Logger logger = Logger.getLogger( ScreenManager.class.getName() );
  
  private GraphicsDevice graphicsDevice;
  
  public ScreenManager()
  {
    GraphicsEnvironment environment
    = GraphicsEnvironment.getLocalGraphicsEnvironment();
    
    graphicsDevice = environment.getDefaultScreenDevice();
  }
  
  public synchronized GraphicsDevice getGraphicsDevice()
  {
    return graphicsDevice;
  }
  
  /**
   * Returns every mode the device reports, without filtering.
   */
  public synchronized DisplayMode[] getCompatibleDisplayModes()
  {
    return graphicsDevice.getDisplayModes();
  }
  
  /**
   * Returns the first of the caller's modes, in the caller's order, that matches any mode the
   * device reports, or null if none does.
   */
  public synchronized DisplayMode findFirstCompatibleMode(DisplayMode[] modes)
  {
    DisplayMode goodModes[] = graphicsDevice.getDisplayModes();
    
    for (int i = 0; i < modes.length; i++)
    {
      for (int j = 0; j < goodModes.length; j++)
      {
        if (displayModesMatch(modes[i], goodModes[j]))
        {
          return modes[i];
        }
      }
    }
    
    return null;
  }
  
  public synchronized DisplayMode getCurrentDisplayMode()
  {
    return graphicsDevice.getDisplayMode();
  }
  
  /**
   * Width and height must be equal; bit depth and refresh rate are compared only when neither side
   * reports BIT_DEPTH_MULTI or REFRESH_RATE_UNKNOWN. E.g. 1024x768 at 32 bits and 60 Hz against
   * 1024x768 multi-depth at 75 Hz fails only on the refresh rate.
   */
  public synchronized boolean displayModesMatch(DisplayMode _displayMode1, DisplayMode _displayMode2)
  {
    if( _displayMode1.getWidth() != _displayMode2.getWidth()
     || _displayMode1.getHeight() != _displayMode2.getHeight())
    {
      return false;
    }
    
    if( _displayMode1.getBitDepth() != DisplayMode.BIT_DEPTH_MULTI
     && _displayMode2.getBitDepth() != DisplayMode.BIT_DEPTH_MULTI
     && _displayMode1.getBitDepth() != _displayMode2.getBitDepth())
    {
      return false;
    }
    
    if( _displayMode1.getRefreshRate() != DisplayMode.REFRESH_RATE_UNKNOWN
     && _displayMode2.getRefreshRate() != DisplayMode.REFRESH_RATE_UNKNOWN
     && _displayMode1.getRefreshRate() != _displayMode2.getRefreshRate())
    {
      return false;
    }
    
    return true;
  }
  
  public synchronized void setFullScreen()
  {
    setFullScreen( getCurrentDisplayMode() );
  }
  
  /**
   * Creates a new frame that exits the application on close, puts it into full screen and gives it
   * a two-buffer strategy for page flipping; repaint events are ignored because drawing goes
   * through getGraphics and update.
   */
  public synchronized void setFullScreen(DisplayMode displayMode)
  {
    final JFrame jFrame = new JFrame();
    
    jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    jFrame.setIgnoreRepaint(true);
    
    setFullScreen( displayMode, jFrame );
    
    try
    {
        // invokeAndWait may not be called from the event dispatch thread, so the strategy is
        // created directly when already on it, and otherwise on that thread while the caller
        // waits.
        if( EventQueue.isDispatchThread() )
        {
          jFrame.createBufferStrategy(2);
        }
        else
        {
          EventQueue.invokeAndWait(new Runnable()
          {
             @Override
             public void run()
             {
                jFrame.createBufferStrategy(2);
             }
          });
        }
    }
    catch(InterruptedException _eIgnore)
    {
    }
    catch(InvocationTargetException _eIgnore)
    {
    }
  }
  
  public synchronized void setFullScreenOff()
  {
    graphicsDevice.setFullScreenWindow(null);
  }
  
  public synchronized void setFullScreen( Frame _frame )
  {
    setFullScreen( getCurrentDisplayMode(), _frame );
  }
  
  public synchronized void setFullScreen(DisplayMode _displayMode, Frame _frame )
  {
    // setUndecorated throws on a displayable frame, so the frame is disposed first.
    if( _frame.isDisplayable() )
    {
      _frame.dispose();
    }
    
    _frame.setUndecorated(true);
    _frame.setResizable(false);
    
    setFullScreen( _displayMode, (Window)_frame );
  }
  
  public synchronized void setFullScreen( Window _window )
  {
    setFullScreen( getCurrentDisplayMode(), _window );
  }
  
  /**
   * The window becomes the full-screen window before the mode change. The mode is changed only
   * when one is given and the device supports display changes, after which a displayable window is
   * sized to that mode's resolution.
   */
  public synchronized void setFullScreen( DisplayMode _displayMode, Window _window )
  {
    graphicsDevice.setFullScreenWindow(_window);
    
    if( _displayMode != null
     && graphicsDevice.isDisplayChangeSupported()
    )
    {
      try
      {
        graphicsDevice.setDisplayMode(_displayMode);
      }
      catch( IllegalArgumentException _eIgnore )
      {
        // Unsupported display mode: keep the current one
      }
      
      if ( _window.isDisplayable() )
      {
        _window.setSize( _displayMode.getWidth(), _displayMode.getHeight() );
      }
    }
    
    _window.validate();
  }
  
  /**
   * Expects the full-screen window to have a buffer strategy, such as setFullScreen(DisplayMode)
   * creates.
   */
  public synchronized Graphics2D getGraphics()
  {
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null )
    {
      BufferStrategy strategy = window.getBufferStrategy();
      
      return (Graphics2D)strategy.getDrawGraphics();
    }
    
    return null;
  }
  
  public synchronized void update()
  {
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null )
    {
      BufferStrategy strategy = window.getBufferStrategy();
      
      // A buffer whose contents were lost is not shown, so that frame is skipped.
      if( !strategy.contentsLost() )
      {
        strategy.show();
      }
    }
    
    // Flushes pending drawing to the display.
    Toolkit.getDefaultToolkit().sync();
  }
  
  public synchronized boolean isFullScreen()
  {
    return graphicsDevice.getFullScreenWindow() != null;
  }
  
  /**
   * Assumes the full-screen window is a JFrame; any other window type fails the cast.
   */
  public synchronized JFrame getFullScreenWindow()
  {
    return (JFrame)graphicsDevice.getFullScreenWindow();
  }
  
  public synchronized int getWidth()
  {
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null )
    {
      return window.getWidth();
    }
    else
    {
      return 0;
    }
  }
  
  public synchronized int getHeight()
  {
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null )
    {
      return window.getHeight();
    }
    else
    {
      return 0;
    }
  }
  
  public synchronized void restoreScreen()
  {
    restoreScreen( true, true );
  }
  
  /**
   * Acts only on a displayable full-screen window. The window is disposed first, because
   * decorations cannot change while it is displayable. It then leaves full screen, gets
   * decorations and resizing back if requested, and is packed and shown again.
   */
  public synchronized void restoreScreen( boolean _bIsDecorated, boolean _bIsResizable )
  {
    if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [0]" );
    
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null && window.isDisplayable() )
    {
      if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [1] dispose" );
      
      window.dispose();
      
      if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [2] setFullScreenWindow( null )" );
      
      graphicsDevice.setFullScreenWindow(null);
      
      if( window instanceof Frame )
      {
        Frame frame = (Frame)window;
        
        if( _bIsDecorated )
        {
          if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [3] setUndecorated(false)" );
          
          frame.setUndecorated( false );
        }
        
        if( _bIsResizable )
        {
          if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [4] setResizable(true)" );
          
          frame.setResizable( true );
        }
      }
      
      if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [5] pack()" );
      
      window.pack();
      
      if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [6] setVisible()" );
      
      window.setVisible( true );
      
      if( logger.isLoggable( Level.FINE ) ) logger.fine( "Restore Screen [7] READY" );
    }
  }
  
  /**
   * The transparency argument takes java.awt.Transparency constants.
   */
  public synchronized BufferedImage createCompatibleImage(int _iWidth, int _iHeight, int _iTransparancy)
  {
    Window window = graphicsDevice.getFullScreenWindow();
    
    if( window != null )
    {
      GraphicsConfiguration graphicsConfiguration = window.getGraphicsConfiguration();
      
      return graphicsConfiguration.createCompatibleImage(_iWidth, _iHeight, _iTransparancy);
    }
    
    return null;
  }
  
  /**
   * Centers the component on the screen, clamping its size to the screen size.
   */
  public static void centerComponentOnScreen( Component _component )
  {
    Dimension dimensionScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    int iWidth = _component.getSize().width;
    int iHeight= _component.getSize().height;
    
    if ( iWidth > dimensionScreenSize.width )
    {
      iWidth = dimensionScreenSize.width;
    }
    
    if ( iHeight > dimensionScreenSize.height )
    {
      iHeight = dimensionScreenSize.height;
    }
    
    // E.g. a 1920 by 1080 screen and an 800 by 600 component give (560, 240); a component wider
    // than the screen is placed at x 0.
    int iPosX = (dimensionScreenSize.width - iWidth ) / 2;
    int iPosY = (dimensionScreenSize.height - iHeight) / 2;
    
    _component.setLocation( iPosX, iPosY );
  }
  
  /**
   * Centers within the parent's bounds, clamping the size used to the parent's size; e.g. a 1000
   * by 800 parent at (100, 50) and a 400 by 300 component give (400, 300).
   */
  public static void centerComponentOnParent( Component _parent, Component _component )
  {
    Dimension dimensionParent = _parent.getSize();
    
    int iWidth = _component.getSize().width;
    int iHeight = _component.getSize().height;
    
    if ( iWidth > dimensionParent.width )
    {
      iWidth = dimensionParent.width;
    }
    
    if ( iHeight > dimensionParent.height )
    {
      iHeight = dimensionParent.height;
    }
    
    int iPosX = ( dimensionParent.width - iWidth ) / 2;
    int iPosY = ( dimensionParent.height - iHeight ) / 2;
    
    _component.setLocation( iPosX+_parent.getX(), iPosY+_parent.getY() );
  }
}
