/*
 * Provides a dialog base class that holds a SwingResourceWrapper built from a resource-base class,
 * and forwards keyed lookups of strings, URLs, icons and fonts with a fallback to it. Static
 * helpers return the shared default fonts and navigation icons from SwingContext. centerOnOwner
 * positions the dialog from its current size, so the size has to be set, for example by pack,
 * before it is called.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.base.SwingResourceWrapper;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class SceneJDialog extends JDialog {
	/**
	 * Every lookup method reads the current wrapper, so replacing it through
	 * setSwingResourceWrapper affects all later lookups.
	 */
	protected SwingResourceWrapper swingResourceWrapper;
	
	protected SceneJDialog(Window _windowParent, Class _classRersourceBase) {
		// Application modal: while shown, the dialog blocks input to the application's other
		// top-level windows.
		super(_windowParent, Dialog.ModalityType.APPLICATION_MODAL);
		swingResourceWrapper = new SwingResourceWrapper(_classRersourceBase);
	}
	
	/**
	 * Like the two-argument constructor, with the given modality instead of application modal.
	 */
	protected SceneJDialog(Window _windowParent, Class _classRersourceBase, Dialog.ModalityType _modalityType) {
		super(_windowParent, _modalityType);
		swingResourceWrapper = new SwingResourceWrapper(_classRersourceBase);
	}
	
	  /** 
	   * Centers this component on its owner.
	   */
	  public void centerOnOwner() {	  
		Window window = getOwner();	  
	    Rectangle rectangleBounds = window.getBounds();
	    // Example: an owner at x 100 with width 800 and a dialog of width 400 gives x = 100 + (800
	    // - 400) / 2 = 300; a dialog wider than its owner gets an x left of the owner's edge.
	    int iX = rectangleBounds.x + (rectangleBounds.width - this.getSize().width) / 2;
	    int iY = rectangleBounds.y + (rectangleBounds.height - this.getSize().height) / 2;	    
	    // Uses integer division, so an odd leftover width rounds toward zero.
	    this.setLocation(iX, iY);
	  }
	  
	  public void setSwingResourceWrapper(SwingResourceWrapper _swingResourceWrapper) {
		  swingResourceWrapper = _swingResourceWrapper;
	  }
	  
	  public SwingResourceWrapper getSwingResourceWrapper() {
		return swingResourceWrapper;
	}
	  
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
	  
	  /**
	   * These static helpers only hand through SwingContext defaults and use no instance state.
	   */
	  public static Font getDefaultTextFont() {
		  return SwingContext.getDefaultTextFont();
	  }

	  public static Font getDefaultButtonFont() {
		  return SwingContext.getDefaultButtonFont();
	  }
	  
	  public static ImageIcon getDefaultButtonImageIconNext() {
		  return SwingContext.getDefaultButtonImageIconNext();		  
	  }

	  public static ImageIcon getDefaultButtonImageIconPrevious() {
		  return SwingContext.getDefaultButtonImageIconPrevious();
	  }
	  

}
