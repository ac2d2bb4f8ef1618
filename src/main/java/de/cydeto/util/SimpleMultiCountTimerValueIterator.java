package de.cydeto.util;

import java.util.ArrayList;
import java.util.List;

/**
 * This implementation is a easy to use implementation of the interface {@link MultiCountTimerValueIterator}.
 * It provides a list of timer configurations/definitions, the so called {@link Entry}.
 * Each Entry, or list of {@link Entry}s, can be used to move back and forth between two or
 * more values.
 * 
 */
public class SimpleMultiCountTimerValueIterator implements MultiCountTimerValueIterator
{
  /**
  * Defines no repetition, i.e. one stop after the end. The value for this constant is 0.
  */
  public final static int I_NO_REPEAT = 0;

  /**
   * Defines repetition forever, until the implementation stops the timer. The value for this constant is -1.
   */
  public final static int I_REPEAT_FOREVER = -1;
  
	/**
	 * The direct next mode defines how the target value of the iterator will be reached.
	 * The target will be reached directly from the current value.
	 * The blend mode transforms from current value to the target value and back.
	 */
	public enum NextMode {
		DIRECT,
		BLEND
	}

	/**
	 * We distinguish between restarting the iterated values or back and forth iterating them, i.e. mirror at min and max constraints.
	 */
	public enum RepeatMode {
		RESTART,
		MIRROR
	}

	/**
	 * Holds the values, the number of repetitions and the way to this repetition (repeat mode).
	 */
	public static class Entry
	{
		/**
		 * The values array, should hold at least 2 values.
		 */
		protected int[] aiValue = null;
		
		/**
		 * Holds the number of repetitions for the values.
		 */
		protected int iRepeatCount = 0;
		
		/**
		 * Rather to start from beginning each repeat, or to mirror the values 
		 */
		protected RepeatMode repeatMode = RepeatMode.MIRROR;
		
		/**
		 * The direct next mode defines how the target value of the iterator will be reached.
		 * The target will be reached directly from the current value.
		 * The blend mode transforms from current value to the target value and back.
		 */
		protected NextMode nextMode = NextMode.DIRECT;
	
		/**
		 * Constructor, no values are set, repeat 0 times and RepeatMode is RepeatMode.MIRROR.
		 */
		public Entry ()
		{
		}

	
		/**
		 * Constructor with given values.
		 * Repeat 0 times, RepeatMode MIRROR.
		 * @param _aiValue - the given values
		 */
		public Entry (int[] _aiValue)
		{
			aiValue = _aiValue;
		}
	
		/**
		 * Constructor with given values and repeat count.
		 */
		public Entry (int[] _aiValue, int _iRepeatCount)
		{
			aiValue = _aiValue;
			setRepeatCount (_iRepeatCount);
		}

		/**
		 * Constructor with given repeat count and values as variable list.
		 */
		public Entry (int _iRepeatCount, int... _vaiValue)
		{
			setRepeatCount (_iRepeatCount);
			aiValue = _vaiValue;
		}

	
	
		/**
		 * Constructor with given values, repeat count, repeat mode and next mode.
		 */
		public Entry (int[] _aiValue,
				int _iRepeatCount,
				RepeatMode _repeatMode,
				NextMode _nextMode
				)
		{
			aiValue = _aiValue;
			setRepeatCount (_iRepeatCount);
			repeatMode = _repeatMode;
			nextMode = _nextMode;
		}

	
	
		/**
		 * Constructor with given repeat count, repeat mode, next mode and values as variable list.
		 */
		public Entry (int _iRepeatCount, RepeatMode _repeatMode, NextMode _nextMode, int... _vaiValue)
		{
			setRepeatCount (_iRepeatCount);
			repeatMode = _repeatMode;
			nextMode = _nextMode;
			aiValue = _vaiValue;
		}

	
	
		/**
	 * Getter for the values array.
	 * @return the array with its value.
	 */
	public int[] getValues() {
		return aiValue;
	}



	/**
	 * Setter for the values array.
	 * @param _aiValue - the array with its value.
	 */
	public void setValues(int[] _aiValue) {
		this.aiValue = _aiValue;
	}



	/**
	 * Getter for the repeat count.
	 * @return the repeat count.
	 */
	public int getRepeatCount() {
		return iRepeatCount;
	}



	/**
	 * Setter for the repeat count.
	 * @param _iRepeatCount - the repeat count.
	 */
	public void setRepeatCount(int _iRepeatCount) {
		this.iRepeatCount = _iRepeatCount;
	}



