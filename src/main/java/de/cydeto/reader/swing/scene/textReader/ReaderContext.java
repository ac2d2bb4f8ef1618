/*
 * An eagerly created singleton that broadcasts a "next" event: notifyNextEvent fires a property
 * change with null as the old value and the context itself as the new value, and getInstance
 * returns the one static instance.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.util.bean.PropertyChangeBeanSupport;

public class ReaderContext extends PropertyChangeBeanSupport
{
    

    protected ReaderContext()
    {
        super();
    }

    public static ReaderContext getInstance()
    {
        return ReaderContext.readerContext;
    }
    
    public void notifyNextEvent()
    {
        firePropertyChange("next", null, this);
    }
    
    protected static ReaderContext readerContext = new ReaderContext();
}
