package de.cydeto.stubs.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in for the sound device (stubs/, tests and runs only): a source data line that plays
 * nothing but behaves like a real one in time. Written bytes go into a buffer of half a second;
 * while the line is started the buffer empties at the frame rate of the format. As on a real line,
 * write() on a started line blocks until all bytes fit into the buffer, while on a stopped line it
 * takes only what fits and returns; drain() waits until a started line has "played" all; stop(),
 * flush() and close() release both. It offers the controls of a real mono line: a master
 * gain from -80 dB to +6 dB and a pan from -1 to 1.
 */
public class SilentSourceDataLine implements SourceDataLine
{
    protected AudioFormat audioFormat;
    protected int iBufferSize = 0;
    protected int iFrameSize = 1;
    protected double dBytesPerNano = 0.0;

    protected volatile boolean bOpen = false;
    protected volatile boolean bRunning = false;
    protected long lQueued = 0;          // bytes in the buffer, not yet played
    protected long lPlayed = 0;          // bytes played since opening
    protected double dCredit = 0.0;      // bytes due to be played, less than a frame
    protected long lLastNanos = System.nanoTime();
    protected volatile long lFlushCount = 0;

    protected final Control[] aControl = {
        new FloatControl( FloatControl.Type.MASTER_GAIN, -80.0F, 6.0206F, 0.625F, -1, 0.0F, "dB" ) {},
        new FloatControl( FloatControl.Type.PAN, -1.0F, 1.0F, 1.0F / 64, -1, 0.0F, "" ) {}
    };
    protected final List<LineListener> listListener = new CopyOnWriteArrayList<>();


    public SilentSourceDataLine( AudioFormat _audioFormat )
    {
        audioFormat = ( _audioFormat != null ) ? _audioFormat : new AudioFormat( 44100.0F, 16, 2, true, false );
    }


    /** Moves the bytes due since the last call from the buffer to the played bytes. */
    protected synchronized void update()
    {
        long lNow = System.nanoTime();
        if ( bRunning && ( lQueued > 0 ) )
        {
            dCredit += ( lNow - lLastNanos ) * dBytesPerNano;
            long lBytes = Math.min( lQueued, (long) ( dCredit / iFrameSize ) * iFrameSize );
            lQueued -= lBytes;
            lPlayed += lBytes;
            dCredit = ( lQueued == 0 ) ? 0.0 : dCredit - lBytes;
        }
        lLastNanos = lNow;
    }


    protected synchronized void pause()
    {
        try
        {
            wait( 5 );
        }
        catch ( InterruptedException _e )
        {
            Thread.currentThread().interrupt();
        }
    }


    protected void fire( LineEvent.Type _type )
    {
        LineEvent event = new LineEvent( this, _type, getLongFramePosition() );
        for ( LineListener listener : listListener )
            listener.update( event );
    }


    public void open( AudioFormat _audioFormat, int _iBufferSize )
    {
        synchronized ( this )
        {
            if ( bOpen )
            {
                if ( ! _audioFormat.matches( audioFormat ) )
                    throw new IllegalStateException( "line is open with another format: " + audioFormat );
                return;
            }
            audioFormat = _audioFormat;
            iFrameSize = Math.max( 1, _audioFormat.getFrameSize() );
            double dBytesPerSecond = Math.abs( _audioFormat.getFrameRate() * iFrameSize );
            dBytesPerNano = dBytesPerSecond / 1e9;
            int iHalfSecond = (int) Math.max( iFrameSize, dBytesPerSecond / 2 );
            iBufferSize = ( ( _iBufferSize > 0 ) ? _iBufferSize : iHalfSecond ) / iFrameSize * iFrameSize;
            lQueued = 0;
            lPlayed = 0;
            bOpen = true;
        }
        fire( LineEvent.Type.OPEN );
    }


    public void open( AudioFormat _audioFormat ) { open( _audioFormat, AudioSystem.NOT_SPECIFIED ); }

    public void open() { open( audioFormat ); }


    public void close()
    {
        synchronized ( this )
        {
            if ( ! bOpen )
                return;
            bRunning = false;
            bOpen = false;
            flush();
        }
        fire( LineEvent.Type.CLOSE );
    }


    public int write( byte[] _abData, int _iOffset, int _iLength )
    {
        if ( _iLength % iFrameSize != 0 )
            throw new IllegalArgumentException( "not a whole number of frames: " + _iLength );

        int iWritten = 0;
        long lFlushCountAtStart = lFlushCount;
        while ( ( iWritten < _iLength ) && bOpen && ( lFlushCount == lFlushCountAtStart ) )
        {
            synchronized ( this )
            {
                update();
                int iFree = (int) Math.min( _iLength - iWritten, iBufferSize - lQueued );
                lQueued += iFree;
                iWritten += iFree;
            }
            if ( iWritten < _iLength )
            {
                if ( ! bRunning )
                    break;
                pause();
            }
        }
        return iWritten;
    }


    public void drain()
    {
        long lFlushCountAtStart = lFlushCount;
        // On a stopped line with queued bytes this returns at once, unlike SourceDataLine, whose
        // drain blocks until the line runs again and its queue is empty.
        while ( bRunning && ( lFlushCount == lFlushCountAtStart ) && ( available() < iBufferSize ) )
            pause();
    }


    public synchronized void flush()
    {
        lQueued = 0;
        dCredit = 0.0;
        lFlushCount++;
        notifyAll();
    }


    public void start()
    {
        synchronized ( this )
        {
            if ( bRunning || ! bOpen )
                return;
            update();
            bRunning = true;
        }
        fire( LineEvent.Type.START );
    }


    public void stop()
    {
        synchronized ( this )
        {
            if ( ! bRunning )
                return;
            update();
            bRunning = false;
            notifyAll();
        }
        fire( LineEvent.Type.STOP );
    }


    public boolean isRunning() { return bRunning; }

    public synchronized boolean isActive()
    {
        update();
        return bRunning && ( lQueued > 0 );
    }

    public AudioFormat getFormat() { return audioFormat; }

    public int getBufferSize() { return iBufferSize; }

    public synchronized int available()
    {
        update();
        return (int) ( iBufferSize - lQueued );
    }

    public int getFramePosition() { return (int) getLongFramePosition(); }

    public synchronized long getLongFramePosition()
    {
        update();
        return lPlayed / iFrameSize;
    }

    public long getMicrosecondPosition()
    {
        return (long) ( getLongFramePosition() * 1e6 / audioFormat.getFrameRate() );
    }

    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

    public Line.Info getLineInfo() { return new DataLine.Info( SourceDataLine.class, audioFormat ); }

    public boolean isOpen() { return bOpen; }

    public Control[] getControls() { return aControl.clone(); }

    public boolean isControlSupported( Control.Type _type )
    {
        for ( Control control : aControl )
            if ( control.getType() == _type )
                return true;
        return false;
    }

    public Control getControl( Control.Type _type )
    {
        for ( Control control : aControl )
            if ( control.getType() == _type )
                return control;
        throw new IllegalArgumentException( "control not supported: " + _type );
    }

    public void addLineListener( LineListener _listener ) { listListener.add( _listener ); }

    public void removeLineListener( LineListener _listener ) { listListener.remove( _listener ); }
}
