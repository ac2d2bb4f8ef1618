/*
 * Plain holder for what a user entry shows: a name, an image location, the loaded icon and a flag
 * marking the current user; it does no loading or checking itself.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import javax.swing.ImageIcon;

public class UserInfo {

    protected String strName;

    protected String strImageURL;
    protected ImageIcon imageIcon;

    protected boolean bIsCurrentUser;

    public UserInfo() {
    }

    /**
     * Leaves imageIcon null and the current-user flag false until their setters are called.
     */
    public UserInfo(String _strName, String _strImageURL ) {
        strName = _strName;
        strImageURL = _strImageURL;
    }
    
    
    public void setName(String _strTitle) { strName  = _strTitle; }
    public String getName() { return strName; }

    public void setImageURL(String _strImageURL) { strImageURL = _strImageURL; }
    public String getImageURL() { return strImageURL; }


    public void setImageIcon(ImageIcon _imageIcon) { imageIcon = _imageIcon; }
    public ImageIcon getImageIcon() { return imageIcon; }


    public void setCurrentUser(boolean _bIsCurrentUser) { bIsCurrentUser = _bIsCurrentUser; }
    public boolean isCurrentUser() { return bIsCurrentUser; }
}
