/*
 * Extends the simple listener contract with adding and removing whole listener arrays, moving
 * listeners from one bean to another, and managing a bean's child beans.
 */
package de.cydeto.util.bean;

import java.beans.PropertyChangeListener;

public interface PropertyChangeBean
  extends SimplePropertyChangeBean
{
  public void addPropertyChangeListeners(PropertyChangeListener[] _aListener);

  public void removePropertyChangeListeners(PropertyChangeListener[] _aListener);

  public void updateListeners(PropertyChangeBean _beanRemoveListeners, PropertyChangeBean _beanAddListeners);

  public void addChildPropertyChangeBean(PropertyChangeBean _propertyChangeBean);

  public void removeChildPropertyChangeBean(PropertyChangeBean _propertyChangeBean);

  public void removeChildPropertyChangeBeans();
}
