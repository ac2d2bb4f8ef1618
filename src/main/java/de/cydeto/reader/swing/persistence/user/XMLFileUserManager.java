package de.cydeto.reader.swing.persistence.user;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.persistence.PersistenceApplicationPreferences;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.XMLFilePersistence;
import de.cydeto.util.bean.PropertyChangeBeanSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/** A user manager that persists all user data to and from an XML file. */
public class XMLFileUserManager implements UserManager {
	/**
	 * User manager that keeps all users in a map keyed by user id, read from the XML file at
	 * construction and written back only by flush.
	 */
	private static Logger logger = Logger.getLogger(XMLFileUserManager.class.getName());

	protected Map<Long, User> mapUser;
	
	protected PropertyChangeBeanSupport propertyChangeBeanSupport;
	
	/** Wrapper holding the user map for the XML persistence. */
	public static class MapWrapper {
		protected Map<Long, User> mapUser;
		
		public MapWrapper() {
		}
		public MapWrapper(Map<Long, User> _mapUser) {
			mapUser = _mapUser;
		}

		public Map<Long, User> getMapUser() {
			if (mapUser == null) {
				mapUser = new HashMap<Long, User>();
			}
			
			return mapUser;
		}

		public void setMapUser(Map<Long, User> _mapUser) {
			mapUser = _mapUser;
		}
	}

	/** A simple id pool for users. */
	protected class IDPool {
		/**
		 * Every id currently in use, whether already stored or handed out by getNewID but not yet
		 * merged.
		 */
		protected Set<Long> colID;
	
		public void initPoolFromCollection(Collection<Long> _colID) {
			colID = new HashSet<Long>(_colID);
		}

		/**
		 * Returns the lowest free positive id, for example 3 when 1, 2 and 4 are taken; negative
		 * ids are used only once every positive one is taken, and zero is returned last even if it
		 * is already in use. The chosen id is reserved at once.
		 */
		public Long getNewID() {
			// positive ids first
			for (long lID = 1; lID < Long.MAX_VALUE; ++lID) {
				if (colID.contains(lID) == false) {
					colID.add(lID);
					return lID;
				}
			}
			
			// negative ids next
			for (long lID = -1; lID > Long.MIN_VALUE; --lID) {
				if (colID.contains(lID) == false) {
					colID.add(lID);
					return lID;
				}
			}
		
			// all other ids taken, fall back to zero
			colID.add(0L);
			return 0L;
		}
		
		public void addID(Long _lID) {
			colID.add(_lID);
		}

		public boolean isInUse(Long _lID) {
			return colID.contains(_lID);
		}

		public void removeID(Long _lID) {
			colID.remove(_lID);
		}	
	}
	protected IDPool userIDPool = new IDPool();

	protected User userDefault;
	
	protected XMLFilePersistence xmlFilePersistence = new XMLFilePersistence();
	
	/**
	 * Set by every change to the user map or the default user and cleared only after flush has
	 * written the file; flush writes nothing while it is false.
	 */
	protected boolean bIsDirty = false;
	
	public XMLFileUserManager() {
		propertyChangeBeanSupport = new PropertyChangeBeanSupport();
		
		// A missing map in the loaded wrapper becomes an empty map through getMapUser, so mapUser
		// is never null afterwards.
		mapUser = xmlFilePersistence.loadInstance(MapWrapper.class, getPathPrefix()).getMapUser();

		userIDPool.initPoolFromCollection(mapUser.keySet());
	}

