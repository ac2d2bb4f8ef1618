package de.cydeto.reader.api.scene;

/**
 * Lifecycle contract as driven by the manager: init once when registered, activate steps in Pre,
 * main, Post order when shown, deactivate steps in the same order when left, deinit when dropped.
 */
public interface SceneComponent extends SceneComponentListenerSupport
{
  final static String NAME_PROPERTY="scene.component.name";
  final static String ICON_PROPERTY="scene.component.icon";

  final static String STR_MESSAGE_ID_NEXT_SCENE = "NextScene";
  final static String STR_MESSAGE_ID_PREVIOUS_SCENE = "PreviousScene";

  final static String STR_MESSAGE_ID_OK = "OK";
  final static String STR_MESSAGE_ID_CANCEL = "Cancel";

  /**
   * return the id of the {@code SceneComponent}
   * @return this {@code SceneComponent}'s id
   */
  String getID();

  /**
   * return the UI part of this {@code SceneComponent}
   * @return this {@code SceneComponent}'s UI part
   */
  UI getUI();

  void init();
  void deinit();

  void activatePre();
  void activate();
  void activatePost();

  void deactivatePre();
  void deactivate();
  void deactivatePost();

  /**
   * The manager sets this just before activation; the error component receives the failing
   * exception here.
   */
  void setUserData(Object _objData);
  Object getUserData();

  public static interface UI
  {
  }
}
