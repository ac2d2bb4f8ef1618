package de.cydeto.reader.api.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.DocumentCursor.PageState;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.ReadingLearningUnitPager;
import de.cydeto.reader.api.document.paged.TestUnits;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean.ReadingStatistic;
import de.cydeto.reader.swing.application.action.ApplicationReadingPauseAction;
import de.cydeto.reader.swing.base.SwingApplicationTimer;
import de.cydeto.reader.swing.scene.textReader.StateConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.TextReaderSceneModel;
import de.cydeto.reader.swing.scene.textReader.TimerConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.TimingsConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.action.ReadingSyllableNextActionPerformer;

import org.junit.After;
import org.junit.Test;

/**
 * The reading clock of the user monitor: the text reader's syllable steps count, a pause stops the
 * clock, a long gap counts only up to the timeout.
 */
public class UserMonitorTest
{
	/**
	 * The timeout is static; restoring it keeps the 50 ms of the gap test out of other tests in
	 * the same JVM.
	 */
	@After
	public void resetTimeout()
	{
		UserMonitor.setNoReadingTimeOutMillis(UserMonitor.L_NO_READING_TIMEOUT_MILLIS);
	}

	/**
	 * One step of the reading timer, as the text reader's timer hands it to the performer.
	 */
	protected static void doTimerStep(ReadingSyllableNextActionPerformer _readingSyllableNextActionPerformer)
	{
		// Data with the timer as its source marks this as a timer step; the call without data in
		// the first test stands for the reader's key.
		_readingSyllableNextActionPerformer.performAction(new AbstractAction.ActionData(SwingApplicationTimer.getInstance()));
	}

	/**
	 * The text reader's step performer on the cursor while the timer reads, and the user monitor
	 * started as the multi-user workflow does when a reader is chosen.
	 */
	protected static ReadingSyllableNextActionPerformer newReadingPerformer(PagedDocumentCursor _pagedDocumentCursor)
	{
		TextReaderSceneModel textReaderSceneModel = new TextReaderSceneModel();
		StateConfigurationBean stateConfigurationBean = new StateConfigurationBean();
		// Each test starts while the timer reads.
		stateConfigurationBean.setReadingStoped(false);
		textReaderSceneModel.setStateConfigurationBean(stateConfigurationBean);
		textReaderSceneModel.setTimerConfigurationBean(new TimerConfigurationBean());
		textReaderSceneModel.setTimingsConfigurationBean(new TimingsConfigurationBean());
		textReaderSceneModel.setPagedDocumentCursor(_pagedDocumentCursor);
		// Registered so the reader's key in the first test finds the pause action.
		ActionManager.getInstance().addAction(new ApplicationReadingPauseAction());
		// The performer reports to the factory's monitor, so that one gets the bean and the start,
		// not a new monitor.
		UserMonitor userMonitor = MonitorFactory.getInstance().getUserMonitor();
		userMonitor.setUserMonitorConfigurationBean(new UserMonitorConfigurationBean());
		userMonitor.startMonitoring("Pfannekuchen");
		return new ReadingSyllableNextActionPerformer(textReaderSceneModel);
	}

