/*
 * Provides a panel base class for scene UIs that owns a SwingResourceWrapper for keyed lookups of
 * strings, URLs, icons and fonts. It also passes through raw resource URL lookup and the current
 * unit's resource root. It implements SwingSceneComponent.SwingUIComponent with empty activate and
 * deactivate methods. A SwingSceneComponent.SwingUI holding this panel forwards its activation
 * calls here, and subclasses override the two to react.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.base.SwingResourceWrapper;

import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class SceneJPanel extends JPanel implements SwingSceneComponent.SwingUIComponent {
	/**
	 * Built from the class given to the constructor, which is the base for the wrapper's lookups;
	 * setSwingResourceWrapper swaps it for all later calls.
	 */
	protected SwingResourceWrapper swingResourceWrapper;
	
	protected SceneJPanel(Class _classRersourceBase) {
		swingResourceWrapper = new SwingResourceWrapper(_classRersourceBase);
	}
	
	  public void setSwingResourceWrapper(SwingResourceWrapper _swingResourceWrapper) {
		  swingResourceWrapper = _swingResourceWrapper;
	  }
	  
	  public SwingResourceWrapper getSwingResourceWrapper() {
		return swingResourceWrapper;
	}
	  
	  /**
	   * A key missing from the bundle gives "ERROR".
	   */
	  public String getStringFromResource(final String _strKey) {
		  return swingResourceWrapper.getResourceString(_strKey);
	  }
	  
	  /**
	   * Passes the caller's default to the wrapper instead of using the one-argument form.
	   */
	  public String getStringFromResource(final String _strKey, final String _strDefault) {
		  return swingResourceWrapper.getResourceString(_strKey, _strDefault);
	  }
	  
	  public URL getURLFromResource(final String _strKey, final String _strDefaultResourceName) {
		  return (swingResourceWrapper.getURLFromResource(_strKey, _strDefaultResourceName));
	  }
	  
	  public ImageIcon getImageIconFromResource(final String _strKey, final String _strDefaultResourceName) {
		  return (swingResourceWrapper.getImageIconFromResource(_strKey, _strDefaultResourceName));
	  }
	  
	  public Font getFontFromResource(final String _strKey, final String _strDefaultFontFile) {
		return swingResourceWrapper.getFontFromResource(_strKey, _strDefaultFontFile);
	  }
	  
	  public static Font getDefaultTextFont() {
		  return SwingContext.getDefaultTextFont();
	  }

	  public static Font getDefaultButtonFont() {
		  return SwingContext.getDefaultButtonFont();
	  }
	  
	  /**
	   * Hands the resource name straight to the wrapper, with no key lookup in between.
	   */
	  public URL findResourceURL(String _strResourceURL) {
		return swingResourceWrapper.findResourceURL(_strResourceURL);
	  }

	  public String getCurrentUnitResourcesRootURLString() {
		  return swingResourceWrapper.getCurrentUnitResourcesRootURLString();
	  }
	  
	  public static ImageIcon getDefaultButtonImageIconNext() {
		  return SwingContext.getDefaultButtonImageIconNext();		  
	  }

	  public static ImageIcon getDefaultButtonImageIconPrevious() {
		  return SwingContext.getDefaultButtonImageIconPrevious();
	  }
	  
	    /**
	     * Reached through SwingSceneComponent.SwingUI.activate when this panel is that UI's
	     * component; subclasses override it to react.
	     */
	    public void activate() {
	    	/* nothing to do */
	    }
	    
	    /**
	     * Reached through SwingSceneComponent.SwingUI.deactivate in the same way as activate.
	     */
	    public void deactivate() {
	    	/* nothing to do */
	    }

}
