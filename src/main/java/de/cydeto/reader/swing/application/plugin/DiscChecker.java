/*
 * Decides whether a disc with a given volume name and marker file is present. It scans the
 * system's volume roots and, when nothing matches, asks the user through modal dialogs and scans
 * again. originalDiscInserted drives the loop: getVolumeRootDirs picks the candidates per
 * operating system, checkIfIsCydetoCD tests each one, and getUserHelpForCDLocation chooses which
 * dialog to show. A directory the user picks in the selecting dialog is saved in the application
 * configuration, and on Linux and Mac the next scan starts from it. The call blocks until the disc
 * is found or the user cancels.
 */
package de.cydeto.reader.swing.application.plugin;

import de.cydeto.reader.api.application.ApplicationConfigurationBean;
import de.cydeto.reader.api.application.context.ApplicationContext;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.swing.application.ApplicationHelper;
import de.cydeto.reader.swing.application.plugin.gui.DiscCheckerJDialogNoDiscSelect;
import de.cydeto.reader.swing.application.plugin.gui.DiscCheckerJDialogWithDiscSelect;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.swing.ScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileSystemView;

/**
 * Checks whether the original disc is inserted.
 */
public class DiscChecker {

    protected static Logger logger = Logger.getLogger(DiscChecker.class.getName());

    /**
     * Dialog outcome: TRY_CHECK asks for another scan, and CANCEL makes originalDiscInserted
     * return false.
     */
    public enum CheckState {
        TRY_CHECK,
        CANCEL
    }

    protected String strVolumeName;
    protected String strFileName;
    /**
     * Counts how often the Windows dialog without directory selection was requested. It is never
     * reset, so it spans the checker's lifetime.
     */
    protected int iUserHelpTryCount = 0;

    /**
     * Instantiates a new disc checker.
     * @param _strVolumeName volume name the disc must contain
     * @param _strFileName file that must exist on the disc
     */
    public DiscChecker(final String _strVolumeName, final String _strFileName) {
        strVolumeName = _strVolumeName;
        strFileName = _strFileName;
    }

