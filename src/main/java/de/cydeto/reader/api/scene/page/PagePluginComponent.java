/*
 * Contract for a plugin component shown on a page, with an ID, a UI marker object, init/deinit and
 * activate/deactivate calls, and listeners that receive PagePluginComponentEvent notifications.
 */
package de.cydeto.reader.api.scene.page;

public interface PagePluginComponent {

    String getID();

    UI getUI();

    void init();

    void deinit();

    void activate();

    void deactivate();

    void addPagePluginComponentListener(PagePluginComponentListener _listener);

    void removePagePluginComponentListener(PagePluginComponentListener _listener);

    PagePluginComponentListener[] getPagePluginComponentListeners();

    /**
     * Empty marker type that implementations use to hand out their own UI object.
     */
    interface UI {
        // Marker
    }
}
