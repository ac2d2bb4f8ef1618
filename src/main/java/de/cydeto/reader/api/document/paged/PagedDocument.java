/*
 * Root of the paged tree, whose children are the pages. It creates cursors positioned from a saved
 * text state or from another cursor. It also lazily derives two views: a chapter-to-page index
 * table and the flat list of syllables that belong to text. Each view is built on first request
 * and kept in a field.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.reader.api.document.DocumentCursor;

import java.util.ArrayList;
import java.util.List;

public class PagedDocument extends AbstractPagedObject<PagedDocument, PagedPage>
{
public PagedDocument()
  {
  super(PagedObject.Type.DOCUMENT);
  }

@Override
public void accept(PagedObjectVisitor _visitor) throws PagedObjectVisitorException
  {
  _visitor.visit(this);
  }

/**
 * Fresh cursor over this document; positioning is left to the caller.
 */
public PagedDocumentCursor cursor()
  {
  return new PagedDocumentCursor(this);
  }

public PagedDocumentCursor cursor(PagedDocumentTextState _pagedDocumentTextState)
  {
  return cursor(_pagedDocumentTextState, true);
  }

/**
 * Moves to the saved syllable with its page state first, then restores the furthest visited
 * syllable; the flag decides whether gotoSyllable fires change events.
 */
public PagedDocumentCursor cursor(PagedDocumentTextState _pagedDocumentTextState, boolean _bFireEvents)
  {
  PagedDocumentCursor pagedDocumentCursor = new PagedDocumentCursor(this);
  pagedDocumentCursor.gotoSyllable(_pagedDocumentTextState.getSyllableIndexRelativeToDocument(), _pagedDocumentTextState.getPageState(), _bFireEvents);
  pagedDocumentCursor.setMaximalAlreadyVisitedSyllableIndexRelativeToDocument(_pagedDocumentTextState.getMaximalAlreadyVisitedSyllableIndexRelativeToDocument());
  return pagedDocumentCursor;
  }

public PagedDocumentCursor cursor(PagedDocumentCursor _pagedDocumentCursor)
  {
  return cursor(_pagedDocumentCursor, true);
  }

/**
 * Copies only position and page state from the given cursor, not its visited maximum. With a null
 * cursor, or one without a current syllable, it falls back to syllable 0; when the cursor itself
 * is null, the page state becomes START.
 */
public PagedDocumentCursor cursor(PagedDocumentCursor _pagedDocumentCursor, boolean _bFireEvents)
  {
  PagedDocumentCursor pagedDocumentCursor = new PagedDocumentCursor(this);
  int iIndexSyllableRelativeToDocument = 0;
  if (_pagedDocumentCursor != null)
    {
    PagedSyllable pagedSyllable = _pagedDocumentCursor.getSyllableText();
    if (pagedSyllable != null)
      {
      iIndexSyllableRelativeToDocument = pagedSyllable.getIndexRelativeToDocument();
      }
    }
  pagedDocumentCursor.gotoSyllable(iIndexSyllableRelativeToDocument, _pagedDocumentCursor != null ? _pagedDocumentCursor.getPageState() : DocumentCursor.PageState.START, _bFireEvents);
  return pagedDocumentCursor;
  }

/**
 * The array is sized by the last page's chapter index. Each time a page's chapter object differs
 * by identity from the previous page's, it records that page's document index minus one. Example:
 * last chapter index 2 and pages with document indexes 0 to 4 carrying chapters A, A, B, B, C give
 * [1, 3]. Any exception, such as an empty document or more changes than slots, prints its message
 * and caches an empty array.
 */
public int[] getChapterPageIndexArray()
  {
  if (aiChapterPageIndex == null)
    {
    try
      {
      int iMaxChapterIndex = getLastChild().getChapterInfo().getChapterIndex();
      aiChapterPageIndex = new int[iMaxChapterIndex];
      PagedPage.ChapterInfo chapterInfoLast = getFirstChild().getChapterInfo();
      int iIndex = 0;
      for (PagedPage pagedPage: getChildList())
        {
        PagedPage.ChapterInfo chapterInfo = pagedPage.getChapterInfo();
        if (chapterInfo != chapterInfoLast)
          {
          chapterInfoLast = chapterInfo;
          int iPageIndex = pagedPage.getIndexRelativeToDocument() - 1;
          aiChapterPageIndex[iIndex] = iPageIndex;
          iIndex++;
          }
        }
      }
    catch (Exception _eIgnore)
      {
      System.err.println(_eIgnore.getMessage());
      aiChapterPageIndex = new int[0];
      }
    }
  return aiChapterPageIndex;
  }

/**
 * Walks the tree in visit order and keeps the syllables whose parent reports isText. A visitor
 * exception ends the walk silently, and the partial list is still cached.
 */
protected List<PagedSyllable> getPagedSyllableList()
  {
  if (listPagedSyllable == null)
    {
    listPagedSyllable = new ArrayList<PagedSyllable>();
    PagedObjectTreewalkerVisitor pagedObjectTreewalkerVisitor = new PagedObjectTreewalkerVisitor()
      {
      @Override
      public void visitPre(PagedSyllable _pagedSyllable) throws PagedObjectVisitorException
        {
        if (_pagedSyllable.getParent().isText())
          {
          listPagedSyllable.add(_pagedSyllable);
          }
        }
      };
    try
      {
      accept(pagedObjectTreewalkerVisitor);
      }
    catch (PagedObjectVisitorException _eIgnore)
      {
      // ignore
      }
    }
  return listPagedSyllable;
  }

protected List<PagedSyllable> listPagedSyllable = null;
protected int[] aiChapterPageIndex = null;
}
