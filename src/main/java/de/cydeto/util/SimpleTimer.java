package de.cydeto.util;

/**
 * A simple timer that calls {@code eventTimerTaskRun} on each tick of the
 * underlying {@link java.util.Timer}.
 *
 */
public class SimpleTimer extends TAbstractTimer<SimpleTimerTask>
{
	/**
	 * Constructor for a timer with default delays.
	 */
	public SimpleTimer ()
	{
	}

	/**
	 * Constructor for a timer without delay before start.
	 * @param _lMillisDelayBetweenTicks - the delay between the ticks of the timer.
	 */
	public SimpleTimer (long _lMillisDelayBetweenTicks)
	{
		// No delay before the first tick.
		this (0, _lMillisDelayBetweenTicks);
	}

	/**
	 * Constructor for a timer with the given delays.
	 * @param _lMillisDelayBeforeStart - the delay for the first tick of the timer.
	 * @param _lMillisDelayBetweenTicks - the delay between the ticks of the timer.
	 */
	public SimpleTimer (long _lMillisDelayBeforeStart, long _lMillisDelayBetweenTicks)
	{
		super (_lMillisDelayBeforeStart, _lMillisDelayBetweenTicks);
	}

	@Override
	protected SimpleTimerTask getNewInstanceOfTimerTask ()
	{
		return new SimpleTimerTask (this);
	}

	/**
	 * Called before starting the timer on the very beginning of start().
	 * Here it is possible to do some things like reset internal values or retrieving timer defined by events for initial state.
	 */
	@Override
	protected boolean eventTimerTaskBeforeShedule ()
	{
		return true;
	}
	
	@Override
	protected void eventTimerTaskStop ()
	{
	}

	@Override
	protected void eventTimerTaskCancel ()
	{
	}

	/**
	 * This method will be called on each tick through the timer tasks run.
	 */
	protected void eventTimerTaskRun ()
	{
	}

	public static void main (String[] args)
	{
		new SimpleTimer (1000)
		{
			// Stops after the sixth tick; stop() runs on the timer thread and cancels the timer
			// from inside its own task.
			protected int iCount = 0;

			@Override
			protected void eventTimerTaskRun ()
			{
				System.out.println ("Tick");
				if (++ iCount > 5)
				{
					stop ();
				}
			}
		}.start ();
	}
}
