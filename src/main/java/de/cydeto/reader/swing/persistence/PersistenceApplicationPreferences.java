package de.cydeto.reader.swing.persistence;

import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.Reader;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Preferences for the persistence module only.
 * The preferences root is stored in the local user preferences.
 */
public class PersistenceApplicationPreferences {
	/**
	 * The URL and the config home from the preferences are cached in static fields and are never
	 * reset. A value set later through the setters only takes effect after a restart.
	 */
	protected static Logger logger = Logger.getLogger(PersistenceApplicationPreferences.class.getName());
	protected static final String STR_APPLICATION_PREFERENCES_HOME_KEY = "ReaderPreferencesHome";
	protected static final Class CLASS_USER_NODE = Reader.class;
	protected static File fileApplicationPreferencesHome = null;
	protected static final String STR_DATA_BASE_URL_KEY= "DataBaseURL";
	protected static final String STR_DEFAULT_USER_ID_KEY= "DefaultUserID";
	protected static final String STR_DEFAULT_USER_STRING_ID_KEY= "DefaultUserStringID";
	protected static String strDataBaseURL = null;
	protected static PreferencesWrapperString preferencesWrapperString = new PreferencesWrapperString();
	protected static PreferencesWrapperLong preferencesWrapperLong = new PreferencesWrapperLong();

	/**
	 * Utility class.
	 */
	protected PersistenceApplicationPreferences() {}

	/**
	 * The database URL to connected to.
	 *
	 * @param _strDataBaseURL to be set and to persist
	 */
	public static void setDataBaseURLString(String _strDataBaseURL) {
		preferencesWrapperString.put(STR_DATA_BASE_URL_KEY, _strDataBaseURL);
	}

	/**
	 * The database URL to connected to.
	 * If no value has been persisted the value of {@link #getDefaultDataBaseURLString} will be taken.
	 * The value is read once and cached afterwards.
	 *
	 * @return the database URL
	 */
	public static String getDataBaseURLString() {
		if (strDataBaseURL == null) {
			// If the key is missing, the default URL is returned and written back, because get
			// persists missing keys.
			strDataBaseURL = preferencesWrapperString.get(STR_DATA_BASE_URL_KEY, getDefaultDataBaseURLString());
		}
		return strDataBaseURL;
	}

	/**
	 * The default database URL to connected to.
	 * It is the HSQLDB database file ''hsql.db'' below the subfolder ''db/hsqldb'' of the application config home.
	 * 
	 * @return <code>String</code> that should be used by default.
	 * @see #getApplicationConfigHome()
	 */
	protected static String getDefaultDataBaseURLString()
	{
		// For example, with the home "/home/u/.de-cydeto/reader" this gives
		// "jdbc:hsqldb:file:/home/u/.de-cydeto/reader/db/hsqldb/hsql.db;shutdown=true".
		return "jdbc:hsqldb:file:"+getApplicationConfigHome().getPath()+"/db/hsqldb/hsql.db;shutdown=true";
	}

	/**
	 * The default user ID.
	 *
	 * @param _longID to be set and to persist
	 */
	public static void setDefaultUserID(Long _longID) {
		preferencesWrapperLong.put(STR_DEFAULT_USER_ID_KEY, _longID);
	}

	/**
	 * The default user ID.
	 *
	 * @return the persisted default user ID or <code>null</code>.
	 */
	public static Long getDefaultUserID() {
		// A null default makes the Long wrapper parse the stored string itself, so an absent or
		// non-numeric value yields null instead of a number.
		return preferencesWrapperLong.get(STR_DEFAULT_USER_ID_KEY, null);
	}

	/**
	 * The default user string ID.
	 *
	 * @param _strID to be set and to persist
	 */
	public static void setDefaultUserStringID(String _strID) {
		preferencesWrapperString.put(STR_DEFAULT_USER_STRING_ID_KEY, _strID);
	}

	/**
	 * The default user string ID.
	 *
	 * @return the persisted default user string ID or <code>null</code>.
	 */
	public static String getDefaultUserStringID() {
		return preferencesWrapperString.get(STR_DEFAULT_USER_STRING_ID_KEY, null);
	}

