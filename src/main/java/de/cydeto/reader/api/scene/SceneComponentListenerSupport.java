/*
 * Listener registration methods, which every SceneComponent inherits by extending this interface.
 */
package de.cydeto.reader.api.scene;

public interface SceneComponentListenerSupport
{
  void addSceneComponentListener(SceneComponentListener listener);
  void removeSceneComponentListener(SceneComponentListener listener);
  SceneComponentListener[] getSceneComponentListeners();
}
