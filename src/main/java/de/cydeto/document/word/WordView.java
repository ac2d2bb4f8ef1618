/*
 * Exposes one word for reading and pairs every getter with a variant that takes a locale. It also
 * gives syllable lists and pronunciation URIs for the word, and the URI getters declare
 * URISyntaxException.
 */
package de.cydeto.document.word;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

public interface WordView
{
    public String getID();
    
    
    public Word getWord();
    
    
    public Word getWord(Locale _locale);


    public String getText();
    
    
    public String getText(Locale _locale);
    
    
    public Locale getDefaultLocale();
    
    
    public List<Syllable> getSyllableList();
    
    
    public List<Syllable> getSyllableList(Locale _locale);
    
    
    public URI getPronunciationURI()
        throws URISyntaxException;
    
    
    public URI getPronunciationURI(Locale _locale)
        throws URISyntaxException;
    
    
    public List<URI> getSyllablePronunciationURIList()
        throws URISyntaxException;
        
        
    public List<URI> getSyllablePronunciationURIList(Locale _locale)
        throws URISyntaxException;
}
