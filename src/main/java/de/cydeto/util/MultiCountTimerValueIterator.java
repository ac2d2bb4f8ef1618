/*
 * Contract for stepping a value one or several steps at a time, with reset, a step maximum, and
 * reads of the current or next value.
 */
package de.cydeto.util;

public interface MultiCountTimerValueIterator
{

    void reset();

    void nextStep();    
    
    void nextStep(int _iSteps);
    

    /**
     * @return Iterations until maximum
     */
    int getMaxSteps();
    
    boolean hasNextValue();
    
    int getNextValue();
    
    int getValue();
}
