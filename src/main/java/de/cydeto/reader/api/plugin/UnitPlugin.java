package de.cydeto.reader.api.plugin;

import de.cydeto.reader.api.scene.SceneComponent;

import java.util.List;
import java.util.Properties;

/**
 * Supplies one unit's scene components, which the manager merges over the defaults.
 */
public interface UnitPlugin
{
  /**
   * Key, presumably looked up in getProperties, for the plugin's display name.
   */
  final static String NAME_PROPERTY="unit.plugin.name";

  /**
   * return the id of the {@code UnitPlugin}
   * @return this {@code UnitPlugin}'s id
   */
  String getID();

  String getIDShort();

  String getUnitID();

  /**
   * return the url of the unit's resource
   * @return the url of the unit's resource
   */
  String getUnitResourceLocationURL();

  List<SceneComponent> getSceneComponentList();

  Properties getProperties();
}
