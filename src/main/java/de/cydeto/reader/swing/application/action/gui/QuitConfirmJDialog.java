/*
 * Builds an undecorated confirmation dialog on a yellow bordered panel: a bold title, a content
 * column and a right-aligned row with back and quit buttons. Texts come from the bundle of the
 * class passed to the protected constructor, so subclasses supply their own keys. That constructor
 * only lays out the frame; the public constructor and subclasses add their content afterwards and
 * call pack themselves. Back passes RESUME and quit passes QUIT to setStateAnClose.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.util.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bestätigung zum Beenden der Anwendung: "Beenden" (QUIT) oder "Zurück" (RESUME).
 */
public class QuitConfirmJDialog extends JDialogWithResult
{
	protected ResourceLoader resourceLoader;

	protected JPanel jPanelFrame;
	protected JPanel jPanelContent;
	protected JPanel jPanelButtons;
	protected JButton jButtonQuit;
	protected JButton jButtonBack;

	/**
	 * Texts come from this class's bundle. initComponents has already run in the delegated
	 * constructor, so jPanelContent exists here, and pack then sizes the window to the added
	 * label.
	 */
	public QuitConfirmJDialog()
	{
		this(QuitConfirmJDialog.class);
		jPanelContent.add(newLabel(getString("dialog.text"), Font.PLAIN, 18));
		pack();
	}

	/**
	 * @param _classResource Klasse, deren Bundle die Texte liefert
	 */
	protected QuitConfirmJDialog(Class _classResource)
	{
		/// 1 Init
		resourceLoader = ResourceLoader.getInstance(_classResource);
		// RESUME is the preset result, so it stays the result unless the quit button passes QUIT.
		stateResult = DialogWithResult.State.RESUME;

		/// 2 GUI aufbauen
		initComponents();
	}

	protected String getString(String _strKey)
	{
		// The key doubles as the default, so a missing entry shows the key itself, for example
		// button.quit, instead of failing.
		return resourceLoader.getString(_strKey, _strKey);
	}

	protected JLabel newLabel(String _strText, int _iStyle, int _iSize)
	{
		JLabel jLabel = new JLabel(_strText);
		jLabel.setFont(new Font("Dialog", _iStyle, _iSize));
		return jLabel;
	}

	protected JButton newButton(String _strText, ActionListener _actionListener)
	{
		JButton jButton = new JButton(_strText);
		jButton.setFont(new Font("Dialog", Font.BOLD, 18));
		jButton.addActionListener(_actionListener);
		return jButton;
	}

	private void initComponents()
	{
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Ohne Fensterrahmen: nur die Knöpfe schließen den Dialog.
		setUndecorated(true);

		jPanelFrame = new JPanel(new BorderLayout(0, 16));
		jPanelFrame.setBackground(new Color(255, 204, 51));
		jPanelFrame.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(new Color(0, 0, 0)),
			BorderFactory.createEmptyBorder(16, 24, 16, 24)));
		jPanelFrame.add(newLabel(getString("dialog.title"), Font.BOLD, 31), BorderLayout.NORTH);

		jPanelContent = new JPanel();
		jPanelContent.setLayout(new BoxLayout(jPanelContent, BoxLayout.Y_AXIS));
		jPanelContent.setOpaque(false);
		jPanelFrame.add(jPanelContent, BorderLayout.CENTER);

		// Back is added before quit, so in this right-aligned flow quit ends up at the far right.
		// Subclasses insert further buttons at the front by index.
		jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 16, 0));
		jPanelButtons.setOpaque(false);
		jButtonBack = newButton(getString("button.back"), new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setStateAnClose(DialogWithResult.State.RESUME);
			}
		});
		jButtonQuit = newButton(getString("button.quit"), new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setStateAnClose(DialogWithResult.State.QUIT);
			}
		});
		jPanelButtons.add(jButtonBack);
		jPanelButtons.add(jButtonQuit);
		jPanelFrame.add(jPanelButtons, BorderLayout.SOUTH);

		getContentPane().add(jPanelFrame);
	}
}
