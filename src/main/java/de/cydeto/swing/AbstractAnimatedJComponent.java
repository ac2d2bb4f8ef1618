/*
 * Runs an animation loop on a background thread that subclasses fill in: animationStart creates
 * and starts one thread unless one is already set, and run calls runNextStepBeforeSleep, sleeps
 * iDelay milliseconds (67 by default), then calls runNextStepAfterSleep. animationStop only clears
 * the thread field, and the loop sees this on its next check and ends.
 */
package de.cydeto.swing;

import java.util.logging.Logger;

import javax.swing.JComponent;

public abstract class AbstractAnimatedJComponent extends JComponent implements Runnable {
    protected static Logger logger = Logger.getLogger(AbstractAnimatedJPanel.class.getName());

    private Thread thread;

    private int iDelay;

    public AbstractAnimatedJComponent() {
        iDelay = 67;
    }

    public synchronized void animationStart() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public synchronized void animationStop() {
        thread = null;
    }

    public synchronized boolean isRunning() {
        return thread != null;
    }

    public void setDelay(int _iDelay) {
        iDelay = _iDelay;
    }

    public void run() {
        Thread threadCurrent = Thread.currentThread();
        while (thread == threadCurrent) {
            runNextStepBeforeSleep();

            try {
                Thread.sleep(iDelay);
            } catch (InterruptedException _e) {
            }

            // Skips the after-sleep step if animationStop ran during the sleep.
            if (isRunning()) {
                runNextStepAfterSleep();
            }
        }
    }

    public abstract void runNextStepBeforeSleep();

    public void runNextStepAfterSleep() {
    }
}
