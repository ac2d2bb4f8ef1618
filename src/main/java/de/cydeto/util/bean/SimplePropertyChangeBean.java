/*
 * Declares the basic serializable contract for beans that keep property change listeners and fire
 * events to them, either as a ready event or from a name with old and new values.
 */
package de.cydeto.util.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

public interface SimplePropertyChangeBean
  extends Serializable
{
  public void addPropertyChangeListener(PropertyChangeListener _listener);

  public void removePropertyChangeListener(PropertyChangeListener _listener);

  public PropertyChangeListener[] getPropertyChangeListeners();

  public void firePropertyChange(PropertyChangeEvent _event);

  public void firePropertyChange(String _strPropertyName, Object _objOldValue, Object _objNewValue);

}
