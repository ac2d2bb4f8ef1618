/*
 * Declares the conversions to a URL, both direct and relative to a given class, that the reader's
 * resource lookups rely on.
 */
package de.cydeto.io;

import java.io.File;
import java.net.URI;
import java.net.URL;

public interface URLResolver
{
    public URL resolve(URI _uri);
    public URL resolve(URL _url);
    public URL resolve(String _strURL);
    public URL resolve(File _file);

    public URL resolve(Class _class, URI _uri);
    public URL resolve(Class _class, URL _url);
    public URL resolve(Class _class, String _strURL);
    public URL resolve(Class _class, File _file);
}
