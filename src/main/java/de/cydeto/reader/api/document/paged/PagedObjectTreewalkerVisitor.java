/*
 * Walks a paged document depth-first, from the document through pages, lines and words down to
 * syllables. At each node it calls visitPre, then accepts each child in list order, then calls
 * visitPost. Subclasses override only the hooks they need, since every hook here does nothing. An
 * exception thrown from any hook stops the walk and propagates to the caller.
 */
package de.cydeto.reader.api.document.paged;

public class PagedObjectTreewalkerVisitor implements PagedObjectVisitor {

	@Override
	public void visit(PagedDocument _pagedDocument) throws PagedObjectVisitorException {
		visitPre(_pagedDocument);
		for (PagedPage pagedPage : _pagedDocument.getChildList()) {
			// accept dispatches back to the matching visit overload, and that is what carries the
			// walk one level down.
			pagedPage.accept(this);
		}
		visitPost(_pagedDocument);
	}

	@Override
	public void visit(PagedPage _pagedPage) throws PagedObjectVisitorException {
		visitPre(_pagedPage);
		for (PagedLine pagedLine : _pagedPage.getChildList()) {
			pagedLine.accept(this);
		}
		visitPost(_pagedPage);
	}
	
	@Override
	public void visit(PagedLine _pagedLine) throws PagedObjectVisitorException {
		visitPre(_pagedLine);
		for (PagedWord pagedWord : _pagedLine.getChildList()) {
			pagedWord.accept(this);
		}
		visitPost(_pagedLine);
	}

	@Override
	public void visit(PagedWord _pagedWord) throws PagedObjectVisitorException {
		visitPre(_pagedWord);
		for (PagedSyllable pagedSyllable : _pagedWord.getChildList()) {
			pagedSyllable.accept(this);
		}
		visitPost(_pagedWord);
	}

	@Override
	public void visit(PagedSyllable _pagedSyllable) throws PagedObjectVisitorException {
		// Syllables are leaves, so both hooks run back to back with no children visited in
		// between.
		visitPre(_pagedSyllable);
		visitPost(_pagedSyllable);
	}

	public void visitPre(PagedDocument _pagedDocument)
			throws PagedObjectVisitorException {
	}

	public void visitPost(PagedDocument _pagedDocument)
			throws PagedObjectVisitorException {
	}

	public void visitPre(PagedPage _pagedPage)
			throws PagedObjectVisitorException {
	}

	public void visitPost(PagedPage _pagedPage)
			throws PagedObjectVisitorException {
	}

	public void visitPre(PagedLine _pagedLine)
			throws PagedObjectVisitorException {
	}

	public void visitPost(PagedLine _pagedLine)
			throws PagedObjectVisitorException {
	}

	public void visitPre(PagedWord _pagedWord)
			throws PagedObjectVisitorException {
	}

	public void visitPost(PagedWord _pagedWord)
			throws PagedObjectVisitorException {
	}

	public void visitPre(PagedSyllable _pagedSyllable)
			throws PagedObjectVisitorException {
	}

	public void visitPost(PagedSyllable _pagedSyllable)
			throws PagedObjectVisitorException {
	}

}
