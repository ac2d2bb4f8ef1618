/*
 * A line node on a page whose children are words. It caches the concatenation of its words' texts
 * so that getText does not have to walk the children. Both methods that change the child list keep
 * that cache current.
 */
package de.cydeto.reader.api.document.paged;

import java.util.List;

public class PagedLine extends AbstractPagedObject<PagedPage, PagedWord> {

	protected String strText = "";
	String strStyleLabel;

	public PagedLine() {
		super(Type.LINE);
	}

	@Override
	public void accept(PagedObjectVisitor _visitor)
			throws PagedObjectVisitorException {
		_visitor.visit(this);
	}

	@Override
	public void setChildList(List<PagedWord> _listPagedObjectChild) {
		super.setChildList(_listPagedObjectChild);
		// The cache is reset before it is rebuilt so no text from a previous child list survives.
		// Words are joined with no separator, so any spacing comes only from words whose own text
		// is whitespace.
		strText = "";
		for (PagedWord pagedWord : getChildList()) {
			strText += pagedWord.getText();
		}
	}

	@Override
	public void addChild(PagedWord _pagedWord) {
		super.addChild(_pagedWord);
		strText += _pagedWord.getText();
	}

	public String getText() {
		return strText;
	}

	public String getStyleLabel() {
		return strStyleLabel;
	}

	public void setStyleLabel(String _strStyleLabel) {
		strStyleLabel = _strStyleLabel;
	}

	@Override
	protected void doToStringTagName(StringBuffer _strbuf) {
		String strTag = "line";
		_strbuf.append(strTag);
	}

	@Override
	protected void doToStringAttributes(StringBuffer _strbuf) {
		doToStringAttribute(_strbuf, "text", strText);
	}

}
