package de.cydeto.util;

/**
 * Base64 encoding and decoding of byte arrays; hands on to {@link java.util.Base64}.
 */
public class Base64
{
    public static String encode( byte[] _abyte )
    {
        // The encoder writes one line with no line breaks.
        return java.util.Base64.getEncoder().encodeToString( _abyte );
    }


    public static byte[] decode( String _str )
    {
        // The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
        // input decodes.
        return java.util.Base64.getMimeDecoder().decode( _str );
    }
}
