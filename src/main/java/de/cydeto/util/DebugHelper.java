package de.cydeto.util;

public class DebugHelper {

    /**
     * Log to standard output.
     *
     */
    public static void log(String _strMessage) 
    {
        System.out.println(_strMessage);        
    }    
}
