package de.cydeto.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Helper class to retrieve service object / implementation by providing its
 * class name or by searching for a configuration file.
 * </p>
 * 
 */
public class ServiceFinder
{
	/**
	 * <p>
	 * Represents an error in configuration. The find mechanism
	 * doesn't try to recover from errors.
	 * </p>
	 * 
	 * 
	 */
	public static class ConfigurationError extends Error
	{
		/** The exception associated with the error. */
		private Exception exception;

		/**
		 * <p>
		 * Constructs an error.
		 * </p>
		 * 
		 * @param _strMsg The error message.
		 * @param _e      The exception.
		 */
		ConfigurationError(String _strMsg, Exception _e)
		{
			super(_strMsg);
			exception = _e;
		}

		/**
		 * <p>
		 * Returns the exception associated with the error.
		 * </p>
		 * 
		 * @return The exception.
		 */
		Exception getException()
		{
			return exception;
		}
	} // ConfigurationError

  // Default logger.
  private static Logger logger = Logger.getLogger(ServiceFinder.class.getName());
  // Object used to synchronize access in this class.
	protected static final Object objLock = new Object ();

	/**
	 * Static class to store necessary objects and settings for this class.
	 */
	protected static class Settings
	{
		public Properties propertiesCache       = new Properties ();
		public SecuritySupport securitySupport   = new SecuritySupport ();
		public String          strConfigFileName = null;
		public boolean         bIsFirstTime      = true;
		public Level           level             = Level.FINE;
	}
  
	// Map holding the settings for different classes using this class.
	protected static Map<String, Settings> mapSettings = new HashMap<> ();

  /**
   * Parent class for this class. Used for loading classes by name.
   */
	@SuppressWarnings("rawtypes")
	protected Class classParent;

	/**
	 * Holds the various settings for this service finder.
	 */
	protected Settings settings;

	private ServiceFinder ()
	{
	}

	/**
	 * <p>
	 * Create a new service finder instance for the specified class and 
	 * configuration file name. If the argument {@code _strPropertyKeyIsDebug}
	 * can retrieved from system properties and results true, the log level will
	 * be Level.INFO.
	 * </p>
	 * 
	 * @param _classParent          The parent class.
	 * @param _strConfigFileName    The name of the configuration file for the
	 *                              service implementation.
	 * @param _strPropertyKeyIsDebug The property key used to determine if the
	 *                              log level is debug (true) or not (false).
	 */
	@SuppressWarnings("rawtypes")
	public ServiceFinder (Class _classParent, String _strConfigFileName, String _strPropertyKeyIsDebug)
	{
		String strIsDebug;

		classParent = _classParent;
		
	  synchronized (objLock)
		{
		  // Settings are shared per parent class name, so every finder built for the same class
		  // sees one cache, one config file name and one log level; the last constructor call wins
		  // for the file name and level.
		  settings = mapSettings.get (classParent.getName ());
		  if (settings == null)
		  {
		    settings = new Settings ();
		    mapSettings.put (classParent.getName () , settings);
		  }
		}

	  // Written outside the lock, so finders for the same class built concurrently may race on
	  // this field.
	  settings.strConfigFileName = _strConfigFileName;

		try
		{
			strIsDebug = settings.securitySupport.getSystemProperty (_strPropertyKeyIsDebug);
			// Only the exact lowercase string "true" raises the level; "TRUE" or "yes" keep FINE.
			if ((null != strIsDebug) && ("true".equals (strIsDebug) == true))
			{
			  settings.level = Level.INFO;
			}
			else
			{
		    settings.level = Level.FINE;
			}
		}
		catch (SecurityException _e)
		{
		  // Without permission to read the property, logging stays at the quieter FINE level.
		  settings.level = Level.FINE;
		}
  }

