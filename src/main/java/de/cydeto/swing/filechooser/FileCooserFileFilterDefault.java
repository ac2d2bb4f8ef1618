package de.cydeto.swing.filechooser;

import de.cydeto.io.FilenameFilterDefault;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for the files with the given extension; folders always pass so the user
 * can open them.
 */
public class FileCooserFileFilterDefault extends FileFilter
{
    protected FilenameFilterDefault filenameFilter;
    protected String strDescription;


    /**
     * @param _strExtension the extension without the dot, e.g. "e4k"
     * @param _strDescription the text the file chooser shows for this filter
     */
    public FileCooserFileFilterDefault( String _strExtension, String _strDescription )
    {
        // Pass the extension without the dot. "e4k" becomes ".e4k", but ".e4k" would become
        // "..e4k".
        filenameFilter = new FilenameFilterDefault( "." + _strExtension );
        strDescription = _strDescription;
    }


    public boolean accept( File _file )
    {
        // The parent folder and the name are passed separately, as FilenameFilter expects.
        return filenameFilter.accept( _file.getParentFile(), _file.getName() );
    }


    public String getDescription()
    {
        return strDescription;
    }
}
