/*
 * Exception type for a syllable that already exists, which addSyllables may throw; each
 * constructor forwards its message and cause unchanged to WordManagerException.
 */
package de.cydeto.document.word;

public class SyllableAlreadyExistException extends WordManagerException
{
    public SyllableAlreadyExistException()
    {
        super();
    }
    
    
    public SyllableAlreadyExistException(String msg)
    {
        super(msg);
    }
    
    
    public SyllableAlreadyExistException(Exception e)
    {
        super(e);
    }
    
    
    public SyllableAlreadyExistException(Exception e, String msg)
    {
        super(e, msg);
    }
}
