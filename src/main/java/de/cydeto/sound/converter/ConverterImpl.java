/*
 * Converts by first asking the Littmann reader for an audio stream and, only if it rejects the
 * file as unsupported, asking AudioSystem; the stream found is then written as WAVE and closed.
 */
package de.cydeto.sound.converter;

import de.cydeto.sound.stethoscope.BasicLittmannFileReader;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Reads a Littmann stethoscope file (other formats through AudioSystem) and writes it as WAVE.
 */
public class ConverterImpl implements Converter 
{

    protected static Logger logger = Logger.getLogger( ConverterImpl.class.getName() );


    public ConverterImpl()
    {
    }


    public void convertToWAVE( File _fileSource, File _fileTarget ) throws IOException
    {
        AudioInputStream audioInputStream = null;

        try
        {
            // Other IOExceptions from this reader end the call without trying AudioSystem.
            audioInputStream = new BasicLittmannFileReader().getAudioInputStream( _fileSource );
        }
        catch ( UnsupportedAudioFileException _eNoLittmann )
        {
            try
            {
                audioInputStream = AudioSystem.getAudioInputStream( _fileSource );
            }
            catch ( UnsupportedAudioFileException _e )
            {
                // A file that neither reader accepts ends as an IOException with the cause
                // attached, the only checked exception the interface allows.
                throw new IOException( "unsupported audio file: " + _fileSource, _e );
            }
        }

        // The check skips building the message, which formats the stream's audio format, unless
        // FINE is enabled.
        if ( logger.isLoggable( Level.FINE ) )
            logger.fine( "converting: " + _fileSource + " (" + audioInputStream.getFormat() + ") to: " + _fileTarget );

        try
        {
            AudioSystem.write( audioInputStream, AudioFileFormat.Type.WAVE, _fileTarget );
        }
        finally
        {
            // Closed whether the write succeeded or threw.
            audioInputStream.close();
        }
    }

}
