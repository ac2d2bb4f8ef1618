/*
 * Exception that addLearningUnit of LearningUnitManager declares for a duplicate unit id; every
 * constructor forwards its arguments unchanged to the matching LearningUnitManagerException
 * constructor.
 */
package de.cydeto.document.unit;

/**
 * Implementation of an exception, which is throwable by {@link LearningUnitManager}
 * 
 *
 */

public class LearningUnitAlreadyExistException
    extends LearningUnitManagerException
{
    public LearningUnitAlreadyExistException()
    {
        super();
    }

    public LearningUnitAlreadyExistException( String _strMessage )
    {
        super( _strMessage );
    }

    public LearningUnitAlreadyExistException( Exception _ex )
    {
        super( _ex );
    }

    /**
     * The cause comes before the message here, in the same order as the superclass call.
     */
    public LearningUnitAlreadyExistException( Exception _ex, String _strMessage )
    {
        super( _ex, _strMessage );
    }
}
