/*
 * Exception raised from visitor callbacks to abort a traversal. Its constructors pass a message, a
 * cause, or both on to WrappedException.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.util.WrappedException;

public class PagedObjectVisitorException extends WrappedException {

	private Exception exception;

	public PagedObjectVisitorException() {
	}
	
	public PagedObjectVisitorException(String _strMessage) {
		super(_strMessage);
	}

	public PagedObjectVisitorException(Exception _exception) {
		super(_exception);
	}

	public PagedObjectVisitorException(Exception _exception,
			String _strMessage) {
		super(_exception, _strMessage);
	}
}
