/*
 * Runs a few file, class-loader and system-property operations inside
 * AccessController.doPrivileged, so under a security manager they are checked against this class's
 * permissions rather than those of every caller. Each package-private method wraps one call in a
 * privileged action and returns its result.
 */
package de.cydeto.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * 
 * Help to access safely to restricted properties and system-functions.
 * 
 */
public class SecuritySupport
{

    ClassLoader getContextClassLoader() 
    {
        return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
                @Override
                public ClassLoader run() {
                    ClassLoader classLoader = null;
                    try {
                        // A SecurityException here yields a null class loader instead of
                        // propagating.
                        classLoader = Thread.currentThread().getContextClassLoader();
                    } catch (SecurityException _eIgnore) {
                    }
                    return classLoader;
                }
            });
    }

    
    String getSystemProperty(final String _strPropertyName) {

        return AccessController.doPrivileged(new PrivilegedAction<String>() {
                @Override
                public String run() {
                    return System.getProperty(_strPropertyName);
                }
            });
    }

    FileInputStream getFileInputStream(final File _file) 
            throws FileNotFoundException
    {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<FileInputStream>() {
                    @Override
                    public FileInputStream run() throws FileNotFoundException {
                        return new FileInputStream(_file);
                    }
                });
        } catch (PrivilegedActionException _e) {
            // The cast holds because run declares only FileNotFoundException as a checked
            // exception; unchecked exceptions leave doPrivileged unwrapped.
            throw (FileNotFoundException)_e.getException();
        }
    }

    InputStream getResourceAsStream(final ClassLoader _classLoader, final String _strName) {
        return AccessController.doPrivileged(new PrivilegedAction<InputStream>() {
                @Override
                public InputStream run() {
                    InputStream inputStream;
                    // A null loader falls back to the system class loader; in either case a
                    // resource that is not found gives null.
                    if (_classLoader == null) {
                        inputStream = ClassLoader.getSystemResourceAsStream(_strName);
                    } else {
                        inputStream = _classLoader.getResourceAsStream(_strName);
                    }
                    return inputStream;
                }
            });
    }

    boolean doesFileExist(final File _file) {

        return (AccessController
                .doPrivileged(new PrivilegedAction<Boolean>() {
                    @Override
                    public Boolean run() {
                        // The boxed result is unwrapped to a primitive boolean after doPrivileged
                        // returns.
                        return new Boolean(_file.exists());
                    }
                })
                    ).booleanValue();
    }
}
