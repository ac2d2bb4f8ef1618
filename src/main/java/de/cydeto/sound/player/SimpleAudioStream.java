/*
 * Builds an audio stream from a file, a URL or an AudioSource by choosing the data source and then
 * preparing the output line through the base class. Unlike PlayerImpl, the constructors throw
 * format, line and read errors to the caller.
 */
package de.cydeto.sound.player;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SimpleAudioStream extends AbstractAudioStream
//========================================================
{
   /**
    * Sets neither a data source nor a line; nothing here calls initLine for such an instance.
    */
   public SimpleAudioStream()
   //========================
   {
   }


   public SimpleAudioStream(
                        File _file )
              throws UnsupportedAudioFileException,
                     LineUnavailableException,
                     IOException
   //===========================================================
   {
      setDataSource(
         _file );
      // Each constructor sets the data source before calling initLine, and all three keep that
      // order.
      initLine();
   }


   public SimpleAudioStream(
                        URL _url )
              throws UnsupportedAudioFileException,
                     LineUnavailableException,
                     IOException
   //===========================================================
   {
      setDataSource(
         _url );
      initLine();
   }


   public SimpleAudioStream(
                        AudioSource _source )
              throws UnsupportedAudioFileException,
                     LineUnavailableException,
                     IOException
   //===================================================
   {
      // When both a file and a URL are present, the file wins.
      if( _source.getFile() != null )
      {
         setDataSource( _source.getFile() );
      }
      else
      if( _source.getURL() != null )
      {
         setDataSource( _source.getURL() );
      }
      else
      {
         // Raised before any line is prepared, so nothing needs closing on this path.
         throw new IOException(
            "AudioSource not specified" );
      }
      initLine();
   }
}
