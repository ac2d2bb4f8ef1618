/*
 * Keeps one process-wide MonitorFactory, created on first use through TServiceLoader.newInstance.
 * It passes that call an optional class name, a ServiceFinder built from the properties file name
 * and debug property, and a default implementation class name. The factory supplies the
 * UserMonitor and PrintStatistics implementations.
 */
package de.cydeto.reader.api.monitoring;

import de.cydeto.util.ServiceFinder;
import de.cydeto.util.TServiceLoader;

public abstract class MonitorFactory extends TServiceLoader<MonitorFactory> {

	public static final String STR_PROPERTY_MONITOR_FACCTORY_DEBUG        = "monitor-factory.debug";
	public static final String STR_MONITOR_FACTORY_PPROPERTIES_FILE_NAME  = "monitor-factory.properties";
	public static final String STR_DEFAULT_MONITOR_FACTORY_IMPLEMENTATION_CLASS_NAME = "de.cydeto.reader.swing.monitoring.MonitorFactoryImpl";

	protected static final Object objLock = new Object();

	protected static ServiceFinder servieFinder = new ServiceFinder(MonitorFactory.class, STR_MONITOR_FACTORY_PPROPERTIES_FILE_NAME, STR_PROPERTY_MONITOR_FACCTORY_DEBUG);
	protected static MonitorFactory monitorFactory = null;

	public static MonitorFactory getInstance() {
		return getInstance(null);
	}

	/**
	 * The class name matters only on the call that creates the instance; later calls return the
	 * cached factory and ignore it.
	 */
	public static MonitorFactory getInstance(String _strFactoryImplClassName) {
		if  (monitorFactory == null) {
			synchronized (objLock) {
				// Checked again inside the lock so a thread that waited does not replace the
				// factory another thread just created.
				if  (monitorFactory == null) {
					monitorFactory = newInstance(_strFactoryImplClassName);
				}
			}
		}
		return monitorFactory;
	}

	/**
	 * Creates a new factory on every call and leaves the cached one untouched.
	 */
	public static MonitorFactory newInstance(String _strFactoryImplClassName) {

		return TServiceLoader.newInstance(MonitorFactory.class, servieFinder, _strFactoryImplClassName, MonitorFactory.class.getName(), STR_DEFAULT_MONITOR_FACTORY_IMPLEMENTATION_CLASS_NAME);
	}

	// -------------------------------------------------------------- //

	public abstract UserMonitor getUserMonitor();

	public abstract PrintStatistics getPrintStatistics();

}
