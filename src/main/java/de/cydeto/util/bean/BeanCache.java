/*
 * Caches bean instances in two levels, first by bean ID and then by classifier, and leaves
 * loading, default creation and writing to subclasses through three abstract methods. getBean
 * returns the cached instance or loads one. If loading yields null, it falls back to a default
 * instance and writes that default at once. Each cached entry listens for property changes on
 * beans that support them and marks itself modified, so flushInstances can write back only changed
 * entries, or all of them when forced.
 */
package de.cydeto.util.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public abstract class BeanCache
{
  /*
   * ---- innere Klassen -------------------------------------------------------
   */

  protected class BeanInstanceInfo implements PropertyChangeListener
  {
    protected Object obj;
    protected String strBeanClassifier;
    /**
     * Set by propertyChange and by setModified. It is cleared only after flushInstances writes the
     * entry; flushInstance leaves it as it is.
     */
    protected boolean bIsModified = false;

    public BeanInstanceInfo(
      Object _obj,
      String _strBeanClassifier)
    {
      this.obj = _obj;
      this.strBeanClassifier = _strBeanClassifier;

      // Only SimplePropertyChangeBean instances can report changes; any other object stays
      // unmodified unless setModified is called directly.
      if (obj instanceof SimplePropertyChangeBean)
      {
        ((SimplePropertyChangeBean)this.obj).addPropertyChangeListener(this);
      }
    }

    /*
     * (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent _event)
    {
      setModified(true);
    }

    /**
     * @return obj
     */
    public Object getObjectInstance()
    {
      return obj;
    }

    /**
     * @return strBeanClassifier
     */
    public String getBeanClassifier()
    {
      return strBeanClassifier;
    }

    /**
     * @param _strBeanClassifier
     */
    public void setBeanClassifier(String _strBeanClassifier)
    {
      this.strBeanClassifier = _strBeanClassifier;
    }

    /**
     * @param _bIsModified
     */
    public void setModified(boolean _bIsModified)
    {
      this.bIsModified = _bIsModified;
    }

    /**
     * @return bIsModified
     */
    public boolean isModified()
    {
      return bIsModified;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    protected void finalize()
      throws Throwable
    {
      // The cast throws for objects that are not SimplePropertyChangeBean, and any Throwable is
      // swallowed here, so super.finalize() is still reached.
      try
      {
        ((SimplePropertyChangeBean)obj).removePropertyChangeListener(this);
      }
      catch (Throwable _eIgnore)
      {
        // TODO: Handle Throwable
      }

      super.finalize();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
      return super.toString() + "{BeanClassifier["
        + getBeanClassifier()
        + "], IsModified["
        + isModified()
        + "], ObjectInstance[ "
        + getObjectInstance()
        + "]}";
    }
  }

  /*
   * ---- Vars -----------------------------------------------------------------
   */

  protected Map<String, Map<String, BeanInstanceInfo>> mapBeanInstanceInfoMap =
    new HashMap<String, Map<String, BeanInstanceInfo>>();

  /*
   * ---- Methods --------------------------------------------------------------
   */

  public abstract <A> A getDefaultInstance(Class<A> beanClass, String beanClassifier);

  /**
   * Returning null here makes getBean ask getDefaultInstance instead.
   */
  public abstract <A> A loadInstance(Class<A> beanClass, String beanID, String beanClassifier);

  public abstract void writeInstance(Object beanInstance, String beanID, String beanClassifier);


  @SuppressWarnings("unchecked")
  public <A> A getBean(Class<A> _classA, String _strBeanID, String _strBeanClassifier)
  {
    // The outer map is keyed by bean ID and each inner map by classifier; a missing inner map is
    // created and stored before the lookup.
    Map<String, BeanInstanceInfo> mapBeanInstanceInfo = mapBeanInstanceInfoMap.get(_strBeanID);

    if (mapBeanInstanceInfo == null)
    {
      mapBeanInstanceInfo = new HashMap<String, BeanInstanceInfo>();
      mapBeanInstanceInfoMap.put(_strBeanID, mapBeanInstanceInfo);
    }

    BeanInstanceInfo beanInstanceInfo = mapBeanInstanceInfo.get(_strBeanClassifier);

    if (beanInstanceInfo == null)
    {
      A objA = loadInstance(_classA, _strBeanID, _strBeanClassifier);
      boolean bIsDefault = false;

      if (objA == null)
      {
        objA = getDefaultInstance(_classA, _strBeanClassifier);
        bIsDefault = true;
      }

      // The entry is cached even when the default is null. Later calls then return null without
      // trying to load again, and flushes skip it because the object is null.
      beanInstanceInfo = new BeanInstanceInfo(objA, _strBeanClassifier);
      mapBeanInstanceInfo.put(_strBeanClassifier, beanInstanceInfo);

      // a freshly created default instance is written once it is registered
      if (bIsDefault)
      {
        // flushInstance reads the instance back out of the map, so calling it before the put above
        // would write nothing.
        flushInstance(_strBeanID, _strBeanClassifier);
      }
    }

    // A cached instance is returned whatever class the caller passes, so asking for the same ID
    // and classifier with another class fails at the caller's assignment.
    return (A)beanInstanceInfo.getObjectInstance();
  }

  public void flushInstance(String _strBeanID, String _strBeanClassifier)
  {
    Map<String, BeanInstanceInfo> mapBeanInstanceInfo = mapBeanInstanceInfoMap.get(_strBeanID);

    if (mapBeanInstanceInfo != null)
    {
      BeanInstanceInfo beanInstanceInfo = mapBeanInstanceInfo.get(_strBeanClassifier);

      if (beanInstanceInfo != null)
      {
        Object obj = beanInstanceInfo.getObjectInstance();

        if (obj != null)
        {
          // The classifier is taken from the entry, not from the key, so a value changed through
          // setBeanClassifier is written under the new classifier while the cache key stays the
          // old one.
          writeInstance(obj, _strBeanID, beanInstanceInfo.getBeanClassifier());
        }
      }
    }
  }

  /**
   * With _bForce false, only entries marked modified are written; with true, every entry with a
   * non-null object is written.
   */
  public void flushInstances(boolean _bForce)
  {
    for (Map.Entry<String, Map<String, BeanInstanceInfo>> entryMapBeanInstanceInfo : mapBeanInstanceInfoMap.entrySet())
    {
      for (Map.Entry<String, BeanInstanceInfo> entryBeanInstanceInfo : entryMapBeanInstanceInfo.getValue().entrySet())
      {
        BeanInstanceInfo beanInstanceInfo = entryBeanInstanceInfo.getValue();

        if (beanInstanceInfo != null && (beanInstanceInfo.isModified() || _bForce))
        {
          Object obj = beanInstanceInfo.getObjectInstance();

          if (obj != null)
          {
            writeInstance(obj, entryMapBeanInstanceInfo.getKey(), beanInstanceInfo.getBeanClassifier());
            // The flag is cleared only after writeInstance returns. If it throws, the entry stays
            // modified and the remaining entries are not written.
            beanInstanceInfo.setModified(false);
          }
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringWriter writer = new StringWriter();
    toString(writer);
    return writer.toString();
  }

  public void toString(Writer _writer)
  {
    // Exceptions from the writer are caught and dropped, so the output may stop partway without
    // any signal.
    try
    {
      _writer.write("<BeanCache>");

      for (Map.Entry<String, Map<String, BeanInstanceInfo>> entryMapBeanInstanceInfo : mapBeanInstanceInfoMap.entrySet())
      {
        _writer.write("\n    <beanID=\"" + entryMapBeanInstanceInfo.getKey() + "\">");

        for (Map.Entry<String, BeanInstanceInfo> entryBeanInstanceInfo : entryMapBeanInstanceInfo.getValue().entrySet())
        {
          BeanInstanceInfo beanInstanceInfo = entryBeanInstanceInfo.getValue();
          _writer.write("\n        <instance>" + entryBeanInstanceInfo.getValue() + "</instance>");
        }

        _writer.write("\n    </beanID>");
      }

      _writer.write("\n</BeanCache>");
    }
    catch (Exception _eIgnore)
    {
      //TODO: Handle Exception
    }
  }
}
