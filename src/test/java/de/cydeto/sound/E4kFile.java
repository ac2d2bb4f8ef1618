package de.cydeto.sound;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes made-up Littmann stethoscope files in the format BasicLittmannFileReader reads: a 51 byte
 * header (file id, size, "3MSF", 10 bytes, "E4000..." in 25 bytes, data size), then 16-bit
 * little-endian mono samples.
 */
public class E4kFile
{
    public static byte[] samples( int _iCount )
    {
        byte[] abData = new byte[ _iCount * 2 ];
        for ( int i = 0; i < _iCount; i++ )
        {
            // Amplitude 8000 stays well inside the short range; one period is 2π·5 ≈ 31.4 samples,
            // about 130 Hz at 4096 Hz.
            short sValue = (short) ( 8000 * Math.sin( i / 5.0 ) );
            // Low byte first for little-endian; the casts keep the low 8 bits and the shift keeps
            // the sign.
            abData[ 2 * i ] = (byte) sValue;
            abData[ 2 * i + 1 ] = (byte) ( sValue >> 8 );
        }
        return abData;
    }


    public static File write( File _file, byte[] _abData ) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt( out, 0x0014002F );
        // The size counts the 51 header bytes as well, e.g. 1000 samples give 51 + 2000 = 2051.
        writeInt( out, 51 + _abData.length );
        out.write( "3MSF".getBytes( StandardCharsets.US_ASCII ) );
        out.write( new byte[ 10 ] );
        byte[] abId = new byte[ 25 ];
        // "E4000" is zero-padded to fill the 25 bytes.
        System.arraycopy( "E4000".getBytes( StandardCharsets.US_ASCII ), 0, abId, 0, 5 );
        out.write( abId );
        writeInt( out, _abData.length );
        out.write( _abData );
        try ( OutputStream fileOut = new FileOutputStream( _file ) )
        {
            out.writeTo( fileOut );
        }
        return _file;
    }


    /** A file of the given length in seconds at the reader's 4096 Hz. */
    public static File write( File _file, double _dSeconds ) throws IOException
    {
        // The count is truncated: 0.1 s gives 409 samples, 0.6 s gives 2457.
        return write( _file, samples( (int) ( 4096 * _dSeconds ) ) );
    }


    protected static void writeInt( OutputStream _out, int _iValue ) throws IOException
    {
        // Low byte first; OutputStream.write(int) keeps only the low 8 bits of each shift.
        for ( int i = 0; i < 4; i++ )
            _out.write( _iValue >> ( 8 * i ) );
    }
}
