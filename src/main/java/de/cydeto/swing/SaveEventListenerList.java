/*
 * Listener list in which adding a listener first removes it, so each listener is registered at
 * most once per class.
 */
package de.cydeto.swing;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

public class SaveEventListenerList
  extends EventListenerList
{
  @Override
  public synchronized <T extends EventListener> void add( Class<T> _classT, T _listenerT )
  {
    remove( _classT, _listenerT );
    
    super.add(_classT, _listenerT);
  }
}
