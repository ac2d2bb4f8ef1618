/*
 * A leaf syllable node holding a fragment of its word's text. It has no children of its own. Its
 * page-boundary checks combine its place within the word with the word's place on the page.
 */
package de.cydeto.reader.api.document.paged;

public class PagedSyllable extends AbstractPagedObject<PagedWord, AbstractPagedObject> {

	String strText;

	String strStyleLabel;

	public PagedSyllable(String _strText) {
		super(Type.SYLLABLE);
		// As a leaf, it gets the shared empty list so that child iteration finds nothing.
		setChildList(AbstractPagedObject.EMTPY_ABSTRACT_PAGED_OBJECT_LIST);
		strText = _strText;
	}

	public String getStyleLabel() {
		return strStyleLabel;
	}

	public void setStyleLabel(String _strStyleLabel) {
		strStyleLabel = _strStyleLabel;
	}

	@Override
	public void accept(PagedObjectVisitor _visitor)
			throws PagedObjectVisitorException {
		_visitor.visit(this);
	}

	public String getText() {
		return strText;
	}

	public boolean isFirstRelativeToPage() {
		// True only for syllable 0 of the word at page index 0. Syllable 0 of any later word
		// returns false.
		return iIndexRelativeToParent == 0
				&& getParent().isFirstRelativeToPage();
	}

	public boolean isLastRelativeToPage() {
		return isLastRelativeToParent()
				&& getParent().isLastRelativeToPage();
	}

	@Override
	protected void doToStringTagName(StringBuffer _strbuf) {
		String strTag = "syllable";
		_strbuf.append(strTag);
	}

	@Override
	protected void doToStringAttributes(StringBuffer _strbuf) {
		doToStringAttribute(_strbuf, "value", strText);
	}

}
