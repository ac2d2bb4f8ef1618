/*
 * Shares one loader per resource-bundle name through a synchronized cache and loads each bundle
 * lazily on the first lookup, so creating a loader never fails even when the bundle is missing.
 * Lookups go through isAvailable, which loads the bundle or throws, and they turn failures into
 * null, false, empty sets or caller defaults. findResourceURL is independent of the cache: it
 * tries several file locations and then the class path, and returns a URL or null.
 */
package de.cydeto.util;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper for Localized-Resources.
 * <br>
 * Instances are cached per resource-name.
 * 
 */
public class ResourceLoader
{
    private static Logger logger = Logger.getLogger(ResourceLoader.class.getName());
   
    /**
     * Keyed by bundle name and guarded by locking the map itself; getInstance adds entries but
     * never removes them.
     */
    protected static Map<String, ResourceLoader> mapStringReaderResource;
    
    static {
        mapStringReaderResource = new HashMap<String, ResourceLoader>();
    }
    
    protected String strResourceName;
    
    /**
     * Stays null until isAvailable loads it; a failed load leaves it null, so the next lookup
     * tries again.
     */
    protected ResourceBundle resourceBundle;
    

    /**
     * Factory method to create an instance for the resource named like the input class.
     *
     */
    public static ResourceLoader getInstance(Class _class)
    {
        // Uses the fully qualified class name as the bundle base name, so a class
        // de.cydeto.util.Foo maps to the bundle de.cydeto.util.Foo.
        return getInstance(_class.getName());
    }
    
    
    /**
     * Factory method to create an instance to access resource at input-String resourcen-name.
     */    
    public static ResourceLoader getInstance(final String _strResourceName)
    {
        ResourceLoader readerResource;
        
        // Lookup and insert happen under one lock, so concurrent callers asking for the same name
        // get the same instance.
        synchronized (mapStringReaderResource) {
            
            readerResource = mapStringReaderResource.get(_strResourceName);
            
            if (readerResource == null) {
                
                readerResource = new ResourceLoader(_strResourceName);
                mapStringReaderResource.put(_strResourceName, readerResource);
            }
        }
        return readerResource;
    }
    
    
    /**
     * Protected constructor, use getInstance(...) instead.
     */
    protected ResourceLoader(String _strResourceName) {
        
        // Stores only the name; isAvailable loads the bundle later.
        this.strResourceName = _strResourceName;
    }
    
    
    /**
     * Check preconditions.
     */
    public synchronized void isAvailable() 
            throws MissingResourceException
    {
        // Loads with the default locale through ResourceBundle.getBundle, which throws
        // MissingResourceException when no bundle is found; the lookup methods below catch it.
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle(strResourceName);
        }
    }
    
    
    public synchronized boolean containsKey(String _strKey) {
        
        try {
            isAvailable();

            // Returns false rather than throwing when the bundle cannot be loaded.
            return resourceBundle.containsKey(_strKey);
            
        }
        catch (Exception _eIgnore) {
        }   
        return false;
    }
    
    /**
     * Return String-value of resourcen-bundle.
     *
     * @return Returns null if lookup fails.
     */
    public synchronized String getString(String _strKey) {
        
        return getString(_strKey, null);
    }
    
    
    public synchronized String getString(String _strKey, String _strDefault) {
        
        try {
            isAvailable();

            // Falls back to the default when the bundle or the key is missing
            // (MissingResourceException) or when the value is not a String (ClassCastException).
            return resourceBundle.getString(_strKey);
        }
        catch (Exception _eIgnore) {
        }   
        return _strDefault;
    }
    
    
    public synchronized String getURLStringFromResource(Class _class, String _strKey) {
        
        return getURLStringFromResource(_class, _strKey, null);
    }    
    
    
    public synchronized String getURLStringFromResource(Class _class, String _strKey, String _strDefault) {

        String strURL = getString(_strKey, _strDefault);
        
        // Class.getResource resolves the value relative to _class's package unless it starts with
        // a slash; if the key and the default are both absent, or the resource does not exist, a
        // NullPointerException propagates, since this path has no catch.
        strURL = _class.getResource(strURL).toString();
        
        // Adds the jar scheme to a URL that names a jar entry but lacks it:
        // file:/app/lib.jar!/img/a.png becomes jar:file:/app/lib.jar!/img/a.png.
        if (strURL.startsWith("jar:") == false && strURL.contains("!/")) {
            strURL = "jar:" + strURL;
        }       
        
        return strURL;
    }    
    
    
    
    public synchronized Set<String> getKeySet() {
        
        try {
            isAvailable();

            // The bundle's key set also holds keys inherited from parent bundles; a missing bundle
            // yields a new empty set.
            return resourceBundle.keySet();
        }
        catch (Exception _eIgnore) {
        }   
        return new HashSet<String>();
    }
    

    /**
     * 
     * Prefix will be filtered case-sensitive.
     * 
     */    
    public synchronized Set<String> getKeySet(String _strKeyPrefix) {
        
        Set<String> colKey = new HashSet<String>();
        
        try {
            isAvailable();

            for (String strKey : resourceBundle.keySet()) {                
                // startsWith is case-sensitive and an empty prefix matches every key; a null
                // prefix throws inside the try, which gives an empty set.
                if (strKey.startsWith(_strKeyPrefix)) {
                    colKey.add(strKey);
                } 
            }
        }
        catch (Exception _eIgnore) {
        }   
        return colKey;
    }    
    
    
    public synchronized Properties getProperties(String _strKeyPrefix) {
        
        Properties properties = new Properties();
        
        try {
            isAvailable();

            for (String strKey : resourceBundle.keySet()) {                
                if (strKey.startsWith(_strKeyPrefix)) {
                    // The inner catch skips only a key whose value is not a String, so the
                    // remaining keys are still copied.
                    try {
                        properties.setProperty(strKey, resourceBundle.getString(strKey));
                    }
                    catch (Exception _eIgnore) {}
                }
            }
        }
        catch (Exception _eIgnore) {
        }   
        return properties;
    }    
    
    

    public static URL findResourceURL(String _strResourceURL, String _strFallbackParentDir, Class _class)
    {
        // Converts the fallback directory name to a File and delegates.
        return findResourceURL(_strResourceURL, new File(_strFallbackParentDir), _class);
    }    
    
    
    /**
     * Search for resource-file via input resourcen-URL-String.
     * <br><br>
     * Continuous searching at:<br>
     * <br>
     * 1. Path as given<br>
     * 2. At fallback parent-directory<br>
     * 3. At current directory<br>
     * 4. Within class-path (absolute)<br>
     * 5. Within class-path (relative to the class)<br>
     * <br>
     * 
     * @return Returns the URL-object of found resourcen-file or internal resource. null if no matching URL is found.
     */    
    public static URL findResourceURL(String _strResourceURL, File _fileFallbackParentDir, Class _class)
    {
        if (logger.isLoggable(Level.FINER)) {
            logger.finer("findResourceURL _strResourceURL["+_strResourceURL+"] _fileFallbackParentDir["+_fileFallbackParentDir+"] _class["+_class+"]");
        }        
        URL urlResource;
        
        urlResource = null;
        
        try {
            
            // Step 1 takes the name as a path, relative to the working directory unless it is
            // absolute; a null name throws here, and the outer catch then returns null.
            File fileTest = new File(_strResourceURL);

            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Try: file["+fileTest+"]" );
            }   
            if (fileTest.exists() == false) {

                // Step 2 joins the fallback directory and the name with a slash.
                fileTest = new File(_fileFallbackParentDir + "/" + _strResourceURL);

                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Try: file["+fileTest+"]" );
                }    
                if (fileTest.exists() == false) {

                    // Step 3 looks for the name below the current directory.
                    fileTest = new File("./" + _strResourceURL);

                    if (logger.isLoggable(Level.FINER)) {
                        logger.finer("Try: file["+fileTest+"]" );
                    }

                    if (fileTest.exists() == false) {

                        fileTest = null;
                    }
                }
            }
            
            if (fileTest != null) {
                
                // A found file becomes a file: URL through its URI, which escapes characters such
                // as spaces.
                urlResource = fileTest.toURI().toURL();
            }
            else { 
                // resource is not existing as file

                _strResourceURL = _strResourceURL.replaceAll("//*", "/");
                
                try {
                    
                    if (logger.isLoggable(Level.FINER)) {
                        logger.finer("Try: class-path [1][/"+_strResourceURL+"]" );
                    }                    
                    // Step 4 searches from the class-path root; before this, the name was cleaned
                    // by collapsing runs of slashes, e.g. img//a.png to img/a.png.
                    urlResource = _class.getResource("/" + _strResourceURL);
                }
                catch (Exception _eIgnore) {
                    logger.log(Level.FINER, "[1]", _eIgnore);
                }
                
                if (urlResource == null) {
                
                    try {

                        if (logger.isLoggable(Level.FINER)) {
                            logger.finer("Try: class-path[2]["+_strResourceURL+"]" );
                        }                    
                        // Step 5 searches relative to _class's package: for a class in
                        // de.cydeto.util, img/a.png resolves to de/cydeto/util/img/a.png.
                        urlResource = _class.getResource(_strResourceURL);
                    }
                    catch (Exception _eIgnore) {
                        logger.log(Level.FINER, "[1]", _eIgnore);
                    }                    
                }
            }              

        } 
        catch (Exception _eIgnore) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "Error while searching for url", _eIgnore);
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("Found url ["+urlResource+"]" );
        }         
        
        // Null when none of the five steps found a match.
        return urlResource;
    }
}
