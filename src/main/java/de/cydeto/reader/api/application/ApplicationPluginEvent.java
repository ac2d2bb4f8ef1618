package de.cydeto.reader.api.application;

import java.util.EventObject;

/**
 * A message of an {@link ApplicationPlugin}, e.g. "started" or "finished", with optional data.
 */
@SuppressWarnings("serial")
public class ApplicationPluginEvent extends EventObject {

    protected String strMessageID;
    protected Object objData;

    public ApplicationPluginEvent(Object _objSource, String _strMessageID, Object _objData) {
        // EventObject rejects a null source with IllegalArgumentException, so every event needs a
        // sender.
        super(_objSource);
        this.strMessageID = _strMessageID;
        this.objData = _objData;
    }

    public String getMessageID() {
        return strMessageID;
    }

    public Object getData() {
        return objData;
    }

    /**
     * @return the id of the plugin that sent the event, or null if the source is no plugin
     */
    public String getApplicationPluginID() {
        // The id is read from the source at each call, not stored with the event.
        return (getSource() instanceof ApplicationPlugin) ? ((ApplicationPlugin) getSource()).getID() : null;
    }
}
