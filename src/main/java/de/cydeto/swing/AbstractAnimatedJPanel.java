/*
 * Repeats an animation step on a background thread for a non-opaque panel: run calls runStart
 * once, then loops over runNextStepBeforeSleep, a sleep of iDelay milliseconds (60 by default)
 * and, while still running, runNextStepAfterSleep, and finally calls runEnd. animationStop clears
 * the thread field so the loop exits after the current pass.
 */
package de.cydeto.swing;

import java.util.logging.Logger;

import javax.swing.JPanel;

public abstract class AbstractAnimatedJPanel extends JPanel implements Runnable {
    protected static Logger logger = Logger.getLogger(AbstractAnimatedJPanel.class.getName());

    private Thread thread;

    private int iDelay;

    public AbstractAnimatedJPanel() {
        iDelay = 60;
        setOpaque(false);
    }

    public void animationStart() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void animationStop() {
        thread = null;
    }

    public synchronized boolean isRunning() {
        return thread != null;
    }

    public void setDelay(int _iDelay) {
        iDelay = _iDelay;
    }

    public void run() {
        runStart();

        Thread threadCurrent = Thread.currentThread();
        // Comparing with the current thread lets a stop followed by a restart end the old loop
        // while the new one runs.
        while (thread == threadCurrent) {
            runNextStepBeforeSleep();

            try {
                Thread.sleep(iDelay);
            } catch (InterruptedException _e) {
            }

            if (isRunning()) {
                runNextStepAfterSleep();
            }
        }

        runEnd();
    }

    protected void runStart() {
    }

    protected abstract void runNextStepBeforeSleep();

    protected void runNextStepAfterSleep() {
    }

    protected void runEnd() {
    }
}
