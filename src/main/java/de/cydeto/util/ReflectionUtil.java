/*
 * Calls a public static method that takes a String[] on a class named at runtime; any failure,
 * including one thrown by the method itself, becomes an InternalError with the cause attached.
 */
package de.cydeto.util;

public class ReflectionUtil
{


    public static void invokeStaticMethode(String _strClassName, String _strStaticMethodeName, String[] _args) {
        
        try {
            // Wrapping args in an Object[] passes the array as the single argument instead of
            // spreading it as varargs.
            Class.forName(_strClassName).getMethod(
                    _strStaticMethodeName, String[].class).invoke(null, new Object[] {_args});
        } 
        catch (Exception _e) {
            
            InternalError internalError = new InternalError("Failed to invoke method: " + _strStaticMethodeName);
            internalError.initCause(_e);
            throw internalError;
        }
    }
}
