/*
 * Receives state changes and commands fired by scene components.
 */
package de.cydeto.reader.api.scene;

import java.util.EventListener;

public interface SceneComponentListener extends EventListener
{
  void stateChanged(SceneComponentEvent event);
  void commandEvent(SceneComponentEvent _event);
}
