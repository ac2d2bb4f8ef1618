/*
 * Shows an undecorated message box built on SceneJDialog and reports which button the user
 * pressed. The static show methods build the dialog, center it on its parent or the screen, make
 * it visible and return it, so the caller can read getResult afterwards. The constructor picks an
 * icon for the message type, lazily loading each one into a static cache shared by every instance.
 * It then runs the generated layout and overrides the placeholder texts, button labels and default
 * button. The two button handlers map the pressed button to a Result according to dialogType and
 * hide the dialog, which ends a modal setVisible call.
 */
package de.cydeto.reader.swing.scene.base;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.swing.ScreenManager;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Frame-native (undecorated) messagebox with custom color layout for the reader product
*/

public class MessageJDialog extends SceneJDialog {

//======================================================================================================
//##########  CONSTANTS
//======================================================================================================

//##########  ENUMERATION CLASS

public static enum MessageType {
	/**
	 * PLAIN matches no branch in the constructor, so its icon stays null and the generated
	 * placeholder icon is cleared.
	 */
	PLAIN, INFORMATION, QUESTION, WARNING, ERROR
}

/**
 * OK shows a single button; OK_CANCEL and YES_NO relabel the same two buttons and decide which
 * Result each one produces.
 */
public static enum DialogType {
	OK, OK_CANCEL, YES_NO
}

/**
 * The default Result passed to the constructor stays in place until a button handler overwrites
 * it, so closing the dialog without pressing a button reports that default.
 */
public static enum Result {
	OK, CANCEL, YES, NO
}

//======================================================================================================
//##########  VARIABLES
//======================================================================================================

//##########  GUI VARIABLES

// Variables declaration - do not modify                     
private JButton jButtonCancel;
private JButton jButtonOK;
private JLabel jLabelIcon;
private JLabel jLabelMessage;
private JLabel jLabelTitle;
private JPanel jPanelButtons;
private JPanel jPanelFields;
private JPanel jPanelFrame;
// End of variables declaration                   

//##########  VARIABLES

/** result of dialog operation */
protected Result result;

/** type of dialog */
protected DialogType dialogType;


//##########  STATIC VARIABLES

protected static ImageIcon iconInformation;
/**
 * These icons are set the first time a dialog of the matching type is constructed and are reused
 * by every later dialog of that type.
 */
protected static ImageIcon iconQuestion;
protected static ImageIcon iconWarning;
protected static ImageIcon iconError;

//======================================================================================================
//##########  PUBLIC METHODS
//======================================================================================================

//==========  Open message box methods

public static MessageJDialog show(String _strTitle, String _strMessage) {
	// Opens a plain OK box with no parent, centred on the screen; the call blocks until closed
	// because the dialog is application modal.
	return show(null, _strTitle, _strMessage, MessageType.PLAIN, DialogType.OK, Result.OK, ModalityType.APPLICATION_MODAL);
}

/**
 * Same as the two-argument variant, but centered on the given parent when it is not null.
 */
public static MessageJDialog show(Window _windowParent, String _strTitle, String _strMessage) {
	return show(_windowParent, _strTitle, _strMessage, MessageType.PLAIN, DialogType.OK, Result.OK, ModalityType.APPLICATION_MODAL);
}

/**
 * Adds an icon chosen by message type; still a single OK button with OK as the default result.
 */
public static MessageJDialog show(Window _windowParent, String _strTitle, String _strMessage, MessageType _messageType) {
	return show(_windowParent, _strTitle, _strMessage, _messageType, DialogType.OK, Result.OK, ModalityType.APPLICATION_MODAL);
}

public static MessageJDialog show(Window _windowParent, String _strTitle, String _strMessage,
		MessageType _messageType, DialogType _dialogType, Result _resultDefault, ModalityType _modalityType) {

	MessageJDialog messageJDialog = new MessageJDialog(_windowParent, _strTitle, _strMessage,
			_messageType, _dialogType, _resultDefault, _modalityType);

	//set location of dialog
	if (_windowParent != null) {
		// Centering is done after construction because initComponents has already packed the
		// dialog, so its final size is known here.
		ScreenManager.centerComponentOnParent(_windowParent, messageJDialog);
	} else {
		ScreenManager.centerComponentOnScreen(messageJDialog);
	}

	//show dialog
	messageJDialog.setVisible(true);

	// For modal types, setVisible(true) returns only after a button handler hides the dialog, so
	// getResult holds the user's choice. For MODELESS, the call returns at once and the result is
	// still the default.
	return messageJDialog;
}

//==========  Class constructor

/** Creates new message dialog with title, message, icon and buttons according to the given types
*@param _windowParent parent window of this dialog
*@param _modalityType modality of the dialog
*/
public MessageJDialog(Window _windowParent, String _strTitle, String _strMessage,
		MessageType _messageType, DialogType _dialogType, Result _resultDefault, ModalityType _modalityType) {

	super(_windowParent, MessageJDialog.class, _modalityType);

	//define dialog type
	this.dialogType = _dialogType;

	//define standard result
	this.result = _resultDefault;

	// Stays null for PLAIN; for the other four types it is set from the cached static icon.
	ImageIcon icon = null;
		
	if (_messageType == MessageType.INFORMATION) {
		if (iconInformation == null) {
			// Only the first INFORMATION dialog performs the lookup; later ones take the already
			// loaded instance from iconInformation.
			iconInformation = getImageIconFromResource("scene.base.dialog-message.information.image", "resources/images/icon-information_color.png");
		}
		icon = iconInformation;
	} else if (_messageType == MessageType.QUESTION) {
		if (iconQuestion == null) {
			iconQuestion = getImageIconFromResource("scene.base.dialog-message.question.image", "resources/images/icon-question_color.png");
		}
		icon = iconQuestion;
	} else if (_messageType == MessageType.WARNING) {
		if (iconWarning == null) {
			iconWarning = getImageIconFromResource("scene.base.dialog-message.warning.image", "resources/images/icon-warning_color.png");
		}
		icon = iconWarning;
	} else if (_messageType == MessageType.ERROR) {
		if (iconError == null) {
			iconError = getImageIconFromResource("scene.base.dialog-message.error.image", "resources/images/icon-error_color.png");
		}
		icon = iconError;
	}

	// Must run before the setters below, because it creates every label and button and fills them
	// with placeholder text and an icon that the following lines replace.
	initComponents();

	// Replaces the generated 31-point Dialog font with the application's default text font at 33.6
	// points.
	Font fontTitle = SwingContext.getDefaultTextFont().deriveFont(33.6f);

	// A null title or message becomes an empty string, so the label shows nothing rather than
	// receiving null.
	if (_strTitle == null) {
		_strTitle = "";
	}
	jLabelTitle.setFont(fontTitle);
	jLabelTitle.setText(_strTitle);

	if (_strMessage == null) {
		_strMessage = "";
	}
	jLabelMessage.setText(_strMessage);
	
	// The default button follows the default result. In OK_CANCEL only Result.OK selects OK and
	// every other value selects Cancel. In YES_NO only YES selects Yes, so passing Result.OK with
	// YES_NO makes No the default.
	if (_dialogType == DialogType.OK_CANCEL) {
		//set label text to ok and cancel
		jButtonOK.setText(SceneCommons.getStringOK());
		jButtonCancel.setText(SceneCommons.getStringCancel());

		//set standard result
		if (result == Result.OK) {
			getRootPane().setDefaultButton(jButtonOK);
		} else {
			getRootPane().setDefaultButton(jButtonCancel);
		}
		
	} else if (_dialogType == DialogType.YES_NO) {
		//set label text to yes and no
		jButtonOK.setText(SceneCommons.getStringYes());
		jButtonCancel.setText(SceneCommons.getStringNo());

		//set standard result
		if (result == Result.YES) {
			getRootPane().setDefaultButton(jButtonOK);
		} else {
			getRootPane().setDefaultButton(jButtonCancel);
		}
		
	} else {
		//dialog type ok
		jButtonOK.setText(SceneCommons.getStringOK());
		// With the cancel button hidden, the centered FlowLayout shows only the OK button, and it
		// becomes the default whatever default result was passed.
		jButtonCancel.setVisible(false);
		
		getRootPane().setDefaultButton(jButtonOK);
	}

	//set image icon
	jLabelIcon.setIcon(icon);
}

//==========  Getter/setter methods

public Result getResult() {
	// Returns the constructor's default until the OK or Cancel handler has run.
	return this.result;
}

//======================================================================================================
//##########  GUI EVENT METHODS
//======================================================================================================

//==========  Generated Code
/** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
	@SuppressWarnings("unchecked")
     // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
     private void initComponents() {

          jPanelFrame = new JPanel();
          jPanelFields = new JPanel();
          jLabelTitle = new JLabel();
          jLabelMessage = new JLabel();
          jLabelIcon = new JLabel();
          jPanelButtons = new JPanel();
          jButtonCancel = new JButton();
          jButtonOK = new JButton();

          // A dialog closed this way is disposed. Its result then stays whatever it was, which is
          // the default if no button was pressed.
          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          setLocationByPlatform(true);
          // Must be called while the dialog is not yet displayable; pack() at the end of this
          // method makes it displayable, after which setUndecorated would throw.
          setUndecorated(true);
          getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

          jPanelFrame.setBackground(new Color(255, 204, 51));
          // Without window decoration, this black line border is the only visible edge of the box.
          jPanelFrame.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
          // pack() takes the window size from this preferred size, so the box keeps this size for
          // any title or message.
          jPanelFrame.setPreferredSize(new Dimension(620, 197));
          jPanelFrame.setLayout(new GridBagLayout());

          // Transparent so the frame panel's background color shows through behind the labels and
          // buttons.
          jPanelFields.setOpaque(false);
          jPanelFields.setLayout(new GridBagLayout());

          jLabelTitle.setFont(new Font("Dialog", 1, 31)); // NOI18N
          jLabelTitle.setText("Title");
          GridBagConstraints gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 0;
          gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
          gridBagConstraints.weightx = 1.0;
          gridBagConstraints.insets = new Insets(11, 18, 0, 0);
          jPanelFields.add(jLabelTitle, gridBagConstraints);

          jLabelMessage.setFont(new Font("Dialog", 1, 18)); // NOI18N
          // Placeholder only; the constructor always overwrites it with the caller's message or an
          // empty string.
          jLabelMessage.setText("Es muss M\u00e4dchen oder Junge ausgew\u00e4hlt werden");
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.fill = GridBagConstraints.BOTH;
          gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
          gridBagConstraints.weightx = 1.0;
          gridBagConstraints.insets = new Insets(15, 20, 11, 3);
          jPanelFields.add(jLabelMessage, gridBagConstraints);

          // Placeholder loaded from the classpath; the constructor replaces it with the
          // type-specific icon, or with null for PLAIN.
          jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/base/resources/images/icon-information_color.png"))); // NOI18N
          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 1;
          gridBagConstraints.gridy = 0;
          // Spans rows 0 and 1, so the icon sits in the right-hand column beside both the title
          // and the message.
          gridBagConstraints.gridheight = 2;
          gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
          gridBagConstraints.insets = new Insets(4, 4, 0, 5);
          jPanelFields.add(jLabelIcon, gridBagConstraints);

          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 0;
          gridBagConstraints.fill = GridBagConstraints.BOTH;
          gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
          gridBagConstraints.weightx = 1.0;
          jPanelFrame.add(jPanelFields, gridBagConstraints);

          jPanelButtons.setOpaque(false);
          // A 15-pixel horizontal gap separates the buttons, with no vertical gap.
          jPanelButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));

          jButtonCancel.setFont(new Font("Dialog", 1, 18)); // NOI18N
          jButtonCancel.setText("No");
          jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
          jButtonCancel.setMinimumSize(new Dimension(250, 52));
          jButtonCancel.setPreferredSize(new Dimension(230, 45));
          jButtonCancel.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent evt) {
                    jButtonCancelActionPerformed(evt);
               }
          });
          // Added before OK, so Cancel/No appears on the left and OK/Yes on the right.
          jPanelButtons.add(jButtonCancel);

          jButtonOK.setFont(new Font("Dialog", 1, 18)); // NOI18N
          jButtonOK.setText("OK");
          jButtonOK.setMargin(new Insets(2, 2, 2, 2));
          jButtonOK.setMinimumSize(new Dimension(230, 45));
          jButtonOK.setPreferredSize(new Dimension(230, 45));
          jButtonOK.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent evt) {
                    jButtonOKActionPerformed(evt);
               }
          });
          jPanelButtons.add(jButtonOK);

          gridBagConstraints = new GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
          gridBagConstraints.anchor = GridBagConstraints.NORTH;
          gridBagConstraints.weightx = 1.0;
          gridBagConstraints.weighty = 1.0;
          // The 30-pixel top inset separates the button row from the message text; weighty 1.0
          // gives this row all the extra vertical space.
          gridBagConstraints.insets = new Insets(30, 10, 10, 10);
          jPanelFrame.add(jPanelButtons, gridBagConstraints);

          getContentPane().add(jPanelFrame);

          // Sizes the dialog from the frame panel's preferred size and makes it displayable.
          pack();
     }// </editor-fold>//GEN-END:initComponents

     private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
		// Maps the left-hand dialog type to the result of the affirmative button: YES for YES_NO,
		// OK for both OK_CANCEL and OK.
		switch (dialogType) {
		case OK_CANCEL:
			result = Result.OK;
			break;
		case YES_NO:
			result = Result.YES;
			break;
		default:
			result = Result.OK;
		}

		// Hiding rather than disposing ends the blocking setVisible call of a modal dialog, and
		// the instance stays usable for getResult.
		setVisible(false);
     }//GEN-LAST:event_jButtonOKActionPerformed

     private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
		// Mirrors the OK handler: NO for YES_NO and CANCEL otherwise, even though the button is
		// hidden for the OK type.
		switch (dialogType) {
		case OK_CANCEL:
			result = Result.CANCEL;
			break;
		case YES_NO:
			result = Result.NO;
			break;
		default:
			result = Result.CANCEL;
		}

		setVisible(false);
     }//GEN-LAST:event_jButtonCancelActionPerformed

	/**
	 * Demo that shows one dialog per message type on the event dispatch thread. Each
	 * application-modal show call blocks until its dialog is hidden, so the five dialogs appear
	 * one after another.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				for (MessageType type : MessageType.values()) {
					MessageJDialog.show(null, "Title: " + type.name(), "Test message for dialog", type);
				}
				// The dialogs are only hidden, not disposed, so the demo ends the JVM explicitly
				// after the last one.
				System.exit(0);
			}

		});
	}

}
