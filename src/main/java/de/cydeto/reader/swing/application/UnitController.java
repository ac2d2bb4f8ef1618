/*
 * Keeps one lazily created controller that switches the current reading unit. setCurrentUnit takes
 * the unit id from the registry, or from the application configuration bean when the registry
 * value is blank, and writes that id back into the bean. It then looks the unit up through the
 * ReadingLearningUnitManager bean of the application context and passes it to
 * DocumentInfoProvider. The static helpers chain the lookups from the application context down to
 * the configuration bean.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.ReadingLearningUnitManager;
import de.cydeto.reader.api.application.ApplicationConfigurationBean;
import de.cydeto.reader.api.application.context.ApplicationContext;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.scene.SceneComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class UnitController
{
    /**
     * Pairs a reading unit with its scene components; both stay null until their setters are
     * called.
     */
    protected static class UnitWrapper
    {
        protected ReadingLearningUnit readingLearningUnit = null;
        
        protected List<SceneComponent> listSceneComponent = null;
        
        public UnitWrapper() {}
        
        public ReadingLearningUnit getUnit() { return readingLearningUnit; }
        
        public void setUnit(ReadingLearningUnit _readingLearningUnit) { readingLearningUnit = _readingLearningUnit; }
        
        public List<SceneComponent> getSceneComponentList() { return listSceneComponent; }
        
        public void setSceneComponentList(List<SceneComponent> _listSceneComponent) { listSceneComponent = _listSceneComponent; }
    }
    
    protected static UnitController unitController = null;
    
    protected Map<String,UnitWrapper> mapUnitWraptter = new HashMap<String,UnitWrapper>();
    
    /**
     * The method is synchronized, so two threads making the first call at the same time cannot
     * each create a controller; every later call returns the same instance.
     */
    public synchronized static UnitController getInstance()
    {
        if (unitController == null)
            unitController = new UnitController();
        
        return unitController;
    }
    
    protected UnitController() {}
    
    public void setCurrentUnit(String _strUnitID)
    {
        try
        {
            ApplicationConfigurationBean applicationConfigurationBean = getApplicationConfigurationBean();
            
            String strUnitID = Registry.getInstance().getProperty("current.unit.plugin.id");
            
            // A missing or whitespace-only registry value, such as "  ", falls back to the id
            // already held by the configuration bean.
            if (strUnitID == null || strUnitID.trim().length() == 0)
                strUnitID = applicationConfigurationBean.getCurrentUnitPluginId();
            
            applicationConfigurationBean.setCurrentUnitPluginId(strUnitID);
            
            ReadingLearningUnitManager readingLearningUnitManager = getApplicationContext().getBean(ReadingLearningUnitManager.class);
        
            ReadingLearningUnit readingLearningUnit = readingLearningUnitManager.getLearningUnitById(strUnitID);

            // An unknown id is logged as severe and replaced by an empty default unit, so
            // DocumentInfoProvider still receives a non-null unit.
            if (readingLearningUnit == null)
            {
                Logger.getLogger(UnitController.class.getName()).severe("Reading unit with id=[" + strUnitID + "] not found ! Precede for debugging reason!");
                readingLearningUnit = new ReadingLearningUnit(); 
            }
            
            DocumentInfoProvider.getInstance().setReadingLearningUnit(readingLearningUnit);
        }
        catch (Exception _e)
        {
            // Any exception in the lookup chain is only printed to standard error and not
            // rethrown, so callers cannot tell whether the unit was switched.
            _e.printStackTrace(System.err);
        }
    }
    
    public static ApplicationContext getApplicationContext() { return ApplicationContextFactory.getInstance().getApplicationContext(); }
    
    public static ConfigurationManager getConfigurationManager() { return getApplicationContext().getBean(ConfigurationManager.class); }
    
    /**
     * Each call repeats the whole lookup from factory to context to ConfigurationManager; nothing
     * is cached here.
     */
    public static ApplicationConfigurationBean getApplicationConfigurationBean() { return getConfigurationManager().getConfiguration(ApplicationConfigurationBean.class); }
}
