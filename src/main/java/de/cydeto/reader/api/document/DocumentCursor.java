/*
 * Contract for a cursor that moves through a document by syllable or by page, jumps to a chapter,
 * the start or the end, and tracks the furthest syllable, page and chapter reached. It extends
 * SimplePropertyChangeBean, and the three property names below identify its change events.
 */
package de.cydeto.reader.api.document;

import de.cydeto.util.bean.SimplePropertyChangeBean;

public interface DocumentCursor extends SimplePropertyChangeBean
{
public static final String STR_PROPERTY_SYLLABLE = "syllable";
public static final String STR_PROPERTY_PAGE_START = "page_start";
public static final String STR_PROPERTY_PAGE_END = "page_end";

/**
 * Where the cursor sits on its page; gotoSyllable takes one so a position can be restored together
 * with its page state.
 */
public enum PageState
  {
  START, INCOMPLETE, END
  }

public void reset();
public PageState getPageState();
public void setPageState(PageState _pageState);
public int getMaximalAlreadyVisitedSyllableIndexRelativeToDocument();
public void setMaximalAlreadyVisitedSyllableIndexRelativeToDocument(int _iIndex);
public int getMaximalAlreadyVisitedPageIndexRelativeToDocument();
public int getMaximalAlreadyVisitedChapterIndexRelativeToDocument();
public boolean isDirectionNext();
public void setDirectionNext(boolean _bIsDirectionNext);
public boolean isStepSyllable();
public void setStepSyllable(boolean _bIsStepSyllable);
public boolean isDocumentStart();
public boolean isDocumentEnd();
public void next();
public void previous();
public void gotoSyllable(int _iIndexSyllable, PageState _pageState);
public void nextPage();
public void previousPage();
public void gotoChapter(int _iIndexChapter);
public void gotoStart();
public void gotoEnd();
}
