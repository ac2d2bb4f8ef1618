/*
 * Turns a millisecond duration into short text or long German text, rounding to whole seconds,
 * then to whole minutes, then to hours plus minutes.
 */
package de.cydeto.util;

public class FormatterUtil
{


    public static String millisToFormattedTimeShort(long _lTimeMillis) {

        // Adding 0.5 before the cast rounds half up: 1499 ms gives 1 sec and 1500 ms gives 2 sec.
        int iTimeSeconds = (int) (_lTimeMillis / 1000F + 0.5F);
        if (iTimeSeconds < 59) {
            return iTimeSeconds + " sec";
        }
        int iTimeMinutes = (int) (_lTimeMillis / 60000F + 0.5);
        if (iTimeMinutes < 59) {
            return iTimeMinutes + " min";
        }
        // Example: 5,400,000 ms rounds to 90 minutes and prints as 1h 30 min; 59,000 ms already
        // falls through to minutes and gives 1 min.
        int iHours = iTimeMinutes / 60;
        iTimeMinutes = iTimeMinutes % 60;

        return iHours + "h " + iTimeMinutes + " min";
    }




    /**
     * Uses the same thresholds as the short form, with singular wording for exactly one second or
     * one minute.
     */
    public static String millisToFormattedTimeLong(long _lTimeMillis) {

        int iTimeSeconds = (int) (_lTimeMillis / 1000F + 0.5F);
        if (iTimeSeconds == 1) {
            return "1 Sekunde";
        }
        if (iTimeSeconds < 59) {
            return iTimeSeconds + " Sekunden";
        }
        int iTimeMinutes = (int) (_lTimeMillis / 60000F + 0.5);
        if (iTimeMinutes == 1) {
            return "1 Minute";
        }
        if (iTimeMinutes < 59) {
            return iTimeMinutes + " Minuten";
        }
        int iHours = iTimeMinutes / 60;
        iTimeMinutes = iTimeMinutes % 60;

        return iHours + " Stunden und " + iTimeMinutes + " Minuten";
    }    
}
