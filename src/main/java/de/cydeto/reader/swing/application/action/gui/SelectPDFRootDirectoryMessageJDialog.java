/*
 * Shows an undecorated, optionally modal notice on the same yellow bordered panel as the quit
 * dialog: a bold title, a text label and a right-aligned OK button that disposes the window. All
 * layout and pack happen in initComponents, which the constructor calls, so the dialog is sized
 * once constructed. Making it visible is left to the caller.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.swing.base.SwingResourceWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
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

/**
 * Hinweis beim Bearbeiten der Leseprotokolle, solange noch kein Ordner für die PDF-Dateien gewählt
 * ist: die Protokolle landen bis dahin im Standardordner; "OK" schließt den Hinweis.
 */
public class SelectPDFRootDirectoryMessageJDialog extends JDialog
{
	protected SwingResourceWrapper swingResourceWrapper = new SwingResourceWrapper(ActionResources.class);

	protected JButton jButtonOK;

	public SelectPDFRootDirectoryMessageJDialog(Frame _frameParent, boolean _bModal)
	{
		super(_frameParent, _bModal);
		initComponents();
	}

	protected String getString(String _strKey)
	{
		// Keys are prefixed with the dialog's common path, so getString("title") reads
		// application-action.dialog.select-pdf-root-directory.title and falls back to the plain
		// word title when that entry is missing.
		return swingResourceWrapper.getResourceString("application-action.dialog.select-pdf-root-directory." + _strKey, _strKey);
	}

	private void initComponents()
	{
		// With no title bar there is no close box, so the OK button is the built-in way to close
		// the notice; Enter also triggers it because it is the default button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Ohne Fensterrahmen wie der Dialog zum Bearbeiten der Leseprotokolle
		setUndecorated(true);

		JPanel jPanelFrame = new JPanel(new BorderLayout(0, 16));
		jPanelFrame.setBackground(new Color(255, 204, 51));
		jPanelFrame.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(new Color(0, 0, 0)),
			BorderFactory.createEmptyBorder(16, 24, 16, 24)));

		JLabel jLabelTitle = new JLabel(getString("title"));
		jLabelTitle.setFont(new Font("Dialog", Font.BOLD, 24));
		jPanelFrame.add(jLabelTitle, BorderLayout.NORTH);

		JLabel jLabelText = new JLabel(getString("text"));
		jLabelText.setFont(new Font("Dialog", Font.PLAIN, 16));
		jPanelFrame.add(jLabelText, BorderLayout.CENTER);

		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		jPanelButtons.setOpaque(false);
		jButtonOK = new JButton(getString("button.ok"));
		jButtonOK.setFont(new Font("Dialog", Font.BOLD, 18));
		jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				dispose();
			}
		});
		jPanelButtons.add(jButtonOK);
		jPanelFrame.add(jPanelButtons, BorderLayout.SOUTH);

		getContentPane().add(jPanelFrame);
		getRootPane().setDefaultButton(jButtonOK);
		// pack runs last so the preferred size takes in the title, the text and the button row.
		pack();
	}
}
