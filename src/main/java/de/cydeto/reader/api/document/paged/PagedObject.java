/*
 * Common contract for every node in the paged document tree: the node's kind, visitor dispatch,
 * and its position among its siblings and within the whole document.
 */
package de.cydeto.reader.api.document.paged;

public interface PagedObject {

	public static enum Type {

		DOCUMENT, LOGICAL_PAGE, DISPLAY_PAGE, LINE, WORD, SYLLABLE, MOTIVATION, USER;

	}

	void accept(PagedObjectVisitor _visitor) throws PagedObjectVisitorException;

	Type getType();

	void setIndexRelativeToParent(int _iIndexRelativeToParent);
	int getIndexRelativeToParent();

	void setIndexRelativeToDocument(int _iIndexRelativeToDocument);
	int getIndexRelativeToDocument();
	
	boolean isLastRelativeToParent();
	
}
