/*
 * Stores the reading sessions and a PDF file name as a configuration bean. It derives the largest
 * read time and the largest syllable rate over the sessions and caches each until forceUpdate
 * marks them stale with -1. initConfigurationBean replaces the session list with copies of another
 * bean's sessions. UserMonitor appends to and updates entries through the live list, and print
 * code can read the maxima and the rounded read time.
 */
package de.cydeto.reader.api.monitoring;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserMonitorConfigurationBean extends AbstractConfigurationBean {
	
	/**
	 * One stored session; its fields are package-private and reached through the accessors.
	 */
	public static class ReadingStatistic implements Serializable {
		
		long lStartTimeMillis = 0;
		long lEndTimeMillis = 0;

		long lSyllablesReadTimeMillis = 0;
		long lSyllablesCount = 0;

		String strTitle = null;

		public ReadingStatistic() {
			super();
		}

		public ReadingStatistic(ReadingStatistic _readingStatistic) {
			super();
			
			initBean(_readingStatistic);
		}

		/**
		 * Copies every field from the given statistic, which must not be null.
		 */
		public void initBean(ReadingStatistic _readingStatistic) {
			lStartTimeMillis         = _readingStatistic.getStartTimeMillis();
			lEndTimeMillis           = _readingStatistic.getEndTimeMillis();
			lSyllablesReadTimeMillis = _readingStatistic.getSyllablesReadTimeMillis();
			lSyllablesCount          = _readingStatistic.getSyllablesCount();
			strTitle                 = _readingStatistic.getTitle();
		}

		public void reset() {
			lStartTimeMillis = 0;
			lEndTimeMillis = 0;
			lSyllablesReadTimeMillis = 0;
			lSyllablesCount = 0;
			strTitle = null;
		}

		/**
		 * @return the lStartTimeMillis
		 */
		public long getStartTimeMillis() {
			return lStartTimeMillis;
		}
	
		/**
		 * @param _lStartTimeMillis the lStartTimeMillis to set
		 */
		public void setStartTimeMillis(long _lStartTimeMillis) {
			lStartTimeMillis = _lStartTimeMillis;
		}
	
		/**
		 * @return the lEndTimeMillis
		 */
		public long getEndTimeMillis() {
			return lEndTimeMillis;
		}
	
		/**
		 * @param _lEndTimeMillis the lEndTimeMillis to set
		 */
		public void setEndTimeMillis(long _lEndTimeMillis) {
			lEndTimeMillis = _lEndTimeMillis;
		}
	
		/**
		 * @return the lSyllablesCount
		 */
		public long getSyllablesCount() {
			return lSyllablesCount;
		}
	
		/**
		 * @param _lSyllablesCount the lSyllablesCount to set
		 */
		public void setSyllablesCount(long _lSyllablesCount) {
			lSyllablesCount = _lSyllablesCount;
		}
	
		/**
		 * @return the lSyllablesReadTimeMillis
		 */
		public long getSyllablesReadTimeMillis() {
			return lSyllablesReadTimeMillis;
		}
	
		/**
		 * @param _lSyllablesReadTimeMillis the lSyllablesReadTimeMillis to set
		 */
		public void setSyllablesReadTimeMillis(long _lSyllablesReadTimeMillis) {
			lSyllablesReadTimeMillis = _lSyllablesReadTimeMillis;
		}

		/**
		 * Count over read milliseconds times 60000 gives syllables per minute of read time, so 300
		 * syllables in 60000 ms gives 300; with zero read time, float division yields Infinity, or
		 * NaN for zero syllables, instead of throwing.
		 */
		public float getSyllablesAveragePerSecond() {
			try {
				return (float)getSyllablesCount() / (float)getSyllablesReadTimeMillis() * (float)L_MINUTES_2_MILLIS;
			} catch (Exception _eIgnore) {
				return (float)0;
			}
		}

		/**
		 * @return the strTitle
		 */
		public String getTitle() {
			return strTitle;
		}
	
		/**
		 * @param _strTitle the strTitle to set
		 */
		public void setTitle(String _strTitle) {
			strTitle = _strTitle;
		}

		public String toString() {
			return super.toString() + ""
					+ "[StartTimeMillis: " + lStartTimeMillis + "]," +
					  "[EndTimeMillis: " + lEndTimeMillis + "]," +
					  "[SyllablesReadTimeMillis: " + lSyllablesReadTimeMillis + "]," +
					  "[SyllablesCount: " + lSyllablesCount + "]," +
					  "[Title: " + strTitle + "]" +
					  "";
		}
	}

	public static final long L_MINUTES_2_MILLIS = 1000 * 60;

	
	/**
	 * -1 marks each maximum as not yet computed, and the getters compute and cache it on first
	 * use.
	 */
	protected float fMaxSyllablesAveragePerSecond = -1f;
	protected long lMaxSyllablesReadingTimeMillis = -1;

	protected String strReadingProtokollPdfFileName = null;

	/**
	 * A bean of any other class causes a ClassCastException.
	 */
	@Override
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {

		initConfigurationBean((UserMonitorConfigurationBean)_abstractConfigurationBean);
	} 
	
	public void initConfigurationBean(UserMonitorConfigurationBean _userMonitorConfigurationBean) {

		// Resets the cached maxima before the list changes, so they are recomputed from the copied
		// sessions.
		forceUpdate();
		
		lstReadingStatistic.clear();
		
		if (_userMonitorConfigurationBean != null) {
			for (ReadingStatistic readingStatistic : _userMonitorConfigurationBean.getReadingStatisticList()) {
				// Each session is copied, so later changes to the source bean's entries do not
				// reach this bean.
				lstReadingStatistic.add(new ReadingStatistic(readingStatistic));
			}
		}
	}

	public void forceUpdate() {
		
		fMaxSyllablesAveragePerSecond = -1f;
		lMaxSyllablesReadingTimeMillis = -1;
	}

	// -------------------------------------------------------------------------------------------------- //
	
	protected List<ReadingStatistic> lstReadingStatistic = new ArrayList<ReadingStatistic>();
	
	/**
	 * Returns the live list; entries added through it leave the cached maxima unchanged until
	 * forceUpdate.
	 */
	public List<ReadingStatistic> getReadingStatisticList() {
		return lstReadingStatistic;
	}

	public void setReadingStatisticList(List<ReadingStatistic> _lstReadingStatistic) {
		
		forceUpdate();
		// The given list is stored as is, not copied, so the caller and this bean share it.
		lstReadingStatistic = _lstReadingStatistic;
	}

	public long getMaxSyllablesReadTimeMillis() {

		// An empty list gives 0, which then stays cached because it is not negative.
		if (lMaxSyllablesReadingTimeMillis < 0) {
			lMaxSyllablesReadingTimeMillis = 0;
			for (ReadingStatistic readingStatistic : getReadingStatisticList()) {
				if (readingStatistic.getSyllablesReadTimeMillis() > lMaxSyllablesReadingTimeMillis) {
					lMaxSyllablesReadingTimeMillis = readingStatistic.getSyllablesReadTimeMillis();
				}
			}
		}

		return lMaxSyllablesReadingTimeMillis;
	}
	
	public float getMaxSyllablesAveragePerSecond() {

		if (fMaxSyllablesAveragePerSecond < 0) {
			fMaxSyllablesAveragePerSecond = (float)0;
			for (ReadingStatistic readingStatistic : getReadingStatisticList()) {
				float fSyllablesAveragePerSecond = readingStatistic.getSyllablesAveragePerSecond();
				// Skips sessions with NaN or infinite rates, such as those with zero read time.
				if (!Float.isNaN(fSyllablesAveragePerSecond) && !Float.isInfinite(fSyllablesAveragePerSecond) && fSyllablesAveragePerSecond > fMaxSyllablesAveragePerSecond) {
					fMaxSyllablesAveragePerSecond = fSyllablesAveragePerSecond;
				}
			}
		}

		return fMaxSyllablesAveragePerSecond;
	}

	/**
	 * Rounds the maximum read time up to a multiple of the interval: a maximum of 70000 with an
	 * interval of 60000 leaves a remainder of 10000 and gives 120000, while an exact multiple
	 * stays as it is. An interval of 0 throws ArithmeticException.
	 */
	public long getUpRoundedMaxSyllablesReadTimeMillis(long _lMinIntervallMillis) {

		long lMaxSyllablesReadingTimeMillis = getMaxSyllablesReadTimeMillis();
		long lRemainder = lMaxSyllablesReadingTimeMillis % _lMinIntervallMillis;

		if (lRemainder > 0) {
			lMaxSyllablesReadingTimeMillis = lMaxSyllablesReadingTimeMillis + (_lMinIntervallMillis - lRemainder);
		}
		return lMaxSyllablesReadingTimeMillis;
	}

	public int getReadingStatisticListSize() {

		return getReadingStatisticList().size();
	}
	/**
	 * @return the strReadingProtokollPdfFileName
	 */
	public String getStrReadingProtokollPDFFileName() {
		return strReadingProtokollPdfFileName;
	}

	/**
	 * @param _strReadingProtokollPdfFileName the strReadingProtokollPdfFileName to set
	 */
	public void setStrReadingProtokollPDFFileName(String _strReadingProtokollPdfFileName) {
		strReadingProtokollPdfFileName = _strReadingProtokollPdfFileName;
	}
	
	/**
	 * Produces a header with the file name and session count, then one tab-indented line per
	 * session, and closes with "]".
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer(1024);
		strbuf.append(super.toString())
		.append("[ReadingProtokollPdfFileName = " + strReadingProtokollPdfFileName + "]")
		.append(" [SessionList [count=" + lstReadingStatistic.size() + "]\n");

		for (ReadingStatistic readingStatistic : lstReadingStatistic) {

		strbuf
		.append("\t").append(readingStatistic).append("\n");
		}

		strbuf.append("]");

		return strbuf.toString();
	}
}
