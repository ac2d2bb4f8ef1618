/*
 * Reports a failed syllable merge and carries a map, keyed by string, to pairs of int arrays.
 * Every constructor forwards its message and cause to WordManagerException and keeps the map.
 */
package de.cydeto.document.word;

import java.util.Map;

public class SyllableMergeException extends WordManagerException
{
    /**
     * Pairs two int arrays taken by reference; neither is copied or checked, so either may be
     * null.
     */
    public static class Values
    {
        protected int[] aiValue1;
        protected int[] aiValue2;
                                    
        
        public Values(int[] _aiValue1, int[] _aiValue2)
        {
            aiValue1 = _aiValue1;
            aiValue2 = _aiValue2;
        }
        
        
        public int[] getValue1()
        {
            return aiValue1;
        }
        
        
        public int[] getValue2()
        {
            return aiValue2;
        }
    }
    
    
    protected Map<String, Values> mapSyllable;
    
    
    public SyllableMergeException(Map<String, Values> _mapSyllable)
    {
        super();
        // The caller's map is kept as is, not copied, so changes made to it after construction
        // show through getMapSyllable.
        mapSyllable = _mapSyllable;
    }

    
    public Map<String, Values> getMapSyllable()
    {
        return mapSyllable;
    }
    
    
    public SyllableMergeException(String msg, Map<String, Values> _mapSyllable)
    {
        super(msg);
        mapSyllable = _mapSyllable;
    }
    
    
    public SyllableMergeException(Exception e, Map<String, Values> _mapSyllable)
    {
        super(e);
        mapSyllable = _mapSyllable;
    }
    
    
    public SyllableMergeException(Exception e, String msg, Map<String, Values> _mapSyllable)
    {
        super(e, msg);
        mapSyllable = _mapSyllable;
    }
}
