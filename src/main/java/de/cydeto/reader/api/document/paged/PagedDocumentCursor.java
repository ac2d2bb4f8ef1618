/*
 * Moves a reading position through a paged document, whose pages hold lines, words and syllables,
 * one syllable or one page at a time, and announces each move as a property change. The inner
 * state object holds the current page, line, word and syllable, plus a last visible word and
 * syllable that are computed lazily. The inner iterator keeps an index into the document's flat
 * syllable list, and moves that change the syllable set it through the iterator so the two agree.
 * Each moving method first copies the state into a snapshot, then changes the state, then compares
 * it with the snapshot to choose which event to fire. A high-water mark records the furthest
 * syllable index reached.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

import java.util.List;
import java.util.logging.Logger;

public class PagedDocumentCursor extends PropertyChangeBeanSupport implements DocumentCursor {
	private Logger logger = Logger.getLogger(PagedDocumentCursor.class.getName());
	
	
	/**
	 * Position of the cursor. The text syllable and its word are the current position. The
	 * last-visible pair stays null until first asked for and is cleared whenever the syllable or
	 * page is set, so it is recomputed from the current syllable. The iterator must be set before
	 * the lazy getters or setPagedPage run.
	 */
	protected class CursorState {
		protected PagedPage pagedPage;
		protected PagedLine pagedLine;
		protected PagedWord pagedWordText;
		protected PagedSyllable pagedSyllableText;
		protected PagedWord pagedWordLastVisible;
		protected PagedSyllable pagedSyllableLastVisible;
		protected PageState pageState = PageState.START;
		protected boolean bIsDirectionNext = true;
		protected SyllbaleListIterator syllbaleListIterator;
		public void setSyllbaleListIterator(SyllbaleListIterator _syllbaleListIterator) {
			this.syllbaleListIterator = _syllbaleListIterator;
		}
		public void reset() {
			bIsDirectionNext = true;
		}
		/**
		 * Copies references field by field but leaves this object's iterator as it is, so a
		 * snapshot never gets one. fireEvents reads only page state, page and syllable from it.
		 */
		public void copyValues(CursorState _pagedObjects) {
			pagedPage = _pagedObjects.pagedPage;
			pagedLine = _pagedObjects.pagedLine;
			pagedWordText = _pagedObjects.pagedWordText;
			pagedSyllableText = _pagedObjects.pagedSyllableText;
			pagedWordLastVisible = _pagedObjects.pagedWordLastVisible;
			pagedSyllableLastVisible = _pagedObjects.pagedSyllableLastVisible;
			pageState = _pagedObjects.pageState;
			bIsDirectionNext = _pagedObjects.bIsDirectionNext;
		}
		public PagedPage getPagedPage() {
			return pagedPage;
		}
		/**
		 * Points at the first syllable of the page for START, or its last syllable for any other
		 * state, but does not store the given state; callers set it afterwards through
		 * doGotoSyllable. Any failure, such as a page without lines or words, is swallowed and
		 * leaves the fields not yet reached null.
		 */
		public void setPagedPage(PagedPage _pagedPage, PageState _pageState) {
			pagedPage = _pagedPage;
			pagedLine = null;
			pagedWordText = null;
			pagedSyllableText = null;
			pagedWordLastVisible = null;
			pagedSyllableLastVisible = null;
			try {
				if ( _pageState == PageState.START ) {
					pagedLine = pagedPage.getFirstChild();
					pagedWordText = pagedLine.getFirstChild();
					// If the first syllable's word is not text, the next list entry is taken
					// instead, one step only.
					pagedSyllableText = syllbaleListIterator.getNextTextSyllable(pagedWordText.getFirstChild());
				} else {
					pagedLine = pagedPage.getLastChild();
					pagedWordText = pagedLine.getLastChild();
					// Looks up the list entry at the syllable's own document index, so with a
					// consistent list this is the last word's last syllable.
					pagedSyllableText = syllbaleListIterator.getPreviousTextSyllable(pagedWordText.getLastChild());
				}
				// Re-derives the word because the START branch may have moved on to a syllable of
				// the following word.
				pagedWordText = pagedSyllableText.getParent();
			} catch (Exception _eIgnore) {
			}
		}
		public PagedLine getPagedLine() {
			return pagedLine;
		}
		public PagedWord getPagedWordLastVisible() {
			if ( pagedWordLastVisible == null ) {
				pagedWordLastVisible = getPagedSyllableLastVisible().getParent();
			}
			return pagedWordLastVisible;
		}
		public PagedWord getPagedWordText() {
			return pagedWordText;
		}
		/**
		 * When the last visible word is whitespace, a delimiter or a quote, searches back toward
		 * the current text word for a comma or punctuation mark. Any other reading type returns
		 * the last visible word unchanged.
		 */
		public PagedWord getWordLastRelevantReadingType() {
			PagedWord pagedWord = getPagedWordLastVisible();
			switch (pagedWord.getReadingType()) {
				case WHITESPACE:
				case DELIMITER:
				case QUOTE:
					pagedWord = doGetWordLastRelevantReadingType(pagedWordText, pagedWord);
				break;
				default:
			}
			return pagedWord;
		}
		/**
		 * Steps back from the end word with getPrecedingOrSelf, comparing by reference. It returns
		 * the first comma or punctuation word met before the start word, else the start word
		 * itself. The end word is never tested, because the first step moves off it. Example: with
		 * words A, comma, B, space, where A is the start and space the end, it steps to B, then to
		 * the comma, which is returned.
		 */
		protected PagedWord doGetWordLastRelevantReadingType(PagedWord _pagedWordStart, PagedWord _pagedWordEnd) {
			if ( _pagedWordEnd != _pagedWordStart ) {
				_pagedWordEnd = (PagedWord) _pagedWordEnd.getPrecedingOrSelf();
			}
			while ( _pagedWordEnd != _pagedWordStart) {
				switch (_pagedWordEnd.getReadingType()) {
					case COMMA:
					case PUNKTATION_MARK:
						return _pagedWordEnd;
					default:
						_pagedWordEnd = (PagedWord) _pagedWordEnd.getPrecedingOrSelf();
				}
			}
			return _pagedWordEnd;
		}
		
		/**
		 * Computed once per syllable via the iterator and cached until setPagedSyllable or
		 * setPagedPage clears it.
		 */
		public PagedSyllable getPagedSyllableLastVisible() {
			if ( pagedSyllableLastVisible == null ) {
				pagedSyllableLastVisible = syllbaleListIterator.getLastVisibleSyllable(pagedSyllableText);
			}
			return pagedSyllableLastVisible;
		}
		public PagedSyllable getPagedSyllableText() {
			return pagedSyllableText;
		}
		/**
		 * Rebuilds word, line and page from the syllable's parents and drops the cached
		 * last-visible values. A null syllable throws before any assignment, so word, line and
		 * page keep their old values.
		 */
		public void setPagedSyllable(PagedSyllable _pagedSyllableText) {
			pagedSyllableText = _pagedSyllableText;
			pagedSyllableLastVisible = null;
			pagedWordLastVisible = null;
			try {
				pagedWordText = pagedSyllableText.getParent();
				pagedLine = pagedWordText.getParent();
				pagedPage = pagedLine.getParent();
			} catch (Exception _eIgnore) {
			}
		}
		public boolean isValidSyllable() {
			return (pagedSyllableText != null);
		}	
		public PageState getPageState() {
			return pageState;
		}
		public void setPageState(PageState _pageState) {
			pageState = _pageState;
		}
		public boolean isDirectionNext() {
			return bIsDirectionNext;
		}
		public void setDirectionNext(boolean _bIsDirectionNext) {
			bIsDirectionNext = _bIsDirectionNext;
		}
		/**
		 * The first page is recognised by document index 0. The end needs END on a page that is
		 * last among its parent's children.
		 */
		public boolean isDocumentStart() {
			return ( pageState == PageState.START && pagedPage.getIndexRelativeToDocument() == 0 );
		}	
		public boolean isDocumentEnd() {
			return ( pageState == PageState.END && pagedPage.isLastRelativeToParent() );
		}
	}
	
	
	/**
	 * The index is kept between 0 and the list size minus one. At either bound, next and previous
	 * leave the index unchanged and return the same syllable again, so callers test hasNext or
	 * hasPrevious first. An empty list gives a maximum of -1, and getCurrentSyllable, next and
	 * previous then fail on get(0).
	 */
	protected class SyllbaleListIterator {
		protected List<PagedSyllable> listPagedSyllable = null;
		protected int iSyllableIndexRelativeToDocument = 0;
		protected int iMaxSyllableIndexRelativeToDocument = 0;
		protected boolean bIsStepSyllable = true;
		public SyllbaleListIterator(List<PagedSyllable> _listPagedSyllable) {	
			listPagedSyllable = _listPagedSyllable;
			iMaxSyllableIndexRelativeToDocument = listPagedSyllable.size() - 1;
		}
		public void reset() {
			iSyllableIndexRelativeToDocument = 0;
		}
		public boolean isStepSyllable() {
			return bIsStepSyllable;
		}
		public void setStepSyllable(boolean _bIsStepSyllable) {
			bIsStepSyllable = _bIsStepSyllable;
		}
		public boolean hasNext() {
			return (iSyllableIndexRelativeToDocument < iMaxSyllableIndexRelativeToDocument);
		}
		
		public boolean hasPrevious() {
			return (iSyllableIndexRelativeToDocument > 0);
		}
		
		public PagedSyllable next() {
			if ( iSyllableIndexRelativeToDocument < iMaxSyllableIndexRelativeToDocument ) {
				iSyllableIndexRelativeToDocument += 1;
			}
			return listPagedSyllable.get(iSyllableIndexRelativeToDocument);
		}
		public PagedSyllable previous() {
			if ( iSyllableIndexRelativeToDocument > 0 ) {
				iSyllableIndexRelativeToDocument -= 1;
			}
			return listPagedSyllable.get(iSyllableIndexRelativeToDocument);
		}	
		public PagedSyllable getCurrentSyllable() {
			return listPagedSyllable.get(iSyllableIndexRelativeToDocument);
		}
		public PagedSyllable getPreviousTextSyllable(PagedSyllable _pagedSyllable) {
			return listPagedSyllable.get(_pagedSyllable.getIndexRelativeToDocument());
		}
		/**
		 * Moves one list entry forward only when the syllable's word is not text and a next entry
		 * exists; otherwise it returns the given syllable.
		 */
		public PagedSyllable getNextTextSyllable(PagedSyllable _pagedSyllable) {
			if (! _pagedSyllable.getParent().isText() && _pagedSyllable.getIndexRelativeToDocument() + 1 <= iMaxSyllableIndexRelativeToDocument ) {
				return listPagedSyllable.get(_pagedSyllable.getIndexRelativeToDocument() + 1);
			}
			return _pagedSyllable;
		}		
		/**
		 * Only the last syllable of a word that is not last in its line widens the range. In that
		 * case the word given by getPrecedingOrSelf for the next list syllable's word is used if
		 * it is in the same line, and its last syllable is returned. If it is on another line, or
		 * there is no next syllable, the last syllable of the line's last word is returned. Any
		 * other syllable is its own last visible syllable.
		 */
		public PagedSyllable getLastVisibleSyllable(PagedSyllable _pagedSyllable) {
			if ( _pagedSyllable.isLastRelativeToParent() ) {
				PagedWord pagedWord = _pagedSyllable.getParent();
				if ( !pagedWord.isLastRelativeToParent() ) {
					if ( _pagedSyllable.getIndexRelativeToDocument() < iMaxSyllableIndexRelativeToDocument ) {
						PagedSyllable pagedSyllableOfNextTextWord = listPagedSyllable.get(_pagedSyllable.getIndexRelativeToDocument() + 1);
						PagedWord pagedWordLastVisible = (PagedWord) pagedSyllableOfNextTextWord.getParent().getPrecedingOrSelf();
						if ( pagedWord.getParent() == pagedWordLastVisible.getParent() ) {
							return pagedWordLastVisible.getLastChild();
						}
					} 
					return pagedWord.getParent().getLastChild().getLastChild();		
					
				} 
			}
			return _pagedSyllable;
		}
		public void gotoSyllable(int _iIndexRelativeToDocument) {
			// Clamps to 0 through the maximum: with a maximum of 120, 500 becomes 120 and -3
			// becomes 0. Only an empty list (maximum -1) yields a negative value, which the else
			// branch turns into 0.
			_iIndexRelativeToDocument = Math.min(Math.max(0, _iIndexRelativeToDocument), iMaxSyllableIndexRelativeToDocument);
			if ( _iIndexRelativeToDocument >= 0 ) {
				iSyllableIndexRelativeToDocument = _iIndexRelativeToDocument;
			} else {
				iSyllableIndexRelativeToDocument = 0;
			}
		}
		public int getMaxIndexRelativeToDocument() {
			return iMaxSyllableIndexRelativeToDocument;
		}
		public int getIndexRelativeToDocument() {
			return iSyllableIndexRelativeToDocument;
		}
		/**
		 * Clamps like gotoSyllable, then climbs from syllable to word, line and page. A failure is
		 * printed to standard error and yields null.
		 */
		public PagedPage getPagedPageFromSyllableIndexRelativeToDocument(int _iIndexRelativeToDocument) {
			int iIndexRelativeToDocument = Math.min(Math.max(0, _iIndexRelativeToDocument), iMaxSyllableIndexRelativeToDocument);
			try {
				PagedSyllable pagedSyllableLast = listPagedSyllable.get( iIndexRelativeToDocument );
				return pagedSyllableLast.getParent().getParent().getParent();
			} catch (Exception _e) {
				System.err.println(_e.getMessage());
			}
			return null;
		}
	}
	
	
	protected PagedDocument pagedDocument;
	protected CursorState cursorState = new CursorState();
	/**
	 * Snapshot taken before each move. fireEvents compares the current state against it.
	 */
	protected CursorState cursorStateLast = new CursorState();
	/**
	 * Raised only through updateMaximalAlreadyVisitedSyllableIndexRelativeToDocument; reset and
	 * the setter can set any value.
	 */
	protected int iMaximalAlreadyVisitedSyllableIndexRelativeToDocument;
	protected SyllbaleListIterator syllbaleListIterator;



	
	/**
	 * The iterator is handed to the state before gotoStart, because the state's lazy getters and
	 * setPagedPage need it. gotoStart puts the cursor on syllable 0 in START state and fires the
	 * first events.
	 */
	public PagedDocumentCursor(PagedDocument _pagedDocument) {
		super();		
		pagedDocument = _pagedDocument;
		syllbaleListIterator = new SyllbaleListIterator(pagedDocument.getPagedSyllableList());
		cursorState.setSyllbaleListIterator(syllbaleListIterator);
		gotoStart();
	}

	public PagedDocument getDocument() {
		return pagedDocument;
	}

	public PagedPage getPage() {
		return cursorState.getPagedPage();
	}
		
	public PagedLine getLine() {
		return cursorState.getPagedLine();
	}
	
	public PagedWord getWordLastVisible() {
		return cursorState.getPagedWordLastVisible();
	}

	public PagedWord getWordText() {
		return cursorState.getPagedWordText();
	}
	
	public PagedWord getWordLastRelevantReadingType() {
		return cursorState.getWordLastRelevantReadingType();
	}	
	public PagedSyllable getSyllableLastVisible() {
		return cursorState.getPagedSyllableLastVisible();
	}
	
	public PagedSyllable getSyllableText() {
		return cursorState.getPagedSyllableText();
	}

	/**
	 * Maps the high-water mark to its page. If that fails it falls back to the document's last
	 * page, and for a document without pages to a new empty page.
	 */
	public PagedPage getPageMaximalAlreadyVisited() {
		PagedPage pagedPage = syllbaleListIterator.getPagedPageFromSyllableIndexRelativeToDocument(iMaximalAlreadyVisitedSyllableIndexRelativeToDocument);
		if ( pagedPage == null ) {
			pagedPage = pagedDocument.getLastChild();
			if ( pagedPage == null ) {
				PagedPage pagedPageDefault = new PagedPage();
				pagedPage = pagedPageDefault;
			}
		}
		return pagedPage;
	}
	
	/**
	 * Clears the mark and the directions, then moves to syllable 0. That move fires events and
	 * leaves the mark at 0.
	 */
	public void reset() {
		iMaximalAlreadyVisitedSyllableIndexRelativeToDocument = 0;
		cursorState.reset();
		cursorStateLast.reset();
		syllbaleListIterator.reset();
		gotoSyllable(0, PageState.START);
	}

	public PageState getPageState() {
		return cursorState.getPageState();
	}
	
	public void setPageState(PageState _pageState) {
		cursorState.setPageState(_pageState);
	}

	public int getMaximalAlreadyVisitedSyllableIndexRelativeToDocument() {
		return iMaximalAlreadyVisitedSyllableIndexRelativeToDocument;
	}
	
	public void setMaximalAlreadyVisitedSyllableIndexRelativeToDocument(int _iIndex) {
		iMaximalAlreadyVisitedSyllableIndexRelativeToDocument = _iIndex;
	}

	public int getMaximalAlreadyVisitedPageIndexRelativeToDocument() {
		return getPageMaximalAlreadyVisited().getIndexRelativeToDocument();		
	}
	
	public int getMaximalAlreadyVisitedChapterIndexRelativeToDocument() {
		return getPageMaximalAlreadyVisited().getChapterInfo().getChapterIndex();		
	}
	
	public boolean isDirectionNext() {
		return cursorState.isDirectionNext();
	}
	
	public void setDirectionNext(boolean _bIsDirectionNext) {
		cursorState.setDirectionNext(_bIsDirectionNext);	
	}
	public boolean isStepSyllable() {
		return syllbaleListIterator.isStepSyllable();
	}
	
	public void setStepSyllable(boolean _bIsStepSyllable) {
		syllbaleListIterator.setStepSyllable(_bIsStepSyllable);	
	}
	
	public boolean isDocumentStart() {
		return cursorState.isDocumentStart();
	}

	public boolean isDocumentEnd() {
		return cursorState.isDocumentEnd();
	}
	

	/**
	 * At the document end nothing happens. From START the first step only switches to INCOMPLETE
	 * and does not move the syllable. From END it turns to the next page. Otherwise the page ends
	 * when the last visible syllable is the page's last, or when the list has no more syllables.
	 * In all other cases the iterator advances one syllable and the mark follows. Example: in
	 * INCOMPLETE on syllable 12, whose last visible syllable is not the page's last, the cursor
	 * moves to 13 and fires a syllable event from 12 to 13 on the same page.
	 */
	public void next() {	
		if (! cursorState.isDocumentEnd() ) {
			if ( cursorState.getPageState() == PageState.START ) {
				copyOldState();
				cursorState.setDirectionNext(true);
				cursorState.setPageState(PageState.INCOMPLETE);
			} else if ( cursorState.getPageState() == PageState.END ) {
				// No events are fired inside, so the single fireEvents below reports the page turn
				// once.
				doNextPage(false);			
				updateMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
			} else {
				copyOldState();
				cursorState.setDirectionNext(true);
					if ( cursorState.getPagedSyllableLastVisible().isLastRelativeToPage() ) {
						cursorState.setPageState(PageState.END);
					} else {
						cursorState.setPageState(PageState.INCOMPLETE);
						if ( syllbaleListIterator.hasNext() ) {
							cursorState.setPagedSyllable(syllbaleListIterator.next());
							updateMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
						} else {
							cursorState.setPageState(PageState.END);
						}
					}
			}
			fireEvents();
		}
	}
	
	/**
	 * At the document start nothing happens. From START it goes to the previous page, which fires
	 * its own events. Otherwise the page's first syllable switches the state to START without
	 * moving, whatever the state was. Any other syllable steps the iterator back one and sets
	 * INCOMPLETE. The mark is never changed here.
	 */
	public void previous() {
		if (! cursorState.isDocumentStart() ) {			
			if ( cursorState.getPageState() == PageState.START ) {
				previousPage();			
			} else {
				copyOldState();
				cursorState.setDirectionNext(false);
				if ( cursorState.getPageState() == PageState.INCOMPLETE && cursorState.getPagedSyllableText().isFirstRelativeToPage() ) {
					cursorState.setPageState(PageState.START);
				} else if ( cursorState.getPagedSyllableText().isFirstRelativeToPage() ) {
					cursorState.setPageState(PageState.START);
				} else {
					cursorState.setPageState(PageState.INCOMPLETE);
					cursorState.setPagedSyllable(syllbaleListIterator.previous());
				}		
				fireEvents();
			}
		}
	}
	
	/**
	 * Out-of-range indices are clamped by the iterator. A null page state is derived from whether
	 * the syllable starts its page.
	 */
	public void gotoSyllable(int _iIndexRelativeToDocument, PageState _pageState, boolean _bFireEvents) {
		copyOldState();
		doGotoSyllable(_iIndexRelativeToDocument, _pageState);
		updateMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
		if ( _bFireEvents ) {
			fireEvents();
		}
	}	
	public void gotoSyllable(int _iIndexRelativeToDocument, PageState _pageState) {
		gotoSyllable(_iIndexRelativeToDocument, _pageState, true);
	}
	
	/**
	 * Positions the iterator first and takes the syllable from it, so both point at the same list
	 * entry. Example: index 0 with a null state gives START when syllable 0 is first on its page,
	 * else INCOMPLETE.
	 */
	protected void doGotoSyllable(int _iIndexRelativeToDocument, PageState _pageState) {
		cursorState.setDirectionNext(true);		
		syllbaleListIterator.gotoSyllable(_iIndexRelativeToDocument);	
		cursorState.setPagedSyllable(syllbaleListIterator.getCurrentSyllable());
		if ( _pageState != null ) {
			cursorState.setPageState(_pageState);
		} else {			
			if ( cursorState.getPagedSyllableText().isFirstRelativeToPage() ) {
				cursorState.setPageState(PageState.START);
			} else {
				cursorState.setPageState(PageState.INCOMPLETE);
			}		
		}
	}
	
	public void nextPage() {
		doNextPage(true);
	}
	
	/**
	 * On the document's last page it only sets END. Otherwise it moves to the next page's first
	 * syllable and passes that syllable's index to doGotoSyllable, so the iterator follows and the
	 * state becomes START. It returns false only at the document end, where nothing is copied or
	 * fired. The mark is left to the caller.
	 */
	protected boolean doNextPage(boolean _bFireEvents) {
		PagedPage pagedPage;
		if (! cursorState.isDocumentEnd() ) {
			if ( cursorState.getPagedPage().isLastInDocument() ) {
				copyOldState();
				cursorState.setDirectionNext(true);
				cursorState.setPageState(PageState.END);
			} else {
				copyOldState();
				pagedPage = pagedDocument.getChildList().get(cursorState.getPagedPage().getIndexRelativeToDocument() + 1);
				cursorState.setPagedPage(pagedPage, PageState.START);
				doGotoSyllable(cursorState.getPagedSyllableText().getIndexRelativeToDocument(), PageState.START);
				
			}
			if ( _bFireEvents ) {
				fireEvents();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Mirrors doNextPage. On the first page it only sets START; otherwise it lands in END on the
	 * previous page's last syllable, with the iterator moved to that syllable's index.
	 */
	public void previousPage() {
		PagedPage pagedPage;
		if (! cursorState.isDocumentStart() ) {
			if ( cursorState.getPagedPage().isFirstInDocument() ) {
				copyOldState();
				cursorState.setDirectionNext(true);
				cursorState.setPageState(PageState.START);
			} else {
				copyOldState();
				pagedPage = pagedDocument.getChildList().get(cursorState.getPagedPage().getIndexRelativeToDocument() - 1);
				cursorState.setPagedPage(pagedPage, PageState.END);
				doGotoSyllable(cursorState.getPagedSyllableText().getIndexRelativeToDocument(), PageState.END);			
			}		
			fireEvents();
		}
	}
	
	/**
	 * Unknown or non-positive chapters map to page 0. The mark is not updated here.
	 */
	public void gotoChapter(int _iIndexRelativeToDocument) {
		copyOldState();
		PagedPage pagedPage = pagedDocument.getChildList().get(getPageIndexOfChapterRelativeToDocument(_iIndexRelativeToDocument));
		cursorState.setPagedPage(pagedPage, PageState.START);
		doGotoSyllable(cursorState.getPagedSyllableText().getIndexRelativeToDocument(), PageState.START);
		fireEvents();
	}
	
	public void gotoStart() {
		copyOldState();
		doGotoSyllable(0, PageState.START);
		fireEvents();
	}

	public void gotoEnd() {
		copyOldState();
		doGotoSyllable(syllbaleListIterator.getMaxIndexRelativeToDocument(), PageState.END);
		fireEvents();
	}
	
	
	public int[] getChapterPageIndexArray() {
		return getDocument().getChapterPageIndexArray();
	}
	
	
	/**
	 * When page state and page match the snapshot, a syllable event with old and new syllable is
	 * fired only if the syllable reference changed. Otherwise one event with a null old value
	 * reports the new situation: page_start or page_end with the page, or syllable for INCOMPLETE
	 * or no state. Example: a next() that turns START into INCOMPLETE on the same page fires
	 * syllable from null.
	 */
	public void fireEvents() {
		if ( cursorState.getPageState() == cursorStateLast.getPageState() && cursorState.getPagedPage() == cursorStateLast.getPagedPage() ) { 
			if ( cursorState.getPagedSyllableText() != cursorStateLast.getPagedSyllableText() ) {
				firePropertyChange("syllable", cursorStateLast.getPagedSyllableText(), cursorState.getPagedSyllableText());
			} 
		} else {
			if ( cursorState.getPageState() == PageState.START ) {				
				firePropertyChange("page_start", null, cursorState.getPagedPage());
			} else if ( cursorState.getPageState() == PageState.END ) {				
				firePropertyChange("page_end", null, cursorState.getPagedPage());
			} else if ( cursorState.getPageState() == PageState.INCOMPLETE ) {
				firePropertyChange("syllable", null, cursorState.getPagedSyllableText());
			} else if ( cursorState.getPageState() == null ) {				
				firePropertyChange("syllable", null, cursorState.getPagedSyllableText());
			}
		}
	}
	
	/**
	 * Reports the current position without comparing to the snapshot: a page event for START or
	 * END, then a syllable event in every case.
	 */
	public void forceFireEvents() {
		if ( cursorState.getPageState() == PageState.START ) {				
			firePropertyChange("page_start", null, cursorState.getPagedPage());
		} else if ( cursorState.getPageState() == PageState.END ) {				
			firePropertyChange("page_end", null, cursorState.getPagedPage());
		}
		firePropertyChange("syllable", null, cursorState.getPagedSyllableText());
	}
	
	
	
	/**
	 * Returns the index of the first page, in list order, whose chapter index equals the argument.
	 */
	protected int getPageIndexOfChapterRelativeToDocument(int _iIndexChapter) {
		if ( _iIndexChapter > 0 ) {
			for (PagedPage pagedPage : pagedDocument.getChildList()) {
				if (pagedPage.getChapterInfo().getChapterIndex() == _iIndexChapter) {
					//!!!! problem, wenn seite  Kapitel ist, das aber nicht die erste ist
					return pagedPage.getIndexRelativeToDocument();
				}
			}
		}
		return 0;
	}
	
	/**
	 * Only raises the mark; with no current syllable it does nothing.
	 */
	protected void updateMaximalAlreadyVisitedSyllableIndexRelativeToDocument() {
		if ( cursorState.isValidSyllable() ) {
			if ( iMaximalAlreadyVisitedSyllableIndexRelativeToDocument < cursorState.getPagedSyllableText().getIndexRelativeToDocument() ) {
				iMaximalAlreadyVisitedSyllableIndexRelativeToDocument = cursorState.getPagedSyllableText().getIndexRelativeToDocument();
			}
		}
	}
	
	/**
	 * Must run before the state changes. Otherwise fireEvents compares the new state with itself
	 * and fires nothing.
	 */
	protected void copyOldState() {
		cursorStateLast.copyValues(cursorState);
	}
	
	
}
