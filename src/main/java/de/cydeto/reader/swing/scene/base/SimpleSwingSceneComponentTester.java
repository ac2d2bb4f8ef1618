/*
 * Runs a single SceneComponent alone in a full-screen frame for manual testing.
 * testSwingSceneComponent builds the frame, registers it with SwingContext, and wires quit
 * handlers and a shutdown hook. It then switches to full screen on the Swing event thread and
 * makes the component the only and current scene in the SceneComponentManager. The program ends
 * through applicationQuit on window close, on the q key, or on any state change from the
 * component. Escape toggles the screen mode instead.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.base.SwingContext;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SimpleSwingSceneComponentTester {
	
	protected static class SimpleSceneComponentListener implements SceneComponentListener {
		/**
		 * Any state change of the tested component ends the program; the quit is queued on the
		 * event thread rather than run inside the callback.
		 */
		public void stateChanged(SceneComponentEvent _event) {
			SwingUtilities.invokeLater(new Runnable() {
				 public void run() {
					applicationQuit();
				 }
			});
		}
		public void commandEvent(SceneComponentEvent _event) { /* nothing to do */ }		
	}
	
	public static class SimpleWindowAdapter extends WindowAdapter {
		@Override
		public void windowClosing(final WindowEvent _event) {
			applicationQuit();
		}
	}
	
	public static class SimpleKeyListener implements KeyListener {
		public void keyPressed(KeyEvent _event) {
			// Both the upper and lower case letter quit.
			if ((_event.getKeyChar() == 'q') || (_event.getKeyChar() == 'Q')) {
				applicationQuit();
			} else if (_event.getKeyCode() == KeyEvent.VK_ESCAPE || "Escape".equals(KeyEvent.getKeyText(_event.getKeyCode()))) {
				SwingContext.toggleWindowScreenMode();
			}
		}
		
		public void keyReleased(KeyEvent _e) { /* nothing to do */ }		
		public void keyTyped(KeyEvent _e) { /* nothing to do */ }
	}	

    public static void testSwingSceneComponent(SceneComponent _sceneComponent) {
    	testSwingSceneComponent(_sceneComponent, null);
    }
    
    public static void testSwingSceneComponent(SceneComponent _sceneComponent, KeyListener _keyListener) {
        final JFrame jFrame = new JFrame(new String("Testing: " + _sceneComponent.getID()), 
        					 			SwingContext.getGraphicsConfiguration());
		jFrame.addWindowListener(new SimpleWindowAdapter());
		// With the one-argument overload this listener is null, and addKeyListener then does
		// nothing.
		jFrame.addKeyListener(_keyListener);
		jFrame.addKeyListener(new SimpleKeyListener());
		SwingContext.setMainJFrame(jFrame);
		jFrame.setPreferredSize(new Dimension(1024, 768));
		
		// The hook leaves full screen on any JVM exit. Throwable is caught and printed so nothing
		// escapes the hook.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try{				
					System.out.println("SimpleSwingSceneComponentTester: Try set Fullscreen false");
					SwingContext.shutdownFullScreen();
					System.out.println("SimpleSwingSceneComponentTester: Fullscreen false OK");
				}catch(Throwable _e) {
					_e.printStackTrace(System.err);
				}
			}
		});		
		
		_sceneComponent.addSceneComponentListener(new SimpleSceneComponentListener());
		
		try{
			// Blocks the calling thread until the scene is current, so this method must not be
			// called from the event thread, where invokeAndWait throws an Error.
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run() {
					SwingContext.setFullScreen(true);
					
					SceneComponentManager sceneComponentManager = SceneComponentManager.getInstance();
			        List<SceneComponent> listSceneComponent = new ArrayList<SceneComponent>();
			        listSceneComponent.add(_sceneComponent);
			        // The list holds only this component, so the manager knows no other scene.
			        sceneComponentManager.setSceneComponents(listSceneComponent);
		        	sceneComponentManager.setCurrentSceneComponent(_sceneComponent.getID());					
				}
			});	// end invoke and wait
		}catch(InterruptedException _e){
			
		}catch(InvocationTargetException _e){
			// An exception thrown inside the setup reaches the caller as an InternalError with
			// that exception as its cause.
			InternalError internalError = new InternalError();
			internalError.initCause(_e);
			throw internalError;
		}
    }
	
	protected static void applicationQuit() {
		SceneComponentManager sceneComponentManager = SceneComponentManager.getInstance();		
		try{
			// Each step ignores its exceptions so that System.exit(0) is still reached.
			sceneComponentManager.setCurrentSceneComponent("NO SCENE");
		}catch(Exception _eIgnore){ }					
		
		try{
			SwingContext.shutdownFullScreen();
		}catch(Exception _eIgnore){ }
		
		// Runs the shutdown hook, which calls shutdownFullScreen a second time.
		System.exit(0);
	}

}
