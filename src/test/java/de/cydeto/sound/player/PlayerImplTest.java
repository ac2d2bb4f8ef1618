package de.cydeto.sound.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.sound.E4kFile;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays made-up stethoscope files through the sound stand-in of stubs/, which consumes the bytes
 * at the rate of their format (4096 frames a second here).
 */
public class PlayerImplTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    protected Player startPlayer( double _dSeconds, float _fGain ) throws Exception
    {
        Player player = new PlayerImpl();
        // newFile() makes an empty file, which write() then overwrites.
        assertTrue( player.setAudioSource( E4kFile.write( folder.newFile(), _dSeconds ) ) );
        player.setGain( _fGain );
        assertTrue( player.start() );
        return player;
    }


    /**
     * The timeout turns a player that never ends into a failure instead of a hang.
     */
    @Test( timeout = 5000 )
    public void playingEndsByItselfAtTheSoundsLength() throws Exception
    {
        long lStart = System.currentTimeMillis();
        // the window's volume slider goes up to +24 dB, beyond the line's gain control
        Player player = startPlayer( 0.6, 24.0F );
        // isBusy() blocks until playing ends, which the timing below checks.
        player.isBusy();
        assertFalse( player.isActive() );
        // 2457 frames at 4096 Hz take about 600 ms; the bound of 500 leaves room for timer
        // granularity.
        assertTrue( System.currentTimeMillis() - lStart >= 500 );
    }


    @Test( timeout = 5000 )
    public void gainAndBalanceSetBeforeTheFirstStartReachTheLine() throws Exception
    {
        // as the window does it: Volume and Balance before Start, which loads the file; the values
        // are read back from the controls of the stand-in line
        Player player = new PlayerImpl();
        player.setGain( -30.0F );
        player.setBalance( -0.5F );
        assertTrue( player.setAudioSource( E4kFile.write( folder.newFile(), 0.1 ) ) );
        assertTrue( player.start() );
        assertEquals( -30.0F, player.getGain(), 0.0F );
        assertEquals( -0.5F, player.getBalance(), 0.0F );
    }


    @Test( timeout = 5000 )
    public void playingFromAMarkGoesOnToTheEnd() throws Exception
    {
        // as the story player starts at a mark: from 200 ms of 600 ms, the rest is played
        Player player = new PlayerImpl();
        assertTrue( player.setAudioSource( E4kFile.write( folder.newFile(), 0.6 ) ) );
        long lStart = System.currentTimeMillis();
        // The mark is in milliseconds; from 200 ms about 400 ms remain, checked with slack as at
        // least 300.
        player.startWithMarks( List.of( 200L ), 0 );
        player.isBusy();
        assertTrue( System.currentTimeMillis() - lStart >= 300 );
    }


    @Test( timeout = 5000 )
    public void stopEndsEarlyWhileAnotherThreadWaits() throws Exception
    {
        // 30 seconds of sound, so within the 5 s timeout only stop() can end it.
        Player player = startPlayer( 30, 0.0F );
        Thread threadWaiting = new Thread( player::isBusy );
        threadWaiting.start();
        Thread.sleep( 200 );
        player.stop();
        // Bounded join, so a waiter that stays blocked fails the test rather than hanging it.
        threadWaiting.join( 2000 );
        assertFalse( threadWaiting.isAlive() );
        assertFalse( player.isActive() );
    }


    @Test( timeout = 5000 )
    public void pauseHoldsThePlayingUntilResume() throws Exception
    {
        Player player = startPlayer( 1, 0.0F );
        Thread.sleep( 200 );
        player.pause();
        // The pause outlasts the whole 1 s sound, so still being active shows the pause held it.
        Thread.sleep( 1200 );
        assertTrue( player.isActive() );
        player.resume();
        player.isBusy();
        assertFalse( player.isActive() );
    }
}
