/*
 * Gives access to a process-wide ApplicationFactory. The factory is created lazily on first use
 * through TServiceLoader and the ServiceFinder declared here. getInstance caches the first
 * instance it creates, while newInstance builds a new one on every call. Subclasses supply the
 * Application through getApplication.
 */
package de.cydeto.reader.api.application;

import de.cydeto.util.ServiceFinder;
import de.cydeto.util.TServiceLoader;

public abstract class ApplicationFactory extends TServiceLoader<ApplicationFactory> {

    public static final String STR_PROPERTY_APPLICATION_FACCTORY_DEBUG = "application-factory.debug";
    public static final String STR_APPLICATION_FACCTORY_PPROPERTIES_FILE_NAME = "application-factory.properties";
    public static final String STR_DEFAULT_APPLICATION_FACTORY_IMPLEMENTATION_CLASS_NAME =
            "de.cydeto.reader.swing.application.SwingApplicationFactoryImpl";

    protected static final Object objLock = new Object();

    /**
     * Set up once with the properties file name and debug property above, and handed to every
     * newInstance call.
     */
    protected static ServiceFinder servieFinder =
            new ServiceFinder(ApplicationFactory.class,
                    STR_APPLICATION_FACCTORY_PPROPERTIES_FILE_NAME,
                    STR_PROPERTY_APPLICATION_FACCTORY_DEBUG);

    protected static ApplicationFactory applicationFactory = null;

    public static ApplicationFactory getInstance() {

        return getInstance(null);
    }

    /**
     * Checks the field before and after taking objLock, so that concurrent first callers create
     * only one instance. The class name matters only on the call that creates the instance. Later
     * calls return the cached factory whatever name they pass.
     */
    public static ApplicationFactory getInstance(String _strFactoryImplClassName) {

        if (applicationFactory == null) {
            synchronized (objLock) {
                if (applicationFactory == null) {
                    applicationFactory = newInstance(_strFactoryImplClassName);
                }
            }
        }
        return applicationFactory;
    }

    /**
     * Skips the cache. It passes the explicit class name, the factory class name and the default
     * implementation class name to TServiceLoader, which picks and instantiates the
     * implementation.
     */
    public static ApplicationFactory newInstance(String _strFactoryImplClassName) {

        return TServiceLoader.newInstance(ApplicationFactory.class,
                servieFinder,
                _strFactoryImplClassName,
                ApplicationFactory.class.getName(),
                STR_DEFAULT_APPLICATION_FACTORY_IMPLEMENTATION_CLASS_NAME);
    }

    public abstract Application getApplication();
}
