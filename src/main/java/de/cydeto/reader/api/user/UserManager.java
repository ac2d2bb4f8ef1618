/*
 * Service contract for managing users: creating, merging, removing and listing them, choosing a
 * default user and flushing changes.
 */
package de.cydeto.reader.api.user;

import de.cydeto.util.bean.SimplePropertyChangeBean;

import java.util.List;

public interface UserManager extends SimplePropertyChangeBean {

    /**
     * Property name constants for changes to the user list and the default user.
     */
    String STR_PROPERTY_ADD_USER = "addUser";
    String STR_PROPERTY_REMOVE_USER = "removeUser";
    String STR_PROPERTY_DEFAULT_USER = "defaultUser";
    String STR_PROPERTY_USER_LIST = "userList";

    void mergeUser(User _user);

    void removeUser(User _user);

    void setDefaultUser(User _user);

    User createNewUser(String _strUserName);

    User createNewDefaultUser();

    User getDefaultUser();

    List<User> getUserList();

    void setUserList(List<User> listUser);

    void flush();
}