	public void flush() {
		if (bIsDirty) {
			xmlFilePersistence.writeInstance(new MapWrapper(mapUser), getPathPrefix());
			bIsDirty = false;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Exceptions from the final flush are swallowed so that super.finalize still runs.
		try {
			flush();
		} catch (Throwable _eIgnore) {
		}
		
		super.finalize();
	}
	
	/** Set default user. Only users known to this manager are accepted. */
	public void setDefaultUser(User _user) {
		// Only users whose id is a key in the map are accepted; anything else is silently ignored.
		if ((_user != null) && (mapUser.get(_user.getID()) != null)) {
			User userOld = userDefault;
			userDefault = _user;
			PersistenceApplicationPreferences.setDefaultUserID(_user.getID());
			
			bIsDirty = true;
			
			firePropertyChange("defaultUser", userOld, _user);
		}
	}

	/** Creates a new user with a unique id. */
	public User createNewUser(String _strUserName) {
		User userNew = User.newSystemDefaultUser();
		// The id is reserved in the pool but the user is not added to the map until mergeUser is
		// called.
		Long lUserID = userIDPool.getNewID();
		userNew.setID(lUserID);
		userNew.setName(_strUserName);
		
		return userNew;
	}
	
	public User createNewDefaultUser() {
		// substring(0, 1) throws if the system default user name is empty.
		String strDefaultUserName = User.getSystemDefaultUserName();
		String strUserName =
			strDefaultUserName.substring(0, 1).toUpperCase() + 
			strDefaultUserName.substring(1);
		
		return createNewUser(strUserName);
	}

	/** Returns the default user. If no default user exists, a system default user is created.
	 * The default user can only be set by calling the setDefaultUser method or by modifying the user list! 
	 * <br><b>WARNING:</b>Modifying user list may reset default user!<br>
	 * 
	 * If no default user id is stored, the first available user is used and its id is stored.
	 * If the stored default user no longer exists, a new default user is created. */
	public User getDefaultUser() {
		if (userDefault == null) {
			boolean bWritePreferences = false;
			
			Long longUserID = PersistenceApplicationPreferences.getDefaultUserID();
			
			if (longUserID != null) {
				// A stored id that is no longer in the map leaves the default null, so a new
				// default user is created below; the preference is then rewritten.
				userDefault =  mapUser.get(longUserID);
			} else {
				if (mapUser.size() > 0) {
					// The iteration order of the map decides which user becomes the default here.
					userDefault = mapUser.values().iterator().next();
					
					bWritePreferences = true;
				}
			}
			
			// create default user
			if (userDefault == null) {
				User userNew = createNewDefaultUser();
				// The new user is put straight into the map without firing addUser.
				mapUser.put(userNew.getID(), userNew);
				userDefault = userNew;
				
				bIsDirty = true;
				bWritePreferences = true;
			}
			
			if (bWritePreferences == true) {
				PersistenceApplicationPreferences.setDefaultUserID(userDefault.getID());
			}
		} 
		
		return userDefault;
	}

	public void mergeUser(User _user) {
		// The id is added to the pool here, so a user with an id that was never reserved cannot
		// later collide with an id from getNewID.
		userIDPool.addID(_user.getID());
		User userOld = mapUser.get(_user.getID());
		mapUser.put(_user.getID(), _user);
		bIsDirty = true;
		
		firePropertyChange("addUser", userOld, _user);
	}
	
	/** Removing a user fires a property change event if the user was removed. If the removed user
	 * was the default user, the default user is resolved anew. */
	public void removeUser(User _user) {
		if (_user != null) {
			if (mapUser.remove(_user.getID()) != null) {
				bIsDirty = true;
				
				// remove user id from pool
				userIDPool.removeID(_user.getID());
				
				firePropertyChange("removeUser", null, _user);
			}
		}
		
		// This runs even when the user was unknown or null; a null argument matches a null default
		// and triggers resolution. Callers may pass a copy, so the id decides.
		if (_user == userDefault || (_user != null && userDefault != null && _user.getID().equals(userDefault.getID()))) {
			userDefault = null;
			getDefaultUser();
		}
	}

	protected static class UserComparator implements Comparator<User> {
		/** Sorts user in alphabetical order. Null user references are handled as empty users. */
		public int compare(User _user1, User _user2) {
			String strUser1 = (_user1 != null) ? _user1.getName() : null;
			String strUser2 = (_user2 != null) ? _user2.getName() : null;
			
			if (strUser1 == null) {
				strUser1 = "";
			}
			if (strUser2 == null) {
				strUser2 = "";
			}
			
			return strUser1.compareTo(strUser2);
		}
	}
	protected UserComparator userComparator = new UserComparator();
	
	public List<User> getUserList() {
		// Sorted by name through the comparator, unlike the Hibernate manager, which orders by id.
		List<User> listUser = new ArrayList<User>(mapUser.values());
		Collections.sort(listUser, userComparator);
		
		return listUser;
	}
	
	public void setUserList(List<User> _listUser) {
		// The id pool is not cleared here, so ids of the removed users stay reserved.
		mapUser.clear();
		
		for (User user: _listUser) {
			mergeUser(user);
		}
		
		// recreate default user
		userDefault = null;
		
		getDefaultUser();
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

	/** The cached path prefix based on the multi flag. */
	protected String strPathPrefix = null;

	/** Returns the cached path prefix from XMLFileUserManager based on the flag application.user.multi.<br>
	 * If set to <b>true</b> then the user accounts are shared: unit-id/common directory is the prefix<br>
	 * else all users are in the directory <pre>standard</pre> */
	protected synchronized String getPathPrefix() {
		if (strPathPrefix == null) {
			// The prefix is computed once and then cached, so changing the registry flag later has
			// no effect on the path.
			if ("true".equals(Registry.getInstance().getProperty("application.user.multi"))) {
				strPathPrefix = Registry.getInstance().getProperty("current.unit.id.short") + "/common";
			} else {
				strPathPrefix = "standard";
			}
		}
		
		return strPathPrefix;
	}
	
	/** Test class. */
	public static void main(String[] args) {
		de.cydeto.reader.swing.persistence.RegisterApplicationContext.register();
		try {
			Thread thread = new Thread(new Runnable() {
			public void run() {
				UserManager userManager = ApplicationContextFactory.getInstance().
						getApplicationContext().getBean(UserManager.class);

				System.out.println("#### User list loaded");
				for (User user: userManager.getUserList()) {
					System.out.println("User old: " + user);
				}
				
				// add users
				User userDefault = User.newSystemDefaultUser();
				User userOther = new User("Robin");
				userManager.mergeUser(userDefault);
				userManager.mergeUser(userOther);
				
				System.out.println("#### User list added");
				for (User user: userManager.getUserList()) {
					System.out.println("User new: " + user);
				}
				
				System.out.println("Default User: " + userManager.getDefaultUser());

				// delete users
				userManager.removeUser(userDefault);
				System.out.println("Default User: " + userManager.getDefaultUser());
				userManager.removeUser(userOther);
				
				System.out.println("#### User list removed");
				for (User user: userManager.getUserList()) {
					System.out.println("User: " + user);
				}
				
				userManager.flush();
				}
			});
			thread.start();
			System.out.println("Ready");
		} catch (Exception _e) {
			_e.printStackTrace(System.err);
		}
	}
}
