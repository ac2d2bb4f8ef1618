/*
 * Offers Java Sound one kind of source line, PCM of any sign, byte order, rate, size or channels,
 * and makes a new SilentSourceDataLine for each getLine call.
 */
package de.cydeto.stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in for the sound device (stubs/, tests and runs only): a mixer that hands out any number
 * of silent PCM source data lines, see {@link SilentSourceDataLine}.
 */
public class SilentMixer implements Mixer
{
    protected static final int NS = AudioSystem.NOT_SPECIFIED;

    protected static final DataLine.Info SOURCE_LINE_INFO = new DataLine.Info(
        SourceDataLine.class,
        new AudioFormat[] {
            new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, NS, NS, NS, NS, NS, false ),
            new AudioFormat( AudioFormat.Encoding.PCM_SIGNED, NS, NS, NS, NS, NS, true ),
            new AudioFormat( AudioFormat.Encoding.PCM_UNSIGNED, NS, NS, NS, NS, NS, false ),
            new AudioFormat( AudioFormat.Encoding.PCM_UNSIGNED, NS, NS, NS, NS, NS, true )
        },
        NS, NS );

    protected final Mixer.Info info = new Mixer.Info(
        "Silent stand-in", "de.cydeto stubs", "consumes sound at its rate, no device", "1.0" ) {};


    public Mixer.Info getMixerInfo() { return info; }

    public Line.Info[] getSourceLineInfo() { return new Line.Info[] { SOURCE_LINE_INFO }; }

    public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }

    public Line.Info[] getSourceLineInfo( Line.Info _info )
    {
        return isLineSupported( _info ) ? getSourceLineInfo() : new Line.Info[0];
    }

    public Line.Info[] getTargetLineInfo( Line.Info _info ) { return new Line.Info[0]; }

    public boolean isLineSupported( Line.Info _info ) { return _info.matches( SOURCE_LINE_INFO ); }

    public Line getLine( Line.Info _info ) throws LineUnavailableException
    {
        if ( ! isLineSupported( _info ) )
            throw new IllegalArgumentException( "line not supported: " + _info );

        AudioFormat[] aFormat = ( _info instanceof DataLine.Info ) ? ( (DataLine.Info) _info ).getFormats() : null;
        return new SilentSourceDataLine( ( aFormat != null && aFormat.length > 0 ) ? aFormat[ 0 ] : null );
    }

    public int getMaxLines( Line.Info _info ) { return isLineSupported( _info ) ? NS : 0; }

    /**
     * Always empty here, even after getLine; the Mixer contract lists the source lines currently
     * open.
     */
    public Line[] getSourceLines() { return new Line[0]; }

    public Line[] getTargetLines() { return new Line[0]; }

    public void synchronize( Line[] _aLine, boolean _bMaintainSync ) { throw new IllegalArgumentException( "no synchronization" ); }

    public void unsynchronize( Line[] _aLine ) { throw new IllegalArgumentException( "no synchronization" ); }

    public boolean isSynchronizationSupported( Line[] _aLine, boolean _bMaintainSync ) { return false; }

    // the mixer itself is always open

    public Line.Info getLineInfo() { return new Line.Info( Mixer.class ); }

    /**
     * A no-op; isOpen() gives true even before open(), unlike the Mixer contract.
     */
    public void open() { }

    public void close() { }

    public boolean isOpen() { return true; }

    public Control[] getControls() { return new Control[0]; }

    public boolean isControlSupported( Control.Type _type ) { return false; }

    public Control getControl( Control.Type _type ) { throw new IllegalArgumentException( "no controls" ); }

    public void addLineListener( LineListener _listener ) { }

    public void removeLineListener( LineListener _listener ) { }
}