  /**
   * <p>
   * Finds and instantiates the implementation based on the specified
   * service key. It looks into system properties (given by
   * {@link java.lang.System#getProperties()}), into the configuration file
   * located at {@code $JAVA_HOME/lib}, into the resource folder
   * {@code /META-INF/services} and finally uses the fallback class name.
   * </p>
   * 
   * @param _strFactoryId Name of the service to find (should be the fully qualified class name
   *            of the service to be implemented).
   * @param _strFallbackClassName The class name used if nothing else is found (can be null).
   * @return A new instance of the service implementation.
   * @throws ConfigurationError
   */
  protected Object find (String _strFactoryId, String _strFallbackClassName)
      throws ConfigurationError
  {
    // Prepare the class loader.
    ClassLoader classLoader = settings.securitySupport.getContextClassLoader();
    // A null context class loader falls back to the loader of the parent class; that may itself be
    // null for bootstrap classes, which newInstance handles via Class.forName.
    if (classLoader == null)
    {
      classLoader = classParent.getClassLoader();
    }
    // Try to get the implementation class name information from the system
    // properties.
    debugPrint("find factoryId =" + _strFactoryId);
    // A denied property read is ignored so lookup continues with the configuration file.
    try
    {
      String strSystemProp = settings.securitySupport.getSystemProperty(_strFactoryId);
      if (strSystemProp != null)
      {
        debugPrint("found system property, value=" + strSystemProp);
        return newInstance(strSystemProp, classLoader, true);
      }
    }
    catch (SecurityException _eIgnore)
    {
    }
    // Try to read from the configuration file in $java.home/lib.

    try
    {
      String strJavaHome = settings.securitySupport.getSystemProperty("java.home");
      // If java.home is null the path starts with "null", the file is not found and the cache
      // stays empty.
      String strConfigFile = strJavaHome + File.separator + "lib" + File.separator + settings.strConfigFileName;
      // The properties file is read only once and then cached.
      String strFactoryClassName = null;
      // Double-checked flag: the file is tried only once per parent class, even if it did not
      // exist, so a file created later is never read.
      if (settings.bIsFirstTime)
      {
        synchronized (objLock)
        {
          if (settings.bIsFirstTime)
          {
            File file = new File(strConfigFile);
            // Cleared before loading, so a failing load is not retried; the cache then stays empty
            // or partly filled.
            settings.bIsFirstTime = false;
            if (settings.securitySupport.doesFileExist(file))
            {
              debugPrint("Read properties file " + file);
              // The stream from getFileInputStream is not closed here.
              settings.propertiesCache.load(settings.securitySupport.getFileInputStream(file));
            }
          }
        }
      }

      // Reads from the shared cache on every call, including later calls where the file was never
      // found.
      strFactoryClassName = settings.propertiesCache.getProperty(_strFactoryId);
      if (strFactoryClassName != null)
      {
        debugPrint("found in $java.home/" + settings.strConfigFileName + ", value=" + strFactoryClassName);
        return newInstance(strFactoryClassName, classLoader, true);
      }
    }
    catch (Exception _e)
    {
    	// Any failure here, including a ConfigurationError from newInstance, is only logged and
    	// the jar lookup is tried next.
    	debugPrint(_e);
    }
    // Try Jar lookup
    Object objProvider = findJarServiceProvider (_strFactoryId);
    if (objProvider != null)
    {
      return objProvider;
    }

    // Try to find the fall-back class name.
    if (_strFallbackClassName == null)
    {
      // The cause is null because no earlier step threw; all three sources simply yielded nothing.
      throw new ConfigurationError ("Provider for " + _strFactoryId + " cannot be found", null);
    }
    
    debugPrint("loaded from fallback value: " + _strFallbackClassName);
    return newInstance(_strFallbackClassName, classLoader, true);
  }

  /**
   * Creates an instance of the class using the given class name and the 
   * specified class loader. If {@code _bDoFallback} is true and the 
   * specified class loader is not {@code null}, an attempt will be made
   * to use the class loader of the parent class if
   * the first attempt failed.
   * 
   * @param _strClassName           The name of the class to instantiate.
   * @param _classLoader            The class loader to use.
   * @param _bDoFallback            Do fallback using the class loader of the 
   *                            parent class or not.
   * @return an instance of the given class.
   * @throws ConfigurationError if an error occurs while instantiating the class.
   */
  private Object newInstance(String _strClassName, ClassLoader _classLoader,
      boolean _bDoFallback) throws ConfigurationError
  {
    @SuppressWarnings("rawtypes")
		Class classProvider;
    
    try
    {
      // Use the class loader if it is not null.
      if (_classLoader == null)
      {
        // With no loader, the caller-side class loader of this class is used.
        classProvider = Class.forName(_strClassName);
      }
      else
      {
        // Try to load the class using the specified class loader.
        try
        {
          classProvider = _classLoader.loadClass(_strClassName);
        }
        // If a fallback is wanted, use the class loader of the parent class,
        // otherwise re-throw the exception.
        catch (ClassNotFoundException _e)
        {
          // Falls back only when a loader was given; the fallback loader is not checked for null.
          if (_bDoFallback)
          {
          	_classLoader = classParent.getClassLoader ();
            classProvider = _classLoader.loadClass(_strClassName);
          }
          else
          {
            throw _e;
          }
        }
      }

      // Requires a public no-argument constructor; any exception from it becomes a
      // ConfigurationError below.
      Object objInstance = classProvider.newInstance();
      
      debugPrint("created new instance of " + classProvider +
              " using ClassLoader: " + _classLoader);
      return objInstance;
    } catch (ClassNotFoundException _e)
    {
    	// Also reached when the fallback loader fails to find the class.
    	throw new ConfigurationError("Provider " + _strClassName + " not found", _e);
    }
    catch (Exception _e)
    {
    	throw new ConfigurationError("Provider " + _strClassName + " could not be instantiated: " + _e, _e);
    }
  }

