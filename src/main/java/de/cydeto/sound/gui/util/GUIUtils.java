package de.cydeto.sound.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Class with utility GUI methods.<br>
 */
public class GUIUtils
{
    //***************************************************************************
    // Look&Feel names

    public static final String strLookAndFeelMac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
    /**
     * Only the Metal class ships with every JRE; the other names may be missing, and
     * isAvailableLookAndFeel checks them.
     */
    public static final String strLookAndFeelMetal = "javax.swing.plaf.metal.MetalLookAndFeel";
    public static final String strLookAndFeelMotif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    public static final String strLookAndFeelMSWindows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

    /** Default Look&Feel */
    public final static String strLookAndFeelDefault = "javax.swing.plaf.metal.MetalLookAndFeel";

    /** 3D for panels */
    public static final Border BORDER_LOWERED = new CompoundBorder( new SoftBevelBorder( SoftBevelBorder.LOWERED),
                                                                    new EmptyBorder( 5, 5, 5, 5));

    /**
     * Returned for null or empty paths, so the path fields are never null.
     */
    protected static final String STR_EMPTY = "";

	/***************************************************************************
	 * attributes
	 */
    /** currently used Look&Feel */
    protected String strCurrentLookAndFeel = GUIUtils.strLookAndFeelDefault;

	/** Component whose tree gets the Look&Feel updates */
    protected Component component = null;

	/** Resource bundle ressource path */
    protected String strResourceBundlePath = STR_EMPTY;

	/** Resource bundle for program */
    protected ResourceBundle resourceBundle = null;

	/** Resource path for images */
    protected String strImageResourcePath = STR_EMPTY;

	/*************************************************************************
	 * methods
	 */
   
    /**
     * creates an instance of "GUIUtils" (no REsource bundle)
     */
    public GUIUtils( Component component)
    {
      // The resource bundle path stays empty here, so getResourceBundle loads the bundle named by
      // an empty string.
      this.component = component;
    } // end: constructor()

    //-----------------------------------------------------------------------------
    /**
     * creates an instance of "GUIUtils"
     * @param strResourceBundle Ressource bundle name
     * @param strImageResourcePath Ressource path for images
     */
    public GUIUtils( Component component, String strResourceBundle, String strImageResourcePath)
    {
      // The image path is normalized, so a name such as "res" becomes "res/".
      this.component = component;
      this.setResourceBundlePath( strResourceBundle);
      this.setImageResourcePath( strImageResourcePath);
    } // end: constructor()

    //=============================================================================
	// Look & Feel

    /**
     * Sets the current look & feel for the frame.
     * @param _strLookAndFeel str look and feel
     */
    public void setLookAndFeel( String _strLookAndFeel)
    {
        if( _strLookAndFeel == null)
        {
            // A null argument means the default look and feel; the tree is only updated if the
            // current one differs.
            _strLookAndFeel = GUIUtils.strLookAndFeelDefault;
        }

        // No change means no repaint; the first call with the default name does nothing, because
        // the field starts with that default.
        if( ! this.strCurrentLookAndFeel.equals( _strLookAndFeel))
        {
            this.strCurrentLookAndFeel = _strLookAndFeel;

            // update look and feel of complete tree
            this.updateLookAndFeel();
        }// end: if look and feel changed
    } // end: setLookAndFeel()

    //-----------------------------------------------------------------------------
    /**
     * Sets the given look & feel for the component.
     */
    public void updateLookAndFeel()
    {
        // A failure to load is only printed, so the component tree keeps its old look while the
        // field already holds the new name.
        if( this.strCurrentLookAndFeel != null)
        {
            try
            {
                UIManager.setLookAndFeel( this.strCurrentLookAndFeel);
                SwingUtilities.updateComponentTreeUI( this.component);
            } // end: try()

            catch( Exception e)
            {
                System.err.println( "Failed loading Look&Feel: " + this.strCurrentLookAndFeel);
                e.printStackTrace( System.err);
            } // end: catch
        } // end: if has ID
    } // end: updateLookAndFeel

