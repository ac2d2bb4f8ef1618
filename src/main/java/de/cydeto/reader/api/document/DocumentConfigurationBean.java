/*
 * Per-document configuration holding a visited flag, a text reading state and a list of motivation
 * states. Copying from another bean transfers only the visited flag; the text state and the
 * motivation list keep their values and must be set through their setters. toString gives a
 * one-line summary of all three.
 */
package de.cydeto.reader.api.document;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.util.List;

public class DocumentConfigurationBean extends AbstractConfigurationBean
{
/**
 * The cast makes the compiler pick the DocumentConfigurationBean overload, so this method does not
 * call itself. A bean of another type raises ClassCastException, which is printed to standard
 * error and leaves this bean unchanged.
 */
@Override 
public void initConfigurationBean(AbstractConfigurationBean _configurationBean)
  {
  try
    {
    initConfigurationBean((DocumentConfigurationBean)_configurationBean);
    }
  catch (Exception _e)
    {
    _e.printStackTrace(System.err);
    }
  }

public void initConfigurationBean(DocumentConfigurationBean _configurationBean)
  {
  bIsVisited = _configurationBean.isVisited();
  }

public boolean isVisited()
  {
  return bIsVisited;
  }

public void setVisited(boolean _bIsVisited)
  {
  bIsVisited = _bIsVisited;
  }

public TextState getTextState()
  {
  return textState;
  }

public void setTextState(TextState _textState)
  {
  textState = _textState;
  }

public List<MotivationState> getMotivationStateList()
  {
  return listMotivationState;
  }

public void setMotivationStateList(List<MotivationState> _listMotivationState)
  {
  listMotivationState = _listMotivationState;
  }

protected boolean bIsVisited = false;
protected TextState textState;
protected List<MotivationState> listMotivationState;

public String toString()
  {
  StringBuffer strbuf = new StringBuffer();
  // Example output: isVisited=[true], textState=[...], motivationStateList=[[a]; [b]]. Each state
  // is bracketed and separated by "; ", and "null" is written when the list is unset.
  strbuf.append("isVisited=[").append(isVisited()).append("], textState=[").append(getTextState()).append("], motivationStateList=[");
  if (getMotivationStateList() == null)
    {
    strbuf.append("null");
    }
  else
    {
    // The flag puts the separator before every entry except the first.
    boolean bIsFirst = true;
    for (MotivationState motivationState: getMotivationStateList())
      {
      if (bIsFirst)
        {
        bIsFirst = false;
        }
      else
        {
        strbuf.append("; ");
        }
      strbuf.append("[").append(motivationState).append("]");
      }
    }
  strbuf.append("]");
  return strbuf.toString();
  }
}
