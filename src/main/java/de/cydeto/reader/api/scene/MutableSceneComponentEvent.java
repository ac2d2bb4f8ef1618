/*
 * A SceneComponentEvent whose message ID can be changed after it is created; without an ID it uses
 * the next-scene message.
 */
package de.cydeto.reader.api.scene;

public class MutableSceneComponentEvent extends SceneComponentEvent
{
  public MutableSceneComponentEvent(Object _objSource)
  {
    super(_objSource, SceneComponent.STR_MESSAGE_ID_NEXT_SCENE);
  }

  public MutableSceneComponentEvent(Object _objSource, String _strMessageID)
  {
    super(_objSource, _strMessageID);
  }

  public void setMessageID(String _strMessageID)
  {
    strMessageID = _strMessageID;
  }
}
