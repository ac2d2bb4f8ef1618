/*
 * Event that carries a message ID from a page plugin component to its listeners, with that
 * component passed to the constructor as the source.
 */
package de.cydeto.reader.api.scene.page;

import java.util.EventObject;

public class PagePluginComponentEvent extends EventObject {

    protected String strMessageID;

    public PagePluginComponentEvent(Object _objSource, String _strMessageID) {
        super(_objSource);
        strMessageID = _strMessageID;
    }

    /**
     * Casts the source, so a source that is not a PagePluginComponent throws ClassCastException
     * here and in getPagePluginComponentID.
     */
    public PagePluginComponent getPagePluginComponent() {
        return (PagePluginComponent) getSource();
    }

    public String getPagePluginComponentID() {
        return ((PagePluginComponent) getSource()).getID();
    }

    public String getMessageID() {
        return strMessageID;
    }
}
