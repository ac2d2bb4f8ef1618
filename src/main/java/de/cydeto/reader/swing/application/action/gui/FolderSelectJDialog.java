/*
 * Configures a JFileChooser to pick one folder: it opens in the given directory, shows the given
 * title, allows only directories and drops the all-files filter. The start directory is also kept
 * in a protected field.
 */
package de.cydeto.reader.swing.application.action.gui;

import java.io.File;

import javax.swing.JFileChooser;

public class FolderSelectJDialog extends JFileChooser {

    // ----------------------------------------------------------
    // Felder
    // ----------------------------------------------------------
    
    protected File fileCurrentDirectory;
    
    // ----------------------------------------------------------
    // Konstruktoren
    // ----------------------------------------------------------

    public FolderSelectJDialog(String _strTitle,File _fileCurrentDirectory) {
        super();
        fileCurrentDirectory = _fileCurrentDirectory;
        setCurrentDirectory(fileCurrentDirectory);
        setDialogTitle(_strTitle);
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setAcceptAllFileFilterUsed(false);
    }
}
