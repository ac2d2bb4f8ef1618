/*
 * A dialog, modal or not, that records which of its two buttons the user pressed and then disposes
 * itself; getCheckState gives that result once the dialog is gone. The message sits at the top of
 * the content pane and the buttons at the bottom, leaving the centre to subclasses.
 */
package de.cydeto.reader.swing.application.plugin.gui;

import de.cydeto.reader.swing.application.plugin.DiscChecker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Asks the user to insert the original disc: check again or cancel. Closing the dialog cancels.
 */
public class DiscCheckerJDialogNoDiscSelect extends JDialog
{
	/**
	 * Starts as CANCEL so that closing the window, which bypasses setCheckStateAndClose, reads as
	 * cancel.
	 */
	protected DiscChecker.CheckState checkState = DiscChecker.CheckState.CANCEL;

	protected JPanel jPanelButtons;
	protected JButton jButtonTryCheck;
	protected JButton jButtonCancel;

	public DiscCheckerJDialogNoDiscSelect(Frame _frameParent, boolean _bModal)
	{
		// With _bModal true, setVisible(true) blocks until the dialog is disposed.
		super(_frameParent, "Original-CD", _bModal);
		initComponents("<html>Die Original-CD wurde nicht gefunden.<br>Bitte legen Sie die CD ein und klicken Sie auf \"Erneut prüfen\".</html>");
		pack();
	}

	public DiscChecker.CheckState getCheckState()
	{
		return checkState;
	}

	protected void initComponents(String _strMessage)
	{
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JLabel jLabelMessage = new JLabel(_strMessage);
		jLabelMessage.setFont(new Font("Dialog", Font.BOLD, 16));
		jLabelMessage.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
		getContentPane().add(jLabelMessage, BorderLayout.NORTH);

		jButtonTryCheck = new JButton("Erneut prüfen");
		jButtonTryCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent _event)
			{
				setCheckStateAndClose(DiscChecker.CheckState.TRY_CHECK);
			}
		});
		jButtonCancel = new JButton("Abbrechen");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent _event)
			{
				setCheckStateAndClose(DiscChecker.CheckState.CANCEL);
			}
		});
		jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonTryCheck);
		jPanelButtons.add(jButtonCancel);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
	}

	/**
	 * The state is stored before dispose, so a blocked modal setVisible call already sees it when
	 * it returns.
	 */
	protected void setCheckStateAndClose(DiscChecker.CheckState _checkState)
	{
		checkState = _checkState;
		dispose();
	}
}