	/**
	 * Fetches the persisted application config home.
	 *
	 * <p/>
	 * The Registry key {@link Constants#STR_KEY_APPLICATION_CONFIG_DIR_NAME} (option -p) wins when it is set.
	 * If no value has been persisted the value of {@link #getDefaultApplicationConfigHome} will be taken.
	 *
	 * @return <code>File</code> that should be used.
	 */
	protected static File getApplicationConfigHome() {
		String strConfigDir = Registry.getInstance().getProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME);
		if (strConfigDir != null) {
			return new File(strConfigDir);
		}
		if (fileApplicationPreferencesHome == null) {
			// The default home is stored on first access, so later runs keep this path even if
			// user.home changes.
			fileApplicationPreferencesHome = new File(preferencesWrapperString.get(STR_APPLICATION_PREFERENCES_HOME_KEY, getDefaultApplicationConfigHome().toString()));
		}
		return fileApplicationPreferencesHome;
	}

	protected static String getDefaultUserHomeString() {
		return System.getProperty("user.home", ".");
	}

	protected static File getDefaultCydetoConfigHome() {
		return new File(getDefaultUserHomeString(), ".de-cydeto");
	}

	public static File getDefaultApplicationConfigHome() {
		return new File(getDefaultCydetoConfigHome(), "reader");
	}

	/**
	 * Auxiliary function for putting and retrieving values. 
	 */
	protected abstract static class AbstractPreferencesWrapper<T> {

		/**
		 * This is per-wrapper instance state shared by set/reset. Two threads using the same
		 * wrapper at once can overwrite the saved value, so the property would not be restored
		 * correctly.
		 */
		protected String strLastTransformerFactory;

		/**
		 * Temporarily sets the "javax.xml.transform.TransformerFactory" system property to the value
		 * configured in the {@link Registry} while the preferences are accessed.
		 */
		protected void setSystemTransformerFactory() {
			try {
				// save system properties
				strLastTransformerFactory = System.getProperty("javax.xml.transform.TransformerFactory");

				// The property is saved before it is overridden and restored in the finally blocks
				// of put and get. Every set must therefore be followed by exactly one reset.
				System.setProperty("javax.xml.transform.TransformerFactory", de.cydeto.reader.api.config.Registry.getInstance().getProperty("javax.xml.transform.TransformerFactory"));
			}
			catch (Exception e) {
				logger.log(Level.INFO, null, e);
			}
		}

		protected void resetSystemTransformerFactory() {
			try {
				// reset possible changed system properties
				if (strLastTransformerFactory == null) {
					System.clearProperty("javax.xml.transform.TransformerFactory");
				}
				else {
					System.setProperty("javax.xml.transform.TransformerFactory", strLastTransformerFactory);
				}
			}
			catch (Exception e) {
				logger.log(Level.INFO, null, e);
			}
		}

		public void put(String _strKey, T _tValue) {
			setSystemTransformerFactory();
			Preferences preferences = null;
			try {
				preferences = Preferences.userNodeForPackage(CLASS_USER_NODE);
				doPut(preferences, _strKey, _tValue);
				// Flushing makes the value reach the backing store immediately instead of at some
				// later time.
				preferences.flush();				
			}
			catch (Exception e) {
				// Not absolutely fatal
				logger.severe("Value [" + _tValue + "] not inserted for key [" + _strKey +"]. Cause: "+e.getMessage());
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "preferences=[" + preferences + "] _strKey=[" + _strKey + "] _tValue=[" + _tValue + "]", e);
			}
			finally {
				resetSystemTransformerFactory();
			}

		}

		public T get(String _strKey, T _tDefaultValue) {
			setSystemTransformerFactory();
			T tValue = _tDefaultValue;
			Preferences preferences = null;
			try {
				preferences = Preferences.userNodeForPackage(CLASS_USER_NODE);
				tValue = doGet(preferences, _strKey, _tDefaultValue);

				// nodeExists checks for a child node named like the key, not for the key itself.
				// The value is therefore written back and flushed on every call where no such
				// child node exists.
				if (!preferences.nodeExists(_strKey)) {
					// A null value still reaches doPut. Preferences.put rejects null and the Long
					// wrapper fails when unboxing, and that exception ends in the catch below.
					doPut(preferences, _strKey, tValue != null ? tValue : _tDefaultValue);
					preferences.flush();				
				}
			}
			catch (Exception e) {
				// Not absolutely fatal
				logger.info("Key [" + _strKey +"] not found. Using default value ["+_tDefaultValue+"]. Cause: "+e.getMessage());
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "preferences=[" + preferences + "] _strKey=[" + _strKey + "] _tDefaultValue=[" + _tDefaultValue + "]", e);
			}
			finally {
				resetSystemTransformerFactory();
			}

			// On any failure the default is returned, even if doGet had already produced a value
			// before the exception.
			return tValue;
		}

		protected abstract void doPut(Preferences _preferences, String _strKey, T _tValue);
		protected abstract T doGet(Preferences _preferences, String _strKey, T _tDefaultValue);
	}


	/**
	 * Auxiliary class for putting and retrieving String values. 
	 */
	protected static class PreferencesWrapperString extends AbstractPreferencesWrapper<String> {

		@Override
		protected void doPut(Preferences _preferences, String _strKey, String _strValue) {
			_preferences.put(_strKey, _strValue);
		}

		@Override
		protected String doGet(Preferences _preferences, String _strKey, String _strValueDefault) {
			return _preferences.get(_strKey, _strValueDefault);
		}
	}

	/**
	 * Auxiliary class for putting and retrieving {@link Long} values. 
	 */
	protected static class PreferencesWrapperLong extends AbstractPreferencesWrapper<Long> {

		@Override
		protected void doPut(Preferences _preferences, String _strKey, Long _longValue) {
			_preferences.putLong(_strKey, _longValue);
		}

		@Override
		protected Long doGet(Preferences _preferences, String _strKey, Long _longValueDefault) {
			if (_longValueDefault != null) {
				return _preferences.getLong(_strKey, _longValueDefault);
			}
			try {
				// Relies on Long.valueOf("") throwing, so a missing key falls through to null.
				return Long.valueOf(_preferences.get(_strKey, ""));
			}
			catch (Exception _eIgnore) {
				// Ignore
			}
			return null;
		}
	}

	/**
	 * Takes the _strPathPrefix and determines the configuration directory.
	 *
	 * @param _strPathPrefix optional prefix below ".userPrefs" for storing the configuration; without it ".sysPrefs" is used. Relative to the application config home.
	 * @return <code>File</code> that should be used.
	 */
	protected static File getConfigFileDir(String _strPathPrefix) {
		File fileConfigDir = new File(getApplicationConfigHome(), normalizePathPrefix(_strPathPrefix));

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Config File [" + fileConfigDir + "]");
		}
		return fileConfigDir;
	}

	/**
	 * Takes the _strPathPrefix, the _class and the _strID and determines the configuration file.
	 *
	 * @param _strPathPrefix optional prefix below ".userPrefs" for storing the configuration; without it ".sysPrefs" is used. Relative to the application config home.
	 * @return <code>File</code> that should be used.
	 */
	public static File getConfigFile(Class _class, String _strID, String _strPathPrefix) {
		_strPathPrefix = normalizePathPrefix(_strPathPrefix);
		_strID = normalizeID(_strID, _class);

		String strFilePath = _strPathPrefix;
		// The separator is added only when the prefix is not empty. normalizePathPrefix never
		// returns empty, though, so the separator is always added here.
		if (strFilePath.length() != 0) {
			strFilePath += File.separatorChar;
		}
		strFilePath += _strID+".xml";

		File fileConfig = new File(getApplicationConfigHome(), strFilePath);

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Config File [" + fileConfig + "]");
		}
		return fileConfig;
	}

	/**
	 * Normalizes the configuration ID (to become a filename) from the ID and the class. If both contain values both will be considered.
	 * If the class' full qualified name is not available only the ID will be taken to be the filename basis.
	 * If neither is available "default" is used.
	 *
	 * Furthermore the dots of the class name will be replaced by {@link File#separatorChar}.
	 *
	 * @param _strID The configuration ID (to become a file path) -- may be empty.
	 * @param _classDefaultID if not <code>null</code> a default Classification to be used as part of the preferences ID or as the only preferences ID (if _strID is empty).
	 * @return a normalized ID.
	 */
	protected static String normalizeID(String _strID, Class _classDefaultID) {
		// For example, class a.b.C with ID "x" gives "a/b/C/x" on Unix. With no class and an empty
		// ID the result is "default".
		String strIDNormalized = _classDefaultID != null ? _classDefaultID.getName().replace('.', File.separatorChar) : "";
		_strID = _strID != null ? _strID.trim() : "";

		if (strIDNormalized.length() == 0) {
			strIDNormalized = _strID;
		}
		else if (_strID.length() > 0) {
			strIDNormalized += File.separatorChar + _strID;
		}
		if (strIDNormalized.length() == 0) {
			strIDNormalized = "default";
		}

		return strIDNormalized;
	}

	/**
	 * Normalizes the configuration prefix to be used as a file path relative to the application config home.
	 *
	 * @param _strPathPrefix optional prefix below ".userPrefs" for storing the configuration.
	 * @return ".userPrefs/" followed by the trimmed prefix, or ".sysPrefs" if the prefix is <code>null</code> or empty.
	 */
	protected static String normalizePathPrefix(String _strPathPrefix) {
		if (_strPathPrefix != null) {
			_strPathPrefix = _strPathPrefix.trim();
			if (_strPathPrefix.length() == 0) {
				_strPathPrefix = null;
			}
		}
		if (_strPathPrefix != null) {
			// For example, " beans " gives ".userPrefs/beans". A null or blank prefix gives
			// ".sysPrefs".
			_strPathPrefix = ".userPrefs/"+_strPathPrefix;
		}
		else {
			_strPathPrefix = ".sysPrefs";
		}
		return _strPathPrefix;
	}
}
