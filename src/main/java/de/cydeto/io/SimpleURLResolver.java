/*
 * Turns URIs, URL strings and files into URLs, returning null when no valid URL results. The
 * class-relative forms turn their argument into a string and pass it to Class.getResource. A
 * relative name is therefore looked up next to that class's package, and a name starting with "/"
 * from the classpath root.
 */
package de.cydeto.io;

import java.io.File;
import java.net.URI;
import java.net.URL;

public class SimpleURLResolver implements URLResolver
{
	public URL resolve(URI _uri) { try { return this.resolve(_uri.toURL()); } catch(java.net.MalformedURLException _eIgnore) { return null; } }
	/**
	 * Every single-argument form ends here, so a subclass can override this one method to adjust
	 * all direct results.
	 */
	public URL resolve(URL _url) { return _url; }
	public URL resolve(String _strURL) { try { return this.resolve(new URL(_strURL)); } catch(java.net.MalformedURLException _eIgnore) { return null; } }
	public URL resolve(File _file) { try { return this.resolve(_file.toURI().toURL()); } catch(java.net.MalformedURLException _eIgnore) { return null; } }

	public URL resolve(Class _class, URI _uri) { return this.resolve(_class, _uri.toString()); }
	public URL resolve(Class _class, URL _url) { return this.resolve(_class, _url.toString()); }
    /**
     * Returns null when the class loader finds no resource with that name.
     */
    public URL resolve(Class _class, String _strURL) { return _class.getResource(_strURL); }
    public URL resolve(Class _class, File _file) { return this.resolve(_class, _file.toString()); }

}
