package de.cydeto.reader.swing.scene.textReader.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.cydeto.document.word.WordView;
import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.document.paged.PagedWord;
import de.cydeto.reader.api.document.paged.TestUnits;
import de.cydeto.reader.swing.application.action.ReadWordAction;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.textReader.action.ReadWordActionPerformer;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * A click on a read word runs ReadWordAction with the word's view, as TextJPanelMouseAdapter does;
 * the dialog shows the word in its syllables until it is closed.
 */
public class ReadWordJDialogTest {

	@Test
	public void clickedWordIsShownInSyllables() throws Exception {
		// "Blume" on the first page, split "Blu|me" by the unit's syllables.xml
		PagedWord pagedWord = TestUnits.newPagedDocument().getFirstChild().getLastChild().getFirstChild();
		WordView wordView = pagedWord.getWordView();
		SwingUtilities.invokeAndWait(() -> SwingContext.setMainJFrame(new JFrame()));
		// The action and its performer are registered here, since no scene does it in this test.
		ActionManager.getInstance().addAction(new ReadWordAction());
		ActionManager.getInstance().getAction("ReadWordAction").setActionPerformer(new ReadWordActionPerformer());
		AtomicReference<ReadWordJDialog> atomicReadWordJDialog = new AtomicReference<>();
		// the dialog is modal: it is read and closed from the event thread
		Timer timer = new Timer(100, _event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof ReadWordJDialog && window.isShowing()) {
					// Kept so that the test thread can check the dialog after it has been closed.
					atomicReadWordJDialog.set((ReadWordJDialog) window);
					((ReadWordJDialog) window).jButtonClose.doClick();
				}
			}
		});
		// Runs while doAction blocks in the modal dialog. It is stopped once the dialog is closed
		// and doAction returns.
		timer.start();
		ActionManager.getInstance().getAction("ReadWordAction").doAction(new AbstractAction.ActionData(wordView));
		timer.stop();

		ReadWordJDialog readWordJDialog = atomicReadWordJDialog.get();
		// The syllables are joined by a middle dot, U+00B7.
		assertEquals("Blu\u00b7me", readWordJDialog.jLabelWord.getText());
		assertEquals(wordView, readWordJDialog.wordView);
		assertFalse(readWordJDialog.isShowing());
	}
}
