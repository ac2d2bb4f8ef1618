/*
 * Subclass of WrappedException whose four constructors each pass their arguments unchanged to the
 * super constructor of the same shape, so it adds a distinct type to catch.
 */
package de.cydeto.document.unit;

import de.cydeto.util.WrappedException;

@SuppressWarnings("serial")
public class LearningUnitManagerException extends WrappedException
{
    public LearningUnitManagerException()
    {
        super();
    }


    public LearningUnitManagerException( String _strMessage )
    {
        super( _strMessage );
    }


    public LearningUnitManagerException( Exception _exception )
    {
        super( _exception );
    }


    public LearningUnitManagerException( Exception _exception, String _strMessage )
    {
        super( _exception, _strMessage );
    }
}