  /**
   * Find META-INF/services/<FACTORY_ID> in the class path and returns a
   * new instance of the named class.
   * 
   * @param _strFactoryId Name of the service to find.
   * @return A new instance of the service, or null if none was found.
   * @throws ConfigurationError Thrown if the service can not be instantiated.
   */
  private Object findJarServiceProvider (String _strFactoryId)
    throws ConfigurationError
  {
    final String strServiceId = "META-INF/services/" + _strFactoryId;
    InputStream inputStream = null;
    // Get the class loader.
    ClassLoader classLoader = settings.securitySupport.getContextClassLoader();
    
		// If a class loader could be found, try to load the service ID.
    if (classLoader != null)
    {
      // The context loader is searched first, then the parent class loader only if nothing was
      // found.
      inputStream = settings.securitySupport.getResourceAsStream (classLoader, strServiceId);
      // If the resource could not be found, try to look in the parent class
      // class loader.
      if (inputStream == null)
      {
      	classLoader = classParent.getClassLoader ();
        inputStream = settings.securitySupport.getResourceAsStream(classLoader, strServiceId);
      }
    }
    // Otherwise try the class loader for the parent class.
    else
    {
    	classLoader = classParent.getClassLoader ();
      inputStream = settings.securitySupport.getResourceAsStream(classLoader, strServiceId);
    }

    // Check if the resource could be found.
    if (inputStream == null)
    {
      return null;
    }
    
    debugPrint("found jar resource=" + strServiceId + " using ClassLoader: " +
      classLoader);
    
    // Read the content from the input stream (UTF-8 if possible, otherwise
    // the platform default encoding) and close the stream.
    BufferedReader bufferedReader;
    try
    {
      // UTF-8 is always supported on the Java platform, so the fallback branch is only defensive.
      bufferedReader = new BufferedReader(new InputStreamReader(
        inputStream, "UTF-8"));
    } catch (UnsupportedEncodingException _eIgnore)
    {
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    }
    
    String strFactoryClassName = null;
    
    try
    {
      // Try to read the service class name from the input stream.
      try
      {
        // Only the first line is used; comments, whitespace or further providers in the file are
        // not handled.
        strFactoryClassName = bufferedReader.readLine();
      }
      // Ensure the reader is closed.
      finally
      {
        bufferedReader.close();
      }
    }
    // Ignore any I/O exceptions.
    catch (IOException _eIgnore)
    {
      // A read failure counts as "not found" so find moves on to the fallback class name.
      return null;
    }
    
    // An empty first line also counts as "not found".
    if (strFactoryClassName != null && ! "".equals(strFactoryClassName))
    {
      debugPrint("found in resource, value=" + strFactoryClassName);
      
      // Do not fall back to the class loader of the parent class.
      return newInstance(strFactoryClassName, classLoader, false);
    }
    return null;
  }

  // Some debugging methods.
  private void debugPrint(Exception _e)
  {
    // The level chosen in the constructor decides if the logger emits these messages at all.
    if (logger.isLoggable (settings.level) == true)
    {
    	logger.log(settings.level, null, _e);
    }
  }

  private void debugPrint(String _strMsg)
  {
    if (logger.isLoggable (settings.level) == true)
    {
      logger.log(settings.level, _strMsg);
    }
  }
}
