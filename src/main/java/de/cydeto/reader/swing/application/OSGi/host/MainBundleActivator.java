package de.cydeto.reader.swing.application.OSGi.host;

import de.cydeto.io.FileTools;
import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.impl.proxy.plugin.UnitPluginBundleProxy;
import de.cydeto.reader.swing.application.plugin.SwingApplicationPlugin;
import de.cydeto.reader.swing.start.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.apache.felix.framework.util.StringMap;
import org.apache.felix.main.AutoActivator;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.util.tracker.ServiceTracker;

/**
 * This class is for starting osgi environment in a host Java application and install 
 * a SwingApplicationPlugin object handling all the stuff around the Swing 
 * application framework.
 * The Swing application framework loads via OSGi several services from implementing
 * bundle making them accessible for the application.
 * 
 * @see de.cydeto.reader.swing.application.plugin.SwingApplicationPlugin
 * @see de.cydeto.reader.swing.application.OSGi.host.TBundleProxyServiceTracker
 * @see de.cydeto.reader.api.plugin.UnitPlugin
 * @see de.cydeto.reader.impl.proxy.plugin.UnitPluginBundleProxy
 */
public class MainBundleActivator
        extends SwingApplicationPlugin
        implements BundleActivator, Runnable
{
    protected static Logger logger = Logger.getLogger(MainBundleActivator.class.getName());
    
    private BundleContext bundleContext = null;
    
    private Collection<ServiceTracker> colServiceTracker = new ArrayList<ServiceTracker>();
    
    /**
     * Called by Felix on its own thread; both steps are pushed onto the event dispatch thread and
     * block until done, so the GUI is built before the tracker can deliver plugins.
     */
    public void start(BundleContext _bundleContext)
    {
        bundleContext = _bundleContext;
        
        Runnable runnableUI =  new Runnable()
        {
            public void run()
            {
                Application application = ApplicationFactory.getInstance().getApplication();
                
                application.initGui();
                
                application.showGui();
            }
        };
        
        // invokeAndWait throws when called on the event dispatch thread, so the runnable runs
        // directly there.
        if (SwingUtilities.isEventDispatchThread() == true)
            runnableUI.run();
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(runnableUI);
            }
            catch (Exception _e)
            {
                logger.log(Level.SEVERE,null ,_e);
            }
        }
        
        // The tracker is opened only after the GUI exists, because adding a unit plugin needs an
        // initialized application.
        Runnable runnableSetup = new Runnable()
        {
            public void run()
            {
                Application application = ApplicationFactory.getInstance().getApplication();
                
                application.addApplicationPlugin(MainBundleActivator.this);

                ServiceTracker serviceTracker =
                        new TBundleProxyServiceTracker<UnitPlugin, UnitPluginBundleProxy>(UnitPlugin.class, UnitPluginBundleProxy.class, bundleContext, application);
                
                // Kept so stop() can close every tracker it opened.
                colServiceTracker.add(serviceTracker);
                
                serviceTracker.open();
            }
        };
        
        if (SwingUtilities.isEventDispatchThread() == true)
            runnableSetup.run();
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(runnableSetup);
            }
            catch (Exception _e)
            {
                logger.log(Level.SEVERE,null ,_e);
            }
        }
    }
    
    /**
     * Trackers are closed first so removed services are taken out of the application before the
     * GUI is torn down.
     */
    public void stop(BundleContext _bundleContext) 
    {
        for (ServiceTracker serviceTracker : colServiceTracker)
            serviceTracker.close();
        
        ApplicationFactory.getInstance().getApplication().deinitGui();
    }
    
    /**
     * Stops all bundles hosted by OSGi framework
     */
    protected void stopBundles()
    {
        // Includes the system bundle, so stopping it shuts down the framework as well. The bundles
        // are stopped in reverse install order, the system bundle (id 0) last: its shutdown thread
        // would stop the others and wait for the event dispatch thread, which waits here for them.
        Bundle[] aBundle = bundleContext.getBundles();
        Arrays.sort(aBundle, Comparator.comparingLong(Bundle::getBundleId).reversed());
        for (Bundle bundle : aBundle)
        {
            try
            {
                if (logger.isLoggable(Level.INFO))
                    logger.info("Stop bundle: " + bundle.getLocation());
                
                bundle.stop();
            }
            catch (BundleException _e)
            {
                logger.log(Level.SEVERE, null, _e);
            }
        }
    }
    
    @Override
    public void preDeinitGui() 
    { 
        // Stop all bundles when preparing deinit the GUI
        stopBundles();    
    }
    
    /**
     * Same setup as start() but in one pass and on the calling thread, with the plugin added
     * before showGui.
     */
    public void run()
    {
        Application application = ApplicationFactory.getInstance().getApplication();
        
        application.initGui();
        
        application.addApplicationPlugin(this);

        application.showGui();
        
        ServiceTracker serviceTracker =
                new TBundleProxyServiceTracker<UnitPlugin, UnitPluginBundleProxy>(UnitPlugin.class, UnitPluginBundleProxy.class, bundleContext, application);
        
        colServiceTracker.add(serviceTracker);
        
        serviceTracker.open();
    }
        
    /**
     * Returns a space separated list of canonical file URIs, each with a leading space, e.g. "
     * file:/p/a.jar file:/p/b.jar"; a missing directory yields an empty string.
     */
    protected static String findPlugins(String _strPluginDir)
    {
        File filePluginDir = new File(_strPluginDir);
        String strPlugins = new String();
        
        if (filePluginDir.isDirectory())
        {
            // At first resolve plugin directory
            File[] filePlugin = filePluginDir.listFiles();

            // listFiles can return null on an I/O error even for a directory, which would throw
            // here.
            for (int iIndex = 0; iIndex < filePlugin.length; iIndex++)
            {
                try
                {
                    // A file that cannot be canonicalized is logged and skipped; the others are
                    // still listed.
                    String strPluginURI = " " + filePlugin[iIndex].getCanonicalFile().toURI().toString();

                    strPlugins = strPlugins.concat(strPluginURI);

                    if (logger.isLoggable(Level.INFO) == true)
                        logger.info("Found plugin: " + strPluginURI);
                }
                catch (IOException _e)
                {
                    logger.log(Level.SEVERE, null, _e);
                }
            }
        }
        return strPlugins;
    }
    
    protected static void initReaderApplication()
    {
        Runnable runnableInitApplication = new Runnable()
        {
            public void run()
            {
                ApplicationFactory.getInstance().getApplication().initApplication();
            }
        };
        
        if (SwingUtilities.isEventDispatchThread() == true)
            runnableInitApplication.run();
        else
        {
            try
            {
                // always create/initialize GUI on event dispatch thread
                SwingUtilities.invokeAndWait(runnableInitApplication);
            }
            catch(Exception e)
            {
                logger.log(Level.SEVERE,null ,e);
            }
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception
    {
        String strOSGISceneServicePackage = Registry.getInstance().getProperty(Main.class, "osgi.servive.package.plugin");
        String strPluginDir = Registry.getInstance().getProperty(Main.class, "osgi.servive.plugin.dir");
        // A temp file is created only to reserve a unique name, then deleted so Felix can use the
        // path as a fresh cache directory.
        File fileCacheDir = File.createTempFile("de.cydeto.reader", null);
        
        fileCacheDir.delete();
        
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                // The cache is removed on exit so no bundle state survives into the next start.
                FileTools.delete(fileCacheDir);
            }
        });
        // Create a configuration property map.
        // Put felix cache profile dir location into to be sure there is no Bunlde cache
        Map mapConfig = new StringMap(false);
        
        // Packages exported by the host to bundles; bundles can share these types with the host
        // only because they come from this class loader.
        mapConfig.put("org.osgi.framework.system.packages",
                "org.osgi.framework; version=1.3.0,"
                + "org.osgi.service.packageadmin; version=1.2.0,"
                + "org.osgi.service.startlevel; version=1.0.0,"
                + "org.osgi.service.url; version=1.0.0,"
                + "org.osgi.util.tracker; version=1.3.2,"
                + strOSGISceneServicePackage + ","
                + "javax.swing" + ","
                + "de.cydeto.util" + ","
                + "de.cydeto.swing" + ","
                + "de.cydeto.reader.api.scene" + ","
                + "de.cydeto.reader.swing.scene.base"
        );
        
        // Set the embedded felix configuration mapConfig to start required bundle
        // without manually installing over GUI
        mapConfig.put(
                "felix.auto.start.1",
                findPlugins(strPluginDir));
        
        // Set the felix log level
        mapConfig.put("felix.log.level", "1");
        
        // A new profile directory per run means bundles are always installed from the plugin
        // directory rather than a stale cache.
        mapConfig.put("felix.cache.profiledir", fileCacheDir.getAbsolutePath());
        
        // Now create a list activators and add the AutoActivator object to it.
        List listActivator = new ArrayList();
        
        // AutoActivator installs and starts the bundles listed under felix.auto.start.1; this
        // activator comes after it in the list.
        listActivator.add(new AutoActivator(mapConfig));
        listActivator.add(new MainBundleActivator());
        
        // Now create an instance of the framework with
        // our configuration mapConfig and activator.
        try
        {
            Felix felix = new Felix(mapConfig, listActivator);
            // Now start Felix instance.
            felix.start();
            
            // Runs after felix.start(), so bundles and trackers are already in place when the
            // application initializes.
            initReaderApplication();
        }
        catch (Exception _e)
        {
            logger.log(Level.SEVERE, "Could not create framework:",_e);
            // A framework that fails to start leaves no usable application, so the process exits.
            System.exit(-1);
        }
    }
}
