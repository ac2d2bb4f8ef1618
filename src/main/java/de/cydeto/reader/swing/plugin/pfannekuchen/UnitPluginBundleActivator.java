package de.cydeto.reader.swing.plugin.pfannekuchen;

import de.cydeto.reader.api.plugin.UnitPlugin;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Die Activator-Klasse wird vom OSGI-Framework geladen und ruft die
 * start()- und stop()-Methoden beim Laden und Entfernen der OSGI-Services auf.
 */
public class UnitPluginBundleActivator implements BundleActivator {

    /** Der Context des Bundles. */
    private BundleContext bundleContext = null;

	/**
	 * Konstruktor. 
	 * 
	 */
	public UnitPluginBundleActivator () {
	
	} // Konstruktor abschliessen

	/**
	 * Diese Methode wird beim Starten des Bundles im OSGI Framework
	 * aufgerufen.
	 * @param _bundleContext BundleContext
	 */	
    public void start(BundleContext _bundleContext) {
        // The context is kept in a field but only used here; stop() does not read it.
        bundleContext = _bundleContext;

	    Dictionary dictionary = new Hashtable();
        UnitPlugin unitPluginReference = new UnitPluginImpl();	    
        // The service is registered under the UnitPlugin interface name, so lookups filter on this
        // "unit.plugin.name" property.
        dictionary.put("unit.plugin.name", "unit-plugin-pfannekuchen");
        // A second UnitPluginImpl is created here; the instance in unitPluginReference is never
        // registered.
        bundleContext.registerService(UnitPlugin.class.getName(), new UnitPluginImpl(), dictionary);
    }

    /**
     * Diese Methode wird beim Beenden des Bundles im OSGI Framework
     * aufgerufen.
     */
    public void stop(BundleContext _context) {
    }

}