    //-----------------------------------------------------------------------------
    /**
     * Test, if Look and Feel is available.
     * @param _strLookAndFeel str look and feel
     * @return Returns true if the given string identifies an installed, supported and available Look&Feel.
     */
    public static boolean isAvailableLookAndFeel( String _strLookAndFeel)
    {
        try
        {
            // Any failure, including a missing class, a failed instantiation or the wrong type,
            // counts as not available.
            Class classLookAndFeel = Class.forName( _strLookAndFeel);

            LookAndFeel newLookAndFeel = (LookAndFeel)classLookAndFeel.newInstance();

            return newLookAndFeel.isSupportedLookAndFeel();
        } // end: try()

        catch( Exception e)
        {
          return false;
        } // end: catch
    } // end: isAvailableLookAndFeel()


	//=============================================================================
    // Resource Bundle

    /**
     * Sets the resource bundle path
     * @param _strPath Resource bundle name
     */
    public void setResourceBundlePath( String _strPath)
    {
      this.strResourceBundlePath = ( _strPath == null) ? STR_EMPTY : _strPath;
    } // end setResourceBundlePath()

    //-----------------------------------------------------------------------------
    /**
     * Set path for image resources
     * @param _strPath image path
     */
    public void setImageResourcePath( String _strPath)
    {
      this.strImageResourcePath = normalizePath( _strPath);
    } // end setImageResourcePath()

    //-----------------------------------------------------------------------------
    /**
     * normalice path name
     * - terminate with "/" or "\" (opt. / sys.)
     * @param _strPath path to normalize
     * @return normalized path
     */
    public static String normalizePath( String _strPath)
    {
        // Example: "img" becomes "img/", while "img/" and "img\\" are returned unchanged.
        if(( _strPath == null) || ( _strPath.length() == 0))
        {
            return STR_EMPTY;
        } // end if

        char ch = _strPath.charAt( _strPath.length() -1);

        if(( ch == '/') || ( ch == '\\'))
        {
            return _strPath;
        } // end if

        return _strPath + '/';
    } // end normalizePath()

    //-----------------------------------------------------------------------------
    /**
     * Returns an String from the Resource bundle.)
     * @param _strKey Resource key
     * @return Resource value for given key
     */
    public String getString( String _strKey)
    {
        String strValue = null;

        try
        {
            // Loads the bundle on first use; a missing bundle throws MissingResourceException,
            // which is caught here and gives the fallback text.
            strValue = this.getResourceBundle().getString( _strKey);
        } // end try()

        catch( MissingResourceException e)
        {
            System.err.println( "java.util.MissingResourceException: Couldn't find value for: "
                                + _strKey + " in resource: " + this.strResourceBundlePath);
        } // end catch

        if( strValue == null)
        {
            // A missing key returns readable fallback text instead of null, so labels still show
            // something.
            strValue = "Could not find resource: "  + _strKey + "  ";
        } // end if

        return strValue;
    } // end getString()

    //-----------------------------------------------------------------------------
    /**
     * Returns the resource bundle for the application.
     * @return Resource bundle
     */
    public ResourceBundle getResourceBundle()
    {
      // Loaded once; changing the path later has no effect after the first load.
      if( this.resourceBundle == null)
      {
        this.resourceBundle = ResourceBundle.getBundle( this.strResourceBundlePath);
      } // end if

      return this.resourceBundle;
    } // end getResourceBundle()

    //*****************************************************************************
	// icons

    /**
     * creates an ImageIcon from an image file.
     * @param _strFileName file name of the image
     * @param _strDescription descrioption of the icon
     */
    public ImageIcon createImageIcon( String _strFileName, String _strDescription)
    {
      return createImageIcon( this.strImageResourcePath, _strFileName, _strDescription);
    } // end createImageIcon()

