/*
 * Holds a plain copy of a cursor's position: the current syllable index, the highest syllable
 * index reached and the page state. initValues fills these from a PagedDocumentCursor, and the
 * setters let each value be changed on its own.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.reader.api.document.TextState;

public class PagedDocumentTextState implements TextState {
	protected int iSyllableIndexRelativeToDocument;
	protected int iMaximalAlreadyVisitedyllableIndexRelativeToDocument;
	protected DocumentCursor.PageState pageState;
	
	/**
	 * Resets first, so a cursor without a current syllable leaves index 0. A null cursor leaves
	 * all the defaults: index 0, mark 0 and START.
	 */
	public void initValues(PagedDocumentCursor _pagedDocumentCursor) {
		reset();
		if ( _pagedDocumentCursor != null ) {
			if ( _pagedDocumentCursor.getSyllableText() != null ) {
				iSyllableIndexRelativeToDocument = _pagedDocumentCursor.getSyllableText().getIndexRelativeToDocument();
			}
			iMaximalAlreadyVisitedyllableIndexRelativeToDocument = _pagedDocumentCursor.getMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
			pageState = _pagedDocumentCursor.getPageState();
		}	
		
	}
	
	@Override
	public int getSyllableIndexRelativeToDocument() {
		return iSyllableIndexRelativeToDocument;
	}

	@Override
	public void setSyllableIndexRelativeToDocument(int _iIndex) {
		iSyllableIndexRelativeToDocument = _iIndex;
	}

	/**
	 * Unlike the plain setter, this also raises the mark. For example, mark 40 with index 55 gives
	 * mark 55, while index 30 leaves 40.
	 */
	@Override
	public void updateSyllableIndexRelativeToDocument(int _iIndex) {
		iSyllableIndexRelativeToDocument = _iIndex;
		if ( iMaximalAlreadyVisitedyllableIndexRelativeToDocument < iSyllableIndexRelativeToDocument ) {
			iMaximalAlreadyVisitedyllableIndexRelativeToDocument = iSyllableIndexRelativeToDocument;
		}
	}

	@Override
	public int getMaximalAlreadyVisitedSyllableIndexRelativeToDocument() {
		return iMaximalAlreadyVisitedyllableIndexRelativeToDocument;
	}

	@Override
	public void setMaximalAlreadyVisitedSyllableIndexRelativeToDocument(int _iIndex) {
		iMaximalAlreadyVisitedyllableIndexRelativeToDocument = _iIndex;
	}	
	
	@Override	
	public DocumentCursor.PageState getPageState() {
		return pageState;
	}

	@Override
	public void setPageState(DocumentCursor.PageState _pageState) {
		pageState = _pageState;
	}
		

	/**
	 * Defaults are index 0, mark 0 and state START.
	 */
	@Override
	public void reset() {
		iSyllableIndexRelativeToDocument = 0;
		iMaximalAlreadyVisitedyllableIndexRelativeToDocument = 0;
		pageState = DocumentCursor.PageState.START;
	}



}
