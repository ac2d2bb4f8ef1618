/*
 * Plays the audio of the reader: a stoppable intro, single words given as WordView, a cue when a
 * tile reaches its position, and an end-of-document cue. Callers start it with initManager, can
 * check isInitialized, and can mute it or refresh its settings from Properties at runtime.
 */
package de.cydeto.reader.api.audio;

import de.cydeto.document.word.WordView;

import java.util.Properties;

public interface WordAudioManager {

    /**
     * Property key strings for the audio locations, one per kind of sound, plus a base location
     * for word audio.
     */
    public static final String STR_KEY_AUDIO_INTRO_URL = "audio.data.url.intro";
    public static final String STR_KEY_AUDIO_TILES_REACHED_POSITION_URL = "audio.data.url.tiles-reached-position";
    public static final String STR_KEY_AUDIO_DOCUMENT_END_URL = "audio.data.url.document-end";
    public static final String STR_KEY_AUDIO_WORDS_DATA_BASE_URL = "audio.data.base-url.words";

    public void playIntro();

    public void stopIntro();
    
    public void playWord( WordView _wordView );

    /**
     * The overloads differ only in the blocking argument: none, a flag, or a duration in
     * milliseconds. What each does is left to implementations.
     */
    public void playWord( WordView _wordView, boolean _bBlock );

    public void playWord( WordView _wordView, long _lMillisBlock );

    public void playTileReachedPosition();

    public void playDocumentEnd();

    /**
     * Each WordAudioManager instance maintains an internal audio system
     */
    public boolean initManager( long _lMillisTimeOut );

    public boolean isInitialized();

    public void setMute( boolean _bMute );

    public void refreshSettings( Properties _properties );
}
