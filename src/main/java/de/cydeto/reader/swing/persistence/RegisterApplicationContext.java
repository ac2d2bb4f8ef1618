package de.cydeto.reader.swing.persistence;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;

/**
 * Adds this module's Application Context declaration to the ApplicationContextFactory.
 *
 * <p/>
 * The path of the declaration is read from the registry property
 * {@link ApplicationConstants#STR_KEY_PERSISTENCE_APPLICATION_CONTEXT}; the registration happens only once.
 */
public class RegisterApplicationContext {

	protected static boolean bIsRegistered = false;

	public static synchronized void register() {

		// The flag is set only after a successful registration, so if registering throws, a later
		// call tries again.
		if (!bIsRegistered) {
			// The registry property, when set, overrides the built-in context path.
			ApplicationContextFactory.getInstance().registerApplicationContext(Registry.getInstance().getProperty(ApplicationConstants.STR_KEY_PERSISTENCE_APPLICATION_CONTEXT, "de/cydeto/reader/swing/persistence/PersistenceApplicationContext.xml"));	
			bIsRegistered = true;
		}
	}
}