	@Test
	public void countsTheReadersSyllablesAndPauseStopsTheClock() throws Exception
	{
		// first page "Ha|se / Blu|me Ha|se"
		PagedDocumentCursor pagedDocumentCursor = TestUnits.newPagedDocument().cursor();
		ReadingSyllableNextActionPerformer readingSyllableNextActionPerformer = newReadingPerformer(pagedDocumentCursor);
		UserMonitor userMonitor = MonitorFactory.getInstance().getUserMonitor();

		doTimerStep(readingSyllableNextActionPerformer);
		Thread.sleep(100);
		doTimerStep(readingSyllableNextActionPerformer);
		Thread.sleep(100);
		// the reader's own key while the timer reads pauses the reading and its clock
		readingSyllableNextActionPerformer.performAction();
		// paused: this is no reading time, and the next syllable only starts the clock again
		Thread.sleep(1000);
		doTimerStep(readingSyllableNextActionPerformer);
		userMonitor.stopMonitoring();

		ReadingStatistic readingStatistic = userMonitor.getCurrentReadingStatistic();
		// Steps: "Ha", "se", pause, "Blu"; the step after the pause counts, so three syllables.
		assertEquals("Blu", pagedDocumentCursor.getSyllableText().getText());
		assertEquals(3, readingStatistic.getSyllablesCount());
		long lReadTimeMillis = readingStatistic.getSyllablesReadTimeMillis();
		// Two counted 100 ms gaps give at least 200; had the 1000 ms pause counted, the sum would
		// pass 900.
		assertTrue(String.valueOf(lReadTimeMillis), lReadTimeMillis >= 200 && lReadTimeMillis < 900);
		assertEquals("Pfannekuchen", readingStatistic.getTitle());
		// The stored statistic is the same object as the current one, held as the list's first
		// entry.
		assertSame(readingStatistic, userMonitor.getUserMonitorConfigurationBean().getReadingStatisticList().get(0));
	}

	@Test
	public void countsThePagesSyllablesWithCommaAndPeriodButNotItsEnd() throws Exception
	{
		// first page "Gar|ten / Ei, Ha|se.": five syllables
		ReadingLearningUnit readingLearningUnit = TestUnits.newUnit();
		// Replaces the first chapter so the first page holds a comma and a period.
		readingLearningUnit.getMedia().getGroup().set(0, TestUnits.newGroup("Garten", "Ei, Hase."));
		PagedDocumentCursor pagedDocumentCursor = new ReadingLearningUnitPager().renderReadingLearninUnit(readingLearningUnit, TestUnits.newPageRenderContext()).cursor();
		ReadingSyllableNextActionPerformer readingSyllableNextActionPerformer = newReadingPerformer(pagedDocumentCursor);

		// the five syllables, then once past them to the page end
		for (int i = 0; i < 6; i++)
		{
			doTimerStep(readingSyllableNextActionPerformer);
		}
		assertEquals(PageState.END, pagedDocumentCursor.getPageState());
		assertEquals("se", pagedDocumentCursor.getSyllableText().getText());
		// Five, not six: neither the comma, the period nor the sixth step to the page end adds a
		// syllable.
		assertEquals(5, MonitorFactory.getInstance().getUserMonitor().getCurrentReadingStatistic().getSyllablesCount());
	}

	@Test
	public void withoutAConfigurationBeanTheStopKeepsTheSession() throws Exception
	{
		// single-user mode: no reader selection hands the monitor a bean
		UserMonitor userMonitor = new UserMonitor();
		userMonitor.startMonitoring("Pfannekuchen");
		userMonitor.nextSyllableEvent();
		Thread.sleep(50);
		userMonitor.nextSyllableEvent();
		userMonitor.stopMonitoring();

		// The session is kept in a bean even though none was set before the start.
		assertEquals(1, userMonitor.getUserMonitorConfigurationBean().getReadingStatisticList().size());
		assertEquals(2, userMonitor.getCurrentReadingStatistic().getSyllablesCount());
	}

	@Test
	public void aLongGapCountsOnlyUpToTheTimeout() throws Exception
	{
		// With 50 ms, the 400 ms gap below counts as 50 ms.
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
		// Stop without start: the span runs from the monitor's creation, so it is short and holds
		// no syllables.
		userMonitor.stopMonitoring();

		ReadingStatistic readingStatistic = userMonitor.getCurrentReadingStatistic();
		long lTotalMillis = readingStatistic.getEndTimeMillis() - readingStatistic.getStartTimeMillis();
		assertTrue(String.valueOf(lTotalMillis), lTotalMillis >= 0 && lTotalMillis < 60000);
		assertEquals(0, readingStatistic.getSyllablesCount());
	}
}
