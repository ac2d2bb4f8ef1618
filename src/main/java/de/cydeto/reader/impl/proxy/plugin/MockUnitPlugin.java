/*
 * Fallback UnitPlugin that returns fixed placeholder values and logs an INFO message on every
 * call, so any call that reaches it shows up in the log.
 */
package de.cydeto.reader.impl.proxy.plugin;

import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.api.scene.SceneComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

public class MockUnitPlugin implements UnitPlugin {

    protected static Logger logger = Logger.getLogger(MockUnitPlugin.class.getName());

    private static final String STR_MOCK_MESSAGE = "MOCK Implementation";

    @Override
    public String getID() {
        logger.info(STR_MOCK_MESSAGE);
        // Uses the class's own fully qualified name as the plugin ID.
        return MockUnitPlugin.class.getName();
    }

    @Override
    public String getUnitID() {
        logger.info(STR_MOCK_MESSAGE + " mock-unit-id");
        return "mock-unit-id";
    }

    @Override
    public String getUnitResourceLocationURL() {
        logger.info(STR_MOCK_MESSAGE + " mock-ResourceLocationURL");
        return "mock-ResourceLocationURL";
    }

    @Override
    public List<SceneComponent> getSceneComponentList() {
        logger.info(STR_MOCK_MESSAGE);
        // Returns a new empty mutable list on each call, so a caller can modify it without
        // affecting later calls.
        List<SceneComponent> listSceneComponent = new ArrayList<SceneComponent>();
        return listSceneComponent;
    }

    @Override
    public Properties getProperties() {
        logger.info(STR_MOCK_MESSAGE + " mock-getProperties");
        // Also a new empty instance on each call.
        return new Properties();
    }

    @Override
    public String getIDShort() {
        logger.info(STR_MOCK_MESSAGE + " mock-short-id");
        return "mock-short-id";
    }
}
