package de.cydeto.sound.console;

import de.cydeto.io.FileTools;
import de.cydeto.sound.audioTool.AudioTool;
import de.cydeto.sound.audioTool.AudioToolImpl;
import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.sound.audioTool.CommandLineParser;
import de.cydeto.sound.converter.Converter;
import de.cydeto.sound.player.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The main class from which AudioTool can be called as a (command line) application.
 */
public class AudioToolConsole {

  protected static Logger logger = Logger.getLogger(AudioToolConsole.class.getName());

  /**
   * Plays the specified sounds on the sound output of the system.
   * The user can abort playing the current sound by pressing a key.
   */
  public static void playAudioFiles(AudioTool _audioTool, File[] _afileSource, int _iVerboseLevel) {
    if (logger.isLoggable(Level.ALL)) logger.log(Level.ALL, "playing: " + _afileSource.length + " sounds");

    Player player = _audioTool.getPlayer();
    // ch holds the last character read from standard input.
    for (int audioCount = 0, audioLength = _afileSource.length, ch; audioCount < audioLength; audioCount++) {
      if (logger.isLoggable(Level.ALL)) logger.log(Level.ALL, "playing: " + _afileSource[audioCount].getAbsolutePath()); // NOI18N
      player.setAudioSource(_afileSource[audioCount]);
      player.start();
      while (player.isActive()) {
        try {
          // Input is polled while the sound plays, so any key press stops the current sound.
          if (System.in.available() > 0) {
            // consume all data
            while(System.in.available() > 0)
              if ((Character.isLetterOrDigit(ch = (char)System.in.read()))) audioCount = _afileSource.length;
            // a letter or digit also skips all following sounds
            player.stop();
            logger.log(Level.ALL, "sound skipped on user request"); // NOI18N
            // Leaves the wait loop. The outer loop then moves on to the next sound, or ends.
            break;
          }
        } catch (Exception _e) {
          // log the error and continue playing
          if (logger.isLoggable(Level.INFO)) logger.log(Level.INFO, "Error in playAudioFiles: " + _e.getMessage(), _e);
        }
      }
    }
    logger.log(Level.ALL, "Ready.");

}
  /**
   * Converts the specified sound files to format WAVE.
   *
   * @param _audioTool the audio tool application context
   * @param _afileSource the list of file representing the sources to convert
   * @param _iVerboseLevel the VerboseLevel
   * @param _bReplaceExtension whether the extension of the source file should be removed before the target
   *                           extension is added
   * @param _fileOutDir the output directory
   * @exception IOException is thrown for any i/o issues
   */
  public static void convertAudioFiles(AudioTool _audioTool, File[] _afileSource, int _iVerboseLevel, boolean _bReplaceExtension, File _fileOutDir)
  throws IOException, FileNotFoundException {
    final String STR_EXTENSION_WAV = "wav"; // NOI18N

    File fileSource = null;
    File fileTarget = null;
    Converter converter = _audioTool.getConverter();

    for (int audioCount = 0, audioLength = _afileSource.length; audioCount < audioLength; audioCount++) {
      fileSource = _afileSource[audioCount];
      // Without an output directory the target stays next to the source.
      fileTarget = _fileOutDir == null ? fileSource : new File(_fileOutDir, fileSource.getName());
      // A .wav source whose target is the source itself, without an output directory or with its
      // own directory as one, gets a second extension, for example a.wav becomes a.wav.wav, so the
      // source is not used as its own target. In another output directory the name a.wav is kept.
      if ( FileTools.getExtension(fileTarget).equalsIgnoreCase(STR_EXTENSION_WAV) ) {
        if ( fileTarget.getCanonicalFile().equals(fileSource.getCanonicalFile()) ) {
          fileTarget = FileTools.addExtension(fileTarget, STR_EXTENSION_WAV);
        }
      } else if (_bReplaceExtension) {
        fileTarget = FileTools.replaceOrAddExtension(fileTarget, STR_EXTENSION_WAV);
      } else {
        fileTarget = FileTools.addExtension(fileTarget, STR_EXTENSION_WAV);
      }
      if (logger.isLoggable(Level.ALL)) logger.log(Level.ALL, "converting: " + fileSource.getAbsolutePath() + " to: " + fileTarget.getAbsolutePath()); // NOI18N
      converter.convertToWAVE(fileSource, fileTarget);
    }

    return;
  } // convertAudioFiles

  /**
   * Parses the command line and executes the application; if the command line is invalid
   * the default parameters are used.
   * @param _args the command line arguments; see {@link CommandLineParser#parseCommandLine(String[], AudioToolParameter)}
   */
  public static void execute(String[] _args) {
    AudioToolParameter parameter = new AudioToolParameter(0);
    // A null result means help or missing arguments; execution still continues with the defaults.
    if (CommandLineParser.parseCommandLine(_args, parameter) == null) {
      System.err.println("invalid commandline parameter, settin defaults");
      parameter.setDefault();
    }

    try {
      // The logging configuration is loaded after parsing, so the level set below is applied on
      // top of it.
      Class.forName("de.cydeto.commons.util.logging.LoadLoggingProperties");
    } catch (Exception e) {
      // do nothing
    }

    // verbose output enables fine logging for the whole package
    if (parameter.getVerboseLevel() <= Level.FINE.intValue()) {
      Logger.getLogger("de.cydeto").setLevel(Level.FINE);
    }

    execute(parameter);
  }

  /**
   * Executes the main application based on the set up parameter.
   *
   * @param _parameter the <code>AudioToolParameter</code> object which holds the commandline parameter
   */
  public static void execute(AudioToolParameter _parameter) {
    // Nothing to do without parameters.
    if (_parameter == null) {
      return;
    }
    if (_parameter.getFileList() == null || _parameter.getFileList().length == 0) {
      logger.severe("Error: no files specified: call again with -h for help"); // NOI18N
    } else {
      try {
        if (_parameter.getMode() == 0) {
          playAudioFiles(new AudioToolImpl(new AudioToolFactoryConsoleImpl()), _parameter.getFileList(), _parameter.getVerboseLevel());
        } else {
          convertAudioFiles(new AudioToolImpl(new AudioToolFactoryConsoleImpl()), _parameter.getFileList(), _parameter.getVerboseLevel(),
                            _parameter.isReplaceExtension(), _parameter.getOutDir());
        }
      } catch (Exception _e) {
        // Failures are logged at INFO only. main still exits with status 0.
        if (logger.isLoggable(Level.INFO)) logger.log(Level.INFO, "Error in " + AudioToolConsole.class.getName() +": " + _e.getMessage(), _e);
      }
    }
  }
  /**
   * Bootstraps the application by setting up the <code>AudioToolParameter</code>
   * from the command line and exits afterwards.
   * @param _args command line arguments; see {@link CommandLineParser#parseCommandLine(String[], AudioToolParameter)}
   *        for details
   */
  public static void main(String[] _args) {
    execute(_args);
    // Exits explicitly, so that no remaining non-daemon thread, such as one started by the player,
    // keeps the JVM alive.
    System.exit(0);
  } // main

} // class AudioToolConsole
