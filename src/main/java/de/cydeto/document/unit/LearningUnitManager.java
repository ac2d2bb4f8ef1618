package de.cydeto.document.unit;

import java.util.List;

/**
 * Implementations of this interface can implement either a in memory cache
 * or an database access to retrieve and persist learning units.
 * 
 *
 */
public interface LearningUnitManager<T extends LearningUnit>
{
    /**
     * Ids of all units the manager currently knows.
     */
    List<String> getLearningUnitIdList();
    
    /**
     * Looks a unit up by the value its getId() returns.
     */
    T getLearningUnitById( String _strId );
    
    /**
     * Link a unit to the database.
     * 
     * @param _unit unit to link
     * @throws LearningUnitAlreadyExistException
     *      throws if the unit already exist (identified by the {@link LearningUnit#getId()} of the unit).
     */
    void addLearningUnit( T _unit ) throws LearningUnitAlreadyExistException;

    /**
     * Update / override the unit with the same id.
     * If no unit with given id exist, this method should have the same behavior as
     * {@link #addLearningUnit(LearningUnit)}.
     */
    void updateLearningUnit( T _unit );

    /**
     * Remove the unit with the same id.
     * If no unit with given id exists, this method should do nothing.
     */
    void removeLearningUnit( T _unit );
}
