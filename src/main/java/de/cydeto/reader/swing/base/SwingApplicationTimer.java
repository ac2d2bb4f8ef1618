package de.cydeto.reader.swing.base;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

/**
 * Swing timer to implement the auto reading functionality.
 */
public class SwingApplicationTimer extends PropertyChangeBeanSupport implements Runnable {
	/**
	 * The thread this timer runes in.
	 */
	public Thread thread;
	/**
	 * The amount of time the thread sleeps.
	 */
	protected long lSleepAmount = 200;
	
	/**
	 * Extra time to sleep once after the next regular sleep.
	 */
	protected long lSleepAmountAdditional = 0;
	
	/**
	 * Shared instance returned by getInstance.
	 */
	static SwingApplicationTimer swingApplicationTimer = new SwingApplicationTimer();
	
	public static final String STR_PROPERTY_TIMER_START = "start";
	public static final String STR_PROPERTY_TIMER_STOP = "stop";
	
	/**
	 * @return
	 *    the shared timer instance
	 */
	public static SwingApplicationTimer getInstance() {
		return swingApplicationTimer;
	}
	
	/**
	 * @param _lSleepAmount
	 *    the amount of time the thread sleeps
	 */
	public synchronized void setSleepAmount(long _lSleepAmount) {
		lSleepAmountAdditional = 0;
		// Negative values are clamped to 0.
		_lSleepAmount = Math.max(_lSleepAmount, 0);
		if (_lSleepAmount != this.lSleepAmount)
			this.lSleepAmount = _lSleepAmount;
	}
	
	/**
	 * Sets the sleep amount; a running timer additionally sleeps the
	 * increase once.
	 * 
	 * @param _lSleepAmount
	 *    the amount of time the thread sleeps
	 */
	public synchronized void setSleepAmountDirect(long _lSleepAmount) {
		if (isRunning()) {
			// Only an increase is added as one extra sleep, e.g. going from 200 to 500 gives one
			// extra 300 on top of the next regular sleep.
			setAdditionalSleepAmount(Math.max(0, _lSleepAmount - this.lSleepAmount));
			setSleepAmount(_lSleepAmount);
		} else
			setSleepAmount(_lSleepAmount);
	}
	
	/**
	 * @return
	 *    the sleep amount
	 */
	public long getSleepAmount() {
		return this.lSleepAmount;
	}
	
	/**
	 * @return
	 *    <code>TRUE</code>if the thread is running
	 */	
	public synchronized boolean isRunning() {
		// A thread that is interrupted counts as not running, even while the reference is still
		// set.
		return (this.thread != null) && (this.thread.isInterrupted() == false);
			
	}
	
	/**
	 * Star the thread.
	 */
	public synchronized void start() {
		start(true);
	}
	
	/**
	 * Star the thread.
	 * 
	 * @param _bFireEvent
	 *    fire state change event only if <code>TRUE</code> 
	 */
	public synchronized void start(boolean _bFireEvent) {
		// Stops any running thread first without firing an event, so at most one timer thread is
		// active.
		stop(false);
		setAdditionalSleepAmount(0);
		if (this.thread == null) {
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			this.thread.start();
			if (_bFireEvent)
				firePropertyChange(STR_PROPERTY_TIMER_START, false, true);
		}
	}

	/**
	 * Stop the thread.
	 */
	public synchronized void stop() {
		stop(true);
	}
		
	/**
	 * Stop the thread.
	 * 
	 * @param _bFireEvent
	 *    fire state change event only if <code>TRUE</code>
	 */
	public synchronized void stop(boolean _bFireEvent) {
		if (this.thread != null) {
			Thread threadOld = thread; 
			// The reference is cleared before the interrupt, so the run loop sees the change and
			// ends without firing another action.
			this.thread = null;
			setAdditionalSleepAmount(0);
			threadOld.interrupt();
			if (_bFireEvent)
				firePropertyChange(STR_PROPERTY_TIMER_STOP, true, false);
		}
		notifyAll();
	}
	
	protected synchronized void setAdditionalSleepAmount(long _lSleepAmountAdditional) {
		this.lSleepAmountAdditional = _lSleepAmountAdditional;
	}
	
	protected synchronized boolean isAdditionalSleepAmount() {
		return this.lSleepAmountAdditional != 0;
	}
	
	protected synchronized long getAndClearAdditionalSleepAmount() {
		long lSleepAmountAdditionalReturn = this.lSleepAmountAdditional;
		this.lSleepAmountAdditional = 0;
		return lSleepAmountAdditionalReturn;
	}
	/**
	 * Implements the thread run method. 
	 * 
	 * @see {@link Thread}
	 */
	public void run() {
		Thread threadCurrent = Thread.currentThread();
		// The loop ends once this thread is no longer the current timer thread, so a restart
		// leaves only the new thread running.
		while (this.thread == threadCurrent) {
			try {
				Thread.sleep(getSleepAmount());
						
				if (isAdditionalSleepAmount()) {
					// The extra sleep is read and cleared together, so it is used exactly once.
					Thread.sleep(getAndClearAdditionalSleepAmount());
				}					
			} catch (InterruptedException _e) {
			}
			// Checked again after the sleep, so a stop during the sleep does not trigger one more
			// action.
			if (this.thread != null)
				ActionManager.getInstance().getAction("ReadingSyllableNextAction").doAction(new AbstractAction.ActionData(this));
		}
	}
}
