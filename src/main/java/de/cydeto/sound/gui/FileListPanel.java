package de.cydeto.sound.gui;

import de.cydeto.sound.gui.dragAndDrop.FileDrop;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileListPanel extends JPanel
	{
	protected AudioToolGui audioToolGui = null;


	private static boolean DEBUG = false;

	private JButton btnLoadFile;
	private JButton btnConvertFiles;
	private JLabel labelLoadFile;

	protected FileListTable tableFileList;

	public FileListPanel (AudioToolGui _audioToolGui)
		{
		super ();

		audioToolGui = _audioToolGui;

		// create the BoxLayout manager to place upper and lower panels vertically
		setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));

		// create an upper panel containing the buttons
		JPanel panelButtons = new JPanel ();
		panelButtons.setLayout (new FlowLayout (FlowLayout.LEFT));

		// add 'Load' button
		btnLoadFile = new JButton ("Load...");
		btnLoadFile.setToolTipText ("Load files (multiple selection)");
		btnLoadFile.addActionListener (new ActionListener ()
			{
			public void actionPerformed (ActionEvent _event)
				{
				audioToolGui.evLoadAudioFile ();
				}
			}
		);
		// add "Load" button to panel
		panelButtons.add (btnLoadFile);

		// add 'Convert File' button
		btnConvertFiles = new JButton ("Save As WAV");
		btnConvertFiles.setToolTipText ("Convert selected files to the WAVE file format");
		btnConvertFiles.addActionListener (new ActionListener ()
			{
			public void actionPerformed (ActionEvent _event)
				{
				audioToolGui.evConvertSelectedFiles ();
				}
			}
		);
		btnConvertFiles.setEnabled (false);
		// add "Convert File" button to panel
		panelButtons.add (btnConvertFiles);

		// add the panel containing the buttons to the main panel (which will be placed above the table panel)
		add (panelButtons);

		// create new JTable
		tableFileList = new FileListTable ();

		// add ListSelectionListener to the JTable to change audio file as soon as the user chooses another file
		tableFileList.getSelectionModel ().addListSelectionListener (new ListSelectionListener ()
			{
			public void valueChanged (ListSelectionEvent _event)
				{
				ListSelectionModel listSelectionModel = (ListSelectionModel)_event.getSource ();

				// The model selection is rebuilt from scratch on every selection event so it
				// always mirrors the table.
				audioToolGui.removeAllSelectedAudioFileIndexes ();

				if (!listSelectionModel.isSelectionEmpty ())
					{
					btnConvertFiles.setEnabled (true);
					// Find out which indexes are selected
					int minIndex = listSelectionModel.getMinSelectionIndex ();
					int maxIndex = listSelectionModel.getMaxSelectionIndex ();
					for (int index = minIndex; index <= maxIndex; index++)
						{
						if (listSelectionModel.isSelectedIndex (index))
							audioToolGui.addSelectedAudioFileIndex (index);
						} // for index
					
					// The lowest selected row becomes the file to play.
					audioToolGui.setCurrentAudioFile (minIndex);
					}
				else
					btnConvertFiles.setEnabled (false);
				} // valueChanged
			}
		);

		// adjust scroll panel's size to the table's size as long as there is sufficient space,
		// otherwise use scroll panel
		tableFileList.setPreferredSize (new Dimension (Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2));
		setPreferredSize (new Dimension (300, 100));

		// create a scroll panel containing the JTable
		JScrollPane panelFileListTable = new JScrollPane (tableFileList);
		// add the scroll panel as lower part of the file list panel
		add (panelFileListTable);

		new FileDrop (tableFileList, new FileDrop.Listener ()
			{
			public void filesDropped (File[] aFile)
				{
				// Dropped files are loaded on the event thread because loading updates Swing
				// components.
				SwingUtilities.invokeLater (new Runnable ()
					{
					public void run ()
						{
						audioToolGui.evLoadAudioFile (aFile);
						}
					});
				}
			}, new TitledBorder ((String)null));
		} // constructor


	public void setAudioToolGui (AudioToolGui _audioToolGui)
		{
		audioToolGui = _audioToolGui;
		}


	/**
	 * update view
	 */
	public void evModelChanged ()
		{
		tableFileList.removeAllFiles ();

		File[] afileAudio = audioToolGui.getAudioFileList ();

		if ((afileAudio != null) && (afileAudio.length > 0))
			{
			for (int index = 0; index < afileAudio.length; index++)
				{
				tableFileList.addFile (afileAudio[index]);
				}

			// set selection to the first file name
			tableFileList.setRowSelectionInterval (0, 0);
			}
		else
			btnConvertFiles.setEnabled (false);
		} // evModelChanged


	/**
	 * update view
	 *
	 * @param _event the event posted to the model
	 */
	public void evModelChanged (EventObject _event)
		{ // dummy method
		}


	} // class
