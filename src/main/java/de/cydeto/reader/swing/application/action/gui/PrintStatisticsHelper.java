/*
 * Static helpers for the reading-protocol PDF. They look up beans in the application context,
 * prepare the user monitor for the default user, choose the PDF file's location, and write or open
 * that file. Two static values are shared between calls: the flag saying whether the user should
 * be told about the default folder, and a cached temporary file. getPDFReadingProtokollFile is the
 * centre of this: writePDFFile and showPDFFile both ask it for their target before each print
 * call.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.io.FileTools;
import de.cydeto.reader.api.application.ApplicationConfigurationBean;
import de.cydeto.reader.api.application.context.ApplicationContext;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PrintStatisticsHelper {

  // -------------------------------------------------------------------------
  // User Monitor
  // -------------------------------------------------------------------------  
    
  public static UserMonitor getUserMonitor(){
    // Fills the monitor from MonitorFactory with the default user and that user's data
    // configuration each time it is called, so the returned monitor reflects the current default
    // user.
    UserManager userManager = getApplicationContext().getBean(UserManager.class);
    User user = userManager.getDefaultUser();
    UserDataConfigurationBean userDataConfigurationBean = getConfigurationManager().getConfiguration(user, UserDataConfigurationBean.class);
    UserMonitor result = MonitorFactory.getInstance().getUserMonitor();
    result.setUser(user);
    result.setUserDataConfigurationBean(userDataConfigurationBean);
    return result;
  }
    
  // -------------------------------------------------------------------------
  // Leseprotokoll drucken
  // -------------------------------------------------------------------------  
  
  public synchronized static void writePDFFile(){
    // The target file is set on the print-statistics object before print is called, so print works
    // on the file chosen by getPDFReadingProtokollFile.
    MonitorFactory.getInstance().getPrintStatistics().setFile(getPDFReadingProtokollFile());
    MonitorFactory.getInstance().getPrintStatistics().print(
      getUserMonitor(),
      false,
      null,
      true
    );
  }

  /**
   * First tries to open the PDF with the desktop's default application. It falls back to calling
   * print with the flags true, null, false when the Desktop API is unsupported, when OPEN is
   * unsupported, or when open throws an IOException.
   */
  public synchronized static void showPDFFile(){
    boolean bIsPrinted = false;
    if(java.awt.Desktop.isDesktopSupported()){
      boolean bIsOpenSupported = java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN);
      if(bIsOpenSupported){
        try {
          java.awt.Desktop.getDesktop().open(getPDFReadingProtokollFile());
          bIsPrinted = true;
        } 
        catch(IOException ex) {
          logger.log(Level.SEVERE,null,ex);
        }
      }
    }
    if(!bIsPrinted){
    // The file is looked up again here, but it is the same file as in the failed open attempt. If
    // no name was configured, the first call either stored the unique name in the configuration or
    // cached the temporary file, and this second call reuses it.
    MonitorFactory.getInstance().getPrintStatistics().setFile(getPDFReadingProtokollFile());
    MonitorFactory.getInstance().getPrintStatistics().print(
      getUserMonitor(),
      true ,
      null,
      false
    );
  }
    
  }    
  
  
    
  // -------------------------------------------------------------------------
  // BackupFile
  // -------------------------------------------------------------------------
  
  protected static Logger logger = Logger.getLogger(PrintStatisticsHelper.class.getName());

  protected static File fileTempPdfReadingProtokoll = null;
  
  public static void setPDFBaseDirectory(File _file){
    if(_file != null){
      // A null argument is ignored. Otherwise the path is stored in the application configuration,
      // and getPDFBaseDirectory reads it back from there.
      getApplicationConfigurationBean().setPDFBaseDirectory(_file.getPath());

      bIsShowUserInfoForPDFBaseDirectory = false;  // Keine weiteren Dialoge deer Art mehr
    }
  }
    
  /**
   * Set to true only by getPDFBaseDirectory when no folder is configured, and cleared only by
   * setPDFBaseDirectory.
   */
  protected static boolean bIsShowUserInfoForPDFBaseDirectory = false;  
    
  public static boolean isShowUserInfoForPDFBaseDirectory(){
    return bIsShowUserInfoForPDFBaseDirectory;
  }

  public static File getPDFBaseDirectory(){
    // Every call made while no folder is configured sets the info flag again, so the flag also
    // depends on which getters have run.
    String strPDFBaseDirectory = getApplicationConfigurationBean().getPDFBaseDirectory();
    if(strPDFBaseDirectory == null){
        // Default
        bIsShowUserInfoForPDFBaseDirectory = true;
        // The default folder lives under the user's home. For example, user.home "/home/a" gives
        // "/home/a/Cydeto-Leseprotokolle"; if user.home is unset, it is "./Cydeto-Leseprotokolle",
        // relative to the working directory.
        strPDFBaseDirectory =getDefaultUserHomeString() +  "/Cydeto-Leseprotokolle";
    }
    return new File(strPDFBaseDirectory);
  }

  public static File getPDFReadingProtokollFile(){
    File filePdfReadingProtokoll = null;
    UserMonitorConfigurationBean userMonitorConfigurationBean = MonitorFactory.getInstance().getUserMonitor().getUserMonitorConfigurationBean();
    // Once a file name is stored in the monitor configuration, it always resolves against the
    // current base directory, so changing the folder moves later files without renaming them.
    if(userMonitorConfigurationBean.getStrReadingProtokollPDFFileName() != null) {
      filePdfReadingProtokoll = new File(getPDFBaseDirectory(), userMonitorConfigurationBean.getStrReadingProtokollPDFFileName() );
    }
    else {
      UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
      String strUserName = userManager.getDefaultUser().getName();
      File filePdfBaseDirectory = getPDFBaseDirectory();
      // The folder is created before a unique name is searched for, so the search runs against
      // real directory contents.
      filePdfBaseDirectory.mkdirs();
      // Suche nach eindeutigem Namen
      filePdfReadingProtokoll = FileTools.getUniqueFileName(new File(filePdfBaseDirectory,FileTools.getNormalizedFileName(strUserName) + ".pdf"));
      // The name is remembered only if the folder exists, meaning mkdirs worked or it was already
      // there. Otherwise a temporary file is used, and the name is not stored.
      if(filePdfBaseDirectory.exists()){
        userMonitorConfigurationBean.setStrReadingProtokollPDFFileName(filePdfReadingProtokoll.getName());
      }
      else{
        // In das Temporäre Verzeichnis wegspeichern
        try {
          // A temporary file already created is reused, so repeated calls without a usable folder
          // write to one file instead of creating a new one each time.
          filePdfReadingProtokoll = fileTempPdfReadingProtokoll != null ? fileTempPdfReadingProtokoll : File.createTempFile("Cydeto_",".pdf");
        }
        catch(IOException _e){
          logger.log(Level.SEVERE,null,_e);
          // If even the temporary file cannot be created, the name is built from the current
          // Date's toString and resolved against the working directory.
          filePdfReadingProtokoll = new File("LeseProtokoll" + new Date().toString() + ".pdf");
        }
        // Caches whichever file was chosen in this branch, including the working-directory
        // fallback, for the next call.
        fileTempPdfReadingProtokoll = filePdfReadingProtokoll;
      }
    }
    return filePdfReadingProtokoll;
  }
    
    

  // -------------------------------------------------------------------------
  // Application Context
  // -------------------------------------------------------------------------    
         
  public static ApplicationContext getApplicationContext(){
    return ApplicationContextFactory.getInstance().getApplicationContext();
  }
    
  public static ConfigurationManager   getConfigurationManager(){
    return getApplicationContext().getBean(ConfigurationManager.class);
  }
        
    
  public static ApplicationConfigurationBean getApplicationConfigurationBean(){
    return getConfigurationManager().getConfiguration(ApplicationConfigurationBean.class);
  }  
    
  public static String getDefaultUserHomeString(){
    // Falls back to "." when the user.home property is unset.
    return System.getProperty("user.home",".");
  }    
      
}
