/*
 * Subclass of WrappedException whose four constructors forward their arguments unchanged.
 * SyllableManagerException and WordViewManagerException extend it, so catching it covers both.
 */
package de.cydeto.document.word;

import de.cydeto.util.WrappedException;

@SuppressWarnings("serial")
public class WordManagerException extends WrappedException
{
    public WordManagerException()
    {
        super();
    }


    public WordManagerException( String _strMessage )
    {
        super( _strMessage );
    }


    public WordManagerException( Exception _exception )
    {
        super( _exception );
    }


    public WordManagerException( Exception _exception, String _strMessage )
    {
        super( _exception, _strMessage );
    }
}
