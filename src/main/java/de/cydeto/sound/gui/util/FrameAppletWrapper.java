package de.cydeto.sound.gui.util;

import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Wrapper class for using methods of "JFrame" and "JApplet" in parallel.
 */
public class FrameAppletWrapper
{
  //*****************************************************************************
  // classes

  //=============================================================================
  /**
   * Makes the interface equal for application or applet.
   */
  protected interface Wrapper
  {
    // RETURN: void
    void setJMenuBar( JMenuBar menubar);

    // RETURN: JMenuBar
    JMenuBar getJMenuBar();

    // RETURN: Container
    Container getContentPane();

    // RETURN: Container
    Container getContainer();

    // RETURN: JFrame
    // method for convenience.
    JFrame getJFrame();

    // RETURN: JApplet
    // method for convenience.
    JApplet getJApplet();
  } // end: internal class Wrapper

  //-----------------------------------------------------------------------------
  /**
   * Does the mapping, if the main class is a JFrame.
   * Allows the access to the methods of "JFrame"
   */
  protected class FrameWrapper implements Wrapper
  {
    //-----------------------------------------------------------------------------
    // methods

    /**
     * creates an instance of "FrameWrapper"
     * @param frame javax.swing.JFrame
     */
    public FrameWrapper( JFrame frame)
    {
      // A null frame is kept as given and only fails when a method is called on it.
      this.frame = frame;
    } // end: constructor

    //*****************************************************************************
    // implement "Wrapper":

    /**
     * Set the JMenu for the Frame / Applet.
     * @param menuBar javax.swing.JMenuBar
     */
    public void setJMenuBar( JMenuBar menuBar)
    {
      this.frame.setJMenuBar( menuBar);
    } // end: setJMenuBar()

    //-----------------------------------------------------------------------------
    /**
     * Return the JMenuBar
     * @return javax.swing.JMenuBar
     */
    public JMenuBar getJMenuBar()
    {
      return this.frame.getJMenuBar();
    } // end: getJMenuBar()

    //-----------------------------------------------------------------------------
    /**
     * Returns the ContentPane of the content root
     * @return java.awt.Container
     */
    public Container getContentPane()
    {
      return this.frame.getContentPane();
    } // end: getContentPane()

    //-----------------------------------------------------------------------------
    /**
     * Returns a ref. to the container itself.
     * @return java.awt.Container
     */
    public Container getContainer()
    {
      return this.frame;
    } // end: getContainer()

    //-----------------------------------------------------------------------------
    /**
     * Returns the JFrame object.
     */
    public JFrame getJFrame()
    {
      return this.frame;
    } // end: getJFrame()

    //-----------------------------------------------------------------------------
    /**
     * Returns the JApplet object.
     * @return JApplet
     */
    public JApplet getJApplet()
    {
      // Always null for a frame; callers use isApplet or isFrame to know which getter returns a
      // value.
      return null;
    } // end: getJApplet()

    //-----------------------------------------------------------------------------
    // attributes

    /**
     * main GUI component if used as stand alone application
     */
    protected JFrame frame;
  } // end: class FrameWrapper


  //=============================================================================
  /**
   * Does the mapping, if the main class is a JApplet.
   * Allows the access to the methods of "JApplet"
   */
  protected class AppletWrapper implements Wrapper
  {

    //-----------------------------------------------------------------------------
    // methods

    /**
     * creates an instance of "AppletWrapper"
     */
    public AppletWrapper( JApplet applet)
    {
      // A null applet is kept as given and only fails when a method is called on it.
      this.applet = applet;
    }

    //*****************************************************************************
    // implement "Wrapper":

    /**
     * Set the JMenu for the Frame / Applet.
     * @param menuBar javax.swing.JMenuBar
     */
    public void setJMenuBar( JMenuBar menuBar)
    {
      this.applet.setJMenuBar( menuBar);
    } // end: setJMenuBar()

    //-----------------------------------------------------------------------------
    /**
     * Return the JMenuBar
     * @return javax.swing.JMenuBar
     */
    public JMenuBar getJMenuBar()
    {
      return this.applet.getJMenuBar();
    } // end: getJMenuBar()

