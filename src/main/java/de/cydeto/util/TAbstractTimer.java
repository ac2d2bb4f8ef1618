package de.cydeto.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * We want to have an easy to use timer with the usual interface for handling pulses aka ticks.
 *
 * @param <TTimerTask> the type of the timer task used by this timer.
 */
public abstract class TAbstractTimer <TTimerTask extends TimerTask>
{
  /**
   * The delay before the first timer tick will be called.
   */
  protected long lMillisDelayBeforeStart = 0L;

  /**
   * The delay between the timer ticks which will call back the {code run} method.
   */
  protected long lMillisDelayBetweenTicks = 50L;

  /**
   * The timer instance for one running process.
   */
  protected Timer timer;

  /**
   * The current timer task instance for the timer process.
   */
  protected TTimerTask tTimerTask;

  /**
   * Constructor for a timer with default delays.
   */
  public TAbstractTimer ()
  {
  }

  /**
   * Constructor for a timer with the given delays.
   * @param _lMillisDelayBeforeStart - the delay for the first tick of the timer.
   * @param _lMillisDelayBetweenTicks - the delay between the ticks of the timer.
   */
  public TAbstractTimer (long _lMillisDelayBeforeStart, long _lMillisDelayBetweenTicks)
  {
    this.lMillisDelayBeforeStart = _lMillisDelayBeforeStart;
    this.lMillisDelayBetweenTicks = _lMillisDelayBetweenTicks;
  }

  /**
   * Starts the timer using the current timer instance for this class.
   * Before it creates a new timer and timer task for the loop.
   * This is important so multiple start calls before stop does not hold the old timer task and timer but only return the newly created one after the old one is canceled.
   */
  public boolean start()
  {
  	// Cancels any earlier run first, so repeated start calls never leave an old timer thread
  	// running; this fires the cancel event if a task existed.
  	doStop (true);
  	tTimerTask = getNewInstanceOfTimerTask ();
    // A cancelled java.util.Timer cannot be scheduled again, so each start needs a new instance.
    timer = new Timer ();  // Make it possible to restart timer later
    // We make it possible to control,
    // if there will be no timer task execution before schedule 
    // when we return false from eventTimerTaskBeforeShedule
    if (eventTimerTaskBeforeShedule () == true)
    {
    	// Fixed-delay scheduling: the period counts from the end of each run, so slow runs stretch
    	// the interval.
    	timer.schedule (tTimerTask, lMillisDelayBeforeStart, lMillisDelayBetweenTicks);
    	return true;
    }
    // The new timer and task are kept without being scheduled; the next stop or start cancels
    // them.
    return false;
  }

  /**
   * Stop the timer using the current timer task, treated as a cancel.
   */
  public void stop()
  {
    doStop (true);
  }

  /**
   * Cancels the timer task and the timer, calls the cancel or the stop event
   * and removes the reference to the timer task.
   * Does nothing if there is no timer task.
   * @param _bIsCanceled - true to call the cancel event, false to call the stop event.
   */
  protected void doStop (boolean _bIsCanceled)
  {
  	if (tTimerTask != null)
		{
  		try {
  			// Each cancel is guarded separately so a failure in one still lets the other and the
  			// event run.
  			tTimerTask.cancel ();
  		} catch (RuntimeException _eIgnore) {}
  		try {
	  		// Stop timer settings, especially a queued timered task.
  			timer.cancel ();
  		} catch (RuntimeException _eIgnore) {}
	  	if (_bIsCanceled == true)
	  	{
	  		eventTimerTaskCancel ();
	  	}
			else
			{
				eventTimerTaskStop ();
			}
			// Cleared last, so the stop or cancel event still sees the task; a second doStop then
			// does nothing.
			tTimerTask = null;
		};
  }



  /**
   * Getter for the timer task this instance of the timer is using.
   * @return the current instance used as the current timer task.
   */
  protected TTimerTask getTimerTask ()
  {
    return tTimerTask;
  }
  

  /**
   * We cancel on two ways first on the timer task and canceling the timers timer implementation.
   * So all actions of this timer will be stopped now and in the near future.
   * RuntimeExceptions will be ignored.
   * But we use the stop method for canceling the timers.
   */
  protected void doCancel ()
  {
  	try
  	{
  		// Throws a NullPointerException, swallowed below, when no task is running.
  		tTimerTask.cancel ();
  	}
  	catch (RuntimeException _eIgnore)
  	{
  	}

  	try
  	{
	  	// Use stop to be sure we can restart later.
	    stop ();
  	}
  	catch (RuntimeException _eIgnore)
  	{
  	}
  }

  /**
   * Creates a new instance of the task to be used in the timer.
   */
  protected abstract TTimerTask getNewInstanceOfTimerTask ();
  
  /**
   * Called before starting the timer on the very beginning of start().
   * Here it is possible to do some things like reset internal values or retrieving timer defined by events for initial state.
   */
  protected abstract boolean eventTimerTaskBeforeShedule ();
  

  /**
   * Called when the timer has been stopped without cancel.
   * Do not call stop() in this method.
   * Here it is possible to clean some resources or close files now.
   */
  protected abstract void eventTimerTaskStop();

  /**
   * Called when the timer has been canceled, e.g. by stop().
   * Do not call stop() in this method.
   * Here it is possible to clean some resources or close files now.
   */
  protected abstract void eventTimerTaskCancel();


  /**
   * Getter for the delay before calling the very first call to {@code run} method of the timer task.
   * @return the millisecond delay
   */
  public long getMillisDelayBeforeStart ()
  {
    return lMillisDelayBeforeStart;
  }

  /**
   * Setter for the delay before calling the very first call to {@code run} method of the timer task.
   * @param _lMillisDelayBeforeStart - the millisecond delay
   */
  public void setMillisDelayBeforeStart (long _lMillisDelayBeforeStart)
  {
    this.lMillisDelayBeforeStart = _lMillisDelayBeforeStart;
  }

  /**
   * Getter for the period between calling {@code run} method of the timer task.
   * @return the millisecond
   */
  public long getMillisDelayBetweenTicks ()
  {
    return lMillisDelayBetweenTicks;
  }

  /**
   * Setter for the period between calling {@code run} method of the timer task.
   * @param _lMillisDelayBetweenTicks - the millisecond
   */
  public void setMillisDelayBetweenTicks (long _lMillisDelayBetweenTicks)
  {
    this.lMillisDelayBetweenTicks = _lMillisDelayBetweenTicks;
  }


}
