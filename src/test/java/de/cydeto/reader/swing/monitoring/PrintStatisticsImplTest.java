/*
 * Builds a reading protocol PDF from a user monitor with two stored sessions and reads it back to
 * check its text and bar chart. newReadingStatistic creates each session row with fixed clock
 * times, so the printed dates and times are predictable. readPDF returns the first page's text
 * together with a count of masked images. ReadingProtocolTest reuses both helpers.
 */
package de.cydeto.reader.swing.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The reading protocol PDF that PrintStatisticsImpl writes, read back with iText.
 */
public class PrintStatisticsImplTest
{
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * @return a session of 10 minutes that started on the day at 10:00
	 */
	public static UserMonitorConfigurationBean.ReadingStatistic newReadingStatistic(int _iDay, long _lReadTimeMillis, long _lSyllables)
	{
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field, seconds and milliseconds included, so set() gives exactly
		// 10:00 on the given day in the default time zone.
		calendar.clear();
		calendar.set(2021, Calendar.MARCH, _iDay, 10, 0);
		UserMonitorConfigurationBean.ReadingStatistic readingStatistic = new UserMonitorConfigurationBean.ReadingStatistic();
		readingStatistic.setStartTimeMillis(calendar.getTimeInMillis());
		// 600000 ms are ten minutes, which the PDF prints as the span from 10:00 to 10:10.
		readingStatistic.setEndTimeMillis(calendar.getTimeInMillis() + 600000);
		readingStatistic.setSyllablesReadTimeMillis(_lReadTimeMillis);
		readingStatistic.setSyllablesCount(_lSyllables);
		readingStatistic.setTitle("Pfannekuchen");
		return readingStatistic;
	}

	/**
	 * @return the text of the PDF's first page, and after a '#' the number of its bar images (the
	 *  chart's bars are drawn with a transparency mask, the logo without)
	 */
	public static String readPDF(File _filePDF) throws Exception
	{
		PdfReader pdfReader = new PdfReader(_filePDF.getPath());
		// Only the first page's XObject resources are scanned.
		PdfDictionary pdfDictionaryXObject = pdfReader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		int iBars = 0;
		for (Object objName : pdfDictionaryXObject.getKeys()) {
			// Each entry may be an indirect reference, so getPdfObject resolves it before the
			// image dictionary is checked for a soft mask; an entry with an SMask counts as a bar.
			if (((PdfDictionary)PdfReader.getPdfObject(pdfDictionaryXObject.get((PdfName)objName))).contains(PdfName.SMASK)) {
				iBars++;
			}
		}
		// Text and count are joined with '#' so that one string can be checked for both, for
		// example with endsWith("#4").
		String strText = new PdfTextExtractor(pdfReader).getTextFromPage(1) + "#" + iBars;
		pdfReader.close();
		return strText;
	}

	@Test
	public void thePDFHoldsTheReadersFiguresAndTheBarChart() throws Exception
	{
		UserMonitor userMonitor = new UserMonitor();
		userMonitor.setUser(new User("Lena"));
		UserDataConfigurationBean userDataConfigurationBean = new UserDataConfigurationBean();
		userDataConfigurationBean.setSex(UserDataConfigurationBean.Sex.FEMALE);
		userMonitor.setUserDataConfigurationBean(userDataConfigurationBean);
		UserMonitorConfigurationBean userMonitorConfigurationBean = new UserMonitorConfigurationBean();
		userMonitorConfigurationBean.getReadingStatisticList().add(newReadingStatistic(1, 240000, 300));
		userMonitorConfigurationBean.getReadingStatisticList().add(newReadingStatistic(3, 120000, 150));
		userMonitor.setUserMonitorConfigurationBean(userMonitorConfigurationBean);

		File filePDF = new File(temporaryFolder.getRoot(), "protocols/Lena.pdf");
		PrintStatistics printStatistics = MonitorFactory.getInstance().getPrintStatistics();
		printStatistics.setFile(filePDF);
		printStatistics.print(userMonitor, false, null, true);

		String strText = readPDF(filePDF).replaceAll("\\s+", " ");
		// The header uses the second row (day 3), shown with its 10:00 start and ten-minute end.
		assertTrue(strText, strText.contains("Name: Lena Datum: Mittwoch, 03.03.2021 Zeit: 10:00 - 10:10 Uhr"));
		assertTrue(strText, strText.contains("Liebe Lena,"));
		// The second row's 120000 ms of reading time print as 2 minutes, beside its 150 syllables.
		assertTrue(strText, strText.contains("2 Minuten mit der Cydeto Lese-CD \"Pfannekuchen\" gearbeitet und dabei 150 Silben gelesen!"));
		// Both rows are listed and numbered in the order they were added.
		assertTrue(strText, strText.contains("1. Mo., 01.03.2021"));
		assertTrue(strText, strText.contains("2. Mi., 03.03.2021"));
		// two bars a row
		assertTrue(strText, strText.endsWith("#4"));
	}
}
