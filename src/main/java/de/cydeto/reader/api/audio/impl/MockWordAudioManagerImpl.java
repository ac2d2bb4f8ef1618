/*
 * Implements WordAudioManager without any audio. Every call only writes an INFO line with the
 * method name and its arguments through a class-level java.util.logging logger. This lets the
 * reader run and be traced where no sound system is present.
 */
package de.cydeto.reader.api.audio.impl;

import de.cydeto.document.word.WordView;
import de.cydeto.reader.api.audio.WordAudioManager;

import java.util.Properties;
import java.util.logging.Logger;

public class MockWordAudioManagerImpl implements WordAudioManager{

    protected static Logger logger = Logger.getLogger( MockWordAudioManagerImpl.class.getName() );

    public MockWordAudioManagerImpl() {}

    public void playIntro() {
        logger.info("MOCK: playIntro");
    }

    public void stopIntro() {
        // The log text reads playIntroClose, not stopIntro, so search the logs for that string.
        logger.info("MOCK: playIntroClose");
    }

    public void playWord( WordView _wordView ) {
        logger.info("MOCK: playWord: " + _wordView );
    }

    public void playWord( WordView _wordView, boolean _bBlock ) {
        logger.info("MOCK: playWord: " + _wordView + " block[" + _bBlock + "]" );        
    }

    public void playWord( WordView _wordView, long _lMillisBlock ) {
        logger.info("MOCK: playWord: " + _wordView + " lMillisBlock[" + _lMillisBlock + "]" );        
    }

    public void playTileReachedPosition() {
        logger.info("MOCK: playTileReachedPosition" );
    }

    public void playDocumentEnd(){
        logger.info("MOCK: playDocumentEnd" );
    }

    /**
     * Always reports success and ignores the timeout, so callers carry on as if audio were ready.
     */
    public boolean initManager( long _lMillisTimeOut ){
        logger.info("MOCK: initManager: " + _lMillisTimeOut );
        return true;
    }

    /**
     * Always true, matching initManager, and logs on every check.
     */
    public boolean isInitialized(){
        logger.info("MOCK: isInitialized" );
        return true;
    }

    public void setMute( boolean _bMute ){
        logger.info("MOCK: setMute: " + _bMute );
    }

    public void refreshSettings( Properties _properties ){
        logger.info("MOCK: refreshSettings: " + _properties );
    }
}
