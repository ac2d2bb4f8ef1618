package de.cydeto.reader.api.document.paged;

import java.text.BreakIterator;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * RuleBasedBreakIterator offer to break text with space only, not with considering words itself.
 */
public class RuleBasedBreakIterator extends BreakIterator {
    /**
     * One possible break position, an offset into the text.
     */
    protected static class Entry {
        int iBound;
        
        public Entry(int _iBound){
            iBound=_iBound;
        }
    }
    
    protected List<Entry> listEntry     = new ArrayList<Entry>();
    protected CharacterIterator characterIterator;
    protected int 
        /// the current bound of the characterIterator that this iterator is bound to
                  iCurrentBound;
                  
        /// current index in 'List listEntry'
    protected int iCurrentIndex;
    
    
    public int first(){    
        iCurrentIndex    = 0;
        iCurrentBound   = listEntry.get(0).iBound;
        return iCurrentBound;
    }
    public int last(){
        iCurrentIndex   = listEntry.size()-1;
        iCurrentBound   = listEntry.get(iCurrentIndex).iBound;
        return iCurrentBound;
    }
    /**
     * move iCurrentIndex, set iCurrentBound and return it.
     */
    public int next(int _iIndex){
        // Steps are clamped to the list bounds, so moving past either end returns the first or
        // last bound instead of DONE.
        iCurrentIndex    = Math.min(listEntry.size()-1, Math.max(0,iCurrentIndex+_iIndex));
        iCurrentBound   = listEntry.get(iCurrentIndex).iBound;
        return iCurrentBound;
    }
    public int next(){
        return next(1);
    }
    public int previous(){
        return next(-1);
    }
    /**
     * If no bound is greater than _offset, iCurrentIndex ends at the list size and iCurrentBound
     * keeps its previous value.
     */
    public int following(int _offset){
        iCurrentIndex = 0;
        for( Entry entry: listEntry ) {
            if( entry.iBound > _offset ) {
                iCurrentBound   = entry.iBound;
                break;
            }
            ++iCurrentIndex;
        }
        return iCurrentBound;
    }
    /**
     * return iCurrentBound. iCurrentIndex can be ignored.
     */
    public int current(){
        return iCurrentBound;
    }
    
    public CharacterIterator getText(){
        return characterIterator;
    }
    
    /**
     * Precondition for first() and last(): the list always has at least the closing entry, so
     * get(0) cannot fail after setText.
     */
    public void setText(CharacterIterator _characterIterator){
        characterIterator = _characterIterator;
        
            // collect all space as bounds. A word always follows a space. iIndex points after this space
        listEntry.clear();
        boolean bWasSpace = false;
        // A break is recorded at the first non-space character after any run of spaces; for "ab
        // cd" that is offset 4. Text before the first space never gets a break.
        for(char ch=characterIterator.first() ; ch != CharacterIterator.DONE; ch=characterIterator.next() ) {
            if( Character.isSpaceChar(ch) ) {
                bWasSpace=true;
            }else if( bWasSpace ) {
                bWasSpace = false;
                listEntry.add(new Entry(characterIterator.getIndex()));
            }
        }
            // closing bound after all words
        listEntry.add(new Entry(characterIterator.getEndIndex()));
        
        first();
    }
}
