/*
 * Holds a replaceable ChapterInfoList, so views can keep one reference while the list behind it is
 * set or swapped later. Each accessor treats a missing list as empty: size 0, a null chapter and
 * selected index 0.
 */
package de.cydeto.reader.swing.scene.chapterSelect;

import de.cydeto.reader.api.document.ChapterInfo;
import de.cydeto.reader.api.document.ChapterInfoList;

public class ChapterInfoListWrapper
{
  protected ChapterInfoList chapterInfoList;
  
  public ChapterInfoListWrapper()
  {
  }

  /**
   * @param _chapterInfoList the chapterInfoList to set
   */
  public void setChapterInfoList(ChapterInfoList _chapterInfoList) {
    chapterInfoList = _chapterInfoList;
  }

  /**
   * @return the chapterInfoList
   */
  public ChapterInfoList getChapterInfoList() {
    return chapterInfoList;
  }
  
  public int size() {
    return (chapterInfoList != null ? chapterInfoList.size() : 0);
  }
  
  /**
   * Before a list is set this returns null for every index; after that, the index is passed
   * straight to the list.
   */
  public ChapterInfo get(int _iIndex) {
    return (chapterInfoList != null ? chapterInfoList.get(_iIndex) : null);
  }
  
  public int getSelectedIndex() {
    return (chapterInfoList!=null ? chapterInfoList.getSelectedIndex() : 0);
  }
}
