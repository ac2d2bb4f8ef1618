package de.cydeto.reader.api.application;

/**
 * An ApplicationPlugin takes one part of the application start (user interface, disc check,
 * audio, unit) and reports its progress to its {@link ApplicationPluginListener}s with the
 * messages "started" and "finished".
 */
public interface ApplicationPlugin {

    /**
     * Marker of the user interface a plugin shows while it works.
     */
    public interface UI {
    }

    /**
     * @return the unique id of the plugin within the application
     */
    public String getID();

    public UI getUI();

    public boolean isWorking();

    /**
     * Each plugin carries out its own part of the start here and reports progress through its
     * listeners.
     */
    public void initApplication();

    /**
     * The manager calls this on every plugin, in the order they were added, before the GUI is
     * taken down, and calls postDeinitGui afterwards.
     */
    public void preDeinitGui();

    public void postDeinitGui();

    public void addApplicationPluginListener(ApplicationPluginListener _listener);

    public void removeApplicationPluginListener(ApplicationPluginListener _listener);
}
