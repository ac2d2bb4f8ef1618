/*
 * Adds a folder row to the centre of the parent dialog: a label with the disc folder and a button
 * that opens a folder chooser. The chosen folder is kept apart from the base folder, so
 * getFileCurrentDirectory stays null until the user approves a selection.
 */
package de.cydeto.reader.swing.application.plugin.gui;

import de.cydeto.reader.swing.application.action.gui.FolderSelectJDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the user to insert the original disc or to choose the folder the disc is mounted at: check
 * again or cancel. Closing the dialog cancels.
 */
public class DiscCheckerJDialogWithDiscSelect extends DiscCheckerJDialogNoDiscSelect
{
	/**
	 * Shown in the label at first, and used as the chooser's start folder while no folder is
	 * chosen.
	 */
	protected File fileBaseDir;
	/**
	 * The folder the user chose, null while none is chosen.
	 */
	protected File fileCurrentDirectory = null;

	protected JLabel jLabelDirectory;

	public DiscCheckerJDialogWithDiscSelect(Frame _frameParent, boolean _bModal, File _fileBaseDir)
	{
		// The parent has already built and packed its message and buttons; the extra row needs a
		// second pack.
		super(_frameParent, _bModal);
		fileBaseDir = _fileBaseDir;

		jLabelDirectory = new JLabel("Ordner der CD: " + fileBaseDir.getPath());
		JButton jButtonSelect = new JButton("Ordner wählen ...");
		jButtonSelect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent _event)
			{
				doEventSelectDirectory();
			}
		});
		JPanel jPanelDirectory = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelDirectory.add(jLabelDirectory);
		jPanelDirectory.add(jButtonSelect);
		getContentPane().add(jPanelDirectory, BorderLayout.CENTER);
		pack();
	}

	public File getFileCurrentDirectory()
	{
		return fileCurrentDirectory;
	}

	protected void doEventSelectDirectory()
	{
		FolderSelectJDialog folderSelectJDialog = new FolderSelectJDialog("Ordner der CD auswählen", fileCurrentDirectory != null ? fileCurrentDirectory : fileBaseDir);
		// Cancelling the chooser, or approving without a file, keeps the earlier choice.
		if (folderSelectJDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && folderSelectJDialog.getSelectedFile() != null)
		{
			fileCurrentDirectory = folderSelectJDialog.getSelectedFile();
			jLabelDirectory.setText("Ordner der CD: " + fileCurrentDirectory.getPath());
			// Packs again so that a longer path fits.
			pack();
		}
	}
}
