/*
 * Loads an audio source into a SimpleAudioStream and forwards playback, looping, volume and
 * listener calls to it, doing nothing when no stream is loaded. Load and start failures are turned
 * into calls on the Messages object instead of exceptions, so callers only see a boolean or
 * nothing at all. Gain and balance are kept in fields, so a value set before or between loads is
 * pushed onto each new stream in setAudioSource. setAudioSource must succeed before any playback
 * method has an effect; until then the getters return 0.0f and isActive returns false.
 */
package de.cydeto.sound.player;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class PlayerImpl implements Player
//==========================================
{
   /**
    * Used only for FINE-level traces in setGain and setBalance; the level check avoids building
    * the message string when tracing is off.
    */
   private static Logger logger = 
      Logger.getLogger( PlayerImpl.class.getName() );

   /**
    * The stream currently loaded. It is null before the first successful setAudioSource and after
    * a failed one, and every forwarding method tests it first.
    */
   protected SimpleAudioStream audioStream = null;
   /**
    * Set only once a new stream has been built and configured, so after a failed load it stays
    * null rather than naming the previous source.
    */
   protected AudioSource audioSource = null;
   /**
    * Receives every error report; the load and start paths call it without a null check, so it
    * must be non-null whenever those paths can fail.
    */
   protected Messages messages = null;
   /**
    * NaN until a gain is set; it is reapplied to each new stream in setAudioSource.
    */
   protected float fGain = Float.NaN;
   /**
    * Same carry-over rule as fGain, applied to the balance.
    */
   protected float fBalance = Float.NaN;


   public PlayerImpl()
   //=================
   {
      // Falls back to MessagesDefaultImpl so the error paths always have a receiver.
      this( new MessagesDefaultImpl() );
   }

   public PlayerImpl( Messages _messages )
   {
      messages = _messages;
   }


   @Override
   public void setMessages( Messages _messages )
   //===========================================
   {
      // Affects only errors reported after this call.
      messages = _messages;
   }

   @Override
   public boolean setAudioSource( URL _url )
   //=======================================
   {
      // Wraps the URL and goes through the AudioSource overload, so the error handling there
      // applies unchanged.
      return setAudioSource( new AudioSource( _url ) );
   }

   @Override
   public boolean setAudioSource( File _file )
   //=========================================
   {
      // Same as the URL overload, but for a file.
      return setAudioSource( new AudioSource( _file ) );
   }

   @Override
   public boolean setAudioSource( AudioSource _audioSource )
   //=======================================================
   {
      // The old source and stream are dropped and the stream closed before the new one is built,
      // so a failed load leaves the player empty instead of half-switched.
      audioSource = null;
      if( audioStream != null )
      {
         audioStream.close();
      }
      audioStream = null;
      try
      {
         // The constructor prefers the file over the URL; if the source has neither, its
         // IOException lands in the last catch and is reported as a read error.
         audioStream = new SimpleAudioStream( _audioSource );
         // Carries the last gain and balance over to the new stream; while none was set these are
         // still NaN and are passed as they are.
         setGain( fGain );
         setBalance( fBalance );
      }
      catch( UnsupportedAudioFileException _e )
      {
         messages.errorAudioDataFormatNotSupported();
         return  false;
      }
      catch( IllegalArgumentException _e )
      {
         // Unlike the other branches, this one also prints the stack trace before reporting an
         // unsupported format.
         _e.printStackTrace( System.err );
         messages.errorAudioDataFormatNotSupported();
         return  false;
      }
      catch( LineUnavailableException e )
      {
         messages.errorLineUnavailable();
         return  false;
      }
      catch( IOException e )
      {
         messages.errorReadingAudioData();
         return  false;
      }
      // Recorded only after every step above succeeded.
      audioSource = _audioSource;
      return  true;
   }

   @Override
   public boolean start()
   //====================
   {
      // Returns true only when a stream exists and its start did not throw; a missing stream also
      // yields false, with no message.
      boolean bIsStarted = false;
      if( audioStream != null )
      {
         try
         {
            audioStream.start();
            bIsStarted = true;
         }
         catch( LineUnavailableException _e )
         {
            messages.errorLineUnavailable();
         }
      }
      return bIsStarted;
   }

   @Override
   public void startLoopBytes( long _lStart, long _lEnd )
   //================================================
   {
      if( audioStream != null )
      {
         try
         {
            // Line errors are reported through messages and not returned, so a caller cannot tell
            // whether the loop started.
            audioStream.startLoopBytes( _lStart, _lEnd );
         }
         catch( LineUnavailableException _e )
         {
            messages.errorLineUnavailable();
         }
      }
   }

   @Override
   public void startLoopMilliseconds( double _dStartMillis, double _dEndMillis )
   //========================================================================
   {
      if( audioStream != null )
      {
         try
         {
            audioStream.startLoopMilliseconds( _dStartMillis, _dEndMillis );
         }
         catch( LineUnavailableException _e )
         {
            messages.errorLineUnavailable();
         }
      }
   }

   @Override
   public void startWithMarks( List<Long> _listMark, int _iStartIndex )
   //=================================================================
   {
      if( audioStream != null )
      {
         try
         {
            audioStream.startWithMarks( _listMark, _iStartIndex );
         }
         catch( LineUnavailableException _e )
         {
            messages.errorLineUnavailable();
         }
      }
   }

   @Override
   public void open()
   //================
   {
      if( audioStream != null )
      {
         // close below keeps the reference, so a closed stream can still be reached here and by
         // the other forwarders.
         audioStream.open();
      }
   }

   @Override
   public void close()
   //============
   {
      if( audioStream != null )
      {
         audioStream.close();
      }
   }

   @Override
   public void stop()
   //===========
   {
      if( audioStream != null )
      {
         audioStream.stop();
      }
   }

   @Override
   public void pause()
   //============
   {
      if( audioStream != null )
      {
         audioStream.pause();
      }
   }

   @Override
   public void resume()
   //=============
   {
      if( audioStream != null )
      {
         audioStream.resume();
      }
   }


   @Override
   public void setGain( float _fVal )
   //========================
   {
      // The value is remembered in any case; a stream loaded later gets it in setAudioSource.
      fGain = _fVal;
      if( audioStream != null )
      {
         if( logger.isLoggable( Level.FINE ) )
         {
            logger.fine( "AudioPlayerPanel.changeGain(): setting gain to " + fGain );
         }
         audioStream.setGain( fGain );
      }
   }

   @Override
   public float getGain()
   //===================
   {
      if( audioStream != null )
      {
         return audioStream.getGain();
      }
      // Without a stream this returns 0.0f, not the remembered fGain, even though fGain will be
      // applied on the next load.
      return 0.0f;
   }

   @Override
   public void setBalance( float _fVal )
   //===========================
   {
      // As with gain, the balance is remembered even before any load.
      fBalance = _fVal;
      if( audioStream != null )
      {
         if( logger.isLoggable( Level.FINE ) )
         {
            logger.fine( "AudioPlayerPanel.changeGain(): setting pan to " + fBalance );
         }
         audioStream.setBalance( fBalance );
      }
   }

   @Override
   public float getBalance()
   //=====================
   {
      if( audioStream != null )
      {
         return audioStream.getBalance();
      }
      // Like getGain, it ignores the remembered fBalance when no stream is loaded.
      return 0.0f;
   }


   @Override
   public void isBusy()
   //==================
   {
      if( audioStream != null )
      {
         audioStream.isBusy();
      }
   }

   @Override
   public void isBusy( long _lMillisWait )
   //=====================================
   {
      if( audioStream != null )
      {
         audioStream.isBusy( _lMillisWait );
      }
   }

   @Override
   public boolean isActive()
   //=======================
   {
      if( audioStream != null )
      {
         return audioStream.isActive();
      }
      return false;
   }

   @Override
   public void addLineListener( LineListener _listener )
   //===================================================
   {
      if( audioStream != null )
      {
         // Listeners attach to the current stream only; setAudioSource creates a new stream and
         // does not re-add them, so they must be registered again after each load.
         audioStream.addLineListener( _listener );
      }
   }

   @Override
   public void removeLineListener( LineListener _listener )
   //======================================================
   {
      if( audioStream != null )
      {
         audioStream.removeLineListener( _listener );
      }
   }
}// class PlayerImpl
