/*
 * Plays word pronunciations and three fixed sound cues (intro, tile reached position, document
 * end) through one shared instance. Each cue has its own player in a static field, created on
 * first use. Cue URLs are looked up in the Registry by key and passed to ResourceLoader together
 * with the current unit's resources root. Words go through a PronunciationPlayer whose list of
 * base directories refreshSettings rebuilds. A per-instance mute flag makes each play method
 * return before touching a player, and initManager records in a static flag whether a bundled
 * empty OGG clip could be started.
 */
package de.cydeto.reader.api.audio.impl;

import de.cydeto.document.word.WordView;
import de.cydeto.reader.api.audio.WordAudioManager;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.sound.player.Player;
import de.cydeto.sound.player.PlayerImpl;
import de.cydeto.util.ResourceLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WordAudioManagerImpl implements WordAudioManager {
  protected static Logger logger = Logger.getLogger(WordAudioManagerImpl.class.getName());

  /**
   * These fields stay null until the matching synchronized getter below first runs, so code should
   * read the players through the getters.
   */
  static Player playerIntro = null;
  static PronunciationPlayer playerPronunciation = null;
  static Player playerTileReachedPosition = null;
  static Player playerDocumentEnd = null;

  /**
   * Created when the class loads; the constructor is protected, so other code gets this object
   * through getInstance.
   */
  static WordAudioManagerImpl wordSoundService = new WordAudioManagerImpl();

  public static WordAudioManagerImpl getInstance() {
    return wordSoundService;
  }

  /**
   * Synchronized so that two threads asking at the same time receive the same player and not two.
   */
  protected static synchronized Player getIntroPlayer() {
    if (playerIntro == null) {
      playerIntro = new PlayerImpl();
    }
    return playerIntro;
  }

  /**
   * Built once. The resolver starts with the global words base URL, which is null when that key is
   * unset, and uses the unit resources root as fallback, or an empty string when none is set.
   * Later changes to these values reach the player only through refreshSettings.
   */
  protected static synchronized PronunciationPlayer getPronunciationPlayer() {
    if (playerPronunciation == null) {
      List<String> listBaseURLString = new ArrayList<String>();
      listBaseURLString.add(Registry.getInstance().getProperty("audio.data.base-url.words"));
      PronunciationPlayer.BaseDirURLResolver baseDirURLResolver = new PronunciationPlayer.BaseDirURLResolver(
              Registry.getInstance().getProperty(Constants.STR_CURRENT_UNIT_RESOURCES_ROOT_URL, ""),
              getFallbackClass(), listBaseURLString);
      playerPronunciation = new PronunciationPlayer(baseDirURLResolver);
    }
    return playerPronunciation;
  }

  protected static synchronized Player getTileReachedPositionPlayer() {
    if (playerTileReachedPosition == null) {
      playerTileReachedPosition = new PlayerImpl();
    }
    return playerTileReachedPosition;
  }

  protected static synchronized Player getDocumentEndPlayer() {
    if (playerDocumentEnd == null) {
      playerDocumentEnd = new PlayerImpl();
    }
    return playerDocumentEnd;
  }

  /**
   * Reads the URL string stored under the given key and hands it to ResourceLoader together with
   * the unit resources root (empty when unset) and getFallbackClass.
   */
  protected static URL findResourceURL(String _strProperty) {
    String strURL = Registry.getInstance().getProperty(_strProperty);
    String strFallbackParentDir = Registry.getInstance().getProperty(Constants.STR_CURRENT_UNIT_RESOURCES_ROOT_URL, "");
    return ResourceLoader.findResourceURL(strURL, strFallbackParentDir, getFallbackClass());
  }

  /**
   * Static, so the outcome of the latest initManager call is seen by every instance, while bIsMute
   * below belongs to each instance.
   */
  protected static boolean bIsInitialized = false;

  protected boolean bIsMute = false;

  protected WordAudioManagerImpl() {
  }

  /**
   * Edits the existing resolver in place. It re-reads the fallback root, clears the base list and
   * refills it with the global words URL first and then, if present, the unit-specific URL from
   * _properties. For example, properties without current.unit.audio.data.base-url.words leave a
   * one-entry list. _properties must not be null.
   */
  public void refreshSettings(Properties _properties) {
    PronunciationPlayer.BaseDirURLResolver baseDirURLResolver = getPronunciationPlayer().getUrlResolver();
    baseDirURLResolver.setStrFallbackParentDir(Registry.getInstance().getProperty(Constants.STR_CURRENT_UNIT_RESOURCES_ROOT_URL, ""));
    List<String> listBaseURLString = baseDirURLResolver.getListBaseDir();
    listBaseURLString.clear();
    listBaseURLString.add(Registry.getInstance().getProperty("audio.data.base-url.words"));
    String strCurrentUnitAudioWordsBaseDir = _properties.getProperty(
            Constants.STR_CURRENT_UNIT_AUDIO_WORDS_DATA_BASE_URL);
    if (strCurrentUnitAudioWordsBaseDir != null) {
      listBaseURLString.add(strCurrentUnitAudioWordsBaseDir);
    }
  }

  /**
   * Does not block: returns once playback has been started.
   */
  public void playWord(WordView _wordView) {
    playWord(_wordView, false);
  }

  /**
   * -1 stands for "no time limit" when blocking.
   */
  public void playWord(WordView _wordView, boolean _bIsBlocking) {
    playWord(_wordView, _bIsBlocking, -1);
  }

  public void playWord(WordView _wordView, long _lMillisBlock) {
    playWord(_wordView, true, _lMillisBlock);
  }

  /**
   * Stops the previous word before loading the next, so pronunciations never overlap. When
   * blocking, isBusy gets the limit if it is zero or more, for example 500, and is called without
   * one for a negative value such as -1. Its return value is not used. Exceptions from loading,
   * starting or waiting are printed to standard error and not rethrown.
   */
  public void playWord(WordView _wordView, boolean _bIsBlocking, long _lMillisBlock) {
    if (bIsMute) {
      return;
    }
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "playing word: : " + _wordView.getText());
    }

    PronunciationPlayer playerPronunciation = getPronunciationPlayer();
    playerPronunciation.stop();
    try {
      playerPronunciation.setPronunciationURI(
              _wordView.getPronunciationURI(), PronunciationPlayer.AudioFormat.OGG);
      playerPronunciation.start();
      if (_bIsBlocking) {
        if (_lMillisBlock >= 0) {
          playerPronunciation.isBusy(_lMillisBlock);
        } else {
          playerPronunciation.isBusy();
        }
      }
    } catch (Exception _eIgnore) {
      _eIgnore.printStackTrace(System.err);
    }
  }

  /**
   * Starts a throwaway player on the empty.ogg resource next to this class and stores whether
   * start reported success. Any exception is logged at SEVERE and stores false. The method returns
   * the flag it has just set.
   */
  protected static boolean doInitManager(long _lMillisTimeOut) {
    try {
      Player playerInit = new PlayerImpl();
      playerInit.setAudioSource(WordAudioManagerImpl.class.getResource("resources/empty.ogg"));
      setInitialized(playerInit.start());
    } catch (Exception _e) {
      logger.log(Level.SEVERE, "Can not initialize sound", _e);
      setInitialized(false);
    }
    return bIsInitialized;
  }

  /**
   * Delegates to the static method, so the result is shared across instances.
   */
  public boolean initManager(long _lMillisTimeOut) {
    return doInitManager(_lMillisTimeOut);
  }

  protected static void setInitialized(boolean _bIsInitialized) {
    bIsInitialized = _bIsInitialized;
  }

  public boolean isInitialized() {
    return bIsInitialized;
  }

  /**
   * Only gates the play methods; a sound that is already playing keeps going.
   */
  public void setMute(boolean _bMute) {
    bIsMute = _bMute;
  }

  /**
   * Closes the intro player rather than stopping it before loading the new source. The URL is
   * looked up on each call, so Registry changes apply on the next play.
   */
  public void playIntro() {
    if (bIsMute) {
      return;
    }
    try {
      stopIntro();
      getIntroPlayer().setAudioSource(findResourceURL("audio.data.url.intro"));
      getIntroPlayer().start();
    } catch (Exception _eIgnore) {
      _eIgnore.printStackTrace(System.err);
    }
  }

  /**
   * Not gated by mute, so an intro started before muting can still be ended.
   */
  public void stopIntro() {
    try {
      getIntroPlayer().close();
    } catch (Exception _eIgnore) {
      _eIgnore.printStackTrace(System.err);
    }
  }

  /**
   * Stop, set source, start in that order, so a repeated cue restarts from the beginning instead
   * of overlapping.
   */
  public void playTileReachedPosition() {
    if (bIsMute) {
      return;
    }
    try {
      getTileReachedPositionPlayer().stop();
      getTileReachedPositionPlayer().setAudioSource(findResourceURL("audio.data.url.tiles-reached-position"));
      getTileReachedPositionPlayer().start();
    } catch (Exception _eIgnore) {
      _eIgnore.printStackTrace(System.err);
    }
  }

  public void playDocumentEnd() {
    if (bIsMute) {
      return;
    }
    try {
      getDocumentEndPlayer().stop();
      getDocumentEndPlayer().setAudioSource(findResourceURL("audio.data.url.document-end"));
      getDocumentEndPlayer().start();
    } catch (Exception _eIgnore) {
      _eIgnore.printStackTrace(System.err);
    }
  }

  /**
   * Tries to load the named class, which also runs its static initialisers.
   * WordAudioManagerImpl.class is returned either way, and a failed load is only logged at FINE.
   */
  protected static Class getFallbackClass() {
    String strFallbackClassName = "de.cydeto.resources.commons.ResourcePlugin";
    Class classFallback = WordAudioManagerImpl.class;
    try {
      Class.forName(strFallbackClassName);
    } catch (Exception _eIgnore) {
      logger.fine("Loading of fallback class failed: [" + strFallbackClassName + "]");
    }
    return classFallback;
  }

  /**
   * Runs the sound initialisation once with a 2000 ms argument and ignores the result.
   */
  public static void main(String[] args) {
    WordAudioManagerImpl.getInstance().initManager(2000L);
  }

}
