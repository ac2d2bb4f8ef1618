/*
 * Contract for an object that wraps an OSGi service: it is given the bundle context and service
 * reference, and dispose releases what it holds.
 */
package de.cydeto.reader.impl.proxy;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public interface BundleProxy {

    void initBundleProxy(BundleContext _bundleContext, ServiceReference _serviceReference);

    void dispose();
}