	/**
	 * Getter for the repeat direction, where we can start from start (RESTART) or go back to start (MIRROR).
	 * @return the repeat mode.
	 */
	public RepeatMode getRepeatMode() {
		return repeatMode;
	}



	/**
	 * Setter for the repeat direction, where we can start from start (RESTART) or go back to start (MIRROR). 
	 * @param _repeatMode - the repeat mode.
	 */
	public void setRepeatMode(RepeatMode _repeatMode) {
		this.repeatMode = _repeatMode;
	}



	/**
	 * Getter for the next mode, where we can select between direct next value or blend to it.
	 * @return the next mode.
	 */
	public NextMode getNextMode() {
		return nextMode;
	}



	/**
	 * Setter for the next mode, where we can select between direct next value or blend to it.
	 * @param _nextMode - the next mode.
	 */
	public void setNextMode(NextMode _nextMode) {
		this.nextMode = _nextMode;
	}


	}

	/**
	 * The special iterator used to iterate through the values for an Entry.
	 *
	 */
	protected static class EntryIterator
	{
		/**
		 * Reference to the current entry.
		 */
		protected Entry entry;
		
		/**
		 * Index for accessing entry values.
		 */
		protected int iValueIndex;
		
		/**
		 * Hold the highest index of the entry values.
		 */
		protected int iValueMaxIndex;
	
		/**
		 * Hold the next value to go to.
		 */
		protected int iValueNext = 0;

		/**
		 * Hold the current value.
		 */
		protected int iValueCurrent = 0;

		/**
		 * Hold the current target value.
		 */
		protected int iValueTarget;
		
		/**
		 * Number of repetitions, -1 ist infinite, 0 means one stop after this count and positive count times repetition.
		 * Each stop hit reduces this current count by 1.
		 */
		protected int iRepeatCurrent;
		
		/**
		 * Define if current is lower than target, true means counting up.
		 * When this switches a turning direction occurs.
		 */
		protected boolean bIsDirectionUp;

		/**
		 * Define the current direction for the index of the entry values.
		 */
		protected boolean bIncreaseIndex;
	
		/**
		 * Defines we have already checked the target.
		 */
		protected boolean bNextIsChecked;

		/**
		 * Status of iteration.
		 */
		protected boolean bHasNext;
		
		/**
		 * Creates a new instance of an entry iterator.
		 */
		public EntryIterator ()
		{
		}
	
		/**
		 * Prepares this iterator for another entry, we do reset to be ready.<br>
		 * It provides checks to enable or disable this iterator if the entry could not be set.<br>
		 * @param _entry - check this entry for usability.
		 */
		public void setEntry (Entry _entry)
		{
			this.entry = _entry;
			reset ();
		}

		/**
		 * Prepares this iterator for another loop of entries. Should be called after iterating once. <br>
		 * It provides checks if the entry could not be set.<br>
		 */
		public void reset ()
		{
			try
			{
				int[] aiValue = entry.getValues ();
				
				// An entry with fewer than two values makes aValue[1] fail below, which disables
				// this iterator through the catch.
				iValueMaxIndex = aiValue.length - 1;
	
				switch (entry.getNextMode ())
				{
					case BLEND:
						iValueTarget = aiValue[0];
						iValueIndex = 0;
						// In BLEND mode the iteration continues from the last delivered value,
						// moving one step toward the first value; if already there, it heads to
						// the second value.
						if (iValueCurrent == iValueTarget)
						{
							iValueTarget = aiValue[1];
							iValueIndex = 1;
						};
						bIsDirectionUp = iValueCurrent < iValueTarget;
						if (bIsDirectionUp == true)
						{
							// The first delivered value is already one step past the current one,
							// e.g. current 5, target 2 gives 4.
							iValueCurrent++;
						}
						else
						{
							iValueCurrent--;
						}
						break;
					default:
						// DIRECT mode jumps to the first value and heads to the second, e.g. {0,
						// 3} starts at 0 with target 3.
						iValueCurrent = aiValue[0];
						iValueTarget = aiValue[1];
						iValueIndex = 1;
						bIsDirectionUp = iValueCurrent < iValueTarget;
						break;
				}
					
				iValueNext = iValueCurrent;
	
				bIncreaseIndex = true;
				
				iRepeatCurrent = entry.getRepeatCount ();
	
				bHasNext = true;
				bNextIsChecked = true;
			}
			catch (Exception _e)
			{
				// A null or unusable entry leaves the iterator empty, so hasNext returns false
				// until a new entry is set.
				entry = null;
				bNextIsChecked = true;
				bHasNext = false;
			}
		}

