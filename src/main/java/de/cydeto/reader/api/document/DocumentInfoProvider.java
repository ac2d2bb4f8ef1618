/*
 * Single shared source of the chapter list for the current reading unit. Setting a different unit
 * only marks the list stale; the next getChapterInfoList call rebuilds it from the unit's media
 * groups, adding one disabled entry per group that has a title. The visibility helpers then enable
 * chapters in place on that cached list, so their changes last until the unit changes again.
 */
package de.cydeto.reader.api.document;

import de.cydeto.document.unit.reading.GroupType;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.ReadingLearningUnitUtil;
import de.cydeto.document.unit.reading.TextType;
import de.cydeto.document.unit.reading.TitleType;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentInfoProvider
{
/**
 * Lazily creates the single instance; being synchronized on the class, concurrent first calls
 * share one object.
 */
public static synchronized DocumentInfoProvider getInstance()
  {
  if (documentInfoProvider == null)
    {
    documentInfoProvider = new DocumentInfoProvider();
    }
  return documentInfoProvider;
  }

protected DocumentInfoProvider()
  {
  }

public synchronized void setReadingLearningUnit(ReadingLearningUnit _readingLearningUnit)
  {
  // At FINE level, logs the unit's hash code with a throwaway Throwable so the caller's stack is
  // recorded.
  if (Logger.getLogger(getClass().getName()).isLoggable(Level.FINE))
    {
    Logger.getLogger(getClass().getName()).log(Level.FINE, "setReadingLearningUnit[" + (_readingLearningUnit != null ? _readingLearningUnit.hashCode() : "null") + "] Show Stack Trace (this is no error): ", new Throwable());
    }
  // Compared by identity, so setting the same unit again keeps the cached list and its enabled
  // flags.
  if (readingLearningUnit != _readingLearningUnit)
    {
    readingLearningUnit = _readingLearningUnit;
    bNeedUpdate = true;
    }
  }

public synchronized ReadingLearningUnit getReadingLearningUnit()
  {
  return readingLearningUnit;
  }
  
public synchronized ChapterInfoList getChapterInfoList()
  {
  // While no unit is set the flag stays true, so each call returns a new empty list.
  if (bNeedUpdate)
    {
    chapterInfoList = new ChapterInfoList();
    if (readingLearningUnit != null)
      {
      updateChapterInfoList();
      bNeedUpdate = false;
      }
    }
  return chapterInfoList;
  }

public void setMaximalVisibleChapter(int _iIndex)
  {
  // Clamps to the list range and enables every chapter up to that index; no chapter is disabled.
  // With 5 chapters, 7 becomes 4 and all are enabled; with none, the bound becomes -1 and the loop
  // does nothing.
  _iIndex = Math.min(Math.max(0, _iIndex), getChapterInfoList().size() - 1);
  for (; _iIndex >= 0; _iIndex--)
    {
    getChapterInfoList().get(_iIndex).setEnabled(true);
    }
  }

public void resetToFirstChapter()
  {
  for (ChapterInfo chpaterInfo: getChapterInfoList())
    {
    chpaterInfo.setEnabled(false);
    }
  if (getChapterInfoList().size() > 0)
    {
    getChapterInfoList().get(0).setEnabled(true);
    }
  }

/**
 * Must run right after getChapterInfoList installs a fresh list, because entries are appended to
 * the current one. Groups lacking text or title are skipped, so list positions can differ from
 * group positions.
 */
protected void updateChapterInfoList()
  {
  Properties properties = readingLearningUnit.getProperties();
  String strResoruceURL = properties.getProperty("resource-url", "");
  for (GroupType groupType: readingLearningUnit.getMedia().getGroup())
    {
    if (groupType != null)
      {
      TextType textType = groupType.getText();
      if (textType != null)
        {
        TitleType titleType = textType.getTitle();
        if (titleType != null)
          {
          ChapterInfo chapterInfo = new ChapterInfo();
          chapterInfo.setEnabled(false);
          chapterInfo.setImageURL(strResoruceURL + "/" + titleType.getIcon());
          chapterInfo.setTitle(ReadingLearningUnitUtil.getNormalizedStringFromTitle(titleType));
          chapterInfo.setGroup(groupType);
          chapterInfoList.add(chapterInfo);
          }
        }
      }
    }
  }

protected static DocumentInfoProvider documentInfoProvider;
protected boolean bNeedUpdate = true;
protected ChapterInfoList chapterInfoList = new ChapterInfoList();
protected ReadingLearningUnit readingLearningUnit;
}
