package de.cydeto.reader.swing.base;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.swing.AnimatedCursor;
import de.cydeto.swing.ScreenManager;
import de.cydeto.swing.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Behaves as context for swing application ui.
 */
public class SwingContext {

	/**
	 * The default font size used for the text.
	 */	
	public static final float F_FONT_TEXT_DEFAULT = 24f;

	/**
	 * The default font size used for the title text.
	 */	
	public static final float F_FONT_TITLE_DEFAULT = 33.6f;
	
	/**
	 * The default font size used for the button.
	 */	
	public static final float F_FONT_BUTTON_DEFAULT = 24f;
	
	protected static JFrame jFrameMain = null;
	
	protected static Container containerMain = null;
	
	protected static ScreenManager screenManager = new ScreenManager();
	
	protected static JComponent jComponentCurrent = null;
	
	/**
	 * Cached GUI scaling, <code>0</code> if it has to be recomputed.
	 */
	protected static double dScaling = 0;
	
	protected SwingContext() {
	
		// Nothing to do
	}

	/**
	 * Sets the main {@link JFrame} and resets the scaling whenever its
	 * content pane is resized.
	 * 
	 * @param _jFrameMain
	 *    the main {@link JFrame}
	 */
	public static void setMainJFrame(JFrame _jFrameMain) {
		jFrameMain = _jFrameMain;
		containerMain = _jFrameMain.getContentPane();
		dScaling = 0;
		// Any resize of the content pane clears the cached scaling, so getScaling recomputes it on
		// next use.
		containerMain.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent _e) {
				dScaling = 0;
			}
		});
	}
	
	/**
	 * @return
	 *    the main {@link JFrame}
	 */
	public static JFrame getMainJFrame() {
		return jFrameMain;
	}
	
	/**
	 * @param _container
	 *    the {@link Container} to start from
	 * 
	 * @return
	 *    the topmost parent {@link Container}
	 */
	public static Container getRootContainer(Container _container) {
		// The starting container is returned when it has no parent.
		Container container = _container;
		Container containerResult = container;
		container = container.getParent();
		while (container != null) {
			containerResult = container;
			container = container.getParent();
		}
		return containerResult;
	}
	
	/**
	 * @return the correct scaling of the GUI
	 */
	public static double getScaling() {
		// Zero marks the cache as empty; it is recomputed here on first use and after every
		// resize.
		if (dScaling == 0) {
			final Rectangle rectangleToFit = new Rectangle();
			// Before a main frame is set, the screen manager's size is used as the bounds.
			final Rectangle rectangleBounds = containerMain != null ?  containerMain.getBounds(): new Rectangle(screenManager.getWidth(), screenManager.getHeight());
			// Fits a rectangle with a fixed aspect ratio into the bounds; the scaling is its width
			// relative to 800, e.g. a fitted width of 1200 gives 1.5.
			SwingUtil.fitRectangle(rectangleToFit, 0.7070707070707071, rectangleBounds, SwingUtilities.HORIZONTAL);
			dScaling = rectangleToFit.getWidth() / 800.0;
		}
		return dScaling;
	}
	
	/**
	 * Returns this swing application's main AWT {@link Container} or
	 * <code>null</code>.
	 * 
	 * @return the main AWT {@link Container} or <code>null</code>
	 */
	public static Container getMainContainer() {
		return containerMain;
	}
	
	/**
	 * Replaces the current {@link JComponent} in the main {@link Container}.
	 * 
	 * @param _jComponent
	 *    the new current {@link JComponent}
	 */
	public static void setCurrentComponent(JComponent _jComponent) {
		// The previous component is hidden and removed first, so the main container holds only one
		// current component.
		if (jComponentCurrent != null) {
			jComponentCurrent.setVisible(false);
			getMainContainer().remove(jComponentCurrent);
		}
		jComponentCurrent = _jComponent;
		// getMainContainer must be set through setMainJFrame beforehand.
		getMainContainer().add(jComponentCurrent);
		jComponentCurrent.setVisible(true);
	}
	
	protected static Class classMainResource = null;
	
	public static Class getMainResourceClass() {
		return classMainResource;
	}
	
	public static void setMainResourceClass(Class _class) {
		classMainResource = _class;
	}
	
	public static void setWaitCursor() {
		if (getMainContainer() != null)
			CursorUtil.setWaitCursorForRootContainer(getMainContainer());
	}
	
	public static void restoreCursor() {
		if (getMainContainer() != null)
			CursorUtil.restoreCursorForRootContainer(getMainContainer());
	}
	
	public static void setDefaultCursor() {
		if (getMainContainer() != null)
			CursorUtil.setDefaultCursorForRootContainer(getMainContainer());
	}
	
	public static void restoreDefaultCursor() {
		if (getMainContainer() != null)
			CursorUtil.restoreDefaultCursorForRootContainer(getMainContainer());
	}
	
	public static void setFullScreenOff() {
		SwingContext.setFullScreen(false);
	}
	
	public static Component getDialogParent() {
		return getMainJFrame();
	}
	
	/**
	 * Switches the main {@link JFrame} between full screen and normal window.
	 * 
	 * @param _bSetFullScreen
	 *    <code>TRUE</code> for full screen
	 */
	public static void setFullScreen(boolean _bSetFullScreen) {
		// Does nothing until a main frame has been set.
		if (getMainJFrame() == null)
			return;
		
		if (_bSetFullScreen) {
			// Set Full Screen
			if (getMainJFrame().isDisplayable())
				getMainJFrame().dispose();

			// Resets to NORMAL before maximizing so that the switch to MAXIMIZED_BOTH takes
			// effect.
			getMainJFrame().setExtendedState(JFrame.NORMAL);
			getMainJFrame().setUndecorated(true);
			getMainJFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
			getMainJFrame().setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
			getMainJFrame().setSize(Toolkit.getDefaultToolkit().getScreenSize());
			// Set to the full screen size and made non-resizable so the undecorated frame covers
			// the whole screen.
			getMainJFrame().setResizable(false);
			getMainJFrame().pack();
			getMainJFrame().setVisible(true);
			
		} else {
			// Reset to Normal Screen
			if (getMainJFrame().isDisplayable())
				getMainJFrame().dispose();
			
			getMainJFrame().setUndecorated(false);
			getMainJFrame().setResizable(true);
			getMainJFrame().setExtendedState(JFrame.NORMAL);
			getMainJFrame().pack();
			getMainJFrame().setVisible(true);
			getMainJFrame().toFront();
			getMainJFrame().setFocusable(true); 
			getMainJFrame().requestFocus(); 
		}
	}
	
	/**
	 * Shutdown the fullscreen exclusive mode.
	 * 
	 */
	public static void shutdownFullScreen() {
		if (getMainJFrame() == null)
			return;
		
		// Only a frame that is displayable, visible and valid is hidden and disposed; errors while
		// doing so are ignored.
		if (getMainJFrame().isDisplayable() && getMainJFrame().isVisible() &&getMainJFrame().isValid())
			try{
				getMainJFrame().setVisible(false);
				getMainJFrame().dispose();
			} catch(Throwable _eIgnore) {}
	}
	
	public static void toggleWindowScreenMode() {

		setFullScreen(!SwingContext.isFullScreenMode());
	}
	
	/**
	 * @return
	 *    <code>TRUE</code> if the main {@link JFrame} is undecorated
	 */
	public static boolean isFullScreenMode() {
		
		if (getMainJFrame() != null) 
			return getMainJFrame().isUndecorated();
		else
			return false;
	}
	
	/**
	 * Returns the default <code>GraphicsConfiguration</code> of the
	 * screen manager's graphics device.
	 */
	public static GraphicsConfiguration getGraphicsConfiguration() {
		return screenManager.getGraphicsDevice().getDefaultConfiguration();
	}
	
	/**
	 * Returns a {@link Font}, which is loaded from the key in the resource.
	 * 
	 * @param _strKey
	 *    the resource key
	 *    
	 * @param _strDefaultFontFile
	 *    the default resource name the font should be loaded from
	 * 
	 * @return
	 *    the loaded {@link Font}
	 *    
	 * @see {@link SwingResourceWrapper#getFontFromResource(Class, String, String)}
	 */
	public static Font getFontFromDefaultResource(final String _strKey, final String _strDefaultFontFile) {
		return SwingResourceWrapper.getFontFromResource(SwingContext.class, _strKey, _strDefaultFontFile);
	}
	
	/**
	 * Returns the {@link Font} used for text, which is loaded from the key in
	 * the resource.
	 * 
	 * @return
	 *    the loaded {@link Font}
	 *    
	 * @see {@link SwingResourceWrapper#getFontFromResource(Class, String, String)}
	 */
	public static Font getDefaultTextFont() {
		return getFontFromDefaultResource("font_text", "resources/fonts/comicbd.ttf");
	}
		
	/**
	 * Returns the {@link Font} used for button, which is loaded from the key in
	 * the resource.
	 * 
	 * @return
	 *    the loaded {@link Font}
	 *    
	 * @see {@link SwingResourceWrapper#getFontFromResource(Class, String, String)}
	 */
	public static Font getDefaultButtonFont() {
		return getFontFromDefaultResource("font_button", "resources/fonts/comicbd.ttf");
	}
	
	/**
	 * Returns a {@link Image}, which is loaded from the key in the resource.
	 * 
	 * @param _strKey
	 *    the resource key
	 *    
	 * @param _strDefaultImageURL
	 *    the default resource name the {@link Image} should be loaded from
	 * 
	 * @return
	 *    the loaded {@link Image}
	 *    
	 * @see {@link SwingResourceWrapper#getImageFromResource(Class, String, String)}
	 */
	public static Image getImageFromDefaultResource(final String _strKey, final String _strDefaultImageURL) {
		return SwingResourceWrapper.getImageFromResource(SwingContext.class, _strKey, _strDefaultImageURL);
	}
		
	/**
	 * Returns a {@link ImageIcon}, which is loaded from the key in the resource.
	 * 
	 * @param _strKey
	 *    the resource key
	 *    
	 * @param _strDefaultImageIconURL
	 *    the default resource name the {@link ImageIcon} should be loaded from
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getImageIconFromDefaultResource(final String _strKey, final String _strDefaultImageIconURL) {
		return SwingResourceWrapper.getImageIconFromResource(SwingContext.class, _strKey, _strDefaultImageIconURL);
	}
	
	/**
	 * Returns the {@link ImageIcon} used for arrow to the next {@link Scene},
	 * which is loaded from the key in the resource.
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getDefaultButtonImageIconNext() {
		
		// The configured postfix selects a variant of the image file; an empty string, the
		// default, selects the plain file name.
		String strPostfix = Registry.getInstance().getProperty("current.unit.button.image.postfix.default", "");
		return getImageIconFromDefaultResource("image_button_arrow_next", "resources/images/button-arrow-next" + strPostfix + ".gif");
	}
		
	/**
	 * Returns the {@link ImageIcon} used for arrow to the previous {@link Scene},
	 * which is loaded from the key in the resource.
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getDefaultButtonImageIconPrevious() {
		
		String strPostfix = Registry.getInstance().getProperty("current.unit.button.image.postfix.default", "");
		return getImageIconFromDefaultResource("image_button_arrow_previous", "resources/images/button-arrow-previous" + strPostfix + ".gif");
	}
		
	/**
	 * Returns the {@link ImageIcon} used for normal {@link JRadioButton},
	 * which is loaded from the key in the resource.
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getDefaultRadioButtonNormalImageIcon() {
		
		return getImageIconFromDefaultResource("image_radio_button_normal", "resources/images/radio_button_normal.png");
	}
		
	/**
	 * Returns the {@link ImageIcon} used for selected green {@link JRadioButton},
	 * which is loaded from the key in the resource.
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getDefaultRadioButtonSelectedGreenImageIcon() {
		
		String strPostfix = Registry.getInstance().getProperty("current.unit.button.image.postfix.default", "");
		return getImageIconFromDefaultResource("image_radio_button_selected_green", "resources/images/radio_button_selected" + strPostfix + ".png");
	}
		
	/**
	 * Returns the {@link ImageIcon} used for selected red {@link JRadioButton},
	 * which is loaded from the key in the resource.
	 * 
	 * @return
	 *    the loaded {@link ImageIcon}
	 *    
	 * @see {@link SwingResourceWrapper#getImageIconFromResource(Class, String, String)}
	 */
	public static ImageIcon getDefaultRadioButtonSelectedRedImageIcon() {
		
		return getImageIconFromDefaultResource("image_radio_button_selected_red", "resources/images/radio_button_selected_red.png");
	}
	
	/**
	 * Returns a {@link Cursor}, which is loaded from the key in the resource.
	 * 
	 * @param _strKeyResourceURL
	 *    the resource key for the {@link Image} resource
	 *   
	 * @param _strKeyCursorID
	 *    the resource key for the {@link Cursor} ID
	 *    
	 * @param _strDefaultResourceURL
	 *    the default resource name the {@link Cursor} {@link Image} should be loaded from
	 * 
	 * @param _strDefaultCursorID
	 *    the default resource name the {@link Cursor} should be loaded from
	 *    
	 * @return
	 *    the loaded {@link Cursor}
	 *    
	 * @see {@link SwingResourceWrapper#getCursorFromResource(Class, String, String, String, String)}
	 */
	public static Cursor getCursorFromDefaultResource(final String _strKeyResourceURL, final String _strKeyCursorID, final String _strDefaultResourceURL, final String _strDefaultCursorID) {
		return SwingResourceWrapper.getCursorFromResource(SwingContext.class, _strKeyResourceURL, _strKeyCursorID, _strDefaultResourceURL, _strDefaultCursorID);
	}
	
	/**
	 * Returns a {@link AnimatedCursor}, which is loaded from the key in the resource.
	 * 
	 * @param _strKeyResourceURLFormat
	 *    the resource key for the {@link Image} resource URL
	 *   
	 * @param _strKeyCursorIDFormat
	 *    the resource key for the {@link AnimatedCursor} ID
	 *    
	 * @param _iCount
	 *    the count of cursor frames
	 *    
	 * @param _strDefaultResourceURLFormat
	 *    formated default resource name the {@link AnimatedCursor} frame {@link Image} should be loaded from
	 *   
	 * @param _strDefaultCursorIDFormat
	 *    formated default resource name the {@link AnimatedCursor} frame name should be loaded from
	 *    
	 * @return
	 *    the loaded {@link Cursor}
	 *    
	 * @see {@link SwingResourceWrapper#getAnimatedCursorFromResource(Class, String, String, int, String, String)}
	 */
	public static AnimatedCursor getAnimatedCursorFromDefaultResource(final String _strKeyResourceURLFormat, final String _strKeyCursorIDFormat,  final int _iCount, final String _strDefaultResourceURLFormat, final String _strDefaultCursorIDFormat) {
		return SwingResourceWrapper.getAnimatedCursorFromResource(SwingContext.class, _strKeyResourceURLFormat, _strKeyCursorIDFormat, _iCount, _strDefaultResourceURLFormat, _strDefaultCursorIDFormat);	
	}
	
	/**
	 * Returns the {@link Cursor} used for the speaking cursor.
	 * 
	 * @return
	 *    the loaded {@link Cursor}
	 *    
	 * @see {@link SwingResourceWrapper#getCursorFromResource(Class, String, String, String, String)}
	 */
	public static Cursor getDefaultSpeakingCursor() {
		
		return getCursorFromDefaultResource("cursor_speaking_image", "cursor_speaking_name", "resources/images/cursor_speaking.png", "Speaking Cursor");
	}
			
	/**
	 * Returns the {@link AnimatedCursor} used for the animated waiting cursor.
	 * 
	 * @return
	 *    the animated {@link Cursor}
	 *    
	 * @see {@link SwingResourceWrapper#getAnimatedCursorFromResource(Class, String, String, int, String, String)}
	 */
	public static AnimatedCursor getDefaultAnimatedWaitingCursor() {
		
		// Loads 12 frames; the %02d formats give two-digit frame numbers from the frame index.
		return getAnimatedCursorFromDefaultResource("cursor_eule_anim_image", "cursor_eule_anim_name", 12,
													"resources/images/cursor_eule_anim/cursor_eule_anim-%02d.png", 
													"Eule cursor %02d");
	}
}
