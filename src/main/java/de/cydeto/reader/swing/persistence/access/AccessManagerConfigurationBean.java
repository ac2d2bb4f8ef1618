/*
 * Holds the master password hash as a configuration bean and can copy it from another bean of the
 * same type. A fresh instance carries the default hash until a loaded or set value replaces it.
 */
package de.cydeto.reader.swing.persistence.access;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

public class AccessManagerConfigurationBean extends AbstractConfigurationBean {

    @Override
    public void initConfigurationBean(AbstractConfigurationBean _configurationBean) {
        try {
            // A bean of any other type makes this cast throw; the exception is printed and the
            // current hash stays as it was.
            this.initConfigurationBean((AccessManagerConfigurationBean)_configurationBean);
        }
        catch(Exception _e) {
            _e.printStackTrace(System.err);
        }
    }

    public void initConfigurationBean(AccessManagerConfigurationBean _configurationBean) {
        strMasterPasswordEncrypted = _configurationBean.getMasterPasswordStringEncrypted();
    }
    
    /**
     * Hash of the default master password.
     */
    public static String STR_PASSWORD_ENCRYPTED_DEFAULT = "RBjCxbwXLmxzXvZb+1EEArHe7Z8=";
    
    /**
     * Starts as the default hash, so a newly created bean compares against the default master
     * password until a new one is set.
     */
    protected String strMasterPasswordEncrypted = STR_PASSWORD_ENCRYPTED_DEFAULT;

    public String getMasterPasswordStringEncrypted() {
        return this.strMasterPasswordEncrypted;
    }

    public void setMasterPasswordStringEncrypted(String _strMasterPasswordEncrypted) {
        this.strMasterPasswordEncrypted = _strMasterPasswordEncrypted;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("masterPasswordEncrypted=[");
        // Writes the stored hash, never a plaintext password, since the bean holds only the hash.
        stringBuilder.append(this.strMasterPasswordEncrypted);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    

}
