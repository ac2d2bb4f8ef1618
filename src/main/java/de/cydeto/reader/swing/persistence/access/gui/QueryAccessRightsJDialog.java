/*
 * Shows a password prompt and checks the entry against the XMLFileAccessManager passed to
 * setModel. The constructor builds the widgets, empties the red message label and makes Enter
 * trigger OK, and every later edit in the password field empties the label again. OK hides the
 * dialog with result OK only when the manager accepts the password; otherwise it shows the error
 * and selects the typed text for retyping. Cancel hides it with result CANCEL. A caller sets the
 * model before showing the dialog and reads getResult after setVisible returns.
 */
package de.cydeto.reader.swing.persistence.access.gui;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.access.XMLFileAccessManager;
import de.cydeto.swing.ScreenManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Queries for a password to have access to this object's XMLFileAccessManager.
 */
public class QueryAccessRightsJDialog extends JDialog
{
	/** The result of this operation. */
	public enum Result
	{
		/**
		 * Until OK succeeds, getResult reports CANCEL, because result starts with that value and
		 * only the OK handler sets OK.
		 */
		OK, CANCEL
	}

	/** Error message: invalid password. */
	protected static String STR_ERROR_INVALID_PASSWORD = "Ungültiges Passwort!";

	/**
	 * @see javax.swing.text.Document#addDocumentListener(javax.swing.event.DocumentListener)
	 * 	for PasswordField
	 */
	protected class PasswordFieldDocumentListener implements DocumentListener
	{
      /**
       * Each kind of document change (insert, remove or attribute change) empties the message
       * label, so an invalid-password notice disappears as soon as the user edits the entry.
       */
      public void insertUpdate(DocumentEvent _event)
      {
      	clearMessages();
      }
      public void removeUpdate(DocumentEvent _event)
      {
      	clearMessages();
      }
      public void changedUpdate(DocumentEvent _event)
      {
      	clearMessages();
      }
	}

	/** The result of the last operation. */
	protected Result result = Result.CANCEL;

	/** XMLFileAccessManager model */
	protected XMLFileAccessManager xmlFileAccessManager;

	/**
	 * Create a new JDialog.
	 * @param _parent a Frame from which the dialog is displayed
	 * @param _modal a boolean indicating whether the dialog blocks user input to other top-level windows when shown
	 */
	public QueryAccessRightsJDialog(Frame _parent, boolean _modal)
	{
	  super(_parent, _modal);

	  // initComponents must run first because it creates every widget that the following lines and
	  // clearMessages use.
	  initComponents();
	  // Removes the sample text that initComponents puts into the message label, so the dialog
	  // opens without an error showing.
	  clearMessages();

	  // Replaces the bold 31-point Dialog font from initComponents with the application's default
	  // text font at 33.6 points.
	  Font fontTitle = SwingContext.getDefaultTextFont().deriveFont(33.6F);
	  jLabelTitle.setFont(fontTitle);

	  // Pressing Enter in the dialog fires the OK button, which runs the password check.
	  getRootPane().setDefaultButton(jButtonOK);

	  jPasswordField.getDocument().addDocumentListener(new PasswordFieldDocumentListener());
	}

	/**
	 * @return the result of the last operation
	 */
	public Result getResult()
	{
		return result;
	}

	/**
	 * Set the model for this view.
	 * @param _xmlFileAccessManager an XMLFileAccessManager model
	 */
	public void setModel(XMLFileAccessManager _xmlFileAccessManager)
	{
		xmlFileAccessManager = _xmlFileAccessManager;
	}

