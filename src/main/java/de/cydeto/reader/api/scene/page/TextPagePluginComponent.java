/*
 * Page plugin component whose state is a TextState, set and read through typed accessors.
 */
package de.cydeto.reader.api.scene.page;

import de.cydeto.reader.api.document.TextState;

public interface TextPagePluginComponent extends PagePluginComponent {

    void setState(TextState textState);

    TextState getState();
}
