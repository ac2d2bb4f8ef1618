/*
 * Keeps a list of SceneComponentListener instances and delivers scene events to them. Listeners
 * are added and removed under the SceneComponentListener class key, and each fire method builds a
 * fresh SceneComponentEvent for each listener and calls stateChanged or commandEvent on it.
 */
package de.cydeto.reader.api.scene;

import de.cydeto.swing.SaveEventListenerList;

public class DefaultSceneComponentListenerSupportImpl implements SceneComponentListenerSupport
{
  /**
   * Transient, so Java serialization skips it; all registration and firing goes through this one
   * list.
   */
  protected transient SaveEventListenerList eventListenerList = new SaveEventListenerList();

  @Override
  public void addSceneComponentListener(SceneComponentListener _listener)
  {
    eventListenerList.add(SceneComponentListener.class, _listener);
  }

  @Override
  public void removeSceneComponentListener(SceneComponentListener _listener)
  {
    eventListenerList.remove(SceneComponentListener.class, _listener);
  }

  @Override
  public SceneComponentListener[] getSceneComponentListeners()
  {
    return eventListenerList.getListeners(SceneComponentListener.class);
  }

  public void fireStateChangedEvent(String _strMessageID)
  {
    Object[] aobjListener = eventListenerList.getListenerList();
    // The array is read as alternating class and listener entries, walked from the last pair down
    // to index 0, and only entries keyed by SceneComponentListener are called.
    for (int i = aobjListener.length-2; i >= 0; i-=2)
    {
      if (aobjListener[i] == SceneComponentListener.class)
      {
        ((SceneComponentListener) aobjListener[i+1]).stateChanged(new SceneComponentEvent(this, _strMessageID));
      }
    }
  }

  public void fireCommandEvent(String _strMessageID, Object _objData)
  {
    Object[] aobjListener = eventListenerList.getListenerList();
    for (int i = aobjListener.length-2; i >= 0; i-=2)
    {
      if (aobjListener[i] == SceneComponentListener.class)
      {
        ((SceneComponentListener) aobjListener[i+1]).commandEvent(new SceneComponentEvent(this, _strMessageID, _objData));
      }
    }
  }

  /**
   * Same as the two-argument form, but the caller names the event source, for example a component
   * that delegates its events to this helper.
   */
  public void fireCommandEvent(Object _objSource, String _strMessageID, Object _objData)
  {
    Object[] aobjListener = eventListenerList.getListenerList();
    for (int i = aobjListener.length-2; i >= 0; i-=2)
    {
      if (aobjListener[i] == SceneComponentListener.class)
      {
        ((SceneComponentListener) aobjListener[i+1]).commandEvent(new SceneComponentEvent(_objSource, _strMessageID, _objData));
      }
    }
  }
}
