/*
 * Carries a message ID and optional data from a scene component to its listeners; the one-argument
 * form means the next-scene message, and data stays null unless it is given.
 */
package de.cydeto.reader.api.scene;

import java.util.EventObject;

public class SceneComponentEvent extends EventObject
{
  protected String strMessageID;
  protected Object objData;

  public SceneComponentEvent(Object _objSource, String _strMessageID, Object _objData)
  {
    super(_objSource);
    strMessageID = _strMessageID;
    objData = _objData;
  }

  public SceneComponentEvent(Object _objSource, String _strMessageID)
  {
    super(_objSource);
    strMessageID = _strMessageID;
  }

  public SceneComponentEvent(Object _objSource)
  {
    this(_objSource, SceneComponent.STR_MESSAGE_ID_NEXT_SCENE);
  }

  /**
   * Casts the source, so it throws ClassCastException when the source is not a SceneComponent;
   * getSceneComponentID does the same.
   */
  public SceneComponent getSceneComponent()
  {
    return (SceneComponent) getSource();
  }

  public String getSceneComponentID()
  {
    return ((SceneComponent) getSource()).getID();
  }

  public String getMessageID()
  {
    return strMessageID;
  }

  public Object getData()
  {
    return objData;
  }
}
