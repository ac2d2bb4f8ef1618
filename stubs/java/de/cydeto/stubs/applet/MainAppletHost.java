package de.cydeto.stubs.applet;

import de.cydeto.sound.gui.MainApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example applet host (stubs/: runs only, never in the jar). Java 17 has no applet viewer, so this
 * does the host's part for de.cydeto.sound.gui.MainApplet and no more: an AppletStub whose code
 * and document base is the working folder, then init() and start() in a frame.
 * Arguments "name=value" become the applet's parameters, e.g. "file=heart.e4k".
 */
public class MainAppletHost implements AppletStub
{
    protected final Map<String, String> mapParameter = new HashMap<>();


    /**
     * Always true; a real host reports active only from start() to stop().
     */
    public boolean isActive() { return true; }

    public URL getDocumentBase() { return getCodeBase(); }

    public URL getCodeBase()
    {
        try
        {
            return new File( "." ).getAbsoluteFile().toURI().toURL();
        }
        catch ( MalformedURLException _e )
        {
            throw new IllegalStateException( _e );
        }
    }

    public String getParameter( String _strName ) { return mapParameter.get( _strName ); }

    /**
     * A real host returns an AppletContext here.
     */
    public AppletContext getAppletContext() { return null; }

    public void appletResize( int _iWidth, int _iHeight ) { }


    public static void main( String[] _args )
    {
        SwingUtilities.invokeLater( () -> {
            MainAppletHost host = new MainAppletHost();
            for ( String strArg : _args )
            {
                int iEquals = strArg.indexOf( '=' );
                if ( iEquals > 0 )
                    host.mapParameter.put( strArg.substring( 0, iEquals ), strArg.substring( iEquals + 1 ) );
            }
            MainApplet applet = new MainApplet();
            applet.setStub( host );

            JFrame frame = new JFrame( "MainApplet" );
            frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            frame.add( applet );
            applet.init();
            applet.start();
            frame.pack();
            frame.setLocationRelativeTo( null );
            frame.setVisible( true );
        } );
    }
}
