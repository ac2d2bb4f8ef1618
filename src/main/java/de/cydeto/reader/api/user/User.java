/*
 * JPA entity for a user stored in table T_USER, holding a generated numeric ID and a unique name.
 * The mapping annotations sit on the getters, so the persistence provider reads and writes the
 * fields through them. Static helpers build a user named after the operating system account.
 */
package de.cydeto.reader.api.user;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_USER")
public class User implements Serializable {

    /**
     * Starts at 0 rather than null.
     */
    protected Long longID = 0L;
    protected String strName;

    public User() {
        super();
    }

    public User(String _strName) {
        strName = _strName;
    }

    /**
     * Copies both name and ID, so the copy carries the same identity as the source.
     */
    public User(User _user) {
        strName = _user.strName;
        longID = _user.longID;
    }

    public static User newSystemDefaultUser() {
        return new User(getSystemDefaultUserName());
    }

    public static String getSystemDefaultUserName() {
        // Falls back to "default" when user.name is unset or only whitespace; e.g. "  " trims to
        // "" and becomes "default".
        String strName = System.getProperty("user.name", "default").trim();
        if (strName.length() == 0) {
            strName = "default";
        }
        return strName;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getID() {
        return longID;
    }

    public void setID(Long _longID) {
        longID = _longID;
    }

    @Column(unique = true)
    public String getName() {
        return strName;
    }

    public void setName(String _strName) {
        strName = _strName;
    }

    @Override
    public String toString() {
        return "id=[" + getID() + "] + name=[" + getName() + "]";
    }
}
