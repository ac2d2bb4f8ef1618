/*
 * Runs an action through an ActionPerformer, which is the action itself unless another is set.
 * doAction always calls the performer's pre, main and post steps in that order. Subclasses
 * therefore only need performAction and optional hooks.
 */
package de.cydeto.reader.api.action;

public abstract class AbstractAction extends AbstractActionPerformer implements Action
{
public static class ActionData implements Action.Data
{
protected Object objData;
    public ActionData(Object _objData) { this.objData = _objData; }
    public void setData(Object _objData) { this.objData = _objData; }
    public Object getData() { return this.objData; }
    /**
     * Throws ClassCastException when the wrapped object is not a String; returns null for null
     * data.
     */
    public String getDataAsString() { return (String)this.getData(); }
}
protected String strID;
protected ActionPerformer actionPerformer;

	protected AbstractAction (String _strID)
	{
		this.strID = _strID;
	    // Defaulting to itself means doAction works without any setActionPerformer call.
	    this.actionPerformer = this;
	}

	public String getID() { return this.strID; }

    public void doAction()
    {
	if (actionPerformer != null)
	{
	    this.actionPerformer.performActionPre();
	    this.actionPerformer.performAction();
	    this.actionPerformer.performActionPost();
	}
	else this.doAction();
    }
	
    public void doAction(Action.Data _dataAction)
    {
	// Unlike the no-arg form, there is no null check here; it relies on the performer never being
	// null.
	this.actionPerformer.performActionPre(_dataAction);
	this.actionPerformer.performAction(_dataAction);
	this.actionPerformer.performActionPost(_dataAction);
    }

    public void setActionPerformer(ActionPerformer _actionPerformer)
    {
		this.actionPerformer = _actionPerformer;
		// Passing null restores the action itself as its performer rather than leaving none.
		if (this.actionPerformer == null) this.actionPerformer = this;
    }
    
    public ActionPerformer getActionPerformer() { return this.actionPerformer; }
}