	/**
	 * Create and lay out the components of this dialog.
	 */
	private void initComponents()
	{
	  jPanelFrame = new JPanel();
	  jLabelTitle = new JLabel();
	  jPasswordField = new JPasswordField();
	  jButtonCancel = new JButton();
	  jButtonOK = new JButton();
	  jButtonChangePassword = new JButton();
	  jLabelMessage = new JLabel();

	  // The value 2 is the Swing constant DISPOSE_ON_CLOSE. setUndecorated only works before the
	  // dialog becomes displayable, and that holds here because pack runs last.
	  setDefaultCloseOperation(2);
	  setLocationByPlatform(true);
	  setUndecorated(true);

	  jPanelFrame.setBackground(new Color(255, 204, 51));
	  jPanelFrame.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
	  // The width 6 does not decide the final size, because the content-pane layout below fixes
	  // the panel at 637 pixels wide.
	  jPanelFrame.setPreferredSize(new Dimension(6, 245));

	  // Style 1 is Font.BOLD and style 0 below is Font.PLAIN.
	  jLabelTitle.setFont(new Font("Dialog", 1, 31));
	  jLabelTitle.setText("Bitte Passwort eingeben:");
	  jPasswordField.setFont(new Font("Dialog", 0, 18));

	  jButtonCancel.setFont(new Font("Dialog", 1, 18));
	  jButtonCancel.setText("Abbrechen");
	  jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
	  // The GroupLayout below replaces these 250 by 52 sizes with fixed widths of 200, 187 and 182
	  // and heights of 43, 44 and 42 for the three buttons.
	  jButtonCancel.setMinimumSize(new Dimension(250, 52));
	  jButtonCancel.setPreferredSize(new Dimension(250, 52));
	  jButtonCancel.addActionListener(new ActionListener()
	 	{
	 	  public void actionPerformed(ActionEvent evt)	{
	 	  	jButtonCancelActionPerformed(evt);
	 	  }
	 	});

	  jButtonOK.setFont(new Font("Dialog", 1, 18));
	  jButtonOK.setText("OK");
	  jButtonOK.setMargin(new Insets(2, 2, 2, 2));
	  jButtonOK.setMinimumSize(new Dimension(250, 52));
	  jButtonOK.setPreferredSize(new Dimension(250, 52));
	  jButtonOK.addActionListener(new ActionListener()
	 	{
	 	  public void actionPerformed(ActionEvent evt)	{
	 	  	jButtonOKActionPerformed(evt);
	 	  }
	 	});

	  jButtonChangePassword.setFont(new Font("Dialog", 1, 18));
	  jButtonChangePassword.setText("Passwort ändern");
	  jButtonChangePassword.setMargin(new Insets(2, 2, 2, 2));
	  jButtonChangePassword.setMinimumSize(new Dimension(250, 52));
	  jButtonChangePassword.setPreferredSize(new Dimension(250, 52));
	  jButtonChangePassword.addActionListener(new ActionListener()
	 	{
	 	  public void actionPerformed(ActionEvent evt)	{
	 	  	jButtonChangePasswordActionPerformed(evt);
	 	  }
	 	});

	  jLabelMessage.setFont(new Font("Dialog", 1, 24));
	  jLabelMessage.setForeground(new Color(255, 0, 0));
	  // This text is only a placeholder: the constructor empties it through clearMessages, and
	  // showInvalidPasswordMessage later sets STR_ERROR_INVALID_PASSWORD.
	  jLabelMessage.setText("Ungültiges Passwort!");

	  GroupLayout jPanelFrameLayout = new GroupLayout(jPanelFrame);
	  jPanelFrame.setLayout(jPanelFrameLayout);
	  // Horizontally, the title stretches across the panel and the password field is as wide as
	  // the button row (change password, unrelated gap, cancel, 18 pixels, OK). The message label
	  // keeps 230 pixels clear on its right.
	  jPanelFrameLayout.setHorizontalGroup(
	    jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
	    addGroup(jPanelFrameLayout.createSequentialGroup().
	      addContainerGap().
	      addGroup(jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
	        addGroup(jPanelFrameLayout.createSequentialGroup().
	          addComponent(jLabelMessage, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE).
	          addGap(230, 230, 230)).
	        addGroup(GroupLayout.Alignment.TRAILING, jPanelFrameLayout.createSequentialGroup().
	          addGroup(jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).
	            addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE).
	            addGroup(GroupLayout.Alignment.LEADING, jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).
	              addComponent(jPasswordField, GroupLayout.Alignment.LEADING).
	              addGroup(GroupLayout.Alignment.LEADING, jPanelFrameLayout.createSequentialGroup().
	                addComponent(jButtonChangePassword, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE).
	                addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).
	                addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE).
	                addGap(18, 18, 18).
	                addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)))).
	          addContainerGap()))));
	  // Vertically, the rows are the title, the password field at 37 pixels, the message label,
	  // and then the buttons aligned on their text baseline. Only the message label can grow, so
	  // it takes up any extra height.
	  jPanelFrameLayout.setVerticalGroup(
	    jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
	    addGroup(jPanelFrameLayout.createSequentialGroup().
	      addContainerGap().
	      addComponent(jLabelTitle).
	      addGap(31, 31, 31).
	      addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).
	      addGap(18, 18, 18).
	      addComponent(jLabelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
	      addGap(18, 18, 18).
	      addGroup(jPanelFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
	        addComponent(jButtonChangePassword, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE).
	        addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).
	        addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)).
	      addGap(62, 62, 62)));

	  GroupLayout layout = new GroupLayout(getContentPane());
	  getContentPane().setLayout(layout);
	  // The panel fills the whole content pane, so pack sizes the dialog to the panel's fixed
	  // 637-pixel width and its preferred height of 254.
	  layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING).
	    addComponent(jPanelFrame, GroupLayout.PREFERRED_SIZE, 637, GroupLayout.PREFERRED_SIZE));
	  layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING).
	    addComponent(jPanelFrame, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE));

	  pack();
	}

	/**
	 * Show a message to indicate that the password is invalid.
	 */
	protected void showInvalidPasswordMessage()
	{
		jLabelMessage.setText(STR_ERROR_INVALID_PASSWORD);
	}

	/**
	 * Clear all messages to return to uncontroversial state.
	 */
	protected void clearMessages()
	{
		// Checks for null and empty text first, so setText runs only when there is something to
		// clear.
		if(jLabelMessage.getText() != null && jLabelMessage.getText().length() > 0) {
			jLabelMessage.setText("");
		}
	}

	/**
	 * Display a dialog to change the password.
	 */
	protected void changePassword()
	{
		// The dialog is created with this one as its owner and is given the same manager model.
		ChangePasswordJDialog dialog = new ChangePasswordJDialog(this, true);
		dialog.setModel(xmlFileAccessManager);
		ScreenManager.centerComponentOnParent(this, dialog); // center dialog on this dialog
		dialog.setVisible(true);
	}

	/**
	 * Verify the entered password.
	 * @return true if the password is valid, false if not
	 */
	protected boolean isValidPassword()
	{
		boolean bIsValidPassword = false;

		// getPassword returns a char array rather than a String. The finally block passes this
		// array to nullifyArray whether the check succeeds, fails or throws.
		char[] acharPasswordToCheck = jPasswordField.getPassword();

		try {
			// If no model was set, or the manager throws, the exception is swallowed below. The
			// method then returns false without showing the message or reselecting the text.
			if(xmlFileAccessManager.isPasswordCorrect(acharPasswordToCheck)) {
				bIsValidPassword = true;
			} else {
				showInvalidPasswordMessage();
				// Selecting the whole entry lets the next keystroke replace the wrong password,
				// and that keystroke also clears the message through the document listener.
				jPasswordField.selectAll();
				jPasswordField.requestFocusInWindow();
			}
		} catch (Exception _eIgnore) { // ignored: password counts as invalid
		} finally {
			XMLFileAccessManager.nullifyArray(acharPasswordToCheck);
		}

		return bIsValidPassword;
	}

  /**
   * Event handler for OK button.
   * @param evt the event causing the function to call
   */
  private void jButtonOKActionPerformed(ActionEvent evt)
  {
  	// On a wrong password the dialog stays open and result is unchanged, because isValidPassword
  	// has already shown the message.
  	if(isValidPassword()) {
    	result = Result.OK;
    	// Hiding rather than disposing lets a caller blocked in setVisible(true) on a modal dialog
    	// resume and read getResult.
    	setVisible(false);
  	}
  }

  /**
   * Event handler for CANCEL button.
   * @param evt the event causing the function to call
   */
  private void jButtonCancelActionPerformed(ActionEvent evt)
  {
  	result = Result.CANCEL;
  	setVisible(false);
  }

  /**
   * Event handler for CHANGE PASSWORD button.
   * @param evt the event causing the function to call
   */
  private void jButtonChangePasswordActionPerformed(ActionEvent evt)
  {
  	changePassword();

  	// Runs after changePassword returns: it clears old messages and puts focus back on the
  	// password field with its text selected.
  	clearMessages();
		jPasswordField.selectAll();
		jPasswordField.requestFocusInWindow();
  }

  /**
   * TEST.
   * @param args ignored
   */
  public static void main(String args[])
  {
    // Test entry point: builds the dialog on the event dispatch thread, with a new manager and an
    // unshown JFrame as its owner.
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
      	final QueryAccessRightsJDialog dialog= new QueryAccessRightsJDialog(new JFrame(), true);
        dialog.addWindowListener(new WindowAdapter()
        {
          @Override
          public void windowClosing(WindowEvent e)
          {
            // Ends the JVM only on a window-closing event. OK and Cancel just hide the dialog, so
            // they do not reach this handler.
            System.exit(0);
          }
        });

        dialog.setModel(new XMLFileAccessManager());

        dialog.setVisible(true);
      }
    });
  }

  // Variables declaration - do not modify
  private JButton jButtonCancel;
  private JButton jButtonChangePassword;
  private JButton jButtonOK;
  private JLabel jLabelMessage;
  private JLabel jLabelTitle;
  private JPanel jPanelFrame;
  private JPasswordField jPasswordField;
  // End of variables declaration
}
