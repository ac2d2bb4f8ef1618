/*
 * Holds the scene components in three ID-keyed maps and activates one of them at a time. Default
 * components are merged into the main lookup map, where regular components with the same ID win;
 * extra components, such as the error scene, live in their own map and are reached only through
 * sceneComponentError. Components enter through addSceneComponent, which registers the current
 * workflow as listener and calls init, and leave through deinitSceneComponent. Switching scenes
 * runs the old component's three deactivation phases before the new one's three activation phases,
 * and the public methods synchronize on the one shared instance.
 */
package de.cydeto.reader.api.scene;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SceneComponentManager
{
  protected final static String STR_BEAN_ID = SceneComponentManager.class.getSimpleName();

  protected static Logger logger = Logger.getLogger(SceneComponentManager.class.getName());

  /**
   * Extra components are kept apart from the lookup map, so clearing the regular or default
   * components leaves them in place.
   */
  protected Map<String,SceneComponent> mapSceneComponentExtra = new HashMap<>();
  protected Map<String,SceneComponent> mapSceneComponentDefault = new HashMap<>();
  /**
   * The only map getSceneComponent searches: the defaults plus the regular components, where a
   * regular one replaces a default under the same ID.
   */
  protected Map<String,SceneComponent> mapSceneComponent = new HashMap<>();

  protected SceneComponent sceneComponentCurrent = null;
  protected SceneComponent sceneComponentError = null;
  protected SceneWorkflow sceneWorkflow = null;
  /**
   * Eagerly created shared instance returned by getInstance.
   */
  protected static SceneComponentManager sceneComponentManager = new SceneComponentManager();

  public static SceneComponentManager getInstance()
  {
    return sceneComponentManager;
  }

  protected SceneComponentManager()
  {
  }

  public synchronized void shutdown()
  {
    if (logger.isLoggable(Level.FINE))
    {
      logger.info("SceneComponentManager Shutdown START");
    }

    deaktivateCurrentSceneComponent();

    if (logger.isLoggable(Level.FINE))
    {
      logger.info("SceneComponentManager Shutdown 1");
    }

    // A set, so a default component that is also in the main map is deinitialized once rather than
    // twice.
    Set<SceneComponent> colSceneComponent = new HashSet<>();
    colSceneComponent.addAll(mapSceneComponentDefault.values());
    colSceneComponent.addAll(mapSceneComponent.values());
    colSceneComponent.addAll(mapSceneComponentExtra.values());

    for (SceneComponent sceneComponent : colSceneComponent)
    {
      if (logger.isLoggable(Level.FINE))
      {
        logger.info("SceneComponentManager Shutdown sceneComponent: START " + sceneComponent);
      }

      deinitSceneComponent(sceneComponent);

      if (logger.isLoggable(Level.FINE))
      {
        logger.info("SceneComponentManager Shutdown sceneComponent: END " + sceneComponent);
      }
    }

    mapSceneComponentDefault.clear();
    mapSceneComponent.clear();
    mapSceneComponentExtra.clear();

    if (logger.isLoggable(Level.FINE))
    {
      logger.info("SceneComponentManager Shutdown END");
    }
  }

  protected synchronized void clearSceneComponents()
  {
    for (SceneComponent sceneComponent : mapSceneComponent.values())
    {
      // setSceneComponents copies the defaults into this map and they must stay initialized, so
      // only regular components are deinitialized here.
      if (!mapSceneComponentDefault.containsValue(sceneComponent))
      {
        if (sceneComponent == sceneComponentCurrent)
        {
          deaktivateCurrentSceneComponent();
        }

        deinitSceneComponent(sceneComponent);
      }
    }

    mapSceneComponent.clear();
  }

  protected synchronized void clearDefaultSceneComponents()
  {
    for (SceneComponent sceneComponent : mapSceneComponentDefault.values())
    {
      {
        if (sceneComponent == sceneComponentCurrent)
        {
          deaktivateCurrentSceneComponent();
        }

        // Two-argument remove drops the entry only if the ID still maps to this same default, so a
        // regular component that replaced it keeps its place.
        mapSceneComponent.remove(sceneComponent.getID(), sceneComponent);

        deinitSceneComponent(sceneComponent);
      }
    }

    mapSceneComponentDefault.clear();
  }

  public synchronized void setSceneComponents(List<SceneComponent> _listSceneComponent)
  {
    clearSceneComponents();

    // Defaults go in first so the following puts let regular components with the same ID replace
    // them; for example, defaults {Home: A} and list [B with ID Home] leave Home mapped to B,
    // while A stays initialized in the default map.
    mapSceneComponent.putAll(mapSceneComponentDefault);

    for (SceneComponent sceneComponent : _listSceneComponent)
    {
      addSceneComponent(mapSceneComponent, sceneComponent);
    }

    if (logger.isLoggable(Level.FINE))
    {
      log(Level.FINE, "Added SceneComponents", _listSceneComponent);
    }
  }

  public synchronized void setDefaultSceneComponents(List<SceneComponent> _listSceneComponent)
  {
    clearDefaultSceneComponents();

    for (SceneComponent sceneComponent : _listSceneComponent)
    {
      addSceneComponent(mapSceneComponentDefault, sceneComponent);

      // Only fills IDs that are free, so regular components already in the main map keep their
      // precedence.
      if (mapSceneComponent.get(sceneComponent.getID()) == null)
      {
        mapSceneComponent.put(sceneComponent.getID(), sceneComponent);
      }
    }

    if (logger.isLoggable(Level.FINE))
    {
      log(Level.FINE, "Added default SceneComponents", _listSceneComponent);
    }
  }

  public synchronized void setErrorSceneComponent(SceneComponent _sceneComponentError)
  {
    if (_sceneComponentError != null)
    {
      // Goes into the extra map, which getSceneComponent does not search, so the error scene is
      // reached only through this field.
      addExtraSceneComponent(_sceneComponentError);

      sceneComponentError = _sceneComponentError;
    }
  }

  protected synchronized void addExtraSceneComponent(SceneComponent _sceneComponentExtra)
  {
    if (_sceneComponentExtra != null)
    {
      if (_sceneComponentExtra == sceneComponentCurrent)
      {
        deaktivateCurrentSceneComponent();
      }

      // An earlier extra with the same ID is deinitialized before the map entry is replaced.
      SceneComponent sceneComponentOld = mapSceneComponentExtra.get(_sceneComponentExtra.getID());
      if (sceneComponentOld != null)
      {
        deinitSceneComponent(sceneComponentOld);
      }

      addSceneComponent(mapSceneComponentExtra, _sceneComponentExtra);
    }
  }

  protected synchronized void addSceneComponent(Map<String,SceneComponent> _mapSceneComponent, SceneComponent _sceneComponent)
  {
    if (_sceneComponent != null)
    {
      try
      {
        // The workflow is registered before init so that events fired during init already reach
        // it; put comes last, so a component whose init throws gets its stack trace printed and is
        // left out of the map.
        _sceneComponent.addSceneComponentListener(sceneWorkflow);
        _sceneComponent.init();
        _mapSceneComponent.put(_sceneComponent.getID(), _sceneComponent);
      }
      catch (Exception _e)
      {
        _e.printStackTrace(System.err);
      }
    }
  }

  protected synchronized void deinitSceneComponent(SceneComponent _sceneComponent)
  {
    if (_sceneComponent != null)
    {
      try
      {
        // deinit runs before the listener is removed, so events fired while deinitializing still
        // reach the workflow.
        _sceneComponent.deinit();
        _sceneComponent.removeSceneComponentListener(sceneWorkflow);
      }
      catch (Exception _e)
      {
        _e.printStackTrace(System.err);
      }
    }
  }

  protected synchronized void deaktivateCurrentSceneComponent()
  {
    if (sceneComponentCurrent != null)
    {
      try
      {
        sceneComponentCurrent.deactivatePre();
        sceneComponentCurrent.deactivate();
        sceneComponentCurrent.deactivatePost();
      }
      catch (Exception _e)
      {
        _e.printStackTrace(System.err);
      }

      // Cleared even when a deactivation phase throws, so the failing component is not deactivated
      // a second time.
      sceneComponentCurrent = null;
    }
  }

  public synchronized void setCurrentSceneComponent(String _strID)
  {
    setCurrentSceneComponent(_strID, null);
  }

  public synchronized void setCurrentSceneComponent(String _strID, Object _objUserData)
  {
    try
    {
      SceneComponent sceneComponentNext = getSceneComponent(_strID);
      // Asking for the component that is already current does nothing, and its user data is not
      // updated. An unknown ID yields null: with no current component, null equals null and
      // nothing happens; otherwise the old component is deactivated, setUserData on null throws,
      // and control reaches the error path.
      if (sceneComponentNext != sceneComponentCurrent)
      {
        deaktivateCurrentSceneComponent();

        sceneComponentCurrent = sceneComponentNext;
        sceneComponentCurrent.setUserData(_objUserData);

        sceneComponentCurrent.activatePre();
        sceneComponentCurrent.activate();
        sceneComponentCurrent.activatePost();
      }
    }
    catch (Exception _e)
    {
      logger.log(Level.SEVERE, "activation of " + _strID + " failed", _e);

      // Requires that setErrorSceneComponent was called first; when the error component is
      // activated, it holds the exception as its user data.
      sceneComponentError.setUserData(_strID);

      sceneComponentCurrent = sceneComponentError;
      sceneComponentCurrent.setUserData(_e);
      sceneComponentCurrent.activatePre();
      sceneComponentCurrent.activate();
      sceneComponentCurrent.activatePost();
    }
  }

  public synchronized SceneComponent getCurrentSceneComponent()
  {
    return sceneComponentCurrent;
  }

  public synchronized SceneComponent getSceneComponent(String _strID)
  {
    return mapSceneComponent.get(_strID);
  }

  public synchronized Set<String> getSceneComponentIDs()
  {
    // Returns the map's live key view, not a copy, so later changes to the components show through
    // it.
    return mapSceneComponent.keySet();
  }

  public synchronized void setSceneWorkflow(SceneWorkflow _sceneWorkflow)
  {
    // Moves the listener from the old workflow to the new one on the components of all three maps,
    // so no component keeps notifying a replaced workflow.
    if (sceneWorkflow != null)
    {
      removeSceneComponentListenerFromComponents(sceneWorkflow);
    }

    sceneWorkflow = _sceneWorkflow;

    if (sceneWorkflow != null)
    {
      addSceneComponentListenerToComponents(sceneWorkflow);
    }

    if (logger.isLoggable(Level.FINE))
    {
      log(Level.FINE, "setSceneWorkflow", new ArrayList<>());
    }
  }

  protected void addSceneComponentListenerToComponents(SceneComponentListener _listener)
  {
    for (SceneComponent sceneComponent : mapSceneComponentDefault.values())
    {
      sceneComponent.addSceneComponentListener(_listener);
    }
    for (SceneComponent sceneComponent : mapSceneComponent.values())
    {
      sceneComponent.addSceneComponentListener(_listener);
    }
    for (SceneComponent sceneComponent : mapSceneComponentExtra.values())
    {
      sceneComponent.addSceneComponentListener(_listener);
    }
  }

  protected void removeSceneComponentListenerFromComponents(SceneComponentListener _listener)
  {
    for (SceneComponent sceneComponent : mapSceneComponentDefault.values())
    {
      sceneComponent.removeSceneComponentListener(_listener);
    }
    for (SceneComponent sceneComponent : mapSceneComponent.values())
    {
      sceneComponent.removeSceneComponentListener(_listener);
    }
    for (SceneComponent sceneComponent : mapSceneComponentExtra.values())
    {
      sceneComponent.removeSceneComponentListener(_listener);
    }
  }

  /**
   * Logs the classes of the given components, then the class of every entry in each of the three
   * maps, one per line.
   */
  protected void log(Level _level, String _strText, Collection<SceneComponent> _listSceneComponent)
  {
    StringBuffer strBuf = new StringBuffer();

    for (SceneComponent sceneComponent : _listSceneComponent)
    {
      strBuf.append("\n\t[").append(sceneComponent.getClass()).append("]");
    }

    strBuf.append("\n\tmapSceneComponent");

    for (SceneComponent sceneComponent : mapSceneComponent.values())
    {
      strBuf.append("\n\t[").append(sceneComponent.getClass()).append("]");
    }

    strBuf.append("\n\tmapSceneComponentDefault");

    for (SceneComponent sceneComponent : mapSceneComponentDefault.values())
    {
      strBuf.append("\n\t[").append(sceneComponent.getClass()).append("]");
    }

    strBuf.append("\n\tmapSceneComponentExtra");

    for (SceneComponent sceneComponent : mapSceneComponentExtra.values())
    {
      strBuf.append("\n\t[").append(sceneComponent.getClass()).append("]");
    }

    logger.log(_level, _strText + strBuf.toString());
  }
}
