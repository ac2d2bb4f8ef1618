/*
 * Provides a base PagePluginComponent for Swing that holds an id, a SwingUI with the plugin's
 * component and its parent, and a list of PagePluginComponentListener. The lifecycle methods are
 * empty for subclasses to override. Subclasses report changes through fireStateChangedEvent, which
 * builds a new event with a message id for each registered listener.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.scene.page.PagePluginComponent;
import de.cydeto.reader.api.scene.page.PagePluginComponentEvent;
import de.cydeto.reader.api.scene.page.PagePluginComponentListener;
import de.cydeto.swing.SaveEventListenerList;

import javax.swing.JComponent;

public class SwingPagePluginComponent implements PagePluginComponent {
	/**
	 * Both fields are public as well as reachable through the accessors; the no-argument
	 * constructor leaves both null.
	 */
	public static class SwingUI implements PagePluginComponent.UI {
		public JComponent jComponent;
		public JComponent jComponentParent;
		
		public SwingUI() { /* nothing to do */ }

		public SwingUI(JComponent _jComponent) {
			jComponent = _jComponent;
		}

		public void setJComponent(JComponent _jComponent) {
			jComponent = _jComponent;
		}

		public JComponent getJComponent() {
			return jComponent;
		}
		
		public void setJComponentParent(JComponent _jComponentParent) {
			jComponentParent = _jComponentParent;
		}

		public JComponent getJComponentParent() {
			return jComponentParent;
		}		
	}
	
	/**
	 * Stores each listener together with its listener class; fireStateChangedEvent walks these
	 * pairs.
	 */
	protected transient SaveEventListenerList eventListenerList = new SaveEventListenerList();
	protected String strID;
	protected SwingUI swingUI;
		
	public SwingPagePluginComponent(String _strID) {
		strID = _strID;
		// The UI starts empty; the component and its parent are set later through getSwingUI().
		swingUI = new SwingUI();
	}
	
	  public void setID(String _strID) {
		  strID = _strID;
	  }
	
	  public String getID() {
		  return strID;
	  }		

	  public PagePluginComponent.UI getUI() {
	    	return swingUI;
	  }
	  
	  public SwingUI getSwingUI() {
	    	return swingUI;
	  }
	  
	  public void init() { /* nothing to do */ }  
	  public void deinit() { /* nothing to do */ }

	  
	  public void activate() { /* nothing to do */ }
	  public void deactivate() { /* nothing to do */ }
	  
	  public void addPagePluginComponentListener(PagePluginComponentListener _listener) {
		    eventListenerList.add(PagePluginComponentListener.class, _listener);			
	  }
	    
	  public void removePagePluginComponentListener(PagePluginComponentListener _listener) {
	    	eventListenerList.remove(PagePluginComponentListener.class, _listener);	    	
	  }
	    
	  public PagePluginComponentListener[] getPagePluginComponentListeners() {
	    	return eventListenerList.getListeners(PagePluginComponentListener.class);
	  }
	    
	    protected void fireStateChangedEvent(String _strMessageID) {
	    	Object[] aobjListener = eventListenerList.getListenerList();
	    	// The array is flat pairs of class and listener, so stepping back by 2 from length - 2
	    	// visits each class slot and notifies the listeners from last added to first. Example:
	    	// with three listeners the length is 6 and i takes 4, 2, 0.
	    	for (int i = aobjListener.length -2; i>=0; i-=2) {
	    		if (aobjListener[i] == PagePluginComponentListener.class) {
	    			((PagePluginComponentListener)aobjListener[i+1]).stateChanged(new PagePluginComponentEvent(this, _strMessageID));
	    		}
	    	}
	    }	  
}
