/*
 * Steps a PagedDocumentCursor over the TestUnits document forward, backward, by page, to the
 * start, the end and a chapter. Each position is compared as the string getPosition builds, and
 * the forward walk also records the names of the property change events in order.
 */
package de.cydeto.reader.api.document.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The cursor stepped the way the reader's action performers step it, on the three pages
 * "Ha|se / Blu|me Ha|se", "Gar|ten / Blu|me." and "Gar|ten / Ha|se Blu|me".
 */
public class PagedDocumentCursorTest {

	/**
	 * Where the cursor stands: page index, state and syllable, e.g. "1 INCOMPLETE ten".
	 */
	static String getPosition(PagedDocumentCursor _pagedDocumentCursor) {
		// A step that changes only the state, such as START Ha to INCOMPLETE Ha, still yields a
		// distinct entry because the state is part of the string.
		return _pagedDocumentCursor.getPage().getIndexRelativeToDocument() + " " + _pagedDocumentCursor.getPageState() + " " + _pagedDocumentCursor.getSyllableText().getText();
	}

	@Test
	public void syllableStepsCrossWordLineAndPageEnds() {
		PagedDocumentCursor pagedDocumentCursor = TestUnits.newPagedDocument().cursor();
		List<String> listEvent = new ArrayList<>();
		pagedDocumentCursor.addPropertyChangeListener(_event -> listEvent.add(_event.getPropertyName()));
		List<String> listPosition = new ArrayList<>();
		listPosition.add(getPosition(pagedDocumentCursor));
		// ReadingSyllableNextActionPerformer steps until the document end
		while (!pagedDocumentCursor.isDocumentEnd()) {
			pagedDocumentCursor.next();
			listPosition.add(getPosition(pagedDocumentCursor));
		}

		// Each page is entered at START on its first syllable, and the next step only switches to
		// INCOMPLETE. After the last syllable the state switches to END on that same syllable, so
		// page 0's six syllables give eight positions.
		assertEquals(List.of("0 START Ha", "0 INCOMPLETE Ha", "0 INCOMPLETE se", "0 INCOMPLETE Blu", "0 INCOMPLETE me",
			"0 INCOMPLETE Ha", "0 INCOMPLETE se", "0 END se",
			"1 START Gar", "1 INCOMPLETE Gar", "1 INCOMPLETE ten", "1 INCOMPLETE Blu", "1 INCOMPLETE me", "1 END me",
			"2 START Gar", "2 INCOMPLETE Gar", "2 INCOMPLETE ten", "2 INCOMPLETE Ha", "2 INCOMPLETE se", "2 INCOMPLETE Blu",
			"2 INCOMPLETE me", "2 END me"), listPosition);
		// The walk reaches page 0's END and page 1's START at its seventh and eighth steps.
		assertEquals(List.of("syllable", "syllable", "syllable", "syllable", "syllable", "syllable", "page_end", "page_start"),
			listEvent.subList(0, 8));
		// the full stop is read with the last word of its page: the performer's longer delay
		pagedDocumentCursor.gotoSyllable(9, null);
		// Document syllable 9 is "me" of "Blu|me.", since page 0 holds indices 0 to 5 and Gar on
		// page 1 is 6.
		assertEquals(PagedWord.ReadingType.PUNKTATION_MARK, pagedDocumentCursor.getWordLastRelevantReadingType().getReadingType());
		// at the end a further step stays put
		pagedDocumentCursor.gotoEnd();
		pagedDocumentCursor.next();
		assertEquals("2 END me", getPosition(pagedDocumentCursor));
		// The sixteen syllables are numbered 0 to 15, so 15 is page 2's last "me", reached by the
		// first walk.
		assertEquals(15, pagedDocumentCursor.getMaximalAlreadyVisitedSyllableIndexRelativeToDocument());
	}

	@Test
	public void previousStepsBackOverPageStartsToTheDocumentStart() {
		PagedDocumentCursor pagedDocumentCursor = TestUnits.newPagedDocument().cursor();
		pagedDocumentCursor.gotoSyllable(7, null);
		List<String> listPosition = new ArrayList<>();
		listPosition.add(getPosition(pagedDocumentCursor));
		// ReadingSyllablePreviousActionPerformer
		while (!pagedDocumentCursor.isDocumentStart()) {
			pagedDocumentCursor.previous();
			listPosition.add(getPosition(pagedDocumentCursor));
		}

		// Backward, the cursor moves from END se straight to the preceding syllable Ha, so page
		// 0's last syllable appears only once, in its END state.
		assertEquals(List.of("1 INCOMPLETE ten", "1 INCOMPLETE Gar", "1 START Gar", "0 END se", "0 INCOMPLETE Ha",
			"0 INCOMPLETE me", "0 INCOMPLETE Blu", "0 INCOMPLETE se", "0 INCOMPLETE Ha", "0 START Ha"), listPosition);
	}

	@Test
	public void pagesStartAndEnd() {
		PagedDocumentCursor pagedDocumentCursor = TestUnits.newPagedDocument().cursor();
		pagedDocumentCursor.next();
		// ReadingPageNextActionPerformer and ReadingPagePreviousActionPerformer
		pagedDocumentCursor.nextPage();
		assertEquals("1 START Gar", getPosition(pagedDocumentCursor));
		pagedDocumentCursor.nextPage();
		pagedDocumentCursor.nextPage();
		// Two more calls end on page 2 in END but still on its first syllable Gar, and
		// isDocumentEnd holds there.
		assertEquals("2 END Gar", getPosition(pagedDocumentCursor));
		assertTrue(pagedDocumentCursor.isDocumentEnd());
		pagedDocumentCursor.previousPage();
		// previousPage lands on the previous page's last syllable in END.
		assertEquals("1 END me", getPosition(pagedDocumentCursor));
		// ReadingDocumentStartActionPerformer, ReadingDocumentEndActionPerformer and the chapter menu
		pagedDocumentCursor.gotoStart();
		assertEquals("0 START Ha", getPosition(pagedDocumentCursor));
		pagedDocumentCursor.previousPage();
		// At the document start, previousPage leaves the cursor at the start.
		assertTrue(pagedDocumentCursor.isDocumentStart());
		pagedDocumentCursor.gotoEnd();
		assertEquals("2 END me", getPosition(pagedDocumentCursor));
		pagedDocumentCursor.gotoChapter(1);
		// Chapter 1 begins on page 2, and entering it at START clears the document end.
		assertEquals("2 START Gar", getPosition(pagedDocumentCursor));
		assertFalse(pagedDocumentCursor.isDocumentEnd());
	}
}
