/*
 * Holds one chapter's display data: a title, an image URL, an enabled flag and the reading-unit
 * group it came from. Each value is a plain mutable field with its own getter and setter.
 */
package de.cydeto.reader.api.document;

import de.cydeto.document.unit.reading.GroupType;

public class ChapterInfo
{
public ChapterInfo()
  {
  }

/**
 * Leaves the group null, so setGroup must be called separately when the entry needs its source
 * group.
 */
public ChapterInfo(String _strTitle, String _strImageURL, boolean _bIsEnabled)
  {
  strTitle = _strTitle;
  strImageURL = _strImageURL;
  bIsEnabled = _bIsEnabled;
  }

public void setTitle(String _strTitle)
  {
  strTitle = _strTitle;
  }

public String getTitle()
  {
  return strTitle;
  }

public void setImageURL(String _strImageURL)
  {
  strImageURL = _strImageURL;
  }

public String getImageURL()
  {
  return strImageURL;
  }

public boolean isEnabled()
  {
  return bIsEnabled;
  }

public void setEnabled(boolean _bIsEnabled)
  {
  bIsEnabled = _bIsEnabled;
  }

public GroupType getGroup()
  {
  return groupType;
  }

public void setGroup(GroupType _groupType)
  {
  groupType = _groupType;
  }

protected String strTitle;
protected String strImageURL;
protected boolean bIsEnabled;
protected GroupType groupType;
}
