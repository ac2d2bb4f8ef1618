/*
 * Exercises loading in the audio tool GUI. A folder handed to evLoadAudioFile is searched, with
 * its subfolders, for e4k files, and a null file array leaves the list as it was. The applet
 * wrapper loads the single file that its stub names as the file parameter.
 */
package de.cydeto.sound.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.cydeto.io.FileIterator;
import de.cydeto.io.FilenameFilterDefault;
import de.cydeto.sound.E4kFile;
import de.cydeto.sound.audioTool.AudioToolParameter;
import de.cydeto.stubs.applet.MainAppletHost;

import java.io.File;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioToolGuiTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    @Test
    public void loadSearchesFoldersAndCancelKeepsTheList() throws Exception
    {
        E4kFile.write( folder.newFile( "a.e4k" ), 0.1 );
        E4kFile.write( new File( folder.newFolder( "sub" ), "b.e4k" ), 0.1 );
        // The text file must be skipped, so only the two e4k files count.
        folder.newFile( "notes.txt" );
        AudioToolGui gui = AudioToolGui.getNewInstance( new AudioToolParameter( 1 ), new JFrame() );

        // Loading the root folder finds the e4k file beside it and the one in sub, and a.e4k
        // becomes the current file.
        gui.evLoadAudioFile( new File[] { folder.getRoot() } );
        assertEquals( 2, gui.getAudioFileList().length );
        assertEquals( "a.e4k", gui.getCurrentAudioFile().getName() );

        // the folder iterator the load uses, stepped by next() alone, gives each file once
        FileIterator fileIterator = new FileIterator( folder.getRoot(), new FilenameFilterDefault( "e4k" ), -1, 2 );
        assertEquals( "a.e4k", fileIterator.nextFile().getName() );
        assertEquals( "b.e4k", fileIterator.nextFile().getName() );
        assertFalse( fileIterator.hasNext() );

        // what the file chooser hands back on Cancel
        gui.evLoadAudioFile( (File[]) null );
        assertEquals( 2, gui.getAudioFileList().length );
    }


    @Test
    public void appletLoadsTheFileOfItsParameter() throws Exception
    {
        File file = E4kFile.write( folder.newFile( "heart.e4k" ), 0.1 );
        MainApplet applet = new MainApplet();
        applet.setStub( new MainAppletHost() {
            // The stub answers only the parameter named file; every other name gets null.
            public String getParameter( String _strName ) { return "file".equals( _strName ) ? file.getPath() : null; }
        } );
        applet.init();
        assertEquals( file, applet.audioToolGui.getCurrentAudioFile() );
        assertEquals( 1, applet.audioToolGui.getAudioFileList().length );
    }
}
