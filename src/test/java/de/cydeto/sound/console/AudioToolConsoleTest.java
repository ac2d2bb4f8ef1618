package de.cydeto.sound.console;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.sound.E4kFile;
import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.sound.audioTool.CommandLineParser;

import java.io.File;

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

        // Both runs write into the same folder and differ only in -a; between them they must leave
        // heart.e4k.wav and heart.wav.
        AudioToolConsole.execute( new String[] { "-c", "-d", fileOutDir.getPath(), fileSource.getPath() } );
        AudioToolConsole.execute( new String[] { "-c", "-a", "-d", fileOutDir.getPath(), fileSource.getPath() } );

        assertTrue( new File( fileOutDir, "heart.e4k.wav" ).isFile() );
        File fileWave = new File( fileOutDir, "heart.wav" );
        assertEquals( AudioFileFormat.Type.WAVE, AudioSystem.getAudioFileFormat( fileWave ).getType() );
        try ( AudioInputStream in = AudioSystem.getAudioInputStream( fileWave ) )
        {
            // 4096 Hz is the rate the reader takes for these files; the delta of 0 demands it
            // exactly.
            assertEquals( 4096.0F, in.getFormat().getSampleRate(), 0.0F );
            assertEquals( 1, in.getFormat().getChannels() );
            assertFalse( in.getFormat().isBigEndian() );
            // The samples must pass through unchanged: 1000 samples are 2000 bytes, compared byte
            // for byte.
            assertArrayEquals( abSamples, in.readAllBytes() );
        }
    }


    @Test
    public void optionsReachTheParameter()
    {
        // The names after the options become the file list in the order given.
        AudioToolParameter parameter = CommandLineParser.parseCommandLine(
            new String[] { "-c", "-d", "out", "-a", "a.e4k", "b.e4k" }, new AudioToolParameter( 0 ) );
        assertEquals( AudioToolParameter.CONVERT_MODE, parameter.getMode() );
        assertEquals( new File( "out" ), parameter.getOutDir() );
        assertFalse( parameter.isReplaceExtension() );
        assertArrayEquals( new File[] { new File( "a.e4k" ), new File( "b.e4k" ) }, parameter.getFileList() );

        // With -A after -a, isReplaceExtension ends up true; with no -d, no out dir is set.
        parameter = CommandLineParser.parseCommandLine( new String[] { "-a", "-A", "a.e4k" }, new AudioToolParameter( 0 ) );
        assertEquals( AudioToolParameter.PLAY_MODE, parameter.getMode() );
        assertTrue( parameter.isReplaceExtension() );
        assertEquals( null, parameter.getOutDir() );
    }
}
