/*
 * Gives pages, lines, words and syllables their running indices as the tree walk calls visitPre
 * for each one. visitPre for the document resets the document-wide counters. Each page visit
 * restarts the per-page word counter and advances the page counts kept on the page's chapter and
 * group info objects. Indices follow the order in which the calls arrive, so a document must be
 * visited before its pages, and each page before its words.
 */
package de.cydeto.reader.api.document.paged.helper;

import de.cydeto.reader.api.document.paged.PagedDocument;
import de.cydeto.reader.api.document.paged.PagedLine;
import de.cydeto.reader.api.document.paged.PagedObjectTreewalkerVisitor;
import de.cydeto.reader.api.document.paged.PagedObjectVisitorException;
import de.cydeto.reader.api.document.paged.PagedPage;
import de.cydeto.reader.api.document.paged.PagedSyllable;
import de.cydeto.reader.api.document.paged.PagedWord;

public class IndexerTreewalkerVisitor extends PagedObjectTreewalkerVisitor {

	protected int iIndexPageRelativeToDocument = 0;
	protected int iIndexLineRelativeToDocument = 0;
	protected int iIndexWordRelativeToDocument = 0;
	protected int iIndexWordRelativeToPage = 0;
	protected int iIndexSyllableRelativeToDocument = 0;
	
	protected int iIndexPageRelativeToChapter = 0;
	protected int iIndexPageRelativeToGroup = 0;

	protected PagedPage.ChapterInfo chapterInfoLast = null;
	protected PagedPage.GroupInfo groupInfoLast = null;
	
	@Override
	public void visitPre(PagedDocument _pagedDocument) throws PagedObjectVisitorException {
	
		// Document-wide counters restart at 0 for every walk, but the per-chapter and per-group
		// page counts live on the info objects and are not reset here.
		iIndexPageRelativeToDocument = 0;
		iIndexLineRelativeToDocument = 0;
		iIndexWordRelativeToDocument = 0;
		iIndexSyllableRelativeToDocument = -1; // incremented before a text syllable gets its index

		chapterInfoLast = null;
		groupInfoLast = null;
	}

	@Override
	public void visitPre(PagedPage _pagedPage) throws PagedObjectVisitorException {
		
		// Both branches increment, so the count on the ChapterInfo grows by one per page and the
		// comparison only tracks the current object; for example, the third page of a chapter
		// brings the count to 3 and gets index 2.
		if (chapterInfoLast != _pagedPage.getChapterInfo()) {
			chapterInfoLast = _pagedPage.getChapterInfo();
			chapterInfoLast.incrementPagesInChapterCount();
		} else {
			chapterInfoLast.incrementPagesInChapterCount();
		}
		_pagedPage.setIndexRelativeToChapter(chapterInfoLast.getPagesInChapterCount() - 1);

		if (groupInfoLast != _pagedPage.getGroupInfo()) {
			groupInfoLast = _pagedPage.getGroupInfo();
			groupInfoLast.incrementPagesInGroupCount();
		} else {
			groupInfoLast.incrementPagesInGroupCount();
		}
		_pagedPage.setIndexRelativeToGroup(groupInfoLast.getPagesInGroupCount() - 1);

		// Restarting here needs the page's visitPre to run before those of its words.
		iIndexWordRelativeToPage = 0;
		
		_pagedPage.setIndexRelativeToDocument(iIndexPageRelativeToDocument);
		iIndexPageRelativeToDocument++;
	}

	@Override
	public void visitPre(PagedLine _pagedLine) throws PagedObjectVisitorException {
		
		_pagedLine.setIndexRelativeToDocument(iIndexLineRelativeToDocument);
		iIndexLineRelativeToDocument++;
	}

	@Override
	public void visitPre(PagedWord _pagedWord) throws PagedObjectVisitorException {
		
		_pagedWord.setIndexRelativeToDocument(iIndexWordRelativeToDocument);
		_pagedWord.setIndexRelativeToPage(iIndexWordRelativeToPage);
		iIndexWordRelativeToDocument++;
		iIndexWordRelativeToPage++;
		// A word is last on its page when it is last in its parent and that parent is last in its
		// own parent.
		_pagedWord.setLastRelativeToPage(_pagedWord.isLastRelativeToParent() && _pagedWord.getParent().isLastRelativeToParent());
	}

	@Override
	public void visitPre(PagedSyllable _pagedSyllable) throws PagedObjectVisitorException {
		
		// Only syllables of text words advance the counter, and others reuse the last text
		// syllable's index; for example, after text syllables 0 and 1 a non-text word's syllable
		// also gets 1, or -1 if no text syllable came before.
		if (_pagedSyllable.getParent().isText()) {
			iIndexSyllableRelativeToDocument++;
		}

		_pagedSyllable.setIndexRelativeToDocument(iIndexSyllableRelativeToDocument);
	}
	
}
