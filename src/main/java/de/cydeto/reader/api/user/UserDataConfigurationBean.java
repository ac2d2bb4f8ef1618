/*
 * Configuration bean holding a user's sex and image URL, with UNKNOWN as the starting sex. Values
 * are copied in from another bean of the same type through initConfigurationBean.
 */
package de.cydeto.reader.api.user;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

public class UserDataConfigurationBean extends AbstractConfigurationBean {

    public static enum Sex {
        UNKNOWN, FEMALE, MALE
    };

    protected Sex sex = Sex.UNKNOWN;
    protected String strImageURL;

    /**
     * Casts its argument, so passing any other AbstractConfigurationBean subtype throws
     * ClassCastException.
     */
    @Override
    public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
        initConfigurationBean((UserDataConfigurationBean) _abstractConfigurationBean);
    }

    /**
     * Copies only the two fields declared here and leaves superclass state untouched.
     */
    public void initConfigurationBean(UserDataConfigurationBean _userDataConfigurationBean) {
        sex = _userDataConfigurationBean.getSex();
        strImageURL = _userDataConfigurationBean.getImageURL();
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex _sex) {
        sex = _sex;
    }

    public void setImageURL(String _strImageURL) {
        strImageURL = _strImageURL;
    }

    public String getImageURL() {
        return strImageURL;
    }

    @Override
    public String toString() {
        return super.toString() + "[Sex: " + getSex() + "]," + "[ImageURL: " + getImageURL() + "]";
    }
}