		/**
		 * Delivers the status if the iteration has another value to get.
		 * @return true means another value getter call will deliver another valid value, 
		 *         false means you should get another Entry.
		 */
		public boolean hasNext ()
		{
			// The lookahead is computed once per delivered value; repeated hasNext calls must not
			// advance the value again.
			if (bNextIsChecked == false)
			{
				checkIfHasNextValue ();
				bNextIsChecked = true;
			}
			
			return bHasNext;
		}
		
		/**
		 * Delivers the current value.
		 * @return the current value.
		 */
		public int getValue ()
		{
			return iValueCurrent;
		}
		
		
	
		/**
		 * Delivers the next value for this entry, first time we deliver the start value.
		 */
		public int getNextValue ()
		{
			if (hasNext () == true)
			{
				// Delivering a value forces the next hasNext call to compute a new lookahead.
				bNextIsChecked = false;
				iValueCurrent = iValueNext;
			}
				
			return iValueCurrent;
		}
	
		/**
	 * Checks if the iterator is holding a next value to go to.
	 * Value will be set, it will also make forward actions to find this next value, i.e. mirror value.
	 * And set the internal {@code bHasNext} flag for faster response to {@code hasNext} method calls.<br>
	 * Has a flag to indicate if we have check the next target value so this should be done only once per turn.
	 * If the checkIfHasNextValue executes this for the first time it sets this flag.
	 */
	protected void checkIfHasNextValue ()
	{
		bHasNext = true;
		
		if (entry == null)
		{
			// If we have no entry we are at the end.
			bHasNext = false;
		}
		else
		{
			if (bIsDirectionUp == true)
				{
					iValueNext ++;
					if (iValueNext > iValueTarget)
					{
						// Clamped to the target, then a new target is picked; the next value then
						// moves one step toward it.
						iValueNext = iValueTarget;
						bHasNext = checkIfHasNextTargetValue ();
					};
				}
				else
				{
					iValueNext --;
					if (iValueNext < iValueTarget)
					{
						iValueNext = iValueTarget;
						bHasNext = checkIfHasNextTargetValue ();
					};
				}									
		}
		bNextIsChecked = true;
	}

	/**
 * Checks if we can find a next target value.
 * The index of the entry values is moved forward or backward; at the end of the values
 * it restarts or mirrors depending on the repeat mode.
 * We handle also repeat counts, where -1 is infinite repeat, 0 is one stop to the end.
 * Each time we reach the end, we reduce a positive repeat count by one.
 * @return true if the current iteration status, the current target value, will lead us to a next step.
 *         false if the current iteration status and even a repeat step cannot not lead us any further.
 */
protected boolean checkIfHasNextTargetValue ()
{
	boolean bCheckRepeatCount = false;
	
	if (bIncreaseIndex == true)
	{
		// At the last index MIRROR turns back to the second-last value, RESTART jumps to index 0.
		if (iValueIndex >= iValueMaxIndex) 
		{
			bCheckRepeatCount = true;
			if (entry.getRepeatMode () == RepeatMode.MIRROR)
			{
				bIncreaseIndex = false;
				// With a single value the index stays 0.
				iValueIndex = Math.max (0, iValueMaxIndex - 1); // Maybe only one repeat of last value
			}
			else
			{
				iValueIndex = 0;
			}
		}
		else
		{
			iValueIndex ++;
		};
	}
	else
	{
		// Reaching index 0 while going backwards counts as one end hit, just like reaching the
		// last index.
		if (iValueIndex <= 0) // Check initial restart or double entry of 0, so but only here if index 0 is next to switch
		{
			bCheckRepeatCount = true;
			bIncreaseIndex = true;
			iValueIndex = Math.min (1, iValueMaxIndex); // Maybe only one repeat of last value
		}
		else
		{
			iValueIndex --;
		};
	};

	if (bCheckRepeatCount == true)
	{
		// Repeat count 0 stops at the first end hit; -1 never decrements and so never stops; a
		// positive count n allows n more passes.
		if (iRepeatCurrent == I_NO_REPEAT)  // No repeat
		{
			// We are at the end of the values and cannot go any further
			// so we return false.
			return false;
		}
		else
			// Check for infinite repeat.
		{
			if (iRepeatCurrent > 0)
			{
				iRepeatCurrent --;
			}
		}
	};
	
	try
	{
		// An out-of-range index or missing values ends this entry instead of throwing.
		iValueTarget = (entry.getValues ())[iValueIndex];
		bIsDirectionUp = iValueNext < iValueTarget;
		
		if (bIsDirectionUp == true)
		{
			// The new target is approached at once, so the turning value is delivered only once,
			// e.g. 0,1,2,1,0 for {0,2} in MIRROR.
			iValueNext ++;
		}
		else
		{
			iValueNext --;
		};
		
		return true;
	}
	catch (Exception _e)
	{
		entry = null;
		return false;
	}		
}
}

