/*
 * Subclass of WordManagerException whose four constructors forward their arguments unchanged, so a
 * handler catching WordManagerException also receives it, while callers can still catch it alone.
 */
package de.cydeto.document.word;

@SuppressWarnings("serial")
public class SyllableManagerException extends WordManagerException
{
    public SyllableManagerException()
    {
        super();
    }


    public SyllableManagerException( String _strMessage )
    {
        super( _strMessage );
    }


    public SyllableManagerException( Exception _exception )
    {
        super( _exception );
    }


    public SyllableManagerException( Exception _exception, String _strMessage )
    {
        super( _exception, _strMessage );
    }
}
