package de.cydeto.stubs.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for the sound device (stubs/: on the class path of tests and runs only, never in the
 * jar). This machine has no sound output; this provider hands Java Sound one silent mixer whose
 * lines consume the bytes written to them at the rate of their format.
 * Registered in stubs/resources/META-INF/services/javax.sound.sampled.spi.MixerProvider.
 */
public class SilentMixerProvider extends MixerProvider
{
    protected static final SilentMixer MIXER = new SilentMixer();


    @Override
    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[] { MIXER.getMixerInfo() };
    }


    @Override
    public Mixer getMixer( Mixer.Info _info )
    {
        if ( ( _info == null ) || _info.equals( MIXER.getMixerInfo() ) )
            return MIXER;

        throw new IllegalArgumentException( "no such mixer: " + _info );
    }
}