	/**
	 * Holds the current iterator for individual and special iteration on values for each entry in this class.
	 */
	protected EntryIterator entryIterator = new EntryIterator ();
	
	/**
	 * The list of entries this implementation will iterate.
	 */
	protected List<Entry> listEntry;
	
	/**
	 * The number of the the current entry.
	 */
	protected int iEntryIndex;
	
	/**
	 * Creates a new SimpleMultiCountTimerValueIterator instance.
	 */
	public SimpleMultiCountTimerValueIterator ()
	{
	}

	@Override
	public boolean hasNextValue ()
	{
		if (entryIterator.hasNext () == true)
		{
			return true;
		}

		// The current entry is exhausted, so the next entry in the list is tried; only one entry
		// is skipped per call.
		nextStep ();

		return entryIterator.hasNext ();
	}

	@Override
	public int getNextValue ()
	{
		return entryIterator.getNextValue ();
	}

	@Override
	public int getValue ()
	{
		return entryIterator.getValue ();
	}

	@Override
	public void reset ()
	{
		try
		{
			iEntryIndex = 0;
			// An empty or null list lands in the catch and leaves an empty iterator.
			entryIterator.setEntry (listEntry.get (0));
		}
		catch (Exception _e)
		{
			iEntryIndex = -1;
			entryIterator.setEntry (null);
		}
	}

	@Override
	public void nextStep ()
	{
		// A null list throws here; nextStep relies on a list already being set.
		if ((iEntryIndex < (listEntry.size () - 1)))
		{
			try
			{
				iEntryIndex ++;
				entryIterator.setEntry (listEntry.get (iEntryIndex));
				return;
			}
			catch (Exception _eIgnore) {}
		}
		// Past the last entry the index becomes -1, so a later nextStep starts again at entry 0.
		iEntryIndex = -1;
		entryIterator.setEntry (null);
	}
	@Override

	public void nextStep (int _iStepIndex)
	{
		// Sets the index one below the wanted entry so nextStep advances to it; values below 0
		// start at entry 0.
		iEntryIndex = Math.max (-1, _iStepIndex - 1);
		nextStep ();
	}
	
	@Override

	public int getMaxSteps ()
	{
		return getEntryList ().size ();
	}

	/**
	 * Delivers the internally hold list of steps.
	 * @return the list of steps (iterator entries).
	 */
	public List<Entry> getEntryList()
	{
		if (listEntry == null)
		{
			listEntry = new ArrayList<Entry> ();
			setEntryList (listEntry);
		}
		return listEntry;
	}

	/**
	 * Setter for the list of entries.
	 * @param _listEntry - set this list of entries.
	 */
	public void setEntryList(List<Entry> _listEntry)
	{
		listEntry = _listEntry;
	}

	/**
	 * Adds the given entry to the list of entries.
	 * @param _entry - add this entry to the list of entries.
	 */
	public void addEntry (Entry _entry)
	{
		getEntryList ().add (_entry);
	}
	
	/**
	 * Gets a the entry with the given index. If the index is to high, the missing entries will be added before the last one will be delivered.
	 * @param _iIndex - the index of the entry, 0 is the first.
	 * @return - the Entry with the given index.
	 */
	public Entry getEntry (int _iIndex)
	{
		_iIndex = Math.max (0, _iIndex);
		getEntryList ();
		if (listEntry.size () <= _iIndex)
		{
			// Fills the gap with empty entries, e.g. size 2 and index 4 adds three entries at
			// indices 2, 3 and 4.
			for (int iCount = _iIndex - listEntry.size (); iCount >= 0; iCount--)
			{
				listEntry.add (new Entry ());
			}
		}
		return listEntry.get (_iIndex);
	}
	
}
