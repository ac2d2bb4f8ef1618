/*
 * Reads the syllables of a word and adds, updates or removes whole lists of them. A boolean open
 * mode picks read-write or read-only, and a flush call is declared alongside.
 */
package de.cydeto.document.word;

import java.util.List;

public interface SyllableManager
{
    /**
     * The two modes are plain booleans, true for read-write and false for read-only, so any
     * boolean given to setOpenMode is one of them.
     */
    public static final boolean OPEN_MODE_READ_WRITE = true;
    public static final boolean OPEN_MODE_READ_ONLY = false;
    
    
    public List<Syllable> getSyllables(Word _word)
        throws WordManagerException;
        
    
    public void addSyllables(List<Syllable> _listSyllable)
        throws SyllableManagerException, SyllableAlreadyExistException;
    

    public void updateSyllables(List<Syllable> _listSyllable)
        throws SyllableManagerException;
    

    public void removeSyllables(List<Syllable> _listSyllable)
        throws SyllableManagerException;
    
    
    public void setOpenMode(boolean _bMode);
    
    
    public boolean getOpenMode();
    
    
    public void flush()
        throws SyllableManagerException;
}
