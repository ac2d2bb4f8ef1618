/*
 * Keeps one process-wide table of string settings, reached through getInstance. Values are written
 * directly or copied from other Properties, optionally with a key prefix, and read back singly or
 * as prefix-filtered copies. The overloads that take a Class fall back to that class's
 * ResourceLoader when a key is missing. Any non-null value found there is written into the table,
 * so later plain lookups see it too. The URL getters resolve the stored string as a resource
 * relative to the given class.
 */
package de.cydeto.reader.api.config;

import de.cydeto.util.ResourceLoader;

import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Registry {

  /**
   * The single table that every read and write overload in this class uses.
   */
  protected Properties properties = new Properties();

  protected static Registry registry = new Registry();

  public static Registry getInstance() {
    return registry;
  }

  protected Registry() {
  }

  public void setProperty(String _strKey, String _strValue) {
    properties.setProperty(_strKey, _strValue);
  }

  /**
   * The prefix is concatenated as is, so any separator must be part of it: ("unit.", "id") stores
   * under "unit.id".
   */
  public void setProperty(String _strKeyPrefix, String _strKey, String _strValue) {
    properties.setProperty(_strKeyPrefix + _strKey, _strValue);
  }

  /**
   * Copies every entry and overwrites keys that already exist. A non-String key or value in
   * _properties throws ClassCastException.
   */
  public void setProperties(Properties _properties) {
    for (Map.Entry entry : _properties.entrySet()) {
      properties.setProperty((String)entry.getKey(), (String)entry.getValue());
    }
  }

  public void setProperties(String _strKeyPrefix, Properties _properties) {
    for (Map.Entry entry : _properties.entrySet()) {
      properties.setProperty(_strKeyPrefix + (String)entry.getKey(), (String)entry.getValue());
    }
  }

  /**
   * Returns a fresh Properties; the keys it contains keep their prefix.
   */
  public Properties getProperties(String _strKeyPrefix) {
    return getProperties(_strKeyPrefix, new Properties());
  }

  /**
   * With _bClear false, matches are added to whatever _properties already holds.
   */
  public Properties getProperties(String _strKeyPrefix, Properties _properties, boolean _bClear) {
    if (_bClear) {
      _properties.clear();
    }
    return getProperties(_strKeyPrefix, _properties);
  }

  /**
   * Fills _properties in place and returns it. An empty prefix copies the whole table, and
   * "audio." picks up, for example, audio.data.url.intro.
   */
  public Properties getProperties(String _strKeyPrefix, Properties _properties) {
    for (Object objKey : properties.keySet()) {
      String strKey = (String)objKey;
      if (strKey.startsWith(_strKeyPrefix)) {
        _properties.setProperty(strKey, properties.getProperty(strKey));
      }
    }
    return _properties;
  }

  public Properties getProperties(Class _class, String _strKeyPrefix) {
    return getProperties(_class, _strKeyPrefix, new Properties());
  }

  public Properties getProperties(Class _class, String _strKeyPrefix, Properties _properties, boolean _bClear) {
    if (_bClear) {
      _properties.clear();
    }
    return getProperties(_class, _strKeyPrefix, _properties);
  }

  /**
   * Starts from the key set of the class's ResourceLoader and adds the table keys that match the
   * prefix. It then resolves each key through getProperty(Class, String), so table values win over
   * resource values. Keys from the loader are included whether or not they match the prefix.
   */
  public Properties getProperties(Class _class, String _strKeyPrefix, Properties _properties) {
    Set<String> colKey = ResourceLoader.getInstance(_class).getKeySet();
    for (Object objKey : properties.keySet()) {
      String strKey = (String)objKey;
      if (strKey.startsWith(_strKeyPrefix)) {
        colKey.add(strKey);
      }
    }
    for (String strKey : colKey) {
      _properties.setProperty(strKey, getProperty(_class, strKey));
    }
    return _properties;
  }

  /**
   * Returns null when the key is absent.
   */
  public String getProperty(String _strKey) {
    return properties.getProperty(_strKey);
  }

  public String getProperty(String _strKey, String _strDefaultValue) {
    return properties.getProperty(_strKey, _strDefaultValue);
  }

  public String getProperty(Class _class, String _strKey) {
    return getProperty(_class, _strKey, null);
  }

  /**
   * Looks in the table first and only then asks the class's ResourceLoader, passing the default. A
   * non-null result is stored, so a later getProperty(String) returns it without the loader.
   */
  public String getProperty(Class _class, String _strKey, String _strDefaultValue) {
    String strValue = properties.getProperty(_strKey);
    if (strValue == null) {
      strValue = ResourceLoader.getInstance(_class).getString(_strKey, _strDefaultValue);
      if (strValue != null) {
        setProperty(_strKey, strValue);
      }
    }
    return strValue;
  }

  /**
   * Prefix and key are joined without a separator, as in setProperty.
   */
  public String getPropertyWithPrefix(String _strKeyPrefix, String _strKey) {
    return properties.getProperty(_strKeyPrefix + _strKey);
  }

  public String getPropertyWithPrefix(String _strKeyPrefix, String _strKey, String _strDefaultValue) {
    return properties.getProperty(_strKeyPrefix + _strKey, _strDefaultValue);
  }

  public String getPropertyWithPrefix(Class _class, String _strKeyPrefix, String _strKey) {
    return getProperty(_class, _strKeyPrefix + _strKey);
  }

  public String getPropertyWithPrefix(Class _class, String _strKeyPrefix, String _strKey, String _strDefaultValue) {
    return getProperty(_class, _strKeyPrefix + _strKey, _strDefaultValue);
  }

  public URL getResourceURLFromProperty(Class _class, String _strKey) {
    return getResourceURLFromProperty(_class, _strKey, null);
  }

  /**
   * Uses the same lookup and caching as getProperty(Class, String, String), then resolves the
   * string with _class.getResource. A relative path is taken relative to the class's package, and
   * one with a leading slash from the classpath root. Returns null when no value is found or no
   * resource exists there.
   */
  public URL getResourceURLFromProperty(Class _class, String _strKey, String _strDefaultValue) {
    String strValue = properties.getProperty(_strKey);
    if (strValue == null) {
      strValue = ResourceLoader.getInstance(_class).getString(_strKey, _strDefaultValue);
      if (strValue != null) {
        setProperty(_strKey, strValue);
      }
    }
    return strValue == null ? null : _class.getResource(strValue);
  }

  /**
   * Joins prefix and key, then delegates, so caching happens under the joined key.
   */
  public URL getResourceURLFromPropertyWithPrefix(Class _class, String _strKeyPrefix, String _strKey) {
    return getResourceURLFromProperty(_class, _strKeyPrefix + _strKey);
  }

  public URL getResourceURLFromPropertyWithPrefix(Class _class, String _strKeyPrefix, String _strKey, String _strDefaultValue) {
    return getResourceURLFromProperty(_class, _strKeyPrefix + _strKey, _strDefaultValue);
  }

}
