/*
 * Describes an action that has an id, can run with or without data, and delegates its work to an
 * exchangeable performer.
 */
package de.cydeto.reader.api.action;

public interface Action
{
public interface Data
{
    public Object getData();
}

    public String getID();
    public void doAction();
    public void doAction(Action.Data _dataAction);
    public void setActionPerformer(ActionPerformer _actionPerformer);
    public ActionPerformer getActionPerformer();
}
