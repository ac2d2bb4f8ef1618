package de.cydeto.reader.api.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean.ReadingStatistic;

import org.junit.After;
import org.junit.Test;

/**
 * The reading clock of the user monitor: syllable events count, a pause stops the clock, a long
 * gap counts only up to the timeout.
 */
public class UserMonitorTest
{
	@After
	public void resetTimeout()
	{
		UserMonitor.setNoReadingTimeOutMillis(UserMonitor.L_NO_READING_TIMEOUT_MILLIS);
	}

	@Test
	public void countsSyllablesAndPauseStopsTheClock() throws Exception
	{
		// no configuration bean set, as in single-user mode
		UserMonitor userMonitor = new UserMonitor();
		userMonitor.startMonitoring("Pfannekuchen");
		userMonitor.nextSyllableEvent();
		Thread.sleep(100);
		userMonitor.nextSyllableEvent();
		Thread.sleep(100);
		userMonitor.pauseMonitoring();
		// paused: this is no reading time, and the next syllable only starts the clock again
		Thread.sleep(1000);
		userMonitor.nextSyllableEvent();
		userMonitor.stopMonitoring();

		ReadingStatistic readingStatistic = userMonitor.getCurrentReadingStatistic();
		assertEquals(3, readingStatistic.getSyllablesCount());
		long lReadTimeMillis = readingStatistic.getSyllablesReadTimeMillis();
		assertTrue(String.valueOf(lReadTimeMillis), lReadTimeMillis >= 200 && lReadTimeMillis < 900);
		assertEquals("Pfannekuchen", readingStatistic.getTitle());
		assertSame(readingStatistic, userMonitor.getUserMonitorConfigurationBean().getReadingStatisticList().get(0));
	}

	@Test
	public void aLongGapCountsOnlyUpToTheTimeout() throws Exception
	{
		UserMonitor.setNoReadingTimeOutMillis(50);
		UserMonitor userMonitor = new UserMonitor();
		userMonitor.setUserMonitorConfigurationBean(new UserMonitorConfigurationBean());
		userMonitor.startMonitoring("Pfannekuchen");
		userMonitor.nextSyllableEvent();
		Thread.sleep(400);
		userMonitor.nextSyllableEvent();
		userMonitor.stopMonitoring();

		// the stop adds the few milliseconds since the last syllable
		long lReadTimeMillis = userMonitor.getCurrentReadingStatistic().getSyllablesReadTimeMillis();
		assertTrue(String.valueOf(lReadTimeMillis), lReadTimeMillis >= 50 && lReadTimeMillis < 200);
	}

	@Test
	public void beforeAReaderIsChosenTheQuitFiguresCountFromTheMonitorsCreation()
	{
		// multi-user quit dialog before the reader selection: no bean, no start yet
		UserMonitor userMonitor = new UserMonitor();
		userMonitor.stopMonitoring();

		ReadingStatistic readingStatistic = userMonitor.getCurrentReadingStatistic();
		long lTotalMillis = readingStatistic.getEndTimeMillis() - readingStatistic.getStartTimeMillis();
		assertTrue(String.valueOf(lTotalMillis), lTotalMillis >= 0 && lTotalMillis < 60000);
		assertEquals(0, readingStatistic.getSyllablesCount());
	}
}
