package de.cydeto.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to retrieve service object / implementation by providing its
 * class name or by searching for a configuration file.
 * It also provides a simple way to store a Map of properties for possible
 * configuration usage in later implementations.
 *
 */
public abstract class TServiceLoader<T>
{
	
	/**
	 * Map of properties used in initializing implementation instances.<br>
	 * Those instances needing some settings in their constructor may
	 * not have a default constructor and cannot be instantiated using
	 * the classical Class.newInstance()-call.<br>
	 * In a later step someone can lookup this Map, because this class
	 * or interface holds a HashMap for such properties.
	 * But it is up to the implementation what to do and how.
	 */
	protected Map<String, Object> mapProperties = new HashMap<> ();
	
	/**
	 * Creates an instance of the implementation for the given
	 * class name or, if no class name is given, for the given service id.
	 * 
	 * @param _classServiceInterface   Interface of the generic service to be implemented.
	 * @param _serviceFinder      the instance of the ServiceFinder used.
	 * @param _strServiceImplClassName   The given full class name of the implementation (can be null).
	 * @param _strServiceImplId          The service implementation unique identifier.
	 * @param _strFallbackServiceImplClassName The class name used if nothing else is found.
	 * @return A new instance of the found implementation.
	 * @throws ServiceConfigurationError
	 */

	@SuppressWarnings("unchecked")
	public static <A>A newInstance(

			Class<A> _classServiceInterface, 
			ServiceFinder _serviceFinder, 
			String _strServiceImplClassName,
			String _strServiceImplId,
			String _strFallbackServiceImplClassName
			)
	{
		// Use the factory name to find the factory class name.
		if (_strServiceImplClassName == null)
		{
			try
			{
				// The finder signals failure with an Error subclass, which is wrapped here into a
				// ServiceConfigurationError.
				return (A) _serviceFinder.find (_strServiceImplId, _strFallbackServiceImplClassName);
			}
			catch (ServiceFinder.ConfigurationError _e)
			{
				throw new ServiceConfigurationError (_e.getException (), _e.getMessage ());
			}
		}

		// The given factory name may be the class name.
		try
		{
		  // Try to load the requested implementation class name first.
		  return (A) Class.forName (_strServiceImplClassName).newInstance ();
		}
		catch (Exception _e)
		{
			throw new ServiceConfigurationError (_e);
	  }
	}

	/**
	 * Set the specified property.
	 * @param _strKey  the property name.
	 * @param _objValue the property value.
	 */
	public void setProperty (String _strKey, Object _objValue)
	{
		mapProperties.put (_strKey, _objValue);
	}

	/**
	 * Get the value of the specified property.
	 * @param _strKey  the property name.
	 * @return          the value of the property.
	 */
	public Object getProperty (String _strKey)
	{
		return mapProperties.get (_strKey);
	}

	/**
	 * Get the value of the specified property or the default value.
	 * @param _strKey  		the property name.
	 * @param _objValueDefault  the default value if the property was not set.
	 * @return          the value of the property.
	 */
	public Object getProperty (String _strKey, Object _objValueDefault)
	{
		Object objValue = getProperty (_strKey);
		// A key mapped to null also yields the default value.
		return(objValue == null ? _objValueDefault : objValue);
	}

	/**
	 * Set the property map.
	 * @param _mapProperties  the map of properties.
	 */
	public void setProperties (Map<String,Object> _mapProperties)
	{
		// The given map is stored as is, not copied, so later changes by the caller show up here.
		mapProperties = _mapProperties;
	}
	
	/**
	 * Get the property map.
	 * @return          the map of properties.
	 */
	public Map<String,Object> getProperties ()
	{
		return mapProperties;
	}
}
