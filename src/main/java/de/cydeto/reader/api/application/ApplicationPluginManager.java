package de.cydeto.reader.api.application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the application plugins in the order they were added; each id is taken only once.
 */
public class ApplicationPluginManager {

    protected final List<ApplicationPlugin> listApplicationPlugin = new ArrayList<ApplicationPlugin>();

    /**
     * @throws IllegalArgumentException if a plugin with the same id was already added
     */
    public synchronized void addApplicationPlugin(ApplicationPlugin _applicationPlugin) {
        // The plugin's id must not be null, because equals is called on it. A rejected plugin
        // leaves the list unchanged.
        for (ApplicationPlugin applicationPlugin : listApplicationPlugin) {
            if (applicationPlugin.getID().equals(_applicationPlugin.getID())) {
                throw new IllegalArgumentException("ApplicationPlugin [" + _applicationPlugin.getID() + "] already exists");
            }
        }
        listApplicationPlugin.add(_applicationPlugin);
    }

    public synchronized List<ApplicationPlugin> getApplicationPluginList() {
        // Returns a snapshot, so a plugin added during iteration is neither seen nor causes a
        // ConcurrentModificationException.
        return Collections.unmodifiableList(new ArrayList<ApplicationPlugin>(listApplicationPlugin));
    }

    /**
     * Not synchronized, because it works on a snapshot. A plugin may therefore add plugins from
     * inside its callback without blocking; plugins are called in the order they were added.
     */
    public void preDeinitGui() {
        for (ApplicationPlugin applicationPlugin : getApplicationPluginList()) {
            applicationPlugin.preDeinitGui();
        }
    }

    public void postDeinitGui() {
        for (ApplicationPlugin applicationPlugin : getApplicationPluginList()) {
            applicationPlugin.postDeinitGui();
        }
    }
}
