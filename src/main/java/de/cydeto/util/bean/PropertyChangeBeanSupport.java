/*
 * Implements the listener contract with a PropertyChangeSupport for this bean plus a lazily
 * created set of child beans, and passes each listener add or remove on to every child as well. A
 * child added later receives the parent's current listeners and a removed child loses them, so a
 * listener on the parent also hears events fired by children. Each fire also updates a sticky
 * dirty flag. While firing is switched off, changes only mark the bean dirty, and
 * fireEventIfDirtyAndClearDirtyFlag later sends one summary event and resets the flag.
 */
package de.cydeto.util.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Set;

public class PropertyChangeBeanSupport
  implements PropertyChangeBean
{
  /*
   * ---- Vars --------------------------------------------------------
   */

  protected PropertyChangeSupport propertyChangeSupport;
  /**
   * Null while there are no children. It is created by the first addChildPropertyChangeBean and
   * set back to null once it becomes empty, which is why each method checks it for null.
   */
  protected Set<PropertyChangeBean> colPropertyChangeBean;

  /*
   * ---- Konstruktoren -------------------------------------------------------
   */

  public PropertyChangeBeanSupport()
  {
    propertyChangeSupport = new PropertyChangeSupport(this);
  }

  /*
   * ---- Methoden ------------------------------------------------------------
   */

  public void addPropertyChangeListener(PropertyChangeListener _listener)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.addPropertyChangeListener(_listener);
    }

    if (colPropertyChangeBean != null)
    {
      // Children pass the listener on to their own children in turn, so a listener added at the
      // top reaches the whole tree.
      for (PropertyChangeBean propertyChangeBean : colPropertyChangeBean)
      {
        propertyChangeBean.addPropertyChangeListener(_listener);
      }
    }
  }

  public void addPropertyChangeListeners(PropertyChangeListener[] _aListener)
  {
    // A null or empty array adds nothing here but is still handed on to the children.
    if (propertyChangeSupport != null && _aListener != null && _aListener.length > 0)
    {
      for (PropertyChangeListener listener : _aListener)
      {
        propertyChangeSupport.addPropertyChangeListener(listener);
      }
    }

    if (colPropertyChangeBean != null)
    {
      for (PropertyChangeBean propertyChangeBean : colPropertyChangeBean)
      {
        propertyChangeBean.addPropertyChangeListeners(_aListener);
      }
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener _listener)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.removePropertyChangeListener(_listener);
    }

    if (colPropertyChangeBean != null)
    {
      for (PropertyChangeBean propertyChangeBean : colPropertyChangeBean)
      {
        propertyChangeBean.removePropertyChangeListener(_listener);
      }
    }
  }

  public void removePropertyChangeListeners(PropertyChangeListener[] _aListener)
  {
    if (propertyChangeSupport != null && _aListener != null && _aListener.length > 0)
    {
      for (PropertyChangeListener listener : _aListener)
      {
        propertyChangeSupport.removePropertyChangeListener(listener);
      }
    }

    if (colPropertyChangeBean != null)
    {
      for (PropertyChangeBean propertyChangeBean : colPropertyChangeBean)
      {
        propertyChangeBean.removePropertyChangeListeners(_aListener);
      }
    }
  }

  public PropertyChangeListener[] getPropertyChangeListeners()
  {
    if (propertyChangeSupport != null)
    {
      return propertyChangeSupport.getPropertyChangeListeners();
    }

    return null;
  }

  public void firePropertyChange(PropertyChangeEvent _event)
  {
    Object objOldValue = _event.getOldValue();
    Object objNewValue = _event.getNewValue();
    // Example: old "a" and new "a" give false and leave the dirty flag as it was; old null and new
    // "b" give true; old null and new null give false.
    boolean bHasChanged =
      (objOldValue == null) ? (objNewValue != null) : !objOldValue.equals(objNewValue);
    setDirty(bHasChanged);

    // The dirty flag is updated before this check, so changes made while firing is off are still
    // recorded.
    if (isFireEvent() && propertyChangeSupport != null)
    {
      propertyChangeSupport.firePropertyChange(_event);
    }
  }

  public void firePropertyChange(String _strPropertyName, Object _objOldValue, Object _objNewValue)
  {
    boolean bHasChanged =
      (_objOldValue == null) ? (_objNewValue != null) : !_objOldValue.equals(_objNewValue);
    setDirty(bHasChanged);

    if (isFireEvent() && propertyChangeSupport != null)
    {
      propertyChangeSupport.firePropertyChange(_strPropertyName, _objOldValue, _objNewValue);
    }
  }

  public void updateListeners(PropertyChangeBean _beanRemoveListeners, PropertyChangeBean _beanAddListeners)
  {
    // Moves this bean's own listeners: they are removed from the first bean and added to the
    // second, and either side is skipped when null.
    PropertyChangeListener[] aListener = getPropertyChangeListeners();

    if (_beanRemoveListeners != null)
    {
      _beanRemoveListeners.removePropertyChangeListeners(aListener);
    }

    if (_beanAddListeners != null)
    {
      _beanAddListeners.addPropertyChangeListeners(aListener);
    }
  }

  public void addChildPropertyChangeBean(PropertyChangeBean _propertyChangeBean)
  {
    if (_propertyChangeBean != null)
    {
      if (colPropertyChangeBean == null)
      {
        colPropertyChangeBean = new HashSet<PropertyChangeBean>();
      }

      colPropertyChangeBean.add(_propertyChangeBean);
      // The child gets the parent's present listeners now; listeners added later reach it through
      // addPropertyChangeListener.
      _propertyChangeBean.addPropertyChangeListeners(getPropertyChangeListeners());
    }
  }

  public void removeChildPropertyChangeBean(PropertyChangeBean _propertyChangeBean)
  {
    if (_propertyChangeBean != null)
    {
      if (colPropertyChangeBean != null)
      {
        colPropertyChangeBean.remove(_propertyChangeBean);

        if (colPropertyChangeBean.isEmpty())
        {
          colPropertyChangeBean = null;
        }
      }

      // This runs even when the child was not in the set, and the parent's listeners are removed
      // from it either way.
      _propertyChangeBean.removePropertyChangeListeners(getPropertyChangeListeners());
    }
  }

  public void removeChildPropertyChangeBeans()
  {
    if (colPropertyChangeBean != null)
    {
      PropertyChangeListener[] aListener = getPropertyChangeListeners();

      if (aListener.length > 0)
      {
        for (PropertyChangeBean propertyChangeBean : colPropertyChangeBean)
        {
          propertyChangeBean.removePropertyChangeListeners(aListener);
        }
      }

      colPropertyChangeBean.clear();
      colPropertyChangeBean = null;
    }
  }

  /*
   * Flags / Dirty-Handling
   */

  protected boolean bFireEvent = true;
  protected boolean bIsDirty = false;

  public void setFireEvent(boolean _bFireEvent)
  {
    this.bFireEvent = _bFireEvent;
  }

  public boolean isFireEvent()
  {
    return bFireEvent;
  }

  public void setDirty(boolean _bIsDirty)
  {
    // The flag only goes from false to true here, and passing false keeps it as it is, so only
    // clearDirtyFlag resets it.
    if (_bIsDirty)
    {
      this.bIsDirty = true;
    }
  }

  public void clearDirtyFlag()
  {
    this.bIsDirty = false;
  }

  public boolean isDirty()
  {
    return bIsDirty;
  }

  public void fireEventIfDirtyAndClearDirtyFlag()
  {
    if (isDirty())
    {
      // Sent whatever isFireEvent says. The old value is null, so PropertyChangeSupport never
      // drops it as unchanged, and the new value is this bean itself.
      propertyChangeSupport.firePropertyChange(getDefaultPropertyName(), null, this);
      clearDirtyFlag();
    }
  }

  protected String getDefaultPropertyName()
  {
    // The fully qualified class name is the property name of the summary event, and subclasses can
    // override it.
    return getClass().getName();
  }
}
