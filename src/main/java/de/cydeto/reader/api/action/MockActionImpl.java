/*
 * Does no work for any call and logs each one at INFO level through java.util.logging, prefixed
 * with its current id. Its fixed performer logs the same way, so doAction calls through the
 * performer also show up only as log lines.
 */
package de.cydeto.reader.api.action;

public class MockActionImpl implements Action
{
    protected static java.util.logging.Logger logger;
    static { logger = java.util.logging.Logger.getLogger(MockActionImpl.class.getName()); }
    
    /**
     * Messages read like "MOCK id[ReadWordAction] doAction".
     */
    protected void doLog(String _strMessage) { logger.info("MOCK id[" + this.strID + "] " + _strMessage); }

    protected String strID;
    
    protected final ActionPerformer actionPerformer;
    
    public MockActionImpl()
    {
	// Data arguments are written with their toString, so a null shows as "null".
	this.actionPerformer = new ActionPerformer()
	{
	    public void performActionPre() { MockActionImpl.this.doLog("ActionPerformer.performActionPre"); }
	    public void performAction() { MockActionImpl.this.doLog("ActionPerformer.performAction"); }
	    public void performActionPost() { MockActionImpl.this.doLog("ActionPerformer.performActionPost"); }

	    public void performActionPre(Action.Data _data) { MockActionImpl.this.doLog("ActionPerformer.performActionPre [" + _data + "]"); }
	    public void performAction(Action.Data _data) { MockActionImpl.this.doLog("ActionPerformer.performAction [" + _data + "]"); }
	    public void performActionPost(Action.Data _data) { MockActionImpl.this.doLog("ActionPerformer.performActionPost [" + _data + "]"); }
	};	
	// Until setID is called, the log prefix carries this class's name.
	this.strID = MockActionImpl.class.getName();
    }

    public void setID(String _strID) { this.strID = _strID; }
    
    /**
     * Returns the runtime class name, not the stored id. The id given by setID therefore shows
     * only in log messages.
     */
    public String getID() { this.doLog("getID: " + "this.strID: " + this.getClass().getName()); return this.getClass().getName(); }
    public void doAction() { this.doLog("doAction"); }
    public void doAction(Action.Data _data) { this.doLog("doAction: [" + _data + "]"); }
    /**
     * Only logs; the performer field is final and stays the logging one.
     */
    public void setActionPerformer(ActionPerformer _actionPerformer) { this.doLog("setActionPerformer: [" + _actionPerformer + "]"); }
    public ActionPerformer getActionPerformer() { this.doLog("getActionPerformer: [" + this.actionPerformer + "]"); return this.actionPerformer; }
}
