/*
 * Drives the audio tool from the command line: a conversion run turns an e4k file into a WAVE file
 * in a chosen output folder, options are parsed into an AudioToolParameter, and the verbose
 * switches set the level of the package logger. The conversion test reads the written WAVE back
 * through javax.sound to compare its format and sample bytes with the source.
 */
package de.cydeto.sound.console;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.sound.E4kFile;
import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.sound.audioTool.CommandLineParser;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioToolConsoleTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    @Test
    public void convertWritesWaveWithTheSamplesAndRate() throws Exception
    {
        byte[] abSamples = E4kFile.samples( 1000 );
        File fileSource = E4kFile.write( folder.newFile( "heart.e4k" ), abSamples );
        File fileOutDir = folder.newFolder( "out" );

        // The first run, without -a, names its output heart.e4k.wav; the second, with -a, writes
        // heart.wav, which is the file checked below.
        AudioToolConsole.execute( new String[] { "-c", "-d", fileOutDir.getPath(), fileSource.getPath() } );
        AudioToolConsole.execute( new String[] { "-c", "-a", "-d", fileOutDir.getPath(), fileSource.getPath() } );

        assertTrue( new File( fileOutDir, "heart.e4k.wav" ).isFile() );
        File fileWave = new File( fileOutDir, "heart.wav" );
        assertEquals( AudioFileFormat.Type.WAVE, AudioSystem.getAudioFileFormat( fileWave ).getType() );
        try ( AudioInputStream in = AudioSystem.getAudioInputStream( fileWave ) )
        {
            // Expected format: 4096 samples per second, one channel, little-endian, and data bytes
            // equal to the samples the source was written with.
            assertEquals( 4096.0F, in.getFormat().getSampleRate(), 0.0F );
            assertEquals( 1, in.getFormat().getChannels() );
            assertFalse( in.getFormat().isBigEndian() );
            assertArrayEquals( abSamples, in.readAllBytes() );
        }

        // a wave converted into its own folder, named by another path, keeps the source
        byte[] abWave = Files.readAllBytes( fileWave.toPath() );
        // Appending /. gives the output folder a different path to the same folder that holds the
        // source; the source bytes must come out unchanged, and the output gets .wav appended.
        AudioToolConsole.execute( new String[] { "-c", "-d", fileOutDir.getPath() + "/.", fileWave.getPath() } );
        assertArrayEquals( abWave, Files.readAllBytes( fileWave.toPath() ) );
        assertTrue( new File( fileOutDir, "heart.wav.wav" ).isFile() );
    }


    @Test
    public void optionsReachTheParameter()
    {
        AudioToolParameter parameter = CommandLineParser.parseCommandLine(
            new String[] { "-C", "-l", "4", "-d", "out", "-a", "a.e4k", "b.e4k" }, new AudioToolParameter( 0 ) );
        assertEquals( AudioToolParameter.CONVERT_MODE, parameter.getMode() );
        // The option -l 4 maps to the FINE logging level, compared by its int value.
        assertEquals( Level.FINE.intValue(), parameter.getVerboseLevel() );
        assertEquals( new File( "out" ), parameter.getOutDir() );
        assertFalse( parameter.isReplaceExtension() );
        assertArrayEquals( new File[] { new File( "a.e4k" ), new File( "b.e4k" ) }, parameter.getFileList() );

        // -P after -C leaves the parameter in play mode, and with no -d the output folder stays
        // null.
        parameter = CommandLineParser.parseCommandLine( new String[] { "-C", "-P", "-a", "-A", "a.e4k" }, new AudioToolParameter( 0 ) );
        assertEquals( AudioToolParameter.PLAY_MODE, parameter.getMode() );
        assertTrue( parameter.isReplaceExtension() );
        assertEquals( null, parameter.getOutDir() );
    }


    @Test
    public void verboseOptionAloneTurnsOnFineLogging()
    {
        Logger logger = Logger.getLogger( "de.cydeto" );
        try
        {
            // The level is cleared before and after, so the package logger inherits again and
            // other tests see no leftover FINE.
            logger.setLevel( null );
            AudioToolConsole.execute( new String[] { "-V" } );
            assertEquals( null, logger.getLevel() );
            AudioToolConsole.execute( new String[] { "-v" } );
            assertEquals( Level.FINE, logger.getLevel() );
        }
        finally
        {
            logger.setLevel( null );
        }
    }
}