    /**
     * Searches the volumes for the disc, asking the user for help until it is found or the user cancels.
     * @return true if the disc was found
     */
    public boolean originalDiscInserted() {
        // False only for the first pass, which scans once without waiting. After the user asks for
        // a retry, every pass polls.
        boolean bTryLooping = false;
        boolean bResult = false;
        while (true) {
            // The candidate list is read once per outer pass. Volumes that appear during the
            // polling below are seen only on the next pass.
            final File[] aFileRoot = getVolumeRootDirs();
            if (!bTryLooping) {
                for (File file : aFileRoot) {
                    bResult = checkIfIsCydetoCD(file);
                    if (bResult) {
                        break;
                    }
                }
            } else {
                // Up to ten rounds with a two-second sleep each, about twenty seconds, with the
                // wait cursor shown during each round. A match sets iCount to 0, so the countdown
                // ends after this round.
                for (int iCount=10; iCount>0; iCount--) {
                    de.cydeto.reader.swing.base.SwingContext.setWaitCursor();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException _eIgnore) {
                    }
                    for (File file : aFileRoot) {
                        bResult = checkIfIsCydetoCD(file);
                        if (bResult) {
                            iCount = 0;
                            break;
                        }
                    }
                    de.cydeto.reader.swing.base.SwingContext.restoreCursor();
                }
            }
            if (bResult) {
                break;
            }
            // Reached only when no candidate matched. A CANCEL answer ends the loop with false.
            if (getUserHelpForCDLocation() == CheckState.CANCEL) {
                break;
            }
            bTryLooping = true;
        }
        return bResult;
    }

    protected CheckState getUserHelpForCDLocation() {
        // Because of the short-circuit, the counter grows only on Windows. Counts 0, 1 and 2 get
        // the plain dialog, so the fourth and later requests switch to the dialog with directory
        // selection. Other systems always get the selecting dialog.
        if (ApplicationHelper.isSystemTypeWindows() && iUserHelpTryCount++ < 3) {
            return getUserHelpForCDLocationNoDiscSelect();
        }
        return getUserHelpForCDLocationWithDiscSelect();
    }

    protected CheckState getUserHelpForCDLocationNoDiscSelect() {
        CheckState checkState = CheckState.CANCEL;
        DiscCheckerJDialogNoDiscSelect dialog = new DiscCheckerJDialogNoDiscSelect(
            de.cydeto.reader.swing.base.SwingContext.getMainJFrame(),
            true
        );
        ScreenManager.centerComponentOnParent(de.cydeto.reader.swing.base.SwingContext.getMainJFrame(), dialog);
        // The dialog is modal, so this blocks until the user closes it, and the answer is read
        // afterwards.
        dialog.setVisible(true);
        checkState = dialog.getCheckState();
        logger.fine("checkState ["+checkState+"]");
        return checkState;
    }

    protected CheckState getUserHelpForCDLocationWithDiscSelect() {
        CheckState checkState = CheckState.CANCEL;
        ApplicationConfigurationBean applicationConfigurationBean = getApplicationConfigurationBean();
        String strCDBaseDirectory = applicationConfigurationBean.getCDBaseDirectory();
        if (strCDBaseDirectory == null) {
            strCDBaseDirectory = ApplicationHelper.getDefaultCDBaseDirectory();
        }
        java.io.File fileCDBaseDirectory = new java.io.File(strCDBaseDirectory);
        DiscCheckerJDialogWithDiscSelect dialog = new DiscCheckerJDialogWithDiscSelect(
            de.cydeto.reader.swing.base.SwingContext.getMainJFrame(),
            true,
            fileCDBaseDirectory
        );
        ScreenManager.centerComponentOnParent(
            de.cydeto.reader.swing.base.SwingContext.getMainJFrame(),
            dialog
        );
        dialog.setVisible(true);
        checkState = dialog.getCheckState();
        logger.fine("checkState ["+checkState+"]");
        // Only a retry with a chosen directory updates the configured base directory.
        // getVolumeRootDirsLinuxMac reads that directory on the next pass.
        if (checkState == CheckState.TRY_CHECK) {
            if (dialog.getFileCurrentDirectory() != null) {
                applicationConfigurationBean.setCDBaseDirectory(dialog.getFileCurrentDirectory().getPath());
            }
        }
        return checkState;
    }

    protected File[] getVolumeRootDirs() {
        switch (ApplicationHelper.getSystemType()) {
        case LINUX:
            return getVolumeRootDirsLinuxMac("/media");
        case MAC:
            return getVolumeRootDirsLinuxMac("/Volumes");
        default:
            // On Windows and any other system, every file system root is checked and the
            // configured directory is not used.
            return File.listRoots();
        }
    }

    /**
     * With no configured directory, the entries of the media root are returned. Otherwise the
     * configured directory comes first, followed by all entries of its parent. For a configured
     * "/media/u/DISC", the list is that directory plus every entry in "/media/u".
     */
    protected File[] getVolumeRootDirsLinuxMac(String _strMediaRoot) {
        File[] aFileVolumeRoot = new File[0];
        File fileVolumeCurrent = null;
        try {
            String strCDBaseDirectory = getApplicationConfigurationBean().getCDBaseDirectory();
            if (strCDBaseDirectory == null) {
                aFileVolumeRoot = new File(_strMediaRoot).listFiles();
            } else {
                fileVolumeCurrent = new File(strCDBaseDirectory);
                aFileVolumeRoot = fileVolumeCurrent.getParentFile().listFiles();
            }
        } catch (Exception _eIgnore) {
        }
        List<File> listFile = new ArrayList<File>();
        if (fileVolumeCurrent != null) {
            listFile.add(fileVolumeCurrent);
        }
        // listFiles returns null when the path is not a directory it can read.
        if (aFileVolumeRoot != null) {
            for (File fileVolume : aFileVolumeRoot) {
                listFile.add(fileVolume);
            }
        }
        return listFile.toArray(new File[0]);
    }

    protected boolean checkIfIsCydetoCD(File _file) {
        if (ApplicationHelper.isSystemTypeWindows()) {
            return checkIfIsCydetoCDWindows(_file);
        }
        return checkIfIsCydetoCDLinuxMac(_file);
    }

    /**
     * Accepts a file only if it meets all of these: it is a file system root, its type description
     * contains "CD", its display name contains the volume name, and it holds the marker file. Any
     * exception, including one from a null volume name, counts as no match.
     */
    protected boolean checkIfIsCydetoCDWindows(File _file) {
        boolean bResult = false;
        FileSystemView fileSystemView = FileSystemView.getFileSystemView();
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("file ["+_file+"] isFileSystemRoot["+fileSystemView.isFileSystemRoot(_file)+"]");
        }
        if (fileSystemView.isFileSystemRoot(_file)) {
            logger.fine("systemTypeDescription["+fileSystemView.getSystemTypeDescription(_file)+"]");
            try {
                if (fileSystemView.getSystemTypeDescription(_file).contains("CD")) {
                    logger.fine("systemDisplayName["+fileSystemView.getSystemDisplayName(_file)+"]");
                    if (fileSystemView.getSystemDisplayName(_file).contains(strVolumeName)) {
                        File fileCheck = new File(_file, strFileName);
                        bResult = fileCheck.exists();
                        logger.fine("fileCheck ["+fileCheck+"] exist["+bResult+"]");
                    }
                }
            } catch (Exception _eIgnore) {
            }
        }
        return bResult;
    }

    /**
     * The same test without the root and "CD" conditions; here the candidates are entries under
     * the media root or the configured directory.
     */
    protected boolean checkIfIsCydetoCDLinuxMac(File _file) {
        boolean bResult = false;
        FileSystemView fileSystemView = FileSystemView.getFileSystemView();
        try {
            logger.fine("systemDisplayName["+fileSystemView.getSystemDisplayName(_file)+"] file ["+_file+"]");
            if (fileSystemView.getSystemDisplayName(_file).contains(strVolumeName)) {
                File fileCheck = new File(_file, strFileName);
                bResult = fileCheck.exists();
                logger.fine("fileCheck ["+fileCheck+"] exist["+bResult+"]");
            }
        } catch (Exception _eIgnore) {
        }
        return bResult;
    }

    protected ApplicationContext getApplicationContext() {
        return ApplicationContextFactory.getInstance().getApplicationContext();
    }

    /**
     * Looked up again on every call, so a directory saved by the selecting dialog is seen by the
     * next scan.
     */
    protected ApplicationConfigurationBean getApplicationConfigurationBean() {
        ConfigurationManager configurationManager = getApplicationContext().getBean(ConfigurationManager.class);
        return configurationManager.getConfiguration(ApplicationConfigurationBean.class);
    }
}