    //-----------------------------------------------------------------------------
    /**
     * creates an ImageIcon from an image file. If the first
     *       reading fails, then the image is read from the class path resources.
     *
     * path is relative to application res or applet res
     * @param _strImageResourcePath - img resource = relative path for image
     * @param _strFileName - file name of the image
     * @param _strDescription - description of the icon
     * @return image icon containing the loaded image
     */
    public static ImageIcon createImageIcon( String _strImageResourcePath, String _strFileName,
                                             String _strDescription)
    {
        ImageIcon icon = null;

        if( _strFileName != null && _strFileName.length() > 0)
        {
          // The image path is normalized again here because this static method can be called with
          // any path.
          _strFileName = normalizePath( _strImageResourcePath) + _strFileName;

          try
          {
              // ImageIcon does not throw for a missing file, so the load status is checked and
              // the class path fallback below is used when the image did not load.
              icon = new ImageIcon( _strFileName);
              if( icon.getImageLoadStatus() != MediaTracker.COMPLETE)
              {
                  throw new IllegalStateException();
              } // end if

              if( _strDescription != null)
              {
                  icon.setDescription( _strDescription);
              } // end if
          } // end try

          catch( Exception e)
          {
              try
              {
                // Paths given to getResource without a leading slash are resolved relative to this
                // class's package.
                icon = new ImageIcon( GUIUtils.class.getResource( _strFileName));

                if( _strDescription != null)
                {
                    icon.setDescription( _strDescription);
                } // end if
              } // end try
              catch( Exception ex)
              {
              } // end catch
          } // end catch
        } // end if file name present

        // Null for an empty file name or when both attempts fail.
        return icon;
    } // end createImageIcon()

    //-----------------------------------------------------------------------------
    /**
     * Centers the component on the screen.
     * @param _component component to center
     * @return The centered component.
     */
    public static Component centerComponent( Component _component)
    {
        // Center frame in screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension aboutFrameSize = _component.getSize();

        // Example: a 1920 by 1080 screen and a 400 by 300 component give the location (760, 390).
        // A component larger than the screen gets a negative position.
        _component.setLocation(( screenSize.width - aboutFrameSize.width) / 2,
                               ( screenSize.height - aboutFrameSize.height) / 2);
        return _component;
    } // end: centerComponent()

    //-----------------------------------------------------------------------------
    /**
     * Centers the component on parent component.
     * @param _componentParent parent of the component to place
     * @param _component component to place
     * @return The centered component.
     */
    public static Component centerComponent( Component _componentParent, Component _component)
    {
      // With no parent, the component is centered on the screen instead.
      if( _componentParent == null)
      {
        return centerComponent( _component);
      } // end if 

      Dimension dimensionParent = _componentParent.getSize();
      Point pointParentLocation = _componentParent.getLocation();
      Dimension dimension = _component.getSize();

      // Example: a parent at (100, 50) of size 800 by 600 and a component of 200 by 100 give the
      // location (400, 300).
      _component.setLocation(( dimensionParent.width - dimension.width) / 2 + pointParentLocation.x,
                             ( dimensionParent.height - dimension.height) / 2 + pointParentLocation.y);
      return _component;
    } // end centerComponent()

    //*****************************************************************************
    // get panels

    /**
     * Horizontal panel without 3D border for resources
     * @return panel (with horizontal box layout)
     */
    public JPanel createHorizontalPanel()
    {
        // Despite being an instance method, this only delegates to the static variant.
        return createHorizontalPanel( false);
    } // end createHorizontalPanel()

    //-----------------------------------------------------------------------------
    /**
     * Horizontal panel (with optional 3D border) for resources
     * @param _bThreeD show in 3D (default: false)
     * @return panel (with horizontal box layout)
     */
    public static JPanel createHorizontalPanel( boolean _bThreeD)
    {
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS));
        // Top and left alignment make nested box layouts line up at their top left corners instead
        // of centering.
        panel.setAlignmentY( Component.TOP_ALIGNMENT);
        panel.setAlignmentX( Component.LEFT_ALIGNMENT);
        if( _bThreeD)
        {
            panel.setBorder( GUIUtils.BORDER_LOWERED);
        } // end if : provide 3D border

        return panel;
    } // end createHorizontalPanel()

    //-----------------------------------------------------------------------------
    /**
     * Vertical panel without 3D border
     * @return panel (with vertical box layout)
     */
    public static JPanel createVerticalPanel()
    {
        return createVerticalPanel( false);
    } // end createVerticalPanel()

    //-----------------------------------------------------------------------------
    /**
     * Vertical panel (with optional 3D border)
     * @param _bThreeD show in 3D (default: false)
     * @return panel (with vertical box layout)
     */
    public static JPanel createVerticalPanel( boolean _bThreeD)
    {
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS));
        panel.setAlignmentY( Component.TOP_ALIGNMENT);
        panel.setAlignmentX( Component.LEFT_ALIGNMENT);
        if( _bThreeD)
        {
            panel.setBorder( GUIUtils.BORDER_LOWERED);
        } // end if : provide 3D border

        return panel;
    } // end createVerticalPanel()
} // end class GUIUtils
