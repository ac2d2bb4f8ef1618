/*
 * Exception type for a syllable that does not exist; every constructor passes its message and
 * cause straight through to WordManagerException.
 */
package de.cydeto.document.word;

public class SyllableNotExistException extends WordManagerException
{
    public SyllableNotExistException()
    {
        super();
    }
    
    
    public SyllableNotExistException(String msg)
    {
        super(msg);
    }
    
    
    public SyllableNotExistException(Exception e)
    {
        super(e);
    }
    
    
    public SyllableNotExistException(Exception e, String msg)
    {
        super(e, msg);
    }
}
