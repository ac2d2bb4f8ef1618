package de.cydeto.util;

import java.util.TimerTask;

/**
 * TimerTask implementation that forwards each run to the {@link SimpleTimer}.
 *
 */
public class SimpleTimerTask extends TimerTask
{
	/**
	 * The timer related to this timer task.
	 */
	private SimpleTimer simpleTimer;

	/**
	 * Constructor for a timer task.
	 * @param _simpleTimer - the parent timer which has created this timer task instance.
	 */
	public SimpleTimerTask (SimpleTimer _simpleTimer)
	{
		this.simpleTimer = _simpleTimer;
	}

	/**
	 * Calls the run event of the timer.
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run()
	{
		// Runs on the thread of java.util.Timer, not on the caller of start.
		simpleTimer.eventTimerTaskRun ();
	}

}
