/*
 * Hands out WordViewImpl instances cached by word ID, so repeated requests for the same ID return
 * the same view. Each view is built with the factory given to the constructor.
 */
package de.cydeto.document.word.impl;

import de.cydeto.document.word.Word;
import de.cydeto.document.word.WordManagersFactory;
import de.cydeto.document.word.WordView;
import de.cydeto.document.word.WordViewManager;
import de.cydeto.document.word.WordViewManagerException;

import java.util.HashMap;
import java.util.Map;

public class WordViewManagerImpl implements WordViewManager
{
    protected WordManagersFactory wordManagersFactory;
    
    protected Map<String, WordView> mapWordView;
    
    
    public WordViewManagerImpl(WordManagersFactory _wordManagersFactory)
    {
        wordManagersFactory = _wordManagersFactory;
        mapWordView = new HashMap<String, WordView>();
    }
    
    
    public WordView getWordView(Word _word)
        throws WordViewManagerException
    {
        // The ID alone is the key, so a second word with the same ID but other text gets the first
        // word's view; a null word throws NullPointerException here.
        WordView wordView = mapWordView.get(_word.getID());
        
        if(wordView == null){        
            wordView = new WordViewImpl(_word, wordManagersFactory);
            mapWordView.put(_word.getID(), wordView);
        }
        
        return wordView;
    }
}
