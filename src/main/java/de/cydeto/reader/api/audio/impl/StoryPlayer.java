/*
 * Plays a story recording together with a list of time marks read from an XML file. Each
 * constructor parses the mark file first and then sets the audio source. The SAX handler collects
 * the mark attribute of every mark element as a Long into the shared listMark, and start(index)
 * passes that list to PlayerImpl.startWithMarks.
 */
package de.cydeto.reader.api.audio.impl;

import de.cydeto.sound.player.PlayerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StoryPlayer extends PlayerImpl {

    protected static Logger logger = Logger.getLogger( PronunciationPlayer.class.getName() );

    protected class Position {

        public long lStart;
        public long lEnd;

        public Position( long _lStart, long _lEnd ){
            lStart = _lStart;
            lEnd = _lEnd;
        }
    }

    /**
     * The handler adds to the list it was given, so its results land straight in the player's
     * listMark.
     */
    protected class ImportFromMarkListContentHandler extends DefaultHandler{

        protected List<Long> listMark;

        public ImportFromMarkListContentHandler( List<Long> _listMark ){
            listMark = _listMark;
        }

        public void setMapWordPosition( List<Long> _listMark ){
            listMark = _listMark;
        }

        public List<Long> getMarkList(){
            return listMark;
        }

        public void startElement( String _strNamespaceURI, String _strLocalName, String _strQName, Attributes _attributes ) throws SAXException  {

            // Checks both local name and qualified name. A parser that is not namespace aware
            // reports an empty local name, so the qualified name is what matches.
            if ( "mark".equals( _strLocalName ) || "mark".equals( _strQName ) ) {

                String strWord = null;
                long lMark = -1;

                // A mark element without a mark attribute makes parseLong fail on null. The
                // warning then shows the initial -1, the entry is skipped, and parsing goes on.
                // Example: <mark mark="1500"/> adds 1500.
                try{
                    lMark = Long.parseLong( _attributes.getValue( "mark" ) );
                    listMark.add( new Long( lMark ));
                }catch (Exception _e){
                    _e.printStackTrace( System.err );
                    logger.warning( "invalid mark entry [" + lMark + "]" );
                }
            }
        }
    }

    protected List<Long> listMark = null;
    protected Position positionCurrent = null;

    public StoryPlayer( URL _urlPronunciation, URL _urlConfig ){
        readFromXMLFile( _urlConfig );
        setAudioSource( _urlPronunciation );
    }

    public StoryPlayer( File _filePronunciation, File _fileConfig ){
        readFromXMLFile( _fileConfig );
        setAudioSource( _filePronunciation );
    }

    /**
     * Parse errors and I/O errors are logged as warnings, not thrown. If the stream cannot be
     * opened, listMark is never created and stays null. The empty catch in finally also absorbs
     * the close attempt on a reader that was never opened.
     */
    protected synchronized void readFromXMLFile( URL _urlXML ) {

        Reader reader = null;

        try{

            reader = new BufferedReader( new InputStreamReader( _urlXML.openStream() ) );

            readFromXMLInputSource( new InputSource( reader ) );

        } catch (Exception _e) {
            logger.warning( "Can not read marks list from [ " + _urlXML  + "] " + _e.getMessage() );
        }
        finally {
            try{ reader.close(); }catch(Exception _eIgnore){}
        }
    }

    protected synchronized void readFromXMLFile( File _fileXML ) {

        Reader reader = null;

        try{

            reader = new BufferedReader( new FileReader( _fileXML ) );

            readFromXMLInputSource( new InputSource( reader ) );

        } catch (Exception _e) {
            logger.warning( "Can not read marks list from [ " + _fileXML + "] " + _e.getMessage() );
        }
        finally {
            try{ reader.close(); }catch(Exception _eIgnore){}
        }
    }

    /**
     * Creates the list on first use and then clears it. Reading a second file therefore replaces
     * the earlier marks instead of appending to them. Holding the list's lock during parsing keeps
     * others that lock the list out until the new marks are complete.
     */
    protected synchronized void readFromXMLInputSource( InputSource _inputSource ) throws SAXException, IOException, ParserConfigurationException{

        if( listMark == null ){
            listMark = new ArrayList<Long>();
        }

        synchronized( listMark ){

            listMark.clear();

            ImportFromMarkListContentHandler contentHandler = new ImportFromMarkListContentHandler( listMark );

            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();

            // mark lists need no external entities
            saxParserFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            saxParserFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

            saxParserFactory.newSAXParser().parse( _inputSource, contentHandler );
        }
    }

    /**
     * The index selects a position in listMark. If no mark file could be read, listMark may be
     * null, and that null is what gets passed on.
     */
    public void start( int _iMarkIndex ) {
        startWithMarks( listMark, _iMarkIndex );
    }
}
