/*
 * Callback interface that page plugin component listeners implement to receive state change
 * events.
 */
package de.cydeto.reader.api.scene.page;

import java.util.EventListener;

public interface PagePluginComponentListener extends EventListener {

    void stateChanged(PagePluginComponentEvent _pagePluginComponentEvent);
}
