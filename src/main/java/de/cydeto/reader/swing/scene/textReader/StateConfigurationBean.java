/*
 * Holds reader state in three values: whether reading is stopped, the current DocumentCursor page
 * state, and whether the timer was running last time. Each setter fires a property change named
 * after its property with the old and new values, while initConfigurationBean copies the fields
 * directly and fires nothing. A static block runs once when the class loads and tags some bean
 * properties with a transient attribute.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.reader.api.document.DocumentCursor;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.logging.Logger;

public class StateConfigurationBean extends AbstractConfigurationBean
{
    protected static Logger logger = Logger.getLogger(StateConfigurationBean.class.getName());

    
    @Override
    public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean)
    {
        // Throws ClassCastException if given any other bean type.
        initConfigurationBean((StateConfigurationBean)_abstractConfigurationBean);
    }
    
    public void initConfigurationBean(StateConfigurationBean _textReaderStateConfigurationBean)
    {
        // The other bean's stopped flag is read through its getter, while pageState and
        // bIsLastTimerWasRunning are read from its fields directly.
        bIsReadingStoped = _textReaderStateConfigurationBean.isReadingStoped();
        pageState = _textReaderStateConfigurationBean.pageState;
        bIsLastTimerWasRunning = _textReaderStateConfigurationBean.bIsLastTimerWasRunning;
    }
    
    /**
     * Same values as the field initializers, assigned without firing events.
     */
    public void setDefaults()
    {
        bIsReadingStoped = true;
        pageState = DocumentCursor.PageState.INCOMPLETE;
        bIsLastTimerWasRunning = false;
    }
    
    
    protected boolean bIsReadingStoped = true;
     
    public void setReadingStoped(boolean _bIsReadingStoped) 
    { 
        boolean bValueOld = bIsReadingStoped;
        bIsReadingStoped = _bIsReadingStoped;
        // firePropertyChange is called on every set, because there is no check for an unchanged
        // value here, unlike LevelConfigurationBean.setLevel.
        firePropertyChange("readingStoped", Boolean.valueOf(bValueOld), Boolean.valueOf(bIsReadingStoped));
    }

    public boolean isReadingStoped() 
    { 
        return bIsReadingStoped;
    }

    
    
    protected DocumentCursor.PageState pageState = DocumentCursor.PageState.INCOMPLETE;
     
    public void setPageState(DocumentCursor.PageState  _pageState) 
    { 
        DocumentCursor.PageState  pageStateOld = pageState;
        pageState = _pageState;
        firePropertyChange("pageState", pageStateOld, pageState);
    }
    /**
     * END counts as next and START as previous, so INCOMPLETE makes both methods false.
     */
    public boolean isPageStateNext() { return pageState == DocumentCursor.PageState.END; }    
    public boolean isPageStatePrevious() { return pageState == DocumentCursor.PageState.START; }
    public DocumentCursor.PageState  getPageState() { return pageState; }


    protected boolean bIsLastTimerWasRunning = false;

    // Marks runtime-only properties as transient so they are not persisted
    static{
        try {
            // Property names come from the is/set method pairs, so isReadingStoped gives
            // readingStoped and isLastTimerWasRunning gives lastTimerWasRunning; pageState is not
            // in the list below and gets no transient tag.
            BeanInfo beanInfo = Introspector.getBeanInfo(StateConfigurationBean.class);
            PropertyDescriptor [] propertyDescriptors = beanInfo.getPropertyDescriptors();
            PropertyDescriptor propertyDescriptor = null;
            for(int i = 0;i < propertyDescriptors.length;i++){
                propertyDescriptor = propertyDescriptors[i];
                if(propertyDescriptor.getName().equals("readingStoped")
                   || propertyDescriptor.getName().equals("lastTimerWasRunning")
                   || propertyDescriptor.getName().equals("nextPage")
                  ){
                    // The attribute is set on the descriptors Introspector hands out for this
                    // class, so code that introspects the class later can see the tag.
                    propertyDescriptor.setValue("transient", Boolean.TRUE);
                }
            }
        } catch (IntrospectionException _e) {
            // On failure only the message is logged; the class still loads, with no property
            // tagged.
            logger.severe(_e.getMessage());
        }
    }

    public void setLastTimerWasRunning(boolean _bIsLastTimerWasRunning)
    {
        boolean bValueOld = bIsLastTimerWasRunning;
        bIsLastTimerWasRunning = _bIsLastTimerWasRunning;
        firePropertyChange("lastTimerWasRunning", Boolean.valueOf(bValueOld), Boolean.valueOf(bIsLastTimerWasRunning));
    }

    public boolean isLastTimerWasRunning()
    {
        return bIsLastTimerWasRunning;
    }

}
