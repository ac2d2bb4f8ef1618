/*
 * Resolves resource keys for a given class into Swing-ready objects: strings, URLs, images, icons,
 * fonts and single or animated cursors. Each lookup goes through a ResourceLoader obtained for the
 * class, which maps a key to a value with a caller-supplied default. Instance methods bind one
 * class and its loader at construction and delegate to the static overloads, while the static
 * overloads taking only a Class fetch the loader themselves. Failures are mostly absorbed, giving
 * an empty icon, a null image or a fallback URL instead of an exception.
 */
package de.cydeto.reader.swing.base;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.swing.AnimatedCursor;
import de.cydeto.swing.FontUtil;
import de.cydeto.swing.ImageUtil;
import de.cydeto.util.ResourceLoader;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class SwingResourceWrapper
{
    /**
     * Class against which resource keys and relative resource names are resolved; it is also
     * passed to ResourceLoader.findResourceURL.
     */
    protected Class     classObject;
    protected ResourceLoader    resourceLoader;
    
    public SwingResourceWrapper( Class _classObject )
    {
        classObject = _classObject;
        // Obtained once here, so every instance lookup reuses this loader instead of calling
        // getInstance per request.
        resourceLoader = ResourceLoader.getInstance( _classObject );
    }
    
    /**
     * Passes the text ERROR to the loader as the default value when no default is given.
     */
    public String getResourceString( String _strKey )
    {
        return( resourceLoader.getString( _strKey, "ERROR" ) );
    }
    
    public String getResourceString( String _strKey, String _strDefault )
    {
        return( resourceLoader.getString( _strKey, _strDefault ) );
    }
    
    /**
     * Uses ERROR as the default resource name, so an unknown key yields whatever the static
     * overload makes of that name.
     */
    public URL getURLFromResource( String _strKey )
    {
        return( getURLFromResource( resourceLoader, classObject, _strKey, "ERROR" ) );
    }

    public URL getURLFromResource( String _strKey, String _strDefaultResourceName )
    {
        return( getURLFromResource( resourceLoader, classObject, _strKey, _strDefaultResourceName ) );
    }

    public ImageIcon getImageIconFromResource( String _strKey, String _strDefaultResourceName )
    {
        return( getImageIconFromResource( resourceLoader, classObject, _strKey, _strDefaultResourceName ) );
    }

    /**
     * Unlike the key-based overload, this takes a resource name directly and locates it through
     * findResourceURL, which also consults the current unit's root URL from the Registry; any
     * exception while building the icon yields an empty ImageIcon.
     */
    public ImageIcon getImageIconFromResource( String _strResourceName )
    {
        URL urlImageIcon = findResourceURL( _strResourceName );
        try
        {
            return( new ImageIcon( urlImageIcon ) );
        }
        catch( Exception _eIgnore )
        {
            // ignore
        }
        return( new ImageIcon() );
    }

    public Font getFontFromResource( String _strKey, String _strDefaultResourceName )
    {
        return( getFontFromResource( resourceLoader, classObject, _strKey, _strDefaultResourceName ) );
    }
    
    public Cursor getCursorFromResource( String _strKeyResourceURL, String _strKeyCursorID, String _strDefaultResourceURL, String _strDefaultCursorID )
    {
        return( getCursorFromResource( resourceLoader, classObject, _strKeyResourceURL, _strKeyCursorID, _strDefaultResourceURL, _strDefaultCursorID ) );
    }

    public AnimatedCursor getAnimatedCursorFromResource( String _strKeyResourceURLFormat, String _strKeyCursorIDFormat, int _iCount, String _strDefaultResourceURLFormat, String _strDefaultCursorIDFormat )
    {
        return( getAnimatedCursorFromResource( resourceLoader, classObject, _strKeyResourceURLFormat, _strKeyCursorIDFormat, _iCount, _strDefaultResourceURLFormat, _strDefaultCursorIDFormat ) );
    }


    /**
     * Fetches the class's loader on each call; an instance of this wrapper keeps one loader for
     * repeated lookups.
     */
    public static String getResourceString( Class _class, String _strKey, String _strDefault )
    {
        return( ResourceLoader.getInstance( _class ).getString( _strKey, _strDefault ) );
    }

    public static URL getURLFromResource( Class _class, String _strKey, String _strDefaultResourceName )
    {
        return( getURLFromResource( ResourceLoader.getInstance( _class ), _class, _strKey, _strDefaultResourceName ) );
    }
    
    /**
     * Asks the loader for the URL text of the key, or of the default name, and parses it. A
     * MalformedURLException is printed to standard error, and a second URL is then attempted from
     * the literal text ERROR; if that construction also throws, null is returned.
     */
    public static URL getURLFromResource( ResourceLoader _readerResource, Class _class, String _strKey, String _strDefaultResourceName )
    {
        try
        {
            return( new URL( _readerResource.getURLStringFromResource( _class, _strKey, _strDefaultResourceName ) ) );
        }
        catch( MalformedURLException _e )
        {
            _e.printStackTrace( System.err );
        }
        URL url = null;
        try
        {
            url = new URL( "ERROR");
        }
        catch( Exception _eIgnore )
        {
            // ignore
        }
        return( url );
    }
    
    public static Image getImageFromResource( Class _class, String _strKey, String _strDefaultResourceName )
    {
        return( getImageFromResource( ResourceLoader.getInstance( _class ), _class, _strKey, _strDefaultResourceName ) );
    }

    /**
     * Resolves the key to a URL first and then loads it with ImageUtil; any exception during
     * loading gives null, which getCursorFromResource passes on.
     */
    public static Image getImageFromResource( ResourceLoader _readerResource, Class _class, String _strKey, String _strDefaultResourceName )
    {
        URL urlImage = getURLFromResource( _readerResource, _class, _strKey, _strDefaultResourceName );
        
        try
        {
            return( ImageUtil.getImage( urlImage ) );
        }
        catch( Exception _eIgnore )
        {
            // ignore
        }
        return( null );
    }

    public static ImageIcon getImageIconFromResource( Class _class, String _strKey, String _strDefaultResourceName )
    {
        return( getImageIconFromResource( ResourceLoader.getInstance( _class ), _class, _strKey, _strDefaultResourceName ) );
    }
    
    /**
     * Any exception from the ImageIcon constructor, for example on a null URL from the lookup,
     * yields an empty icon, so callers never receive null here.
     */
    public static ImageIcon getImageIconFromResource( ResourceLoader _readerResource, Class _class, String _strKey, String _strDefaultResourceName )
    {
        URL urlImageIcon = getURLFromResource( _readerResource, _class, _strKey, _strDefaultResourceName );
        try
        {
            return( new ImageIcon( urlImageIcon ) );
        }
        catch( Exception _eIgnore )
        {
            // ignore
        }
        return( new ImageIcon() );
    }
    
    public static Font getFontFromResource( Class _class, String _strKey, String _strDefaultResourceName )
    {
        return( getFontFromResource( ResourceLoader.getInstance( _class ), _class, _strKey, _strDefaultResourceName ) );
    }
    
    /**
     * The key's value is taken as a font file name and handed to FontUtil together with the class.
     */
    public static Font getFontFromResource( ResourceLoader _readerResource, Class _class, String _strKey, String _strDefaultResourceName )
    {
        String strFontFile = getResourceString( _class, _strKey, _strDefaultResourceName );
        return( FontUtil.getFont( strFontFile, _class ) );
    }
    
    public static Cursor getCursorFromResource( Class _class, String _strKeyResourceURL, String _strKeyCursorID, String _strDefaultResourceURL, String _strDefaultCursorID )
    {
        return( getCursorFromResource( ResourceLoader.getInstance( _class ), _class, _strKeyResourceURL, _strKeyCursorID, _strDefaultResourceURL, _strDefaultCursorID ) );
    }
    
    /**
     * Builds the image from the URL key and the cursor ID from the ID key, each with its own
     * default, and combines the two through CursorUtil.getImageCursor.
     */
    public static Cursor getCursorFromResource( ResourceLoader _readerResource, Class _class, String _strKeyResourceURL, String _strKeyCursorID, String _strDefaultResourceURL, String _strDefaultCursorID )
    {
        return( de.cydeto.swing.CursorUtil.getImageCursor( getImageFromResource( _readerResource, _class, _strKeyResourceURL, _strDefaultResourceURL ), getResourceString( _class, _strKeyCursorID, _strDefaultCursorID ) ) );
    }

    public static AnimatedCursor getAnimatedCursorFromResource( Class _class, String _strKeyResourceURLFormat, String _strKeyCursorIDFormat, int _iCount, String _strDefaultResourceURLFormat, String _strDefaultCursorIDFormat )
    {
        return( getAnimatedCursorFromResource( ResourceLoader.getInstance( _class ), _class, _strKeyResourceURLFormat, _strKeyCursorIDFormat, _iCount, _strDefaultResourceURLFormat, _strDefaultCursorIDFormat ) );
    }

    /**
     * Both keys hold format strings rather than final values; each is read once and passed with
     * _iCount to CursorUtil.getImageCursorArray, and the resulting array becomes the frames of one
     * AnimatedCursor.
     */
    public static AnimatedCursor getAnimatedCursorFromResource( ResourceLoader _readerResource, Class _class, String _strKeyResourceURLFormat, String _strKeyCursorIDFormat, int _iCount, String _strDefaultResourceURLFormat, String _strDefaultCursorIDFormat )
    {
        Cursor[] aCursor = de.cydeto.swing.CursorUtil.getImageCursorArray( _class, 
            getResourceString( _class, _strKeyResourceURLFormat, _strDefaultResourceURLFormat ), 
            getResourceString( _class, _strKeyCursorIDFormat, _strDefaultCursorIDFormat ), 
            _iCount );
        return( new AnimatedCursor( _strDefaultResourceURLFormat, aCursor ) );
    }
 
    /**
     * Resolves a resource name relative to the current unit's resources root, as read from the
     * Registry, using classObject as the lookup class.
     */
    public URL findResourceURL( String _strResourceURL )
    {
        return( ResourceLoader.findResourceURL( _strResourceURL, getCurrentUnitResourcesRootURLString(), classObject ) );
    }
    
    public String getCurrentUnitResourcesRootURLString()
    {
        // Reads the property current.unit.resources.root.url; an unset property gives an empty
        // root string.
        return( Registry.getInstance().getProperty( "current.unit.resources.root.url", "" ) );
    }
}
