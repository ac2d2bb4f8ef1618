/*
 * Acts as a Java Sound AudioFileReader that recognises a fixed-layout header and describes the
 * data after it as 16-bit signed little-endian mono PCM at 4096 Hz, reported as WAVE. All six
 * public entry points go through doGetAudioFileFormat, which reads and checks the header fields in
 * order and throws UnsupportedAudioFileException at the first mismatch. For streams opened here
 * (File, URL) the reader closes the stream itself on failure. For caller-supplied InputStreams it
 * marks before parsing and resets on rejection, so AudioSystem can hand the same stream to other
 * readers. getAudioInputStream reuses the stream left positioned just past the header.
 */
package de.cydeto.sound.stethoscope;

import de.cydeto.io.FileTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

public class BasicLittmannFileReader extends AudioFileReader
//============================================================
{
   /**
    * Passed as _bResetIfNotSupported: caller-owned streams must be rewound on rejection, while
    * streams opened here are closed instead.
    */
   public static final boolean RESET_IF_NOT_SUPPORTED = true;
   public static final boolean DONT_RESET_IF_NOT_SUPPORTED = false;

   /**
    * Compared under a bit mask in doGetAudioFileFormat, not for plain equality.
    */
   public static final int LITTMANN_FILE_ID = 0x14002F;
   public static final String INFO_CHUNK_ID = "3MSF";
   public static final String STETHOSCOPE_ID = "E4000";

   public static final int MONO = 1;
   public static final int STEREO = 2;
   public static final int BITS_PER_SAMPLE = 16;
   /**
    * The rate is fixed here; no header field is read for it.
    */
   public static final int SAMPLE_RATE = 4096;


   @Override
   public AudioFileFormat getAudioFileFormat(
                                    File _file )
                    throws UnsupportedAudioFileException,
                           IOException
   //===================================================
   {
      // The stream is opened here and closed in finally whether or not the header parses, so no
      // reset is needed.
      InputStream streamIn = new FileInputStream(
         _file );
      try
      {
         return doGetAudioFileFormat(
            streamIn,
            DONT_RESET_IF_NOT_SUPPORTED );
      }
      finally
      {
         streamIn.close();
      }
   }


   @Override
   public AudioFileFormat getAudioFileFormat(
                                    InputStream _inputStream )
                    throws UnsupportedAudioFileException,
                           IOException
   //===================================================
   {
      // The caller keeps ownership, so the stream is marked and rewound rather than closed; it
      // must support mark, or a rejection turns into an IOException.
      return doGetAudioFileFormat(
         _inputStream,
         RESET_IF_NOT_SUPPORTED );
   }


   @Override
   public AudioFileFormat getAudioFileFormat(
                                    URL _url )
                    throws UnsupportedAudioFileException,
                           IOException
   //============================================
   {
      InputStream streamIn = _url.openStream();
      try
      {
         return doGetAudioFileFormat(
            streamIn,
            DONT_RESET_IF_NOT_SUPPORTED );
      }
      finally
      {
         streamIn.close();
      }
   }


   protected void resetInputStream(
                     InputStream _inputStream,
                     boolean     _bResetIfNotSupported )
             throws IOException
   //=======================================================
   {
      // With the flag set, a stream that cannot reset raises IOException, which replaces the
      // UnsupportedAudioFileException the caller would otherwise have thrown.
      if( _bResetIfNotSupported )
      {
         if( ! _inputStream.markSupported() )
         {
            throw new IOException( "mark not supported, " +
               "see: javax.sound.sampled.spi.AudioFileReader#getAudioFileFormat( InputStream ) " );
         }
         _inputStream.reset();
      }
   }


   protected AudioFileFormat doGetAudioFileFormat(
                                    InputStream _inputStream,
                                    boolean     _bResetIfNotSupported )
                     throws UnsupportedAudioFileException,
                            IOException
   //=========================================================
   {
      // read header
      if( _bResetIfNotSupported )
      {
         // The limit 51 covers every header byte read below (4 + 4 + 4 + 10 + 25 + 4), so the mark
         // is still valid at any reset.
         _inputStream.mark( 51 );
      }

      // The test below only requires every bit of LITTMANN_FILE_ID to be set in this word. For
      // example, 0x0014FFFF passes and 0x0004002F fails.
      int iLittmannFileID = FileTools.readIntLittleEndian(
         _inputStream );
      // got first 4 bytes
      if( LITTMANN_FILE_ID != ( iLittmannFileID & 0x14002F ) )
      {
         resetInputStream(
            _inputStream,
            _bResetIfNotSupported );
         throw new UnsupportedAudioFileException(
            "incorrect Littmann file header. " +
            "is: " + Integer.toHexString( iLittmannFileID ) +
            " " +
            "expexcted: " + Integer.toHexString( LITTMANN_FILE_ID ) );
      }

      // Consumes the second 4-byte header word.
      int iFileSize = FileTools.readIntLittleEndian(
         _inputStream ) - 8;
      // got next 4 bytes

      String strInfoChunkID = FileTools.readString(
         _inputStream,
         4 );
      // Needs an exact 4-character match.
      if( ! INFO_CHUNK_ID.equals( strInfoChunkID ) )
      {
         resetInputStream(
            _inputStream,
            _bResetIfNotSupported );
         throw new UnsupportedAudioFileException(
            "unsupported Littmann file type. " +
            "is: " + strInfoChunkID + " " +
            "expexcted: " + INFO_CHUNK_ID );
      }

      // Skips 10 header bytes that are not examined.
      _inputStream.skip( 10 );

      String strStethoscopeID = FileTools.readString(
         _inputStream,
         25 );
      // Only the start of this 25-character field is checked; the rest may hold anything.
      if( ! strStethoscopeID.startsWith( STETHOSCOPE_ID ) )
      {
         resetInputStream(
            _inputStream,
            _bResetIfNotSupported );
         throw new UnsupportedAudioFileException(
            "unsupported Littmann stethoscope type. " +
            "is: " + strStethoscopeID.substring( 0, 5 ) + " " +
            "expexcted: " + STETHOSCOPE_ID + ", " +
            "please contact: support@audio.example, if You want this stethoscope type supported" );
      }

      int iAudioDataSize = FileTools.readIntLittleEndian(
         _inputStream );
      // Only negative sizes are rejected. A size of 0 passes and gives a frame length of 0.
      if( iAudioDataSize < 0 )
      {
         resetInputStream(
            _inputStream,
            _bResetIfNotSupported );
         throw new UnsupportedAudioFileException(
            "incorrect Littmann audio data size. " +
            "is: " + iAudioDataSize );
      }

      AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
      float fSampleRate = SAMPLE_RATE;
      int iBitsPerSample = BITS_PER_SAMPLE;
      int iChannels = MONO;
      // 16 bits × 1 channel / 8 = 2 bytes per frame, and with one sample per frame the frame rate
      // equals the sample rate.
      int iFrameSize = iBitsPerSample * iChannels / 8;
      float fFrameRate = fSampleRate;
      boolean bBigEndian = false;

      AudioFormat audioFormat = new AudioFormat(
         encoding,
         fSampleRate,
         iBitsPerSample,
         iChannels,
         iFrameSize,
         fFrameRate,
         bBigEndian );

      // The frame length is the data size over the frame size. For example, 8192 bytes / 2 gives
      // 4096 frames, one second at 4096 Hz.
      return new AudioFileFormat(
         AudioFileFormat.Type.WAVE,
         audioFormat,
         iAudioDataSize / iFrameSize );
   }


   @Override
   public AudioInputStream getAudioInputStream(
                                       File _file )
                    throws UnsupportedAudioFileException,
                           IOException
   //===================================================
   {
      // On success the stream stays open because the returned AudioInputStream reads from it; it
      // is closed only when parsing fails.
      InputStream streamIn = new FileInputStream(
         _file );
      try
      {
         return doGetAudioInputStream(
            streamIn,
            DONT_RESET_IF_NOT_SUPPORTED );
      }
      catch( UnsupportedAudioFileException _e )
      {
         streamIn.close();
         throw _e;
      }
      catch( IOException _e )
      {
         streamIn.close();
         throw _e;
      }
   }


   @Override
   public AudioInputStream getAudioInputStream(
                                    InputStream _inputStream )
                    throws UnsupportedAudioFileException,
                           IOException
   //===================================================
   {
      // Caller-owned stream: it is never closed here, only rewound on rejection.
      return doGetAudioInputStream(
         _inputStream,
         RESET_IF_NOT_SUPPORTED );
   }


   @Override
   public AudioInputStream getAudioInputStream(
                                    URL _url )
                    throws UnsupportedAudioFileException,
                           IOException
   //===================================================
   {
      InputStream streamIn = _url.openStream();
      try
      {
         return doGetAudioInputStream(
            streamIn,
            DONT_RESET_IF_NOT_SUPPORTED );
      }
      catch( UnsupportedAudioFileException _e )
      {
         streamIn.close();
         throw _e;
      }
      catch( IOException _e )
      {
         streamIn.close();
         throw _e;
      }
   }


   protected AudioInputStream doGetAudioInputStream(
                                    InputStream _inputStream,
                                    boolean     _bResetIfNotSupported )
                     throws UnsupportedAudioFileException,
                            IOException
   //================================================================
   {
      // Parsing consumes the 51 header bytes, so the AudioInputStream below starts at the first
      // sample byte and its length is counted in frames.
      AudioFileFormat audioFileFormat = doGetAudioFileFormat(
         _inputStream,
         _bResetIfNotSupported );
      return new AudioInputStream(
         _inputStream,
         audioFileFormat.getFormat(),
         audioFileFormat.getFrameLength() );
   }


   /**
    * Decodes a sample file through this reader and writes it as WAV using AudioSystem; the
    * relative paths depend on the working directory, and any error is only printed.
    */
   public static void main( String[] args )
   //======================================
   {
      AudioInputStream audioInputStream = null;

      try
      {
         audioInputStream = new BasicLittmannFileReader().getAudioInputStream(
            new File( "data/Test.e4k" ) );

         System.out.println( audioInputStream.getFormat() );

         AudioSystem.write(
            audioInputStream,
            AudioFileFormat.Type.WAVE,
            new File( "data/Test.e4k.out.wav" ) );
      }
      catch( Exception _e )
      {
         System.err.println( "Error in " +
            BasicLittmannFileReader.class.getName() +
            _e.getMessage() );
         _e.printStackTrace( System.err );
      }
   }
}
