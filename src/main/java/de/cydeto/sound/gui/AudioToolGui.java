package de.cydeto.sound.gui;

import de.cydeto.io.FileIterator;
import de.cydeto.io.FilenameFilterDefault;
import de.cydeto.sound.audioTool.AudioTool;
import de.cydeto.sound.audioTool.AudioToolImpl;
import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.sound.console.AudioToolConsole;
import de.cydeto.sound.gui.util.FrameAppletWrapper;
import de.cydeto.sound.player.Player;

import java.io.File;
import java.util.EventObject;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Graphical User Interface for the AudioTool
 *
 */
public class AudioToolGui
	{
	protected boolean bIsApplet = false;
	protected ViewManager viewManager = null;

	protected AudioTool audioTool = null;

	protected File[] afileAudio = null;
	protected File currentAudioFile = null;

	protected TreeSet<Integer> mcolSelectedAudioFileIndex = null;
	protected boolean bAudioFileHasChanged = false;

	protected AudioToolParameter parameter = null;

	private static final Logger logger = Logger.getLogger (AudioToolGui.class.getName ());



	public static AudioToolGui getNewInstance (AudioToolParameter _parameter, JFrame _frame)
		{
		return new AudioToolGui (_parameter, new FrameAppletWrapper (_frame));
		} // getNewInstance


	public static AudioToolGui getNewInstance (AudioToolParameter _parameter, JApplet _applet)
		{
		return new AudioToolGui (_parameter, new FrameAppletWrapper (_applet));
		} // getNewInstance


	protected AudioToolGui (AudioToolParameter _parameter, FrameAppletWrapper _frameAppletWrapper)
		{
		parameter = _parameter;

		bIsApplet = _frameAppletWrapper.isApplet ();
		mcolSelectedAudioFileIndex = new TreeSet<Integer> ();
		bAudioFileHasChanged = false;

		// create an AudioTool instance
		audioTool = new AudioToolImpl (new AudioToolFactoryGuiImpl ());
		// create the view manager and add its panel to the content pane
		viewManager = new ViewManager (this);

		_frameAppletWrapper.getContentPane ().add (viewManager.getPanel ());
		} // constructor


	public String getName ()
		{
		return "AudioToolGui";
		} // getName


	/**
	 * return if this application is started as applet or as java application
	 */
	protected boolean isApplet ()
		{
		return bIsApplet;
		} // isApplet


	public void evFileExit ()
		{
		if (!isApplet ())
			System.exit (0);
		} // evFileExit


	/**
	 * model update: load the files selected by the user
	 */
	public void evLoadAudioFile ()
		{
		evLoadAudioFile (viewManager.getAudioFiles ());
		} // evLoadAudioFile


	public void evLoadAudioFile (File[] _aFile)
		{
		// null when the user cancelled the file chooser
		if (_aFile == null)
			return;

		// Loading replaces the whole list, so the old current file and selection indexes no longer
		// apply.
		currentAudioFile = null;
		mcolSelectedAudioFileIndex.clear ();

		// The TreeSet drops duplicates and sorts the files, so the index order seen by the table
		// matches this sorted order.
		TreeSet<File> mcolFile = new TreeSet<File> ();

		// iterate over the list of given files and get all contained audio files, respectively 
		// to any sub-directory
		for (int i = 0; i < _aFile.length; i++)
			{
			if (_aFile[i].isDirectory ())
				{
				FileIterator fileIterator =
					new FileIterator (_aFile[i], new FilenameFilterDefault ("e4k"), -1, 2);
				while (fileIterator.hasNext ())
					mcolFile.add (fileIterator.nextFile ());
				}
			else
				mcolFile.add (_aFile[i]);
			} // for i

		afileAudio = mcolFile.toArray (new File[mcolFile.size ()]);

		// With no files found the current file stays null, which keeps playback and parameter
		// calls no-ops.
		if ((afileAudio != null) && (afileAudio.length > 0))
			setCurrentAudioFile (afileAudio[0]);

		viewManager.evModelChanged ();
		} // evLoadAudioFile


	public void removeAllSelectedAudioFileIndexes ()
		{
		mcolSelectedAudioFileIndex.clear ();
		} // removeAllSelectedAudioFileIndexes


	public void addSelectedAudioFileIndex (int _iIndex)
		{
		mcolSelectedAudioFileIndex.add (new Integer (_iIndex));
		} // addSelectedAudioFileIndex


	/**
	 * set the current audio file to the one in the list of loaded audio files given by _iIndex
	 *
	 * @param _iIndex the index of the current audio file in the list of loaded audio files
	 */
	public void setCurrentAudioFile (int _iIndex)
		{
		if ((afileAudio != null) && (afileAudio.length > 0))
			{
			// Indexes past the end are clamped to the last file; a negative index is not checked.
			if (_iIndex >= afileAudio.length)
				_iIndex = afileAudio.length - 1;

			setCurrentAudioFile (afileAudio[_iIndex]);
			}
		} // method


	/**
	 * set the current audio file
	 *
	 * @param _file the new audio file to be set
	 */
	public void setCurrentAudioFile (File _file)
		{
		if (_file == null)
			return;

		// The changed flag is set only for a different file, so reselecting the same file does not
		// restart the player source.
		if (!_file.equals (currentAudioFile))
			{
			currentAudioFile = _file;
			bAudioFileHasChanged = true;
			}
		} // method


	public File[] getAudioFileList ()
		{
		return afileAudio;
		} // getAudioFileList


	public File getCurrentAudioFile ()
		{
		return currentAudioFile;
		} // getCurrentAudioFile


	/**
	 * model update: start playback
	 *
	 * if an audio file is available:<br>
	 * get the audio player<p>
	 *
	 * if the audio file has changed:<br>
	 * stop playback, set the audio source<br>
	 * set audio file changed to false<p>
	 *
	 * start playback and create a new thread to wait for the end of playback:<br>
	 * a new thread has to be created to run concurrent to the main thread to avoid GUI blocking<br>
	 * if playback has ended the view is notified and the player stopped
	 */
	public void evStartPlayback ()
		{
		if (getCurrentAudioFile () == null)
			return;

		Player player = audioTool.getPlayer ();

		// The source is reloaded only after the file changed; otherwise start continues with the
		// source already set.
		if (bAudioFileHasChanged)
			{
			bAudioFileHasChanged = false;
			player.stop ();
			player.setAudioSource (currentAudioFile);
			}

		player.start ();

		Thread threadPlaybackStop = new Thread ()
			{
			public void run ()
				{
				// Runs off the event thread; after isBusy returns the view is reset and the player
				// stopped, so this thread must not be joined from the GUI.
				audioTool.getPlayer ().isBusy ();
				viewManager.evModelChanged (new EventObject (this));
				audioTool.getPlayer ().stop ();
				}
			};
		threadPlaybackStop.start ();
		} // evStartPlayback


	public void evStopPlayback ()
		{
		if (getCurrentAudioFile () == null)
			return;

		audioTool.getPlayer ().stop ();
		} // evStopPlayback


	public void evPausePlayback ()
		{
		if (getCurrentAudioFile () == null)
			return;

		audioTool.getPlayer ().pause ();
		} // evPausePlayback


	public void evResumePlayback ()
		{
		if (getCurrentAudioFile () == null)
			return;

		audioTool.getPlayer ().resume ();
		} // evResumePlayback


	/**
	 * model update: set gain to specified value
	 *
	 * if an audio file is available:<br>
	 * get the audio player<br>
	 * set the gain to specified value
	 *
	 * @param _fVal the gain
	 */
	public void evSetGain (float _fVal)
		{
		if (getCurrentAudioFile () == null)
			return;

		audioTool.getPlayer ().setGain (_fVal);
		} // evSetGain


	/**
	 * model update: set balance to specified value
	 *
	 * if an audio file is available:<br>
	 * get the audio player<br>
	 * set the balance to specified value
	 *
	 * @param _fVal the balance
	 */
	public void evSetBalance (float _fVal)
		{
		if (getCurrentAudioFile () == null)
			return;

		audioTool.getPlayer ().setBalance (_fVal);
		}


	/**
	 * model update: convert all selected audio files
	 */
	public void evConvertSelectedFiles ()
		{
		// get the Converter instance
		audioTool.getConverter ();

		TreeSet<File> mcolFile = new TreeSet<File> ();

		// fill a File collection with all selected Files
		for (Integer intIndex : mcolSelectedAudioFileIndex)
			mcolFile.add (afileAudio[intIndex.intValue ()]);

		// transfer the Files to an array which will be used for conversion
		File[] afileConvert = mcolFile.toArray (new File[mcolFile.size ()]);

		try
			{
			AudioToolConsole.convertAudioFiles (audioTool, afileConvert, parameter.getVerboseLevel (), parameter
				.isReplaceExtension (), parameter.getOutDir ());
			}
		catch (Exception _e)
			{
			// Conversion errors are only logged, never shown to the user.
			if (logger.isLoggable (Level.INFO))
				logger.log (Level.INFO, "Error in " + getClass ().getName () + _e.getMessage (), _e);
			} // catch
		}


	} // class
