/*
 * Loads TrueType fonts from files or class-path resources, caches them by name and measures text
 * widths with them. getFont first asks findFont for a cached font, then builds a path with
 * makeFontFileName. It loads the font and enlarges it to 220 points; if loading fails, it falls
 * back to a platform font of that name and then to serif. The result is stored in a static map
 * that findFont creates lazily, and getFont calls findFont on every path before it writes to that
 * map.
 */
package de.cydeto.swing;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FontUtil {

	public static Logger logger = Logger.getLogger(FontUtil.class.getName());

	//---------------------------------------------------------------
	//--- Constants
	//---------------------------------------------------------------

	public static final String STR_FONT_DIRECOTRY_DEFAULT = "resources/fonts/";

	//----------------------------------------------------------------
	//--- Attributes
	//----------------------------------------------------------------

	protected static WeakHashMap<String, Font> mapStringFont;

	//###############################################################################
	//--- Static Methods
	//###############################################################################

	public static double getTextWidth(String _strText, String _strFontName,
		String _strFontFile, String _strFontDirectory, Class _class)
	{
		// A null render context makes the three-argument overload create one with an identity
		// transform, antialiasing and fractional metrics.
		Font font = getFont(_strFontName, _strFontFile, _strFontDirectory, _class);
		return getTextWidth(_strText, font, (FontRenderContext) null);
	}
	
	public static double getTextWidth(String _strText, String _strFontName,
		String _strFontFile, String _strFontDirectory, Class _class, 
		FontRenderContext _fontRenderContext)
	{
		Font font = getFont(_strFontName, _strFontFile, _strFontDirectory, _class);
		return getTextWidth(_strText, font, _fontRenderContext);
	}

	public static double getTextWidth(String _strText, Font _font,
		FontRenderContext _fontRenderContext)
	{
		if (_fontRenderContext == null) {
			_fontRenderContext = new FontRenderContext(
				new AffineTransform(), true, true);
		}
		// Bounds are measured at the font's own size, which is 220 points for any font that
		// getFont loaded from a file.
		double dWidth = _font.getStringBounds(_strText, _fontRenderContext).getWidth();
		// The width is divided by 10 and multiplied by a fixed factor, so a measured width of 1000
		// becomes 1000 / 10 * 0.0352777... ≈ 3.528.
		dWidth = dWidth/10.0*0.035277777777777776;
		return dWidth;
	}


	/**
	 * Unlike the three-argument overload, this returns the raw bounds width without the scaling
	 * step.
	 */
	public static double getTextWidth(String _strText, Font _font) {
		FontRenderContext fontRenderContext = new FontRenderContext(
			new AffineTransform(), true, true);
		double dWidth = _font.getStringBounds(_strText, fontRenderContext).getWidth();
		return dWidth;
	}

	//-----------------------------------------------------------------
	//--- Font Settings - distinct methods for different defaults
	//-----------------------------------------------------------------

	public static synchronized Font getFont(String _strFontFile) {
		// An empty directory makes the path just the file name, not the default folder that a null
		// directory selects, and the file name also becomes the cache key.
		return getFont(null, _strFontFile, "", null);
	}

	public static synchronized Font getFont(String _strFontFile, Class _class) {
		return getFont(null, _strFontFile, "", _class);
	}
	
	public static synchronized Font getFont(String _strFontName, String _strFontFile,
		String _strFontDirectory)
	{
		return getFont(_strFontName, _strFontFile, _strFontDirectory, null);
	}

	public static synchronized Font getFont(String _strFontName, String _strFontFile,
		String _strFontDirectory, Class _class)
	{
		Font font = null;
		// A cache hit by the given name skips all file access.
		font = findFont(_strFontName);
		if (font != null) {
			return font;
		}
		String strFontFileName = makeFontFileName(_strFontName, _strFontFile, _strFontDirectory);
		// Without a font name, the resolved path becomes both the cache key and the name for the
		// platform-font fallback, so the cache is checked again under that key.
		if (_strFontName == null) {
			_strFontName = strFontFileName;
		}
		font = findFont(_strFontName);
		if (font != null) {
			return font;
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Load font from file: " + strFontFileName);
		}
		InputStream inputStream = null;
		//----- Load font from file
		try {
			// Without a class, the path is opened relative to the working directory; with a class,
			// it is resolved as a resource of that class, relative to its package unless it starts
			// with a slash.
			if (_class == null) {
				inputStream = new FileInputStream(new File(strFontFileName));
			}
			else {
				inputStream = _class.getResourceAsStream(strFontFileName);
			}
			font = Font.createFont(Font.TRUETYPE_FONT, inputStream);
			font = font.deriveFont(220F);
		}
		catch (Exception _e) {
			if (logger.isLoggable(Level.SEVERE)) {
				logger.severe("Can not locate font-file: " + strFontFileName + ": " + _e.getMessage());
				logger.severe("Load font: " + _strFontName + " PLAIN, 220pt");
			}
			try {
				font = new Font(_strFontName, Font.PLAIN, 220);
			}
			catch (Exception _ee) {
				_ee.printStackTrace();
				if (logger.isLoggable(Level.SEVERE)) {
					logger.severe("Can not locate font-file: " + strFontFileName + ": " + _e.getMessage());
					logger.severe(_strFontName + " not loaded.  Using serif font.");
				}
				font = new Font("serif", Font.PLAIN, 220);
			}
		}
		finally {
			try {
				inputStream.close();
			}
			catch (Exception _eIgnore) {
			}
		}
		// Fallback fonts are cached as well, so a missing file is not retried for the same key;
		// the weak map may drop an entry once its key string is no longer referenced elsewhere,
		// and the font is then loaded again.
		mapStringFont.put(_strFontName, font);
		return font;
	}

	public static synchronized Font findFont(String _strFontName) {
		if (mapStringFont == null) {
			mapStringFont = new WeakHashMap<String, Font>();
		}
		return mapStringFont.get(_strFontName);
	}

	/**
	 * Plain concatenation means the directory must end with a separator; for example ("Arial",
	 * null, null) gives "resources/fonts/Arial".
	 */
	public static synchronized String makeFontFileName(String _strFontName,
		String _strFontFile, String _strFontDirectory)
	{
		if (_strFontFile == null) {
			_strFontFile = _strFontName;
		}
		if (_strFontDirectory == null) {
			_strFontDirectory = STR_FONT_DIRECOTRY_DEFAULT;
		}
		return _strFontDirectory + _strFontFile;
	}

}
