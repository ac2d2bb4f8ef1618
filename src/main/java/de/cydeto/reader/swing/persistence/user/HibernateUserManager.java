package de.cydeto.reader.swing.persistence.user;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.persistence.PersistenceApplicationPreferences;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * User manager backed by Hibernate through Spring's HibernateTemplate; changes to the default user
 * and the user set are reported to listeners as property change events.
 */
public class HibernateUserManager extends HibernateDaoSupport implements UserManager {
	private static Logger logger = Logger.getLogger(HibernateUserManager.class.getName());
	protected PropertyChangeBeanSupport propertyChangeBeanSupport = new PropertyChangeBeanSupport();
	
	protected User userDefault;
	/**
	 * A null user is ignored, so the default user can never be cleared here; listeners get the old
	 * and new default user.
	 */
	public void setDefaultUser(User _user) {
		if (_user != null) {
			User userOld = userDefault;
			userDefault = _user;
			
			firePropertyChange("defaultUser", userOld, _user);
		}
	}

	public User getDefaultUser() {
		// The default is resolved once and then cached: first the stored preference id, then the
		// lowest-id user in the database, and finally a newly created user whose name has its
		// first letter capitalised.
		if (userDefault == null) {
			Long longUserID = PersistenceApplicationPreferences.getDefaultUserID();
			
			if (longUserID != null) {
				try {
					// A failed lookup leaves the default null, so resolution falls through to the
					// first stored user.
					userDefault = getUserByID(getHibernateTemplate(), longUserID);
				} catch (DataAccessException _eIgnore) {
					
				}
			}
			
			if (userDefault == null) {
				// fetch first available user
				try {
					userDefault = getFirstUser();
				} catch (DataAccessException _eIgnore) {
					
				}
				
				// create default user
				if (userDefault == null) {
					// substring(0, 1) throws if the system default user name is empty.
					User userNew = User.newSystemDefaultUser();
					String strUserName =
						userNew.getName().substring(0, 1).toUpperCase() + 
						userNew.getName().substring(1);
					userNew.setName(strUserName);
					try {
						// A failed save is only logged, so the new user still becomes the default
						// and its possibly unset id is written to the preferences.
						mergeUser(userNew);
					} catch (DataAccessException _e) {
						logger.severe(_e.getMessage());
						_e.printStackTrace(System.err);
					}
					
					userDefault = userNew;
				}
				
			
				// The preference is rewritten only when the stored id did not resolve, so a valid
				// stored id is left untouched.
				PersistenceApplicationPreferences.setDefaultUserID(userDefault.getID());
			}
		
			return userDefault;
		} else {
			return userDefault;
		}
	}

	/** <b>WARNING</b><br>If user exists (by example) the users id is set to the users id, then merged! */
	public void mergeUser(User _user) throws DataAccessException {
		HibernateTemplate hibernateTemplate = getHibernateTemplate();
		// The flush mode is set on the shared template, so it also applies to every later call
		// that uses it.
		hibernateTemplate.setFlushMode(4);
		// try to resolve by query by example
		User userFound = getFirstUserByExample(hibernateTemplate, _user);
		if (userFound != null) {
			// attatch user id
			_user.setID(userFound.getID());
		}

		// merge
		User userNew = hibernateTemplate.merge(_user);
		// The id from the merged copy is written back to the caller's object, so later id lookups
		// on it resolve to the stored row.
		_user.setID(userNew.getID());

		// The event carries the caller's object as the old value and the persistent copy returned
		// by merge as the new value.
		firePropertyChange("addUser", _user, userNew);
	}
	
