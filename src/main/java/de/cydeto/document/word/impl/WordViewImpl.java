/*
 * Implements WordView over one default Word and ignores every locale argument, returning the same
 * data for each. The pronunciation URI is built when the word is set. The syllable list is loaded
 * lazily from a SyllableManager on first request and cached until the word changes. The factory
 * and the managers are static fields shared by all instances, each created on first use: the
 * factory through WordManagersFactory.newInstance when none was supplied, and the syllable manager
 * in read-only mode.
 */
package de.cydeto.document.word.impl;

import de.cydeto.document.word.Syllable;
import de.cydeto.document.word.SyllableManager;
import de.cydeto.document.word.Word;
import de.cydeto.document.word.WordManager;
import de.cydeto.document.word.WordManagersFactory;
import de.cydeto.document.word.WordView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordViewImpl implements WordView
{
    protected Word wordDefault;
    
    /**
     * Null means not yet loaded; setDefaultWord resets it so the next getSyllableList reloads for
     * the new word.
     */
    protected List<Syllable> listSyllableDefault;
    
    
    /**
     * Set by setDefaultWord, and null when no URI could be formed from the word's text.
     */
    protected URI uriPronunciation;

    /**
     * Static, so a factory set through any instance replaces it for all of them.
     */
    protected static WordManagersFactory wordManagersFactory;

    protected static WordManager wordManager;
    
    protected static SyllableManager syllableManager;
    
    
    public WordViewImpl()
    {
        this(null, null);
    }
    
    
    public WordViewImpl(Word _wordDefault)
    {
        this(_wordDefault, null);
    }
    
    
    public WordViewImpl(Word _wordDefault, WordManagersFactory _wordManagersFactory)
    {
        setDefaultWord(_wordDefault);
        setWordManagersFactory(_wordManagersFactory);
    }
    
    
    public void setWordManagersFactory(WordManagersFactory _wordManagersFactory)
    {
        // Only a different factory clears the cached managers, so they are rebuilt from it;
        // passing null clears them and lets getWordManagersFactory create a default later.
        if(wordManagersFactory != _wordManagersFactory){
            wordManagersFactory = _wordManagersFactory;
            
            wordManager = null;
            syllableManager = null;
        }
    }
    
    
    public void setDefaultWord(Word _word)
    {
        // The word must be stored before the URI is built, since getText reads it.
        wordDefault = _word;
        if(wordDefault == null){
            wordDefault = new Word();
        }
        
        // A word with text "Haus" gives "voice:Haus"; text with spaces or other characters
        // URI.create rejects is quoted instead, and text that still gives no URI leaves it null.
        try{
            uriPronunciation = URI.create("voice:"+getText());
        }
        catch(IllegalArgumentException _e){
            try{
                uriPronunciation = new URI("voice", getText(), null);
            }
            catch(URISyntaxException _e2){
                uriPronunciation = null;
            }
        }
        
        
        listSyllableDefault = null;
    }
    
    
    public String getID()
    {
        return wordDefault.getID();
    }

    
    public Word getWord()
    {
        return wordDefault;
    }
    
    
    /**
     * The locale is ignored here and in every other locale variant below.
     */
    public Word getWord(Locale _locale)
    {
        return wordDefault;
    }


    public String getText()
    {
        return wordDefault.getText();
    }
    
    
    public String getText(Locale _locale)
    {
        return getText();
    }
    
    
    public Locale getDefaultLocale()
    {
        return wordDefault.getLocale();
    }
    
    
    public List<Syllable> getSyllableList()
    {
        // On any exception the stack trace goes to standard error and the list falls back to one
        // syllable holding the whole text, for example ["Haus"]. That fallback is cached too, so
        // loading is not tried again until the word changes.
        if(listSyllableDefault == null){
            try{
                listSyllableDefault = getSyllableManager().getSyllables(getWord());
            }
            
            catch(Exception _e){
                _e.printStackTrace(System.err);
                listSyllableDefault = new ArrayList<Syllable>();
                listSyllableDefault.add(new Syllable(getText()));
            }
        }
        
        return listSyllableDefault;
    }
    
    
    public List<Syllable> getSyllableList(Locale _locale)
    {
        return getSyllableList();
    }
    
    
    public URI getPronunciationURI()
        throws URISyntaxException
    {
        return uriPronunciation;
    }
    
    
    public URI getPronunciationURI(Locale _locale)
        throws URISyntaxException
    {
        return getPronunciationURI();
    }
    
    
    
    
    public List<URI> getSyllablePronunciationURIList()
        throws URISyntaxException
    {
        ArrayList<URI> listURI = new ArrayList<URI>();
        // Always a one-element list holding the whole-word URI, which may be null.
        listURI.add(getPronunciationURI());
        return listURI;
    }
    
    
    public List<URI> getSyllablePronunciationURIList(Locale _locale)
        throws URISyntaxException
    {
        ArrayList<URI> listURI = new ArrayList<URI>();
        listURI.add(getPronunciationURI(_locale));
        return listURI;
    }    
    
    
    protected WordManagersFactory getWordManagersFactory()
    {
        // Created on first use with the default lookup when no factory was supplied.
        if(wordManagersFactory == null){
            synchronized(this){
                if(wordManagersFactory == null){
                    wordManagersFactory = WordManagersFactory.newInstance();
                }
            }
        }    
        return wordManagersFactory;
    }
    
    
    protected WordManager getWordManager()
    {
        if(wordManager == null){
            synchronized(this){
                if(wordManager == null){
                    wordManager = getWordManagersFactory().newWordManager();
                }
            }
        }
        return wordManager;
    }
    
    
    protected SyllableManager getSyllableManager()
    {
        if(syllableManager == null){
            synchronized(this){
                if(syllableManager == null){
                    // Opened read-only; this class only reads syllables.
                    syllableManager = getWordManagersFactory().newSyllableManager(SyllableManager.OPEN_MODE_READ_ONLY);
                }
            }
        }
        return syllableManager;
    }
}
