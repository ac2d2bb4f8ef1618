/*
 * Declares a check of access rights and a password change.
 */
package de.cydeto.reader.api.access;

public interface AccessManager
{
    public boolean queryAccessRights();
    public boolean setNewPassword(char[] _oldPassword, char[] _newPassword);
}
