/*
 * Loads the currently selected unit plugin into the running application without blocking the Swing
 * event thread. initApplication marks the application as working and starts a SwingWorker. On the
 * worker thread, initPluginStart copies the plugin's properties and ids into the Registry, hands
 * the unit list to the XML unit manager, sets the current unit, installs the plugin's scenes and
 * refreshes the word audio settings. initPluginDone then runs on the event thread and ends the
 * icon pulse and the working state, whether the setup succeeded or not.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.application.UnitController;
import de.cydeto.reader.swing.persistence.document.XMLFileReadingLearningUnitManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Sets up the unit of the application's unit plugin: its properties, its unit list, its scenes
 * and its sounds.
 */
public class UnitApplicationPlugin extends IconApplicationPlugin {

    protected static Logger logger = Logger.getLogger(UnitApplicationPlugin.class.getName());

    /**
     * The icon is looked up relative to the package of SwingUI and declared as SVG.
     */
    public UnitApplicationPlugin() {
        super(
            UnitApplicationPlugin.class.getName(),
            SwingUI.class.getResource("resources/unit-plugin.svg"),
            "image/svg"
        );
    }

    /**
     * @return the application's unit plugin for Registry "current.unit.plugin.id", or null
     */
    public static UnitPlugin getCurrentUnitPlugin() {
        // The id is trimmed and defaults to an empty string, so an unset property is looked up
        // under the key "".
        return ApplicationFactory.getInstance().getApplication().getUnitPluginMap().get(
            Registry.getInstance().getProperty(Constants.STR_CURRENT_UNIT_PLUGIN_ID, "").trim());
    }

    public void initApplication() {
        setStartWorking();
        // done() is called on the event thread after doInBackground has returned or thrown.
        SwingWorker swingWorker = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                initPluginStart();
                return null;
            }

            public void done() {
                initPluginDone();
            }
        };
        // execute returns at once; the unit is set up later on the worker thread.
        swingWorker.execute();
    }

    /**
     * The unit's properties reach the Registry before its scenes are built, because the scenes
     * read their colours, texts and resource location there.
     */
    protected void initPluginStart() {
        logger.info("TRY init " + getClass().getSimpleName());
        iconAddToParentComponentAndStartPulse();
        try {
            // A failure in any step below, a null plugin included, lands in the catch, so the
            // later steps are skipped but done() still stops the pulse.
            UnitPlugin unitPlugin = getCurrentUnitPlugin();
            Registry registry = Registry.getInstance();
            registry.setProperties(unitPlugin.getProperties());
            registry.setProperty(Constants.STR_CURRENT_UNIT_ID, unitPlugin.getUnitID());
            registry.setProperty(Constants.STR_CURRENT_UNIT_ID_SHORT, unitPlugin.getIDShort());
            registry.setProperty(Constants.STR_CURRENT_UNIT_RESOURCE_LOCATION_URL, unitPlugin.getUnitResourceLocationURL());
            // The prefix query runs after setProperties, so it sees the unit list entries the
            // plugin has just brought in.
            ApplicationContextFactory.getInstance().getApplicationContext().getBean(XMLFileReadingLearningUnitManager.class)
                .setUnitResourceURLList(registry.getProperties("unit.list.id."));
            UnitController.getInstance().setCurrentUnit(unitPlugin.getUnitID());
            SceneComponentManager.getInstance().setSceneComponents(unitPlugin.getSceneComponentList());
            WordAudioManagerImpl.getInstance().refreshSettings(unitPlugin.getProperties());
        } catch (Throwable _e) {
            logger.log(Level.SEVERE, "TRY init " + getClass().getSimpleName() + ": Fatal unit initalisation error", _e);
        }
    }

    protected void initPluginDone() {
        logger.info("DONE init " + getClass().getSimpleName());
        iconFinishPulse();
        setStopWorking();
    }
}
