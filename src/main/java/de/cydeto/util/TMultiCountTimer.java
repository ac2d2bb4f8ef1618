package de.cydeto.util;

/**
 * A timer that delivers the values of a {@link MultiCountTimerValueIterator}
 * on each tick and stops when the iterator has no more values.
 *
 */
public class TMultiCountTimer <ValueIterator extends MultiCountTimerValueIterator> extends SimpleTimer
{
	/**
	 * Holds the value iterator that deliver all values for this multi count timer.
	 * Here we have easy and progressive access to the number of steps.
	 */
	protected ValueIterator valueIterator;
		
	/**
	 * Attribute to hold timer start state.
	 */
	protected boolean bIsStart;

	/**
	 * Constructor for a timer without value iterator.
	 */
	public TMultiCountTimer ()
	{
	}

	/**
	 * Constructor for a timer with the given value iterator.
	 */
	public TMultiCountTimer (ValueIterator _valueIterator)
	{
		// Default of 50 ms between ticks, matching the default in the base timer.
		this (_valueIterator, 0, 50);
	}

	/**
	 * Constructor for a timer with the given value iterator.
	 * @param _lMillisDelayBetweenTicks - the delay between the ticks of the timer.
	 */
	public TMultiCountTimer (ValueIterator _valueIterator, long _lMillisDelayBetweenTicks)
	{
		this (_valueIterator, 0, _lMillisDelayBetweenTicks);
	}

	/**
	 * Constructor for a timer with the given value iterator.
	 * @param _lMillisDelayBeforeStart - the delay for the first tick of the timer.
	 * @param _lMillisDelayBetweenTicks - the delay between the ticks of the timer.
	 */
	public TMultiCountTimer (ValueIterator _valueIterator, long _lMillisDelayBeforeStart, long _lMillisDelayBetweenTicks)
	{
		super (_lMillisDelayBeforeStart, _lMillisDelayBetweenTicks);
			
		valueIterator = _valueIterator;
	}

	/**
	 * Getter for the MultiCountValueIterator that will be used to the number of steps and its values.
	 * @return the MultiCountValueIterator that will be used to the number of steps and its values.
	 */
	public ValueIterator getValueIterator ()
	{
		return valueIterator;
	}
	
	/**
	 * Setter for the MultiCountValueIterator that will be used to for the number of steps and its values.
	 */
	public void setValueIterator (ValueIterator _valueIterator)
	{
		valueIterator = _valueIterator;
	}

	/**
	 * Delivers the number of steps iterated through the list of Entries.
	 * @return the number of steps.
	 */
	public int getMaxEntrySteps ()
	{
		return valueIterator.getMaxSteps ();
	}

	/**
	 * With this call we can set the timer to point to a next entry.
	 * Use {@code getMaxEntrySteps} to get further information before calling.
	 * The {@code reset} can be used to go to first entry.
	 */
	public synchronized void nextEntry ()
	{
		valueIterator.nextStep ();
	}

	/**
	 * With this call we can set the timer to point to a next entry.
	 * Use {@code getMaxEntrySteps} to get further information before calling.
	 * The {@code reset} can be used to go to first entry.
	 */
	public synchronized void nextEntry (int _iEntryIndex)
	{
		valueIterator.nextStep (_iEntryIndex);
	}

	
	/**
	 * Do a reset on the entry iterator.
	 */
	@Override
	protected boolean eventTimerTaskBeforeShedule ()
	{
		bIsStart = true;

		// Resets the iterator before scheduling, so each start replays all values from the first
		// entry.
		valueIterator.reset ();
		
		return true;
	}

	/**
	 * Delivers the current value to timerTickStop.
	 */
	@Override
	protected void eventTimerTaskStop ()
	{
		timerTickStop(valueIterator.getValue ());
	}

	@Override
	protected void eventTimerTaskCancel ()
	{
		timerTickCancel (valueIterator.getValue ());
	}

	/**
	 * Hook for subclasses, does nothing here.
	 */
	protected void doSetNextEntry ()
	{
	}

	
	/**
	 * On the first tick timerTickStart is called, afterwards timerTick with the next value,
	 * until the iterator has no more values and the timer is stopped.
	 */
	@Override
	protected void eventTimerTaskRun ()
	{
		if (bIsStart == true)
		{
			bIsStart = false;
			// The first tick delivers the start value without checking hasNextValue.
			timerTickStart (valueIterator.getNextValue ());
		}
		else
		{
			int iValue = valueIterator.getNextValue ();

			// The value just taken is delivered only if another one follows, so the final value
			// goes to timerTickStop instead of timerTick.
			if (valueIterator.hasNextValue () == true)
			{
				timerTick (iValue);
			}
			else
			{
				// Ending normally calls the stop event rather than the cancel event.
				doStop (false);
			}
		}
	}


	
	/**
	 * Called on the first tick after the timer starts.
	 */
	protected void timerTickStart (int _iValue)
	{
	}



	/**
	 * Called on each further tick with the current value.
	 */
	protected void timerTick (int _iValue)
	{
	}



	/**
	 * Called when the timer stops because there are no more values.
	 */
	protected void timerTickStop (int _iValue)
	{
	}



	/**
	 * Called when the timer is canceled.
	 */
	protected void timerTickCancel (int _iValue)
	{
	}

}
