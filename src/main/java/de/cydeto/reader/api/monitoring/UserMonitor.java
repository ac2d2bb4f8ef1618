/*
 * Measures a reading session by counting syllable events and summing the time between consecutive
 * events, with each gap capped at the no-reading timeout. startMonitoring resets the counters and
 * nextSyllableEvent drives the counting. pauseMonitoring adds the open gap, and stopMonitoring
 * writes the totals into a ReadingStatistic. That statistic is appended once to the configuration
 * bean's list and updated on later stops. getCurrentReadingStatistic returns that session, else
 * the newest stored one, else a temporary snapshot.
 */
package de.cydeto.reader.api.monitoring;

import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean.ReadingStatistic;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;

import java.util.List;
import java.util.logging.Logger;

public class UserMonitor {

	protected static Logger logger = Logger.getLogger(UserMonitor.class.getName());

	public static long L_NO_READING_TIMEOUT_MILLIS = 20000; // 20 Sekunden
	/**
	 * Static and shared by all monitors; it is copied once when the class loads, so only
	 * setNoReadingTimeOutMillis changes it later.
	 */
	protected static long lNoReadingTimeOutMillis = L_NO_READING_TIMEOUT_MILLIS;

	protected UserMonitorConfigurationBean userMonitorConfigurationBean = null;

	// before the first start (no reader chosen yet) the clock counts from the monitor's creation
	protected long lStartTimeMillis = System.currentTimeMillis();
	protected long lEndTimeMillis = 0;

	protected long lSyllablesLastTimeMillis = 0;
	protected long lSyllablesReadTimeMillis = 0;
	/**
	 * True from a syllable event until the next pause; while it is false, the next event only
	 * restarts the clock and adds no time.
	 */
	protected boolean bIsCounting = false;
	protected long lSyllablesCount = 0;

	protected String strTitle = null;

	protected User user = null;
	protected UserDataConfigurationBean userDataConfigurationBean = null;

	// statistic of the running session, created on the first stop with reading time
	protected ReadingStatistic readingStatistic = null;

	// -------------------------------------------------------------------------------------------------- //
	
	public void startMonitoring(String _strTitle) {
		
		lStartTimeMillis = System.currentTimeMillis();
		lEndTimeMillis = 0;

		lSyllablesLastTimeMillis = lStartTimeMillis;
		lSyllablesReadTimeMillis = 0;
		bIsCounting = false;
		lSyllablesCount = 0;

		strTitle = _strTitle;

		{
			// Dropping the reference makes the next stop with read time append a new entry instead
			// of overwriting the previous session's.
			readingStatistic = null;
		}
	}

	public void pauseMonitoring() {
		
		if (bIsCounting) {
			checkAndAddTime();
			bIsCounting = false;
		}
	}

	public void resumeMonitoring() {
		
	}

	public void stopMonitoring() {

		// Pausing first adds the gap since the last syllable event, capped at the timeout, before
		// the totals are copied.
		pauseMonitoring();

		lEndTimeMillis = System.currentTimeMillis();

		// A session with no counted read time is not recorded; repeated stops update the same
		// entry with the latest end time and totals.
		if (lSyllablesReadTimeMillis > 0) {

			if (readingStatistic == null) {
				readingStatistic = new ReadingStatistic();
				getUserMonitorConfigurationBean().getReadingStatisticList().add(readingStatistic);
			}

			readingStatistic.setStartTimeMillis(lStartTimeMillis);
			readingStatistic.setEndTimeMillis(lEndTimeMillis);
			readingStatistic.setSyllablesReadTimeMillis(lSyllablesReadTimeMillis);
			readingStatistic.setSyllablesCount(lSyllablesCount);
			readingStatistic.setTitle(strTitle);
		}
	}

	 /**
	  * The snapshot built last is not added to the list, so changes to it are not stored.
	  */
	 public ReadingStatistic getCurrentReadingStatistic() {

		 if (readingStatistic != null) {
			 return readingStatistic;
		 }

		 List<ReadingStatistic> listReadingStatistic = getUserMonitorConfigurationBean().getReadingStatisticList();

		 if (listReadingStatistic.size() > 0) {
			 return listReadingStatistic.get(listReadingStatistic.size()-1);
		 }

		 ReadingStatistic readingStatisticTemp = new ReadingStatistic();
		 readingStatisticTemp.setStartTimeMillis(lStartTimeMillis);
		 readingStatisticTemp.setEndTimeMillis(lEndTimeMillis);
		 readingStatisticTemp.setSyllablesReadTimeMillis(lSyllablesReadTimeMillis);
		 readingStatisticTemp.setSyllablesCount(lSyllablesCount);
		 readingStatisticTemp.setTitle(strTitle);

		 return readingStatisticTemp;
	 }

	// -------------------------------- //

	public User getUser() {
		return user;
	}

	public void setUser(User _user) {
		user = _user;
	}

	public UserDataConfigurationBean getUserDataConfigurationBean() {
		return userDataConfigurationBean;
	}

	public void setUserDataConfigurationBean(UserDataConfigurationBean _userDataConfigurationBean) {
		userDataConfigurationBean = _userDataConfigurationBean;
	}

	// -------------------------------- //

	public void nextSyllableEvent() {
		
		// Example with the default cap: events at 0, 5000 and 40000 ms give count 3, where the
		// first event starts the clock, the second adds 5000 and the third adds 20000 instead of
		// 35000, for 25000 ms in total.
		lSyllablesCount++;
		
		if (bIsCounting) {
			checkAndAddTime();
		} else {
			lSyllablesLastTimeMillis = System.currentTimeMillis();
			bIsCounting = true;
		}
	}	
	
	protected void checkAndAddTime() {
	
		long lCurrentTimeMillis = System.currentTimeMillis();
		long lDiffTimeMillis = lCurrentTimeMillis - lSyllablesLastTimeMillis;
		// Caps each gap, so a 35000 ms gap with the default timeout adds only 20000.
		if (lDiffTimeMillis > lNoReadingTimeOutMillis) {
			lDiffTimeMillis = lNoReadingTimeOutMillis;
		}
		lSyllablesReadTimeMillis += lDiffTimeMillis;
		lSyllablesLastTimeMillis = lCurrentTimeMillis;
	}

	// -------------------------------------------------------------------------------------------------- //

	/**
	 * Without a bean set (single-user mode, or before a reader is chosen) the monitor keeps its
	 * statistics in a bean of its own.
	 *
	 * @return the userMonitorConfigurationBean
	 */
	public UserMonitorConfigurationBean getUserMonitorConfigurationBean() {
		if (userMonitorConfigurationBean == null) {
			userMonitorConfigurationBean = new UserMonitorConfigurationBean();
		}
		return userMonitorConfigurationBean;
	}

	/**
	 * @param _userMonitorConfigurationBean the userMonitorConfigurationBean to set
	 */
	public void setUserMonitorConfigurationBean(UserMonitorConfigurationBean _userMonitorConfigurationBean) {
		// A statistic already appended to the previous bean stays in that bean's list, and later
		// stops of the same session keep updating it there.
		userMonitorConfigurationBean = _userMonitorConfigurationBean;
	}

	/**
	 * Static, so the new value applies to every monitor from its next counted gap.
	 */
	public static void setNoReadingTimeOutMillis(long _lNoReadingTimeOutMillis) {

		lNoReadingTimeOutMillis = _lNoReadingTimeOutMillis;
	}
}
