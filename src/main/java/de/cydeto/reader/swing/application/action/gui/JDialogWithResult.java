/*
 * A modal base dialog, owned by the application's main frame, that records a State result for its
 * caller. Subclasses finish through setStateAnClose, which stores the outcome and hides the
 * dialog; the caller reads getResult after its modal setVisible call returns. A dialog closed in
 * any other way reports the default RESUME.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.swing.ScreenManager;

import javax.swing.JDialog;

public class JDialogWithResult extends JDialog implements DialogWithResult {

    // -------------------------------------------------------------------------
    // Konstanten
    // -------------------------------------------------------------------------

    protected final static boolean MODAL = true;  
    
    // -------------------------------------------------------------------------
    // Felder
    // -------------------------------------------------------------------------
    
    protected State stateResult = State.RESUME;
    
    // -------------------------------------------------------------------------
    // Abfragemethoden
    // -------------------------------------------------------------------------
    
    public State getResult(){
        return stateResult;
    }


    /**
     * The result is stored before hiding because hiding a modal dialog releases the blocked
     * caller, which then reads getResult at once.
     */
    protected void setStateAnClose(State _state){
        stateResult = _state;
        this.setVisible(false);
    }

    
    /**
     * Centres on the application's main frame rather than on the dialog's own owner.
     */
    public void centerOnParent(){
        ScreenManager.centerComponentOnParent(SwingContext.getMainJFrame(),this);
    }
    
    // -------------------------------------------------------------------------
    // Konstruktoren
    // -------------------------------------------------------------------------

    public JDialogWithResult(){
        super(SwingContext.getMainJFrame(), MODAL);
    }
    
}
