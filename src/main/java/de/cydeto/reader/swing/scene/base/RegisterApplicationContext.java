/*
 * Registers the scene application context with ApplicationContextFactory at most once, taking its
 * location from the registry key or, if that key is absent, from the bundled XML path.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;

public class RegisterApplicationContext {

    public static final String STR_KEY_SCENE_APPLICATION_CONTEXT = "scene.application.context";

    protected static boolean bIsRegistered = false;

    public static synchronized void register() {
        // Because the method is synchronized, concurrent first calls register only once. The flag
        // is set only after registration returns, so a call that throws leaves it false and the
        // next call tries again.
        if (! bIsRegistered) {
            ApplicationContextFactory.getInstance().registerApplicationContext(Registry.getInstance().getProperty(STR_KEY_SCENE_APPLICATION_CONTEXT, "de/cydeto/reader/swing/scene/base/SceneApplicationContext.xml"));
            bIsRegistered = true;
        }
    }

}
