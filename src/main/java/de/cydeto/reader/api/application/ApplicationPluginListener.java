package de.cydeto.reader.api.application;

import java.util.EventListener;

/**
 * Receives the messages of an {@link ApplicationPlugin}.
 */
public interface ApplicationPluginListener extends EventListener {

    /**
     * One method receives every message; tell them apart by getMessageID, for example "started" or
     * "finished".
     */
    public void commandEvent(ApplicationPluginEvent _event);
}
