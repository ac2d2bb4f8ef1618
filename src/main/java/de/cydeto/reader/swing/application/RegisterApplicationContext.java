/*
 * Registers the Swing application context with the factory at most once while this class stays
 * loaded.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.start.Main;

public class RegisterApplicationContext {

    protected static boolean bIsRegistered = false;

    /**
     * Synchronized so two concurrent callers cannot both see the flag unset and register twice;
     * the file name is read from the registry under the start Main class, defaulting to the
     * SwingApplicationContext.xml path.
     */
    public synchronized static void register() {
        if (bIsRegistered == false) {
            ApplicationContextFactory.getInstance().registerApplicationContext(
                    Registry.getInstance().getProperty(Main.class, "application.context.file.name", "de/cydeto/reader/swing/application/SwingApplicationContext.xml"));
            bIsRegistered = true;
        }
    }
}
