package de.cydeto.reader.api.application;

/**
 * TApplicationPlugin can be extended and parametrized to its own demands.
 * It takes the ID-responsibility and the thread-safe "isworking"-state tracking
 */
public abstract class TApplicationPlugin<UIImplementation extends ApplicationPlugin.UI> implements ApplicationPlugin {

    protected final Object objLock = new Object();
    protected boolean bIsWorking = false;
    protected String strID;
    protected UIImplementation uiImplementation;

    /**
     * Without an explicit ID, every instance shares the class name of TApplicationPlugin as its
     * ID. Plugins created this way collide when IDs must be unique.
     */
    public TApplicationPlugin() {
        this.strID = TApplicationPlugin.class.getName();
    }

    public TApplicationPlugin( String _strID ) {
        this.strID = _strID;
    }

    public void setID( String _strID ) {
        this.strID = _strID;
    }

    public String getID() {
        return strID;
    }

    public UI getUI() {
        return uiImplementation;
    }

    public void setUIImplementation( UIImplementation _uiImplementation ) {
        uiImplementation = _uiImplementation;
    }

    public UIImplementation getUIImplementation() {
        return uiImplementation;
    }

    /**
     * Often overridden to remove internal listeners ...
     */
    public void preDeinitGui() {
        // 1
    }
    /**
     * Often overridden to remove internal listeners ...
     */
    public void postDeinitGui() {
        // 4
    }
    /**
     * Often overridden to throw Timer´s, hooks ...
     */
    public void initApplication() {
        // 2
    }

    /**
     * The working flag is set and waiters are woken before the "started" event fires, so listeners
     * already see isWorking() as true.
     */
    protected synchronized void setStartWorking() {
        setWorking(true);
        fireCommandEvent("started", this);
    }

    /**
     * The working flag is cleared before "finished" fires, so listeners see isWorking() as false.
     */
    protected synchronized void setStopWorking() {
        setWorking(false);
        fireCommandEvent("finished", this);
    }

    /**
     * Uses the instance monitor, not objLock. notifyAll wakes threads that wait() on this plugin
     * for the state to change.
     */
    protected synchronized void setWorking( boolean _bIsWorking ) {
        this.bIsWorking = _bIsWorking;
        notifyAll();
    }

    public synchronized boolean isWorking() {
        return bIsWorking;
    }

    protected abstract void fireCommandEvent( String strCommand, Object objSource );

}
