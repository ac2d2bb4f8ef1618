/*
 * A modal, undecorated dialog wraps a UserEditJPanel for creating or updating a user. The panel
 * reports OK or Cancel through the nested Events object. Both set the result flag and hide the
 * dialog, which lets a blocked setVisible(true) call return so the caller can read isOK.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class EditUserJDialog extends JDialog {


    protected boolean bResult = false;

    protected UserEditJPanel userEditJPanel;

    /**
     * Field initialisers run before the constructor body, so this object already exists when
     * initComponents passes it to the panel.
     */
    protected Events events = new Events();


    public EditUserJDialog(Window _windowParent) {
        // With APPLICATION_MODAL, setVisible(true) blocks the caller until one of the events hides
        // the dialog.
        super(_windowParent, Dialog.ModalityType.APPLICATION_MODAL);

        initComponents();
    }

    protected class Events {

        public void fireOKEvent() {

            EditUserJDialog.this.bResult = true;
            EditUserJDialog.this.setVisible(false);

        }

        public void fireCancelEvent() {

            EditUserJDialog.this.bResult = false;
            EditUserJDialog.this.setVisible(false);

        }

    }

    /**
     * Stays false unless OK was chosen. Cancel resets it to false on each use.
     */
    public boolean isOK() {
        return this.bResult;
    }

    public void setModel(User _user, UserDataConfigurationBean _userDataConfigurationBean, boolean _bUpdateMode) {

        // Packs again so the dialog resizes to fit the content the panel shows for this model.
        this.userEditJPanel.setModel(_user, _userDataConfigurationBean, _bUpdateMode);
        pack();
    }

    private void initComponents() {

        userEditJPanel = new UserEditJPanel(events);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setUndecorated(true);

        this.getContentPane().add(userEditJPanel);

        userEditJPanel.setDefaultButton();


        pack();

    }


}
