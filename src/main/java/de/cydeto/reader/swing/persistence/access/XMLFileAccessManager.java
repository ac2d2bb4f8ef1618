/*
 * Guards access behind a master password whose hash is kept in an XML-persisted
 * AccessManagerConfigurationBean. queryAccessRights first loads that bean once and caches its
 * hash, then shows a modal dialog that gets this object as its model and reports whether the user
 * confirmed with OK. Passwords are hashed by encrypt (UTF-8 bytes, SHA digest, text from
 * Base64.encode) and compared as hash characters. setNewPassword replaces the hash in the bean and
 * writes it at once through flush, which writes only while the dirty flag is set.
 * isPasswordCorrect and setNewPassword rely on that initialisation having run first.
 */
package de.cydeto.reader.swing.persistence.access;

import de.cydeto.reader.api.access.AccessManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.XMLFilePersistence;
import de.cydeto.reader.swing.persistence.access.gui.QueryAccessRightsJDialog;
import de.cydeto.swing.ScreenManager;
import de.cydeto.util.Base64;

import java.awt.EventQueue;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class XMLFileAccessManager implements AccessManager {

    /**
     * Cached hash of the master password; null means the configuration has not been loaded yet,
     * which is the test ensureInitialisation uses.
     */
    protected char[] aCharPasswordEncrypted = null;
    
    protected XMLFilePersistence xmlFilePersistence = new XMLFilePersistence();
    
    /**
     * Set by setNewPassword and cleared by flush after a write, so an unchanged configuration is
     * not rewritten.
     */
    protected boolean bIsDirty = false;
    
    protected AccessManagerConfigurationBean accessManagerConfigurationBean;

    public void flush() {
        if (this.bIsDirty) {
            this.xmlFilePersistence.writeInstance(this.accessManagerConfigurationBean);
            this.bIsDirty = false;
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            // Pending changes are written when the object is finalized; any error is swallowed so
            // super.finalize still runs.
            this.flush();
        }
        catch(Throwable _eIgnore) {}
        super.finalize();
    }

    
    @Override
    public boolean queryAccessRights() {
        this.ensureInitialisation();
        return this.doQueryAccessRights();
    }
    
    protected synchronized void ensureInitialisation() {
        // Loads only on the first call; synchronized so two concurrent first calls cannot both
        // load. Later calls keep the cached hash even if the file changes.
        if (this.aCharPasswordEncrypted == null) {
            // load the configuration from the XML file
            this.accessManagerConfigurationBean
                    = this.xmlFilePersistence.loadInstance(AccessManagerConfigurationBean.class);
            this.aCharPasswordEncrypted
                    = this.accessManagerConfigurationBean.getMasterPasswordStringEncrypted().toCharArray();
        }
    }
    
    protected synchronized boolean doQueryAccessRights() {
        QueryAccessRightsJDialog.Result result = QueryAccessRightsJDialog.Result.CANCEL;
        try {
            QueryAccessRightsJDialog dialog
                    = new QueryAccessRightsJDialog(SwingContext.getMainJFrame(), true);
            // Passes this manager to the dialog so it can work with it as its model.
            dialog.setModel(this);
            ScreenManager.centerComponentOnParent(SwingContext.getMainJFrame(), dialog);
            // The dialog is modal, so setVisible(true) blocks until it is hidden, and only then is
            // its result read.
            dialog.setVisible(true);
            result = dialog.getResult();
        }
        
        catch (Exception _e) {
            // Any failure leaves result at CANCEL, so access is denied.
            Logger.getLogger(XMLFileAccessManager.class.getName()).log(Level.SEVERE, null, _e);
        }
        return (result == QueryAccessRightsJDialog.Result.OK);
    }
    
    public boolean isPasswordCorrect(char[] _acharPasswordToCheck) {
        boolean bIsCorrect = false;
        try {
            char[] acharPasswordToCheckEncrypted = encrypt(_acharPasswordToCheck);
            // Any exception, such as null input or a hash not yet loaded, is caught and yields
            // false.
            if (acharPasswordToCheckEncrypted.length ==  this.aCharPasswordEncrypted.length) {
                bIsCorrect = Arrays.equals(acharPasswordToCheckEncrypted, this.aCharPasswordEncrypted);
            }
        }
        catch(Exception _eIgnore) {}
        return bIsCorrect;
    }
    
    public boolean setNewPassword(char[] _acharPasswordNew, char[] _acharPasswordOld) {
        boolean bResult = false;
        try {
            if (isPasswordCorrect(_acharPasswordOld)) {
                // Reached only when the old password matched; the new hash replaces the cached one
                // and the bean's copy together.
                aCharPasswordEncrypted = encrypt(_acharPasswordNew);
                this.accessManagerConfigurationBean.setMasterPasswordStringEncrypted(
                        String.valueOf(this.aCharPasswordEncrypted));
                this.bIsDirty = true;
                // Written immediately rather than waiting for finalization.
                this.flush();
                bResult = true;
            }
        }
        catch(Exception _eIgnore) {}
        return bResult;
    }
    
    public static void nullifyArray(char[] _acharArray) {
        if (_acharArray != null) {
            // Overwrites every element with the character '0' so the plaintext no longer sits in
            // the array; a null array is ignored.
            Arrays.fill(_acharArray, '0');
        }
    }

    public static void nullifyArray(byte[] _abyteArray) {
        if (_abyteArray != null) {
            Arrays.fill(_abyteArray, (byte)0);
        }
    }

    public static char[] encrypt(char[] _aCharPlain) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The UTF-8 bytes of the plain characters; the finally block wipes this array whether or
        // not hashing succeeds.
        byte[] abytePlain = Charset.forName("UTF-8").encode(CharBuffer.wrap(_aCharPlain)).array();
        try {
            // The name SHA selects SHA-1 in the standard Java providers, giving a 20-byte digest
            // that is turned into the stored text form.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            messageDigest.update(abytePlain);
            byte[] abyteRaw = messageDigest.digest();
            String strHash = Base64.encode(abyteRaw);
            return strHash.toCharArray();
        }
        finally {
            nullifyArray(abytePlain);
        }
    }

   /**
    * Manual test: installs a bare JFrame as main window, runs the query on the event dispatch
    * thread, prints the outcome and exits.
    */
   public static void main(final String[] args) {
        final AccessManager accessManager = new XMLFileAccessManager();
        SwingContext.setMainJFrame(new JFrame());
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                System.out.println("Access OK: " + accessManager.queryAccessRights());
                System.exit(0);
            }
        });
    }
}
