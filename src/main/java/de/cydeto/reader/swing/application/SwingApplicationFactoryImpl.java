/*
 * Hands out one lazily created SwingApplication, built under the inherited lock so concurrent
 * first calls create only one.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;

public class SwingApplicationFactoryImpl extends ApplicationFactory {

	protected static Application application = null;
	
	@Override
	public Application getApplication() {
		synchronized (objLock) {
			if (application == null) {
				application = new SwingApplication();
			}
		}
		return application;
	}
}
