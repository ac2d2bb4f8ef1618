package de.cydeto.reader.swing.application.OSGi.host;

import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.impl.proxy.BundleProxy;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * This ServiceTracker wraps each tracked service into a proxy and adds it to, 
 * updates it in or removes it from the application as unit plugin.
 * 
 * @param <TService> the service registered by the bundle
 * @param <TServiceProxy> The managing proxy Component wrapping TService
 */
public class TBundleProxyServiceTracker<TService, TServiceProxy extends BundleProxy>
        extends ServiceTracker
{
    protected static Logger logger = Logger.getLogger(TBundleProxyServiceTracker.class.getName());
    
    private static final int ADDED = 1;
    private static final int MODIFIED = 2;
    private static final int REMOVED = 3;
    
    /** Required bundle context */
    private BundleContext bundleContext;
    
    private Application application = null;
    
    /** Service class */
    protected Class<TService> classTService;
    
    /** Service proxy class */
    protected Class<TServiceProxy> classTServiceProxy;
    
    /**
     * Constructor
     * 
     * @param _classTService class object of the tracked service
     * @param _classTServiceProxy class object of the proxy wrapping the service
     * @param _bundleContext required bundle context
     * @param _application application receiving the unit plugins
     */
    public TBundleProxyServiceTracker(Class<TService> _classTService, Class<TServiceProxy> _classTServiceProxy, BundleContext _bundleContext, Application _application)
    {
        // Tracks by interface name with no customizer object; this subclass overrides the
        // callbacks itself.
        super(_bundleContext, _classTService.getName(), null);
        
        classTService = _classTService;
        classTServiceProxy = _classTServiceProxy;
        
        bundleContext = _bundleContext;
        application = _application;
    }
    
    /**
     * Returns the proxy, not the raw service, so modifiedService and removedService receive the
     * proxy as their object.
     */
    public Object addingService(ServiceReference _serviceReference)
    {
        try
        {
            // Get service and initialize it
            TServiceProxy tServiceProxy = classTServiceProxy.newInstance();
            tServiceProxy.initBundleProxy(bundleContext, _serviceReference);
            
            // The proxy is passed on as TService, so the proxy class has to implement the service
            // interface or the cast to UnitPlugin fails.
            processShapeOnEventThread(ADDED, _serviceReference, (TService)tServiceProxy);
            
            return tServiceProxy;
        }
        catch (InstantiationException _e)
        {
            logger.log(Level.SEVERE, null, _e);
        }
        catch (IllegalAccessException _e)
        {
            logger.log(Level.SEVERE, null, _e);
        }
        // Returning null makes ServiceTracker ignore the service, so it never gets a removal
        // callback.
        return null;
    }
    
    public void modifiedService(ServiceReference _serviceReference, Object _objTService)
    {
        processShapeOnEventThread(MODIFIED, _serviceReference, (TService)_objTService);
    }
    
    public void removedService(ServiceReference _serviceReference, Object _objTService)
    {
        processShapeOnEventThread(REMOVED, _serviceReference, (TService)_objTService);
        
        ((BundleProxy)_objTService).dispose();
    }
    
    /**
     * Invoke work of addingService(), modifiedService(), removedService() methods
     * on the event dispatch thread.
     * 
     * @param _iActionID action identifier in order to evaluate which work 
     * will be invoked on the event dispatch thread
     * @param _serviceReference OSGi framework service reference object
     * @param _tService OSGi framework service implementation
     */
    private void processShapeOnEventThread(int _iActionID, ServiceReference _serviceReference, TService _tService)
    {
        try
        {
            // invokeAndWait must not be called on the event dispatch thread, so that thread
            // processes directly.
            if (SwingUtilities.isEventDispatchThread() == true)
                processTService(_iActionID, _serviceReference, _tService);
            else
                SwingUtilities.invokeAndWait(new TServiceRunnable(_iActionID, _serviceReference, _tService));
        }
        catch (Exception _e)
        {
            logger.log(Level.SEVERE,null ,_e);
        }
    }
    
    /**
     * Process TService whether adding, replacing or removing the unit plugin
     * 
     * @param _iActionID parameter for switch-case like statement
     * @param _serviceReference OSGi framework service reference
     * @param _tService OSGi framework service implementation object
     */
    private void processTService(int _iActionID, ServiceReference _serviceReference, TService _tService)
    {
        // The plugin is keyed by this service property; a service without it is added and removed
        // under a null name.
        String strName = (String)_serviceReference.getProperty("unit.plugin.name");
        
        switch (_iActionID)
        {
            // Intentional fall-through: MODIFIED removes the plugin and then re-adds it through
            // the ADDED case.
            case MODIFIED:
                // remove the old plugin, then add it again below
                application.removeUnitPlugin(strName);
            case ADDED:
                application.addUnitPlugin(strName, (UnitPlugin)_tService);
                break;
            case REMOVED:
                application.removeUnitPlugin(strName);
                break;
        }
    }
    
    /**
     * Helping class for calling processTService() method in case ServiceTracker's
     * addingService(), modifiedService() or removedService() was called from non 
     * event-dispatch-thread 
     */
    private class TServiceRunnable implements Runnable
    {
        private int iActionID;
        
        private ServiceReference serviceReference;
        
        private TService tService;
        
        public TServiceRunnable(int _iActionID, ServiceReference _serviceReference, TService _tService)
        {
            iActionID       = _iActionID;
            serviceReference= _serviceReference;
            tService        = _tService;
        }
        
        public void run() {  processTService(iActionID, serviceReference, tService);  }
    }
}
