/*
 * Plays a word's pronunciation from an audio file found on the resource path. BaseDirURLResolver
 * turns a URI into a file name: lower case, umlauts and ß transliterated, format extension added.
 * It then looks for that name in a subfolder named after its first letter under each configured
 * base directory, in order. The player resolves the URI with the injected resolver and hands the
 * URL to PlayerImpl as its audio source.
 */
package de.cydeto.reader.api.audio.impl;

import de.cydeto.io.SimpleURLResolver;
import de.cydeto.sound.player.PlayerImpl;
import de.cydeto.util.ResourceLoader;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PronunciationPlayer extends PlayerImpl {

    /**
     * Each constant carries the file extension that resolve appends.
     */
    public enum AudioFormat {
        OGG("ogg"),
        WAV("wav"),
        MP3("mp3")
        ;

        private String strExtension;

        private AudioFormat ( String _strExtension ){
            strExtension = _strExtension;
        }

        public String getExtension(){
            return strExtension;
        }
    }

    public static class BaseDirURLResolver extends SimpleURLResolver{

        /**
         * Holds one empty base directory, filled in by the constructor. It stands in whenever the
         * configured list is null or empty.
         */
        protected List<String> listBaseDirDefault = new ArrayList<String>();

        protected List<String> listBaseDir = listBaseDirDefault;

        String strFallbackParentDir;
        Class classResource;

        public BaseDirURLResolver( String _strFallbackParentDir, Class _classResource, List<String> _listBaseDir ){
            this.strFallbackParentDir = _strFallbackParentDir;
            this.classResource = _classResource;
            this.listBaseDirDefault.add( "" );
            setListBaseDir( _listBaseDir );
        }

        public Class getClassResource(){
            return classResource;
        }

        public void setClassResource( Class _classResource ){
            classResource = _classResource;
        }

        public List<String> getListBaseDir(){
            return listBaseDir;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list affect resolution. A null
         * or empty list falls back to the default, which yields paths starting with a slash.
         */
        public void setListBaseDir( List<String> _listBaseDir ){

            this.listBaseDir = _listBaseDir;

            if( listBaseDir == null || listBaseDir.size() == 0 ) {
                listBaseDir = listBaseDirDefault;
            }
        }

        public String getStrFallbackParentDir(){
            return strFallbackParentDir;
        }

        public void setStrFallbackParentDir( String _strFallbackParentDir ){
            strFallbackParentDir = _strFallbackParentDir;
        }

        /**
         * Returns the first URL ResourceLoader finds, or null when no base directory matches.
         * Lowercasing comes before the replacements, so capital umlauts are also transliterated.
         * Example: URI word:Äpfel with OGG gives aepfel.ogg. With base dir audio the path tried is
         * audio/a/aepfel.ogg, and with the default list it is /a/aepfel.ogg.
         */
        public URL resolve( URI _uri, AudioFormat _audioFormat ){

            URL urlAudioFile = null;

            String strAudioFile = _uri.getSchemeSpecificPart().toLowerCase().replace( "ä", "ae" ).replace( "ö", "oe" ).replace( "ü", "ue" ).replace( "ß", "ss" ) + "." + _audioFormat.getExtension();

            for ( String strBaseDir : listBaseDir ) {

                urlAudioFile = ResourceLoader.findResourceURL( strBaseDir + "/" + strAudioFile.charAt(0) + "/" + strAudioFile
                        , strFallbackParentDir
                        , classResource );

                if ( urlAudioFile != null ){
                    break;
                }
            }

            return urlAudioFile;
        }
    }

    protected BaseDirURLResolver urlResolverWordsPronunciationBaseDir;

    public BaseDirURLResolver getUrlResolver (){
        return urlResolverWordsPronunciationBaseDir;
    }

    public void setUrlResolver ( BaseDirURLResolver _urlResolverWordsPronunciationBaseDir ){
        this.urlResolverWordsPronunciationBaseDir = _urlResolverWordsPronunciationBaseDir;
    }

    public PronunciationPlayer ( BaseDirURLResolver _urlResolverWordsPronunciationBaseDir ){

        this.urlResolverWordsPronunciationBaseDir = _urlResolverWordsPronunciationBaseDir;
    }

    /**
     * If nothing is found, the null URL is passed on to setAudioSource unchanged. Synchronized
     * with start, so a source change and a start on the same player never overlap.
     */
    public synchronized void setPronunciationURI( URI _uri, AudioFormat _audioFormat ){

        setAudioSource( urlResolverWordsPronunciationBaseDir.resolve( _uri, _audioFormat )  );
    }

    public synchronized boolean start() {
        return super.start();
    }
}
