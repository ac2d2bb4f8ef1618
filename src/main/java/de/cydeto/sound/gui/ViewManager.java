package de.cydeto.sound.gui;

import de.cydeto.swing.filechooser.FileCooserFileFilterDefault;

import java.awt.BorderLayout;
import java.io.File;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Builds the file list and audio player panels lazily and forwards model change events to both of
 * them.
 */
public class ViewManager
{
  // debugging: tracing
  private static boolean DEBUG = false;

  // Main GUI components
  private JLabel labelFile;
  private JFileChooser fileChooser;

  // audio components
  private AudioPlayerPanel panelAudioPlayer = null;
  /**
   * Created on first use by the getters below, so the two evModelChanged methods need getPanel to
   * have run before they are called.
   */
  private FileListPanel panelFileList = null;

  protected JTable tableFile;

  protected AudioToolGui audioToolGui = null;
  protected String strCurrentPath = null;

  /**
   * creates an instance of "ViewManager"
   */
  public ViewManager()
  {
  }

  /**
   * creates an instance of "ViewManager"
   */
  public ViewManager(AudioToolGui audioToolGui)
  {
    // The GUI is passed on to the panels when they are created, so it must be set before getPanel
    // is first called.
    this.audioToolGui = audioToolGui;
  }

  public void setAudioToolGui(AudioToolGui audioToolGui)
  {
    // Only panels created after this call see the new value; panels that already exist keep the
    // GUI they were built with.
    this.audioToolGui = audioToolGui;
  }

  public JPanel getPanel()
  {
    JPanel panelViews = new JPanel();
    // BoxLayout ignores the BorderLayout constraints passed to add, so the panels are stacked in
    // the order they are added: file list on top, player below.
    panelViews.setLayout( new BoxLayout( panelViews, BoxLayout.Y_AXIS));
    panelViews.add( getFilePanel(), BorderLayout.NORTH);
    panelViews.add( getAudioPlayerPanel(), BorderLayout.SOUTH);

    return panelViews;
  }

  /**
   * Returns the panel containing the audio file list
   * @return JPanel panel containing the audio file list
   */
  protected JPanel getFilePanel()
  {
    // Created once and then reused, so repeated getPanel calls add the same panel instance again.
    if( panelFileList == null)
    {
      panelFileList = new FileListPanel( audioToolGui);
    }

    return panelFileList;
  }

  /**
   * Returns the panel containing the Audio player
   * @return JPanel panel containing the audio player
   */
  protected AudioPlayerPanel getAudioPlayerPanel()
  {
    if( panelAudioPlayer == null)
    {
      panelAudioPlayer = new AudioPlayerPanel( audioToolGui);
    }

    return panelAudioPlayer;
  }

  /**
   * Shows an JFileChooser to select the stethoscope files.
   *
   * @return File[]  array of selected files, or null if nothing was selected
   */
  public File[] getAudioFiles()
  {
    // The chooser is created once and kept, so later dialogs reopen in the last visited folder and
    // keep the added filter.
    if( fileChooser == null)
    {
      // With no path set, the dialog starts in the working directory, for example "/home/x/." when
      // the program runs in /home/x.
      if( strCurrentPath == null)
      {
        strCurrentPath = (new File(".")).getAbsolutePath();
      }

      fileChooser = new JFileChooser( strCurrentPath);
      fileChooser.setMultiSelectionEnabled( true);

      // set filter
      fileChooser.addChoosableFileFilter( new FileCooserFileFilterDefault( "e4k", "E4K Littmann 4000 stethoscope files"));
    }

    // list of the selected files
    File[] afileAudio = null;

    // select audio file(s)
    int nOption = fileChooser.showOpenDialog(null);
    // Cancel, close and error all leave the result null, so callers must check for null.
    if( nOption == JFileChooser.APPROVE_OPTION)
    {
      // get selected files
      File fileAudio = fileChooser.getSelectedFile();
      // With multi selection on, getSelectedFiles may be empty while getSelectedFile still holds
      // the one chosen file, so a single file is wrapped in an array of length one.
      if( fileAudio != null)
      {
        // store list of audio files
        afileAudio = fileChooser.getSelectedFiles();

        // if multi selection not allowed or only one
        // single file selected
        if( !fileChooser.isMultiSelectionEnabled() ||
            afileAudio == null ||
            afileAudio.length <= 1)
        {
          // create list with single file
          afileAudio = new File[]{fileAudio};
        } // fi: multi selection not allowed
      } // fi: at least one file selected
    } // fi: open button pushed

    // Either null or an array with at least one file; never an empty array.
    return afileAudio;
  } // end: getAudioFiles()

  /**
   * Called if the model data has changed
   */
  public void evModelChanged()
  {
    // Throws NullPointerException if the panels have not been created through getPanel yet.
    panelFileList.evModelChanged();
    panelAudioPlayer.evModelChanged();
  } // end: evModelChanged

  /**
   * Called if the model data has changed
   * @param event Source event
   */
  public void evModelChanged( EventObject event)
  {
    panelFileList.evModelChanged( event);
    panelAudioPlayer.evModelChanged( event);
  } // end: evModelChanged
}
