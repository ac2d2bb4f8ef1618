/*
 * Shows this panel as the main frame's glass pane, and hideDialog puts the earlier glass pane
 * back. showDialog sets bIsRunning and starts a background thread that sleeps in 100 ms steps
 * until hideDialog clears the flag. showDialog returns iResult as soon as that thread is started,
 * and getResult reads the same field later. hideDialog restores whatever showDialog saved, so it
 * depends on showDialog having run first.
 */
package de.cydeto.reader.swing.base;

import java.awt.Component;

import javax.swing.JPanel;

public class SceneDialogJPanel extends JPanel {
	protected int iResult = 0;
	
	protected boolean bIsRunning = false;
	
	protected Component componentOldGlassPane = null;
	

	
	public int showDialog() {
		// Saved before the replacement so that hideDialog can restore it.
		componentOldGlassPane = SwingContext.getMainJFrame().getGlassPane();
		SwingContext.getMainJFrame().setGlassPane(this);
	
		setVisible(true);
		bIsRunning = true;
		// Background thread polling until the dialog is hidden.
		new Runnable() {
			private Thread threadWaint;
			long lMillisDelay = 100;
	        public void run() {
	            // Ends once hideDialog sets bIsRunning to false.
	            while (bIsRunning) {
	                try {
	                    Thread.sleep(lMillisDelay);
	                } catch (InterruptedException _eIgnore) {
	                }
	            }
	        }
	        public void start() {
	            if (threadWaint == null) {
	                threadWaint = new Thread(this);
	                threadWaint.start();
	            }
	        }
	        public void stop() {
	            if (threadWaint != null) {
	            	threadWaint.stop();
	            	threadWaint = null;
	            }
	        }
	    }.start();
		
		return iResult;
	}

	public void hideDialog() {
		setVisible(false);
		SwingContext.getMainJFrame().setGlassPane(componentOldGlassPane);
		bIsRunning = false;
	}

	public int getResult() {
		return iResult;
	}
}
