/*
 * Turns a User into a UserInfo with its name and an icon, loading the icon through
 * SwingResourceWrapper under a location prefix read from the registry. A default user image is
 * loaded once in the constructor and handed out whenever the per-user image cannot be loaded.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.swing.base.SwingResourceWrapper;

import java.awt.MediaTracker;

import javax.swing.ImageIcon;

public class UserInfoResourceLoader {

    protected int iSelectedChapterInfo = 0;

    protected ImageIcon imageIconUserDefault;

    protected SwingResourceWrapper swingResourceWrapper;

    public UserInfoResourceLoader() {
        swingResourceWrapper = new SwingResourceWrapper(getClass());

        imageIconUserDefault = swingResourceWrapper.getImageIconFromResource("image_user_default","resources/images/user_default.png");
    }

    public UserInfo getUserInfo( User _user ) {
        UserInfo userInfo = new UserInfo( _user.getName(), "" );

        setUserInfoImageIcon( userInfo );

        return userInfo;
    }

    protected void setUserInfoImageIcon( UserInfo _userInfo) {
        ImageIcon imageIcon;

        try {
            // An ERRORED or ABORTED load status, or any exception, including one from a null icon,
            // falls back to the one default instance, which is then shared by every info whose
            // image failed.
            imageIcon  = swingResourceWrapper.getImageIconFromResource(Registry.getInstance().getProperty("current.unit.resource.location.url", "") +
                    '/' +
                    _userInfo.getImageURL()
            );
            // if error retrieve default user image
            switch(imageIcon.getImageLoadStatus()) {
                case MediaTracker.ERRORED:
                case MediaTracker.ABORTED:
                    imageIcon = imageIconUserDefault;
            }
        } catch(Exception _eIgnore) {
            imageIcon = imageIconUserDefault;
        }

        _userInfo.setImageIcon( imageIcon );
    }

}
