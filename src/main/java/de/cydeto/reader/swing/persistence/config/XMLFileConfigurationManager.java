package de.cydeto.reader.swing.persistence.config;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.XMLFilePersistence;
import de.cydeto.util.bean.BeanCache;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XMLFileConfigurationManager implements ConfigurationManager {
    
    protected static Logger logger = Logger.getLogger(XMLFileConfigurationManager.class.getName());
    public static final String STR_OBJECT_ID_DEFAULT = "default";
    
    @SuppressWarnings("unchecked")
    protected class ConfigurationBeanCache extends BeanCache {
        
        protected XMLFilePersistence xmlFilePersistence = new XMLFilePersistence();
        @Override
        public <A> A getDefaultInstance(Class<A> _classA, String _strBeanClassifier) {
            // The bean class needs an accessible no-argument constructor. Any failure gives null
            // instead of an exception.
            try {
            return _classA.newInstance();
            } catch (Exception _e) {
                return null;
            }
        }
        
        @Override
        public <A extends Object> A loadInstance (Class<A> _classA, String _strBeanID, String _strBeanClassifier) {
            return xmlFilePersistence.loadInstance(_classA, _strBeanID, _strBeanClassifier);
        }
        
        @Override
        public void writeInstance (Object _object, String _strBeanID, String _strBeanClassifier) {
            xmlFilePersistence.writeInstance(_object, _strBeanID, _strBeanClassifier);
        }
        
        /** Forgets the cached instances of the classifier, so they are neither handed out nor written again. */
        public void removeInstances(String _strBeanClassifier) {
            // The classifier is removed from every inner map, one per bean id, so that user's
            // beans disappear under all object ids.
            for (Map<String, BeanInstanceInfo> mapBeanInstanceInfo : mapBeanInstanceInfoMap.values()) {
                mapBeanInstanceInfo.remove(_strBeanClassifier);
            }
        }
        
    }
    
    /**
     * This map is static, so it is shared by every manager instance. It holds one cache per
     * configuration bean class, created lazily in getConfiguration. Inside a cache, the object id
     * and classifier tell the beans apart.
     */
    protected static Map<Class,BeanCache> mapClassBeanCache = new HashMap <Class,BeanCache> ();
    
    // The classifier path of a bean: a prefix (the short unit id if multiple users are enabled,
    // otherwise "standard/") followed by the user id, or "common" if there is no named user.
    protected String strBeanClassifierPrefix = null;
    /**
     * The prefix is worked out on the first call and then kept, so later changes to
     * "application.user.multi" or "current.unit.id.short" have no effect on this manager. A user
     * counts as named when getName() is non-null, but the classifier then uses getID(). For
     * example, multi-user mode with short unit id "u1" and user id 7 gives "u1/7", and single-user
     * mode with no user gives "standard/common".
     */
    protected synchronized String getBeanClassifierString(User _user) {
        if (strBeanClassifierPrefix == null) {
            if ("true".equals(Registry.getInstance().getProperty("application.user.multi"))) {
                strBeanClassifierPrefix = Registry.getInstance().getProperty("current.unit.id.short") + "/";
            } else {
                strBeanClassifierPrefix = "standard/";
            }
        }
        String strBeanClassifier = "common";
        if ((_user != null) && (_user.getName()!= null)) {
            strBeanClassifier =_user.getID().toString();
        }
        return (strBeanClassifierPrefix + strBeanClassifier);
    }
    
    /**
     * Deletes all configurations for the given user.
     */
    public synchronized void removeConfigurations(User _user) {
        String strBeanClassifier = getBeanClassifierString(_user);
        new XMLFilePersistence().removeInstances(strBeanClassifier);
        // The stored files are removed first, and then every class cache forgets the classifier,
        // so a later flush cannot write the deleted beans back. The cast holds because
        // getConfiguration only ever puts ConfigurationBeanCache instances into this map.
        for (BeanCache beanCache : mapClassBeanCache.values()) {
            ((ConfigurationBeanCache)beanCache).removeInstances(strBeanClassifier);
        }
    }

    /**
     * Retrieves the configuration of the type _classTConfigurationBean
     * 
     * @param _user User which beloning this configuration parameter
     * @param _classTConfigurationBean The class of the needed configuration bean 
     * @param _strObjectId Optional subclassifier.
     * @return The configuration bean.
     */
    public synchronized <T extends AbstractConfigurationBean> T getConfiguration(User _user, Class<T> _classTConfigurationBean, String _strObjectId) {
        // Null and "" both map to the "default" object id, so they share one bean with callers
        // that pass "default" explicitly.
        if ((_strObjectId == null) || (_strObjectId.length() == 0)) {
            _strObjectId = STR_OBJECT_ID_DEFAULT;
            logger.warning("Null or empty _strObjectId; using default");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("user [" + _user + "] classTConfigurationBean [" + _classTConfigurationBean + "] strObjectId [" + _strObjectId + "]" );
        }
        
        String strBeanClassifier = getBeanClassifierString(_user);
        
        BeanCache beanCache = mapClassBeanCache.get(_classTConfigurationBean);
        if (beanCache == null) {
            beanCache = new ConfigurationBeanCache();
            mapClassBeanCache.put(_classTConfigurationBean, beanCache);
        }
        return beanCache.getBean(_classTConfigurationBean, _strObjectId, strBeanClassifier);
    }
    
    /**
     * Retrieves the configuration of the type _classTConfigurationBean
     * 
     * @param _user User which beloning this configuration parameter
     * @param _classTConfigurationBean The class of the needed configuration bean 
     * @return The configuration bean.
     */
    public synchronized <T extends AbstractConfigurationBean> T getConfiguration(User _user, Class<T> _classTConfigurationBean) {
        // This literal must stay equal to STR_OBJECT_ID_DEFAULT, or it would address a different
        // bean.
        return getConfiguration(_user,  _classTConfigurationBean, "default");
    }
    
    /**
     * Retrieves the configuration of the type _classTConfigurationBean
     * 
     * @param _classTConfigurationBean The class of the needed configuration bean 
     * @param _strObjectId Optional subclassifier.
     * @return The configuration bean.
     */
    public synchronized <T extends AbstractConfigurationBean> T getConfiguration(Class<T> _classTConfigurationBean, String _strObjectId) {
        // The default user is looked up in the application context on every call.
        UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
        User user1 = userManager.getDefaultUser();    
        return getConfiguration(user1, _classTConfigurationBean,  _strObjectId);
    }
    
    /**
     * Retrieves the configuration of the type _classTConfigurationBean
     * 
     * @param _classTConfigurationBean The class of the needed configuration bean 
     * @return The configuration bean.
     */
    public synchronized <T extends AbstractConfigurationBean> T getConfiguration(Class<T> _classTConfigurationBean) {
        return getConfiguration(_classTConfigurationBean,  "default");
    }

    /**
     * Will flush all changed configurations (store them persistent).
     */
    public synchronized void flush() {
        // The public flush always forces the write.
        flush(true);
    }
    
    /**
     * Will flush all changed configurations (store them persistent).
     */
    protected synchronized void flush(boolean _bForce) {
        // A failing cache, even with an Error, is only logged, so the remaining caches still get
        // flushed.
        for (BeanCache beanCache : mapClassBeanCache.values()) {
            try {
                beanCache.flushInstances(_bForce);
            } catch (Throwable _e) {
                logger.log(Level.SEVERE, null, _e);
            }
        }
    }

  /* TEST */
    public static class TestConfigurationBean extends AbstractConfigurationBean {
        
        boolean bIsVisited = false;
        
        public boolean isVisited() {
            return bIsVisited;
        }

        public void setVisited (boolean _bIsVisited) {
            this.bIsVisited = _bIsVisited;
        }

        @Override
        public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
            // The argument must be a TestConfigurationBean, or the cast throws ClassCastException.
            setVisited(((TestConfigurationBean)_abstractConfigurationBean).isVisited());
        }
        
        @Override
        public String toString() {
            return ("isVisited=[" + isVisited() + "]");
        }
        
    }
    
    public static void main (String [] _args) {
        // The application context has to be registered before the getBean calls below.
        RegisterApplicationContext.register();
        try {
          Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigurationManager configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
                UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
                
                User user1 = userManager.getDefaultUser();    

                // Read configuration.
                TestConfigurationBean testConfigurationBean = configurationManager.getConfiguration(user1, TestConfigurationBean.class);
                System.out.println("[0] TestConfigurationBean: " + testConfigurationBean);
                // modify configuration.
                testConfigurationBean.setVisited(!testConfigurationBean.isVisited());
                //store the configuration
                configurationManager.flush();
            }
        });
        // "Ready" may print before the thread's output. Each run flips the stored visited flag.
        thread.start();    
            System.out.println("Ready");
        } catch (Exception _e) {
            _e.printStackTrace(System.err);
        }
    }
}
