/*
 * Tests the reader's protocol PDF files and the statistics edit dialog for one shared reader.
 * setUpReader runs once: it points Java preferences and the configuration folder at temporary
 * folders, registers the application context, stores a default user and installs the pause action
 * and a main frame. Each test calls newSession to give the user monitor a fresh bean with two
 * stored rows and a PDF folder. It then drives PrintStatisticsHelper.writePDFFile or the edit
 * action and checks the file names or the PDF text. The window and component searches poll and
 * walk the Swing tree, so a test can press buttons in a modal dialog.
 */
package de.cydeto.reader.swing.application.action.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.application.action.ApplicationEditStatisticsAction;
import de.cydeto.reader.swing.application.action.ApplicationReadingPauseAction;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.monitoring.PrintStatisticsImplTest;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The reader's protocol files in the PDF folder and the edit dialog, through PrintStatisticsHelper
 * and ApplicationEditStatisticsAction as the quit dialog uses them.
 */
public class ReadingProtocolTest
{
	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	@BeforeClass
	public static void setUpReader() throws Exception
	{
		// Both paths are set before RegisterApplicationContext.register(), so the context it
		// registers works on the temporary folders and not on the user's own.
		System.setProperty("java.util.prefs.userRoot", temporaryFolder.newFolder("prefs").getPath());
		Registry.getInstance().setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, temporaryFolder.newFolder("config").getPath());
		RegisterApplicationContext.register();
		UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
		// The name holds an umlaut and a space; the file names asserted later show them written as
		// "ue" and "_".
		User user = userManager.createNewUser("Lena M\u00fcller");
		userManager.mergeUser(user);
		userManager.setDefaultUser(user);
		ActionManager.getInstance().addAction(new ApplicationReadingPauseAction());
		// the dialogs center on the main window
		SwingUtilities.invokeAndWait(() -> SwingContext.setMainJFrame(new JFrame("ReadingProtocolTest")));
	}

	/**
	 * A reading session of the reader with two stored protocol rows (1st and 3rd of March), its
	 * protocols going to a new folder.
	 */
	protected static File newSession(File _filePDFFolder)
	{
		// The PDF folder is set statically on PrintStatisticsHelper, so it applies to every later
		// writePDFFile until the next newSession call.
		PrintStatisticsHelper.setPDFBaseDirectory(_filePDFFolder);
		UserMonitorConfigurationBean userMonitorConfigurationBean = new UserMonitorConfigurationBean();
		userMonitorConfigurationBean.getReadingStatisticList().add(PrintStatisticsImplTest.newReadingStatistic(1, 240000, 300));
		userMonitorConfigurationBean.getReadingStatisticList().add(PrintStatisticsImplTest.newReadingStatistic(3, 120000, 150));
		// Each call hands the shared monitor a new bean. The first test expects repeated writes
		// from one bean to reuse a file name, and a write after a new bean to get a fresh one.
		MonitorFactory.getInstance().getUserMonitor().setUserMonitorConfigurationBean(userMonitorConfigurationBean);
		return _filePDFFolder;
	}

	@Test
	public void aSecondProtocolOfTheReaderGetsANewFileName() throws Exception
	{
		File filePDFFolder = newSession(temporaryFolder.newFolder());
		PrintStatisticsHelper.writePDFFile();
		// the same session writes its file again
		PrintStatisticsHelper.writePDFFile();
		// Two writes from the same session leave a single file, so the second write replaces the
		// first instead of adding a numbered copy.
		assertEquals("[Lena_Mueller.pdf]", Arrays.toString(filePDFFolder.list()));

		newSession(filePDFFolder);
		PrintStatisticsHelper.writePDFFile();
		String[] astrFile = filePDFFolder.list();
		Arrays.sort(astrFile);
		// After a new session the existing file is kept and the new protocol gets the suffix _001.
		assertEquals("[Lena_Mueller.pdf, Lena_Mueller_001.pdf]", Arrays.toString(astrFile));
	}

	@Test
	public void aRowDeletedInTheEditDialogIsGoneFromTheNextPDF() throws Exception
	{
		File filePDFFolder = newSession(temporaryFolder.newFolder());
		// The action reports its outcome through this object's data, which starts as null and is
		// checked after the thread ends.
		final AbstractAction.ActionData actionData = new AbstractAction.ActionData(null);
		// the dialog is modal: the action waits in its own thread until it is closed
		Thread thread = new Thread(() -> new ApplicationEditStatisticsAction().doAction(actionData));
		thread.start();
		// The dialog opens on another thread, so it has to be polled for before its components can
		// be used.
		final Window window = waitForWindow(EditPrintStatisticsJDialog.class);
		// All three clicks run on the event thread in one invokeAndWait: select row 0, the earlier
		// of the two stored rows, press the delete button found by its label, then OK.
		SwingUtilities.invokeAndWait(() -> {
			((PrintStatisticsJTable)findComponent(window, "table")).setRowSelectionInterval(0, 0);
			((AbstractButton)findComponent(window, "Markierte Protokolle l\u00f6schen")).doClick();
			((AbstractButton)findComponent(window, "OK")).doClick();
		});
		// Waits at most 20 seconds; if the dialog never closes, the assertion below fails instead
		// of the test hanging.
		thread.join(20000);
		assertEquals("Data changed", actionData.getData());

		PrintStatisticsHelper.writePDFFile();
		String strText = PrintStatisticsImplTest.readPDF(new File(filePDFFolder, "Lena_Mueller.pdf")).replaceAll("\\s+", " ");
		// With row 0 deleted, the remaining row is numbered 1 in the PDF, and "#2" shows that only
		// that row's two bars are left.
		assertFalse(strText, strText.contains("01.03.2021"));
		assertTrue(strText, strText.contains("1. Mi., 03.03.2021"));
		assertTrue(strText, strText.endsWith("#2"));
	}

	protected static Window waitForWindow(Class<?> _class) throws InterruptedException
	{
		// 400 rounds of 50 ms give the window about 20 seconds to appear before the
		// AssertionError.
		for (int i = 0; i < 400; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && _class.isInstance(window)) {
					return window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + _class.getSimpleName());
	}

	/**
	 * @param _strKey "table", or the text or tool tip of a button
	 */
	protected static Component findComponent(Container _container, String _strKey)
	{
		for (Component component : _container.getComponents()) {
			// For the key "table" only a PrintStatisticsJTable matches; any other key matches a
			// button by its text or tool tip. The search is depth-first, the first match wins, and
			// null means nothing matched.
			if ("table".equals(_strKey) ? component instanceof PrintStatisticsJTable
				: component instanceof AbstractButton && (_strKey.equals(((AbstractButton)component).getText()) || _strKey.equals(((AbstractButton)component).getToolTipText()))) {
				return component;
			}
			if (component instanceof Container) {
				Component componentFound = findComponent((Container)component, _strKey);
				if (componentFound != null) {
					return componentFound;
				}
			}
		}
		return null;
	}
}
