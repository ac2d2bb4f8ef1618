/*
 * Base plugin for the Swing application. It installs a fresh SwingUI as its UI implementation and
 * keeps a listener list through which ApplicationPluginListener instances receive command events.
 * Subclasses call fireCommandEvent to notify them.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.application.ApplicationPluginEvent;
import de.cydeto.reader.api.application.ApplicationPluginListener;
import de.cydeto.reader.api.application.TApplicationPlugin;
import de.cydeto.swing.SaveEventListenerList;

public class SwingApplicationPlugin extends TApplicationPlugin<SwingUI> {

    /**
     * Has the same execute/doInBackground/done shape as SwingWorker, but runs both steps in that
     * order on the calling thread, with no background thread.
     */
    protected static abstract class AbstractVoidPatchSwingWorker {
        public void execute() {
            doInBackground();
            done();
        }
        protected abstract Void doInBackground();
        public abstract void done();
    }

    protected transient SaveEventListenerList eventListenerList = new SaveEventListenerList();

	public SwingApplicationPlugin() {
		this(SwingApplicationPlugin.class.getName());
	}

	public SwingApplicationPlugin(String _strID) {
		super(_strID);
		setUIImplementation(new SwingUI());
	}

    public void addApplicationPluginListener(ApplicationPluginListener _listener) {
        eventListenerList.add(ApplicationPluginListener.class, _listener);
    }

    public void removeApplicationPluginListener(ApplicationPluginListener _listener) {
        eventListenerList.remove(ApplicationPluginListener.class, _listener);
    }

    public ApplicationPluginListener[] getApplicationPluginListeners() {
        return eventListenerList.getListeners(ApplicationPluginListener.class);
    }

    protected void fireCommandEvent(String _strMessageID, Object _objData) {
        Object[] aobjListener = eventListenerList.getListenerList();
        // The array holds classes and listeners in pairs, so the loop steps by two from the last
        // pair. The most recently added listener is notified first, and each one gets a new event.
        for (int i = aobjListener.length - 2; i >= 0; i -= 2) {
            if (aobjListener[i] != ApplicationPluginListener.class) {
                continue;
            }
            ((ApplicationPluginListener)aobjListener[i + 1]).commandEvent(
                new ApplicationPluginEvent(this, _strMessageID, _objData)
            );
        }
    }
}
