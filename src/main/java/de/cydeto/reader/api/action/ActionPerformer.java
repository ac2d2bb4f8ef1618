/*
 * Splits an action's work into pre, main and post steps, each with and without attached data.
 */
package de.cydeto.reader.api.action;

public interface ActionPerformer
{
    public void performActionPre();
    public void performAction();
    public void performActionPost();
    
    public void performActionPre(Action.Data _data);
    public void performAction(Action.Data _data);
    public void performActionPost(Action.Data _data);

}
