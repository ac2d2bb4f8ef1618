package de.cydeto.util;

/**
 * Thrown by {@link TServiceLoader} when a service implementation cannot be found or created.
 */
@SuppressWarnings("serial")
public class ServiceConfigurationError extends Error
{
    public ServiceConfigurationError( Exception _exception )
    {
        // Error takes the cause's toString() as its message.
        super( _exception );
    }


    public ServiceConfigurationError( Exception _exception, String _strMessage )
    {
        // Error takes the message first and the cause second.
        super( _strMessage, _exception );
    }
}
