/*
 * A display page node holding lines, plus its position inside a chapter and inside a group of
 * pages. Chapter and group details are held in separate objects that are attached through setters.
 * The page compares their page counts with its own indexes to answer first and last questions. The
 * page computes none of these indexes or counts itself; they are all set from outside.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.document.unit.reading.MotivationType;
import de.cydeto.document.unit.reading.TextType;
import de.cydeto.document.unit.reading.TitleType;

public class PagedPage extends AbstractPagedObject<PagedDocument, PagedLine> {

	/**
	 * Zero-based position of this page within its chapter, compared against the page count in
	 * ChapterInfo.
	 */
	int iIndexRelativeToChapter;

	int iIndexRelativeToGroup;

	/**
	 * Per-chapter data: index, page count and title type. The count can be grown one page at a
	 * time with incrementPagesInChapterCount while pages are assigned to the chapter.
	 */
	public static class ChapterInfo {

		protected int iIndexChapter;

		protected int iPagesInChapterCount;

		protected int iIndexGroup;

		protected int iPagesInGroupCount;

		protected TitleType titleType;

		public void setChapterIndex(int _iIndex) {
			iIndexChapter = _iIndex;
		}

		public int getChapterIndex() {
			return iIndexChapter;
		}

		public int getPagesInChapterCount() {
			return iPagesInChapterCount;
		}

		public void setPagesInChapterCount(int _iCount) {
			iPagesInChapterCount = _iCount;
		}

		public void incrementPagesInChapterCount() {
			iPagesInChapterCount++;
		}

		public TitleType getTitleType() {
			return titleType;
		}

		public void setTitleType(TitleType _titleType) {
			titleType = _titleType;
		}
	}

	/**
	 * Per-group data: the group index, its page count, and the motivation and text types of the
	 * group.
	 */
	public static class GroupInfo {

		protected int iIndexChapter;

		protected int iPagesInChapterCount;

		protected int iIndexGroup;

		protected int iPagesInGroupCount;

		protected MotivationType motivationType;

		protected TextType textType;

		public void setGroupIndex(int _iIndex) {
			iIndexGroup = _iIndex;
		}

		public int getGroupIndex() {
			return iIndexGroup;
		}

		public int getPagesInGroupCount() {
			return iPagesInGroupCount;
		}

		public void setPagesInGroupCount(int _iCount) {
			iPagesInGroupCount = _iCount;
		}

		public void incrementPagesInGroupCount() {
			iPagesInGroupCount++;
		}

		public void setMotivationType(MotivationType _motivationType) {
			motivationType = _motivationType;
		}

		public MotivationType getMotivationType() {
			return motivationType;
		}

		public void setTextType(TextType _textType) {
			textType = _textType;
		}

		public TextType getTextType() {
			return textType;
		}
	}

	protected ChapterInfo chapterInfo;

	protected GroupInfo groupInfo;

	public PagedPage() {
		super(Type.DISPLAY_PAGE);
	}

	@Override
	public void accept(PagedObjectVisitor _visitor)
			throws PagedObjectVisitorException {
		_visitor.visit(this);
	}

	public void setChapterInfo(ChapterInfo _chapterInfo) {
		chapterInfo = _chapterInfo;
	}

	public ChapterInfo getChapterInfo() {
		return chapterInfo;
	}

	public void setGroupInfo(GroupInfo _groupInfo) {
		groupInfo = _groupInfo;
	}

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public int getIndexRelativeToChapter() {
		return iIndexRelativeToChapter;
	}

	public void setIndexRelativeToChapter(int _iIndexRelativeToChapter) {
		iIndexRelativeToChapter = _iIndexRelativeToChapter;
	}

	public int getIndexRelativeToGroup() {
		return iIndexRelativeToGroup;
	}

	public void setIndexRelativeToGroup(int _iIndexRelativeToGroup) {
		iIndexRelativeToGroup = _iIndexRelativeToGroup;
	}

	public boolean isFirstInGroup() {
		return iIndexRelativeToGroup == 0;
	}

	/**
	 * groupInfo must be set first. With 3 pages in the group, only index 2 satisfies 3 - 1 == 2
	 * and returns true.
	 */
	public boolean isLastInGroup() {
		return groupInfo.getPagesInGroupCount() - 1 == iIndexRelativeToGroup;
	}

	public boolean isFirstInChapter() {
		return iIndexRelativeToChapter == 0;
	}

	/**
	 * Same rule applied to the chapter count, so chapterInfo must be set before this is called.
	 */
	public boolean isLastInChapter() {
		return chapterInfo.getPagesInChapterCount() - 1 == iIndexRelativeToChapter;
	}

	/**
	 * Uses the inherited index within the whole document, not the index within the parent.
	 */
	public boolean isFirstInDocument() {
		return iIndexRelativeToDocument == 0;
	}

	/**
	 * A page's parent is the document, so being last among its siblings means being last in the
	 * document.
	 */
	public boolean isLastInDocument() {
		return isLastRelativeToParent();
	}

	@Override
	protected void doToStringAttributes(StringBuffer _strbuf) {
		doToStringAttribute(_strbuf, "indexRelativeToChapter", String.valueOf(iIndexRelativeToChapter));
		doToStringAttribute(_strbuf, "indexRelativeToGroup", String.valueOf(iIndexRelativeToGroup));
		doToStringAttribute(_strbuf, "isFirstInGroup", String.valueOf(isFirstInGroup()));
		doToStringAttribute(_strbuf, "isLastInGroup", String.valueOf(isLastInGroup()));
	}

}
