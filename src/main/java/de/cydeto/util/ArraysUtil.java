/*
 * Static helpers that copy every element of a source int array into a target starting at a given
 * index, optionally adding an offset to each copied value.
 */
package de.cydeto.util;

public class ArraysUtil
{
    public static void copyTo(int[] _aiTarget, int _iStartIndexTarget, int[] _aiSource)
    {
        // An index past the target's end or a null array ends the copy quietly, and elements
        // already written stay in place.
        try {
            for (int iValue : _aiSource) { _aiTarget[_iStartIndexTarget] = iValue; _iStartIndexTarget++; }
        }
        catch (Exception _eIgnore) {
        }
    }


    public static void copyToAndAdd(int[] _aiTarget, int _iStartIndexTarget, int[] _aiSource, int _iOffset)
    {
        try {
            // Example: source {1,2}, start 3 and offset 10 write 11 to target[3] and 12 to
            // target[4].
            for (int iValue : _aiSource) { _aiTarget[_iStartIndexTarget] = iValue + _iOffset; _iStartIndexTarget++; }
        }
        catch (Exception _eIgnore) {
        }
    }
}
