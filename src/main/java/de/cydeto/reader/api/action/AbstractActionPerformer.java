/*
 * Provides empty pre and post hooks. The data variants ignore their argument and forward to the
 * no-arg methods, so only performAction must be written.
 */
package de.cydeto.reader.api.action;

public abstract class AbstractActionPerformer implements ActionPerformer
{
    public void performActionPre() {}
    public abstract void performAction();
    public void performActionPost() {}

    public void performActionPre(Action.Data _data) { this.performActionPre(); }
    public void performAction(Action.Data _data) { this.performAction(); }
    public void performActionPost(Action.Data _data) { this.performActionPost(); }
}
