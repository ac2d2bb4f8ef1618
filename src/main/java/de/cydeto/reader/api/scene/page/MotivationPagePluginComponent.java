/*
 * Page plugin component whose state is a MotivationState, read and replaced through the typed
 * accessors below.
 */
package de.cydeto.reader.api.scene.page;

import de.cydeto.reader.api.document.MotivationState;

public interface MotivationPagePluginComponent extends PagePluginComponent {

    void setState(MotivationState motivationState);

    MotivationState getState();
}
