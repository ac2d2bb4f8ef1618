/*
 * UnitPlugin that forwards every call to an OSGi service looked up lazily from a bundle context
 * and service reference. The first successful lookup is cached. A MockUnitPlugin answers instead
 * until a context is set, after dispose, and whenever the lookup returns null or throws. Callers
 * must supply the context and reference, through the two-argument constructor or initBundleProxy,
 * before the real service can be reached.
 */
package de.cydeto.reader.impl.proxy.plugin;

import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.impl.proxy.BundleProxy;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class UnitPluginBundleProxy implements UnitPlugin, BundleProxy {

    protected static Logger logger = Logger.getLogger(UnitPluginBundleProxy.class.getName());
    /**
     * A single static fallback instance shared by all proxies.
     */
    protected static UnitPlugin unitPluginDefault = new MockUnitPlugin();

    protected UnitPlugin unitPlugin;
    private BundleContext bundleContext;
    private ServiceReference serviceReference;

    /**
     * Leaves the context null, so calls go to the fallback until initBundleProxy is called.
     */
    public UnitPluginBundleProxy() {
    }

    public UnitPluginBundleProxy(BundleContext _bundleContext, ServiceReference _serviceReference) {
        bundleContext = _bundleContext;
        serviceReference = _serviceReference;
    }

    @Override
    public void initBundleProxy(BundleContext _bundleContext, ServiceReference _serviceReference) {
        bundleContext = _bundleContext;
        serviceReference = _serviceReference;
    }

    @Override
    public void dispose() {
        // Releases the service only if it was actually obtained; otherwise the context and
        // reference stay set and a later call can still look the service up.
        if (unitPlugin != null) {
            bundleContext.ungetService(serviceReference);
            // Clearing the context makes getUnitPlugin return the fallback from now on, instead of
            // acquiring the released service again.
            bundleContext = null;
            serviceReference = null;
            unitPlugin = null;
        }
    }

    protected UnitPlugin getUnitPlugin() {
        if (bundleContext != null) {
            if (unitPlugin != null) {
                return unitPlugin;
            }
            try {
                // A null result from getService leaves the cache empty and is replaced by the
                // mock.
                unitPlugin = (UnitPlugin) bundleContext.getService(serviceReference);
                return unitPlugin != null ? unitPlugin : unitPluginDefault;
            } catch (Exception _e) {
                // The failure is logged at SEVERE and the fallback is returned below; the cache
                // stays empty, so the next call retries the lookup.
                logger.log(Level.SEVERE, null, _e);
            }
        }
        return unitPluginDefault;
    }

    @Override
    public String getID() {
        return getUnitPlugin().getID();
    }

    @Override
    public String getUnitID() {
        return getUnitPlugin().getUnitID();
    }

    @Override
    public String getIDShort() {
        return getUnitPlugin().getIDShort();
    }

    @Override
    public String getUnitResourceLocationURL() {
        return getUnitPlugin().getUnitResourceLocationURL();
    }

    @Override
    public List<SceneComponent> getSceneComponentList() {
        return getUnitPlugin().getSceneComponentList();
    }

    @Override
    public Properties getProperties() {
        return getUnitPlugin().getProperties();
    }
}
