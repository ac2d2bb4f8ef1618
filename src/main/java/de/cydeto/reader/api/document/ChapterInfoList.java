/*
 * A list of chapter entries that also carries a selected index, starting at 0; setSelectedIndex
 * does no range check, so the index may lie outside the list.
 */
package de.cydeto.reader.api.document;

import java.util.ArrayList;
import java.util.List;

public class ChapterInfoList extends ArrayList<ChapterInfo>
{
public ChapterInfoList()
  {
  }

public ChapterInfoList(List<ChapterInfo> _listChapterInfo)
  {
  super(_listChapterInfo);
  }

public int getSelectedIndex()
  {
  return iSelectedIndex;
  }

public void setSelectedIndex(int _iIndex)
  {
  iSelectedIndex = _iIndex;
  }

protected int iSelectedIndex = 0;
}
