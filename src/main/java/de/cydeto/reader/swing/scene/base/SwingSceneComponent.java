/*
 * Provides a base SceneComponent for Swing scenes that keeps an id, opaque user data and a SwingUI
 * holding the scene's JComponent. It also listens to scene events with empty handlers. Most
 * lifecycle hooks do nothing. deactivatePre switches to the wait cursor and activatePost restores
 * the default one, so a caller running them in that order shows a busy cursor in between. SwingUI
 * forwards activate and deactivate to the held component when it implements SwingUIComponent, as
 * SceneJPanel does.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.scene.DefaultSceneComponentListenerSupportImpl;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.swing.base.SwingContext;

import javax.swing.JComponent;

public class SwingSceneComponent extends DefaultSceneComponentListenerSupportImpl implements SceneComponent, SceneComponentListener {
	
	public static class SwingUI implements SceneComponent.UI {
		public JComponent jComponent;
		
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

	    public void activate() {
	    	// A null component, or one that does not implement SwingUIComponent, is skipped with
	    	// no effect.
	    	if(jComponent != null && jComponent instanceof SwingUIComponent) {
	    		((SwingUIComponent)jComponent).activate();
	    	}
	    }
	    
	    public void deactivate() {
	    	if(jComponent != null && jComponent instanceof SwingUIComponent) {
	    		((SwingUIComponent)jComponent).deactivate();
	    	}
	    }
	}
	
	/**
	 * Implemented by SceneJPanel, so a panel used as the scene's component receives these calls.
	 */
	public interface SwingUIComponent {
	    public void activate();
	    public void deactivate();
	}
	
	protected String strID;
	protected SwingUI swingUI;
	/**
	 * Stored and returned unchanged; this class never reads it itself.
	 */
	protected Object objUserData;
	
	public SwingSceneComponent(String _strID) {
		strID = _strID;
		// The UI's component stays null until set through getSwingUI().
		swingUI = new SwingUI();
	}
	
	  public void setID(String _strID) {
		  strID = _strID;
	  }
	
	  public String getID() {
		  return strID;
	  }
	    
	  public SceneComponent.UI getUI() {
	    	return swingUI;
	  }
	  
	  public SwingUI getSwingUI() {
	    	return swingUI;
	  }
	  
	  public void init() {
		  /* nothing to do */	  
	  }

	  public void deinit() {
		  /* nothing to do */	  
	  }
	  
	  public void activatePre() { /* nothing to do */ }
	  public void activate() { /* nothing to do */ }

	  public void activatePost() {
		  /* Activation is done, restore the default cursor */  
		  SwingContext.restoreDefaultCursor();
	  } 

	  public void deactivatePre()  {
		  /* Show the wait cursor while the scene changes */  
		  SwingContext.setWaitCursor();
	  }
	  
	  public void deactivate() { /* nothing to do */ }
	  public void deactivatePost() { /* nothing to do */ }

	  public void setUserData(Object _obj) {
		  objUserData = _obj;
	  }
	  
	  public Object getUserData() {
		  return objUserData;
	  }
	  
	  public void stateChanged(SceneComponentEvent _event) { /* nothing to do */ }
	  public void commandEvent(SceneComponentEvent _event) { /* nothing to do */ }
	  
	  /**
	   * Looks up the ConfigurationManager bean from the application context on every call; nothing
	   * is cached.
	   */
	  protected ConfigurationManager getConfigurationManager() {
		  return ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
	  }
}