    //-----------------------------------------------------------------------------
    /**
     * Returns the ContentPane of the content root
     * @return java.awt.Container
     */
    public Container getContentPane()
    {
      return this.applet.getContentPane();
    } // end: getContentPane

    //-----------------------------------------------------------------------------
    /**
     * Returns a ref. to the container itself.
     * @return java.awt.Container
     */
    public Container getContainer()
    {
      return this.applet;
    } // end: getContainer()

    //-----------------------------------------------------------------------------
    /**
     * Returns the JFrame object.
     */
    public JFrame getJFrame()
    {
      // Always null for an applet, the counterpart of FrameWrapper.getJApplet.
      return null;
    } // end: getJFrame()

    //-----------------------------------------------------------------------------
    /**
     * Returns the JApplet object.
     * @return JApplet
     */
    public JApplet getJApplet()
    {
      return this.applet;
    }

    //-----------------------------------------------------------------------------
    // attributes

    /**
     * main GUI component if used as applet
     */
    protected JApplet applet;
  } // end: class AppletWrapper


  //*****************************************************************************
  // methods

  /**
   * creates an instance of "FrameAppletWrapper" for an application
   */
  public FrameAppletWrapper( JFrame frame)
  {
    // The wrapper type is fixed by which constructor is used, and bIsApplet always matches it.
    this.bIsApplet = false;
    this.wrapper = new FrameWrapper( frame);
  }

  //-----------------------------------------------------------------------------
  /**
   * creates an instance of "FrameAppletWrapper" for an applet
   */
  public FrameAppletWrapper( JApplet applet)
  {
    this.bIsApplet = true;
    this.wrapper = new AppletWrapper( applet);
  }

  //-----------------------------------------------------------------------------
  /**
   * test for applet
   * @return  boolean
   */
  public boolean isApplet()
  {
    // Tells which of getJFrame and getJApplet returns a non-null value.
    return this.bIsApplet;
  } // end: isApplet

  //-----------------------------------------------------------------------------
  /**
   * test for non applet (= frame)
   * @return  boolean
   */
  public boolean isFrame()
  {
    return ! this.bIsApplet;
  }

  //*****************************************************************************
  // interface wrapper

  /**
   * Set the JMenu for the Frame / Applet.
   * @param menuBar javax.swing.JMenuBar
   */
  public void setJMenuBar( JMenuBar menuBar)
  {
    // Every method forwards to the wrapper chosen in the constructor, so the same code works for a
    // frame and an applet.
    this.wrapper.setJMenuBar( menuBar);
  } // end: setJMenuBar()

  //-----------------------------------------------------------------------------
  /**
   * Return the JMenuBar
   * @return  javax.swing.JMenuBar
   */
  public JMenuBar getJMenuBar()
  {
    return this.wrapper.getJMenuBar();
  } // end: getJMenuBar()

  //-----------------------------------------------------------------------------
  /**
   * Returns the ContentPane of the content root.
   * @return java.awt.Container
   */
  public Container getContentPane()
  {
    return this.wrapper.getContentPane();
  } // end: getContentPane()

  //-----------------------------------------------------------------------------
  /**
   * Returns a ref. to the container itself.
   * @return java.awt.Container
   */
  public Container getContainer()
  {
    return this.wrapper.getContainer();
  } // end: getContainer()

  //-----------------------------------------------------------------------------
  /**
   * Returns the JFrame object.
   * @return JFrame
   */
  public JFrame getJFrame()
  {
    return this.wrapper.getJFrame();
  } // end: getJFrame()

  //-----------------------------------------------------------------------------
  /**
   * Returns the JApplet object.
   * @return JApplet
   */
  public JApplet getJApplet()
  {
    return this.wrapper.getJApplet();
  } // end: getJApplet()

  //-----------------------------------------------------------------------------
  // attributes

  /**
   * true if used as applet
   */
  protected boolean bIsApplet;

  /**
   * Wrapper used for mapping of Frame / Applet
   */
  protected Wrapper wrapper;
} // end: class FrameAppletWrapper
