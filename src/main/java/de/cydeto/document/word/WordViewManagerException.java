/*
 * Sibling of SyllableManagerException under WordManagerException. Its four constructors forward
 * their arguments unchanged, which gives it a type that can be caught apart from its sibling.
 */
package de.cydeto.document.word;

@SuppressWarnings("serial")
public class WordViewManagerException extends WordManagerException
{
    public WordViewManagerException()
    {
        super();
    }


    public WordViewManagerException( String _strMessage )
    {
        super( _strMessage );
    }


    public WordViewManagerException( Exception _exception )
    {
        super( _exception );
    }


    public WordViewManagerException( Exception _exception, String _strMessage )
    {
        super( _exception, _strMessage );
    }
}
