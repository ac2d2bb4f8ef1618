/*
 * One visit overload per node class. Each node's accept passes itself here, so the overload is
 * picked by the node's own class.
 */
package de.cydeto.reader.api.document.paged;

public interface PagedObjectVisitor {

	public void visit(PagedDocument _pagedDocument)
			throws PagedObjectVisitorException;

	public void visit(PagedPage _pagedPage) throws PagedObjectVisitorException;

	public void visit(PagedLine _pagedLine) throws PagedObjectVisitorException;

	public void visit(PagedWord _pagedWord) throws PagedObjectVisitorException;

	public void visit(PagedSyllable _pagedSyllable) throws PagedObjectVisitorException;
}