	/** Removing a user fires a property change event. If the removed user was the default user,
	 * the default user is resolved anew. */
	public void removeUser(User _user) throws DataAccessException {
		HibernateTemplate hibernateTemplate = getHibernateTemplate();
		// The id lookup goes through get, so a missing row or any failure there yields null
		// instead of an exception.
		User userToDelete = getUserByID(hibernateTemplate, _user.getID());

		try {
			hibernateTemplate.delete(userToDelete);
			
			firePropertyChange("removeUser", null, _user);
			
			// Comparison by identity or by id: a different instance with the default user's id
			// also resets the default.
			Long longRemovedID = _user.getID();
			if (_user == userDefault || (userDefault != null && longRemovedID != null
					&& longRemovedID.equals(userDefault.getID()))) {
				userDefault = null;
				getDefaultUser();
			}
		} catch (Exception _e) {
			logger.severe(_e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")	// Hibernate is not aware of generics (List<User> ...)
	public List<User> getUserList() {
		// Ordered by id, so getFirstUser returns the user with the lowest id.
		List<User> listUser = (List<User>) getHibernateTemplate().find("from User user order by user.ID");
		
		return listUser;
	}
	
	/** Replace all users with given list of users. */
	public void setUserList(List<User> _listUser) {
		// remove all
		getHibernateTemplate().deleteAll(getUserList());
		
		// add new users
		for (User user: _listUser) {
			// Each merge fires its own addUser event.
			mergeUser(user);
		}
		
		// recreate default user
		userDefault = null;
		getDefaultUser();
	}
	
	protected User getFirstUser(){
		List<User> listUser = getUserList();
		if (listUser.size() > 0) {
			return listUser.get(0);
		} else {
			return null;
		}
	}

	/** Return first available user from database applying
	 * query by example or null if no user can be found. */
	protected User getFirstUserByExample(HibernateTemplate _hibernateTemplate, User _userExample) {
		// An empty result makes get(0) throw, and that exception is what produces the null return;
		// any other failure also yields null.
		try {
			return getUserByExample(_hibernateTemplate, _userExample).get(0);
		} catch (Exception _eIgnore) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")	// Hibernate is not aware of generics (List<User> ...)
	/** Get user list from database applying query by example. */
	protected List<User> getUserByExample(HibernateTemplate _hibernateTemplate, User _userExample) {
		return _hibernateTemplate.findByExample(_userExample);
	}
	
	/** Return user with the given id from database or null if they can not be found. */
	protected User getUserByID(HibernateTemplate _hibernateTemplate, Long _longID) {
		try {
			// get user from database
			User user = _hibernateTemplate.get(User.class, _longID);

			return user;
		} catch (Exception _eIgnore) {
			return null;
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener _listener) {
		propertyChangeBeanSupport.addPropertyChangeListener(_listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener _listener) {
		propertyChangeBeanSupport.removePropertyChangeListener(_listener);
	}
	
	public PropertyChangeListener[] getPropertyChangeListeners() {
		return propertyChangeBeanSupport.getPropertyChangeListeners();
	}

	public void firePropertyChange(PropertyChangeEvent _event) {
		propertyChangeBeanSupport.firePropertyChange(_event);
	}
	
	public void firePropertyChange(String _strPropertyName, Object _objOldValue, Object _objNewValue) {
		propertyChangeBeanSupport.firePropertyChange(_strPropertyName, _objOldValue, _objNewValue);
	}

	public void flush() {
	}
	
	/** Test class. */
	public static void main(String[] args) {
		de.cydeto.reader.swing.persistence.RegisterApplicationContext.register();
		try {
			Thread thread = new Thread(new Runnable() {
			public void run() {
				UserManager userManager = ApplicationContextFactory.getInstance().
						getApplicationContext().getBean(UserManager.class);
				
				// add users
				User userDefault = User.newSystemDefaultUser();
				User userOther = new User("Robin");
				userManager.mergeUser(userDefault);
				userManager.mergeUser(userOther);

				// list users
				for (User user: userManager.getUserList()) {
					System.out.println("User: " + user);
				}
				System.out.println("Default User: " + userManager.getDefaultUser());

				// delete users
				userManager.removeUser(userDefault);
				System.out.println("Default User: " + userManager.getDefaultUser());
				userManager.removeUser(userOther);
				
				// list users
				for (User user: userManager.getUserList()) {
					System.out.println("User: " + user);
				}
				}
			});
			thread.start();
			System.out.println("Ready");
		} catch (Exception _e) {
			_e.printStackTrace(System.err);
		}
	}

	@Override
	public User createNewUser(String _strUserName) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public User createNewDefaultUser() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
