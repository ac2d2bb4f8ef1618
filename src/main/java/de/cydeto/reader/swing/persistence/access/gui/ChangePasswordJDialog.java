/*
 * Modal, undecorated dialog for changing the master password held by an XMLFileAccessManager that
 * is passed in through setModel. The user types the new password twice and confirms with the old
 * one; OK, or Enter as the default button, runs the checks in order: new-password rules,
 * old-password match, then the manager's setNewPassword, stopping at the first failure. A failing
 * check writes a red message into the single message label and selects and focuses the offending
 * field, and any edit in any of the three fields clears that message. The dialog hides itself only
 * on success or Cancel, and getResult reports OK only after a password was stored.
 */
package de.cydeto.reader.swing.persistence.access.gui;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.access.XMLFileAccessManager;
import de.cydeto.swing.ScreenManager;

import java.awt.Font;
import java.util.Arrays;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ChangePasswordJDialog extends javax.swing.JDialog {

    /**
     * Outcome the caller reads after the modal dialog has been hidden.
     */
    public static enum Result {OK, CANCEL}
    
    /**
     * German texts for an empty new password, a mismatched confirmation and a wrong old password,
     * shown one at a time in the message label.
     */
    protected static String STR_ERROR_EMPTY_PASSWORD = "Das neue Passwort darf nicht leer sein!";
    protected static String STR_ERROR_PASSWORDS_DO_NOT_MATCH = 
            "Passwörter stimmen nicht überein!";
    protected static String STR_ERROR_INVALID_PASSWORD = "Das alte Passwort ist ungültig!";

    /**
     * One shared instance listens on all three password documents; each insert, removal or
     * attribute change clears the message, so an error disappears as soon as the user edits a
     * field.
     */
    protected class PasswordFieldDocumentListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent _event) {
            ChangePasswordJDialog.this.clearMessages();
        }

        @Override
        public void removeUpdate(DocumentEvent _event) {
            ChangePasswordJDialog.this.clearMessages();
        }

        @Override
        public void changedUpdate(DocumentEvent _event) {
            ChangePasswordJDialog.this.clearMessages();
        }
        
    }
    /**
     * Stays CANCEL unless OK succeeds, so closing the dialog any other way reads as cancelled.
     */
    protected Result result = Result.CANCEL;
    
    /**
     * Must be set through setModel before OK is pressed; without it the old-password check ends in
     * a caught exception, returns false without a message, and no password is changed.
     */
    protected XMLFileAccessManager xmlFileAccessManager;

    /**
     * Creates new form ChangePasswordJDialog
     */
    public ChangePasswordJDialog(java.awt.Dialog _parent, boolean modal) {
        super(_parent, modal);
        // initComponents must run first because every following line uses components it creates;
        // clearMessages then removes the placeholder text Message set there.
        this.initComponents();
        this.clearMessages();
        // Replaces the 31-point bold title font from initComponents with the application's default
        // text font at 33.6 points.
        Font fontTitle = SwingContext.getDefaultTextFont().deriveFont(33.6F);
        this.jLabelTitle.setFont(fontTitle);
        DocumentListener documentListener = new PasswordFieldDocumentListener();
        this.jPasswordFieldNew.getDocument().addDocumentListener(documentListener);
        this.jPasswordFieldNewConfirm.getDocument().addDocumentListener(documentListener);
        this.jPasswordFieldOld.getDocument().addDocumentListener(documentListener);
        // Enter in any field triggers the OK handler.
        this.getRootPane().setDefaultButton(this.jButtonOK);
    }

    public Result getResult() {
        return this.result;
    }
    
    public void setModel(XMLFileAccessManager _xmlFileAccessManager) {
        this.xmlFileAccessManager = _xmlFileAccessManager;
    }
    
    /**
     * Each of the three show methods writes its fixed text into jLabelMessage, replacing whatever
     * message was there.
     */
    protected void showMessageEmptyPassword() {
        this.jLabelMessage.setText(STR_ERROR_EMPTY_PASSWORD);
    }
    
    protected void showMessagePasswordsDoNotMatch() {
        this.jLabelMessage.setText(STR_ERROR_PASSWORDS_DO_NOT_MATCH);
    }

    protected void showMessageInvalidPassword() {
        this.jLabelMessage.setText(STR_ERROR_INVALID_PASSWORD);
    }
    
    protected void clearMessages() {
        // Writes only when the label holds text, so the listener's calls on later keystrokes leave
        // an already empty label alone.
        if ((this.jLabelMessage.getText() != null) && (this.jLabelMessage.getText().length() > 0)) {
            this.jLabelMessage.setText("");
        }
    }
    
    protected void changePassword() {
        ChangePasswordJDialog dialog = new ChangePasswordJDialog(this, true);
        ScreenManager.centerComponentOnParent(SwingContext.getMainJFrame(), dialog);
        dialog.setVisible(true);
    }
    
    /**
     * Checks the new password and its confirmation on fresh copies of the field contents.
     * Emptiness is tested first, so an empty new password reports the empty message even when the
     * confirmation is empty too. Otherwise both must match in length and characters: abc against
     * abd passes the length test but fails Arrays.equals, so the mismatch message is shown and the
     * confirmation field is selected for retyping.
     */
    protected boolean newPasswordIsValid() {
        boolean bNewPasswordIsValid = false;
        char[] acharPasswordNew = jPasswordFieldNew.getPassword();
        char[] acharPasswordNewConfirm = jPasswordFieldNewConfirm.getPassword();
        try {
            if (acharPasswordNew.length == 0) {
                bNewPasswordIsValid = false;
                showMessageEmptyPassword();
                this.jPasswordFieldNew.selectAll();
                this.jPasswordFieldNew.requestFocusInWindow();
            }
            else if ((acharPasswordNew.length == acharPasswordNewConfirm.length)
                    && Arrays.equals(acharPasswordNew, acharPasswordNewConfirm)) {
                bNewPasswordIsValid = true;
            }
            else {
                bNewPasswordIsValid = false;
                showMessagePasswordsDoNotMatch();
                this.jPasswordFieldNewConfirm.selectAll();
                this.jPasswordFieldNewConfirm.requestFocusInWindow();
            }
        }
        catch(Exception _eIgnore) {}
        // Both copies are overwritten after use; exceptions above are caught, so these lines are
        // reached on every failure path too.
        XMLFileAccessManager.nullifyArray(acharPasswordNew);
        XMLFileAccessManager.nullifyArray(acharPasswordNewConfirm);
        return bNewPasswordIsValid;
    }
    
    /**
     * Asks the model whether the typed old password matches the stored hash; on a mismatch the
     * message is shown and the old-password field selected. A missing model or any other exception
     * yields false with no message, and the copy is wiped in the finally block.
     */
    protected boolean oldPasswordIsValid() {
        boolean bIsValidPassword = false;
        char[] acharPasswordToCheck = jPasswordFieldOld.getPassword();
        try {
            bIsValidPassword = this.xmlFileAccessManager.isPasswordCorrect(acharPasswordToCheck);
            if (! bIsValidPassword) {
                showMessageInvalidPassword();
                this.jPasswordFieldOld.selectAll();
                this.jPasswordFieldOld.requestFocusInWindow();
            }
        }
        catch(Exception _eIgnore) {
        }
        finally {
            XMLFileAccessManager.nullifyArray(acharPasswordToCheck);
        }
        return bIsValidPassword;
    }

    /**
     * Short-circuit chain: the old password is checked only when the new one passes, and
     * setNewPassword runs only when both do, so at most one error message appears per press.
     * setNewPassword checks the old password again itself before hashing and saving the new one,
     * and the copies handed to it are wiped afterwards.
     */
    protected boolean isPasswordChanged() {
        boolean bPasswordChanged = false;
        char[] acharPasswordNew = jPasswordFieldNew.getPassword();
        char[] acharPasswordOld = jPasswordFieldOld.getPassword();
        try {
            bPasswordChanged = this.newPasswordIsValid() && this.oldPasswordIsValid()
                    && this.xmlFileAccessManager.setNewPassword(acharPasswordNew, acharPasswordOld);
        }
        catch(Exception _eIgnore) {}
        XMLFileAccessManager.nullifyArray(acharPasswordNew);
        XMLFileAccessManager.nullifyArray(acharPasswordOld);
        return bPasswordChanged;
    }
        
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: an outer coloured panel stacks the title, a grid of labels and
        // password fields, and a button row, and the content pane holds that panel.
        jPanelFrame = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jPanelFields = new javax.swing.JPanel();
        jPasswordFieldNew = new javax.swing.JPasswordField();
        jPasswordFieldNewConfirm = new javax.swing.JPasswordField();
        jPasswordFieldOld = new javax.swing.JPasswordField();
        jLabelTitlePasswordNew = new javax.swing.JLabel();
        jLabelTitlePasswordNewConfirm = new javax.swing.JLabel();
        jLabelTitlePasswordOld = new javax.swing.JLabel();
        jLabelMessage = new javax.swing.JLabel();
        jPanelButtons = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();

        // Undecorated, so the dialog has no title bar and Cancel and OK are the visible ways out;
        // a close request disposes it with the result left at CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setUndecorated(true);

        // The coloured background and thin black border frame the borderless dialog against the
        // window behind it.
        jPanelFrame.setBackground(new java.awt.Color(255, 204, 51));
        jPanelFrame.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelFrame.setPreferredSize(new java.awt.Dimension(6, 245));
        jPanelFrame.setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD and 0 is Font.PLAIN; this title font is replaced in the
        // constructor.
        jLabelTitle.setFont(new java.awt.Font("Dialog", 1, 31)); //NOI18N
        jLabelTitle.setText("Passwort ändern");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFrame.add(jLabelTitle, gridBagConstraints);

        jPanelFields.setOpaque(false);
        jPanelFields.setLayout(new java.awt.GridBagLayout());

        // The fields sit in column 1, rows 0 to 2, and stretch horizontally with weightx 1, so
        // they take any extra width while the labels in column 0 keep their size.
        jPasswordFieldNew.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFields.add(jPasswordFieldNew, gridBagConstraints);

        jPasswordFieldNewConfirm.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFields.add(jPasswordFieldNewConfirm, gridBagConstraints);

        jPasswordFieldOld.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // A top inset of 20 instead of 10 sets the old-password row apart from the two
        // new-password rows; its label below uses the same inset so the row stays aligned.
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 10, 10);
        jPanelFields.add(jPasswordFieldOld, gridBagConstraints);

        jLabelTitlePasswordNew.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabelTitlePasswordNew.setText("Neues Passwort:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFields.add(jLabelTitlePasswordNew, gridBagConstraints);

        jLabelTitlePasswordNewConfirm.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabelTitlePasswordNewConfirm.setText("Neues Passwort wiederholen:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFields.add(jLabelTitlePasswordNewConfirm, gridBagConstraints);

        jLabelTitlePasswordOld.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabelTitlePasswordOld.setText("Bestätigen mit altem Passwort:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 10, 10);
        jPanelFields.add(jLabelTitlePasswordOld, gridBagConstraints);

        jLabelMessage.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabelMessage.setForeground(new java.awt.Color(255, 0, 0));
        // Placeholder text, cleared in the constructor. This bold red label spans every column of
        // row 3 through REMAINDER and is the one place all three error messages appear.
        jLabelMessage.setText("Message");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 20, 10);
        jPanelFields.add(jLabelMessage, gridBagConstraints);

        // The field grid goes in row 1 of the outer panel, below the title added with default
        // relative placement, and the buttons follow in row 2.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelFrame.add(jPanelFields, gridBagConstraints);

        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(new java.awt.GridBagLayout());

        jButtonCancel.setFont(new java.awt.Font("Dialog", 1, 18));
        jButtonCancel.setText("Abbrechen");
        jButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCancel.setMinimumSize(new java.awt.Dimension(250, 52));
        jButtonCancel.setPreferredSize(new java.awt.Dimension(230, 45));
        // Both buttons forward to private handlers below; they share one row with 8-pixel side
        // gaps, and Cancel sits left of OK because it is added first with relative placement.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 8);
        jPanelButtons.add(jButtonCancel, gridBagConstraints);

        jButtonOK.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButtonOK.setText("OK");
        jButtonOK.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonOK.setMinimumSize(new java.awt.Dimension(230, 45));
        jButtonOK.setPreferredSize(new java.awt.Dimension(230, 45));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 8);
        jPanelButtons.add(jButtonOK, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(30, 10, 10, 10);
        jPanelFrame.add(jPanelButtons, gridBagConstraints);

        // The outer panel is held at a fixed width of 586, since minimum and maximum both use its
        // preferred size, while its height prefers 392 and may grow without limit; pack then sizes
        // the content to about 586 by 392 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFrame, javax.swing.GroupLayout.PREFERRED_SIZE, 586, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFrame, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the dialog only after the change succeeded; on failure it stays open with the message
     * from the failing check. Hiding ends the modal wait in whoever opened it.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        if (this.isPasswordChanged()) {
            this.result = Result.OK;
            this.setVisible(false);
        }
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Hidden rather than disposed, so the caller gets control back and can still read the
        // result.
        this.result = Result.CANCEL;
        this.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Standalone preview on the event dispatch thread: no parent and no model are set, and
            // closing the window ends the JVM.
            public void run() {
                ChangePasswordJDialog dialog = new ChangePasswordJDialog(null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    /**
     * Shared label for all error messages; clearMessages empties it.
     */
    private javax.swing.JLabel jLabelMessage;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelTitlePasswordNew;
    private javax.swing.JLabel jLabelTitlePasswordNewConfirm;
    private javax.swing.JLabel jLabelTitlePasswordOld;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelFields;
    private javax.swing.JPanel jPanelFrame;
    /**
     * The three password fields are read only through getPassword, which returns a new char array
     * on each call; every copy taken in this class is overwritten after use.
     */
    private javax.swing.JPasswordField jPasswordFieldNew;
    private javax.swing.JPasswordField jPasswordFieldNewConfirm;
    private javax.swing.JPasswordField jPasswordFieldOld;
    // End of variables declaration//GEN-END:variables
}
