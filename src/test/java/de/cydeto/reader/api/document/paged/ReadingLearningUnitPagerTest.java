package de.cydeto.reader.api.document.paged;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.cydeto.document.unit.reading.ReadingLearningUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The pager lays a unit out the way the text panel asks for it: words split by the unit's
 * syllables.xml, lines broken at the page width, pages after the visible lines, a chapter per
 * title.
 */
public class ReadingLearningUnitPagerTest {

	/**
	 * Each page as its lines, "|" between syllables, " / " between lines.
	 */
	static List<String> getPageTexts(PagedDocument _pagedDocument) {
		// The helper walks page, line, word and syllable in child order.
		List<String> listPageText = new ArrayList<>();
		for (PagedPage pagedPage : _pagedDocument.getChildList()) {
			StringBuilder strbuilder = new StringBuilder();
			for (PagedLine pagedLine : pagedPage.getChildList()) {
				if (strbuilder.length() > 0) {
					strbuilder.append(" / ");
				}
				for (PagedWord pagedWord : pagedLine.getChildList()) {
					for (PagedSyllable pagedSyllable : pagedWord.getChildList()) {
						// "|" goes after every syllable of a word except the last.
						strbuilder.append(pagedSyllable.getText()).append(pagedSyllable.isLastRelativeToParent() ? "" : "|");
					}
				}
			}
			listPageText.add(strbuilder.toString());
		}
		return listPageText;
	}

	@Test
	public void unitIsPagedIntoSyllablesLinesPagesAndChapters() {
		PagedDocument pagedDocument = TestUnits.newPagedDocument();

		// Page 1 ends early with "Blu|me.", because the next title starts a new chapter and a new
		// page.
		assertEquals(List.of("Ha|se / Blu|me Ha|se", "Gar|ten / Blu|me.", "Gar|ten / Ha|se Blu|me"), getPageTexts(pagedDocument));
		int[] aiChapter = pagedDocument.getChildList().stream().mapToInt(_pagedPage -> _pagedPage.getChapterInfo().getChapterIndex()).toArray();
		// Pages 0 and 1 belong to chapter 0 and page 2 to chapter 1.
		assertArrayEquals(new int[] { 0, 0, 1 }, aiChapter);
		// the last page of each chapter but the last, for the progress bar
		assertArrayEquals(new int[] { 1 }, pagedDocument.getChapterPageIndexArray());
		// only text syllables count, the full stop takes the index of the syllable before it
		assertEquals(15, pagedDocument.getLastChild().getLastChild().getLastChild().getLastChild().getIndexRelativeToDocument());
	}

	@Test
	public void fallbackUnitIsOnePageWithItsPlaceholderText() {
		// UnitController's unit when no unit file can be read
		PagedDocument pagedDocument = new ReadingLearningUnitPager().renderReadingLearninUnit(new ReadingLearningUnit(), TestUnits.newPageRenderContext());

		// The empty unit still gives one page, holding only its placeholder text.
		assertEquals(List.of("{content}"), getPageTexts(pagedDocument));
		// The cursor starts on document index 0, so an empty unit has a syllable to stand on.
		assertEquals(0, pagedDocument.cursor().getSyllableText().getIndexRelativeToDocument());
	}
}
