package de.cydeto.reader.swing.persistence.config;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Persistence layer for configuration.
 */
public class HibernateConfigurationManager extends HibernateDaoSupport
 implements ConfigurationManager
{
	// statics

	/** Logger. */
	protected static Logger logger = Logger.getLogger(HibernateConfigurationManager.class.getName());

	/** KeyObject for HibernateConfigurationBeanWrapper map. */
	protected static class KeyObject extends Pair<Long, Pair<String, String>>
	{
		/**
		 * Key of user ID, class name and object ID. Map lookups rely on Pair's equals and
		 * hashCode.
		 */
		public KeyObject(Long _longKey, String _strClassName, String _strName)
		{
			super(_longKey, new Pair<String, String>(_strClassName, _strName));
		}
	}

	/** The map key is (user.id,className,objectId). */
	protected Map<KeyObject, HibernateConfigurationBeanWrapper> mapHibernateConfigurationBeanWrapper =
	 new HashMap<KeyObject, HibernateConfigurationBeanWrapper>();

	/**
	 * Intended to remove all configurations for this user; currently does nothing.
	 * @param _user the user concerned
	 */
	public void removeConfigurations(User _user)
	{
	}

	/**
	 * The method is synchronized because it reads and writes a shared resource:
	 * mapHibernateConfigurationBeanWrapper.
	 * 	@see getConfiguration(User,Class<T>)
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T extends AbstractConfigurationBean> T getConfiguration(
	 User _user, Class<T> _classTConfigurationBean, String _strObjectId)
	{
		// Null, empty and explicit default object IDs all map to the same entry.
		if(_strObjectId == null || _strObjectId.length() == 0) {
			_strObjectId = HibernateConfigurationBeanWrapper.STR_OBJECT_ID_DEFAULT;
			logger.warning("Null or empty _strObjectId; using default");
		}

		if(logger.isLoggable(Level.FINE)) {
			logger.fine("user [" + _user + "] classTConfigurationBean [" + _classTConfigurationBean + "]"
			 + " strObjectId [" + _strObjectId + "]");
		}

		// _user must not be null.
		KeyObject keyObject = new KeyObject(_user.getID(), _classTConfigurationBean.getName(), _strObjectId);

		HibernateConfigurationBeanWrapper hibernateConfigurationBeanWrapper =
		 mapHibernateConfigurationBeanWrapper.get(keyObject);

		if(hibernateConfigurationBeanWrapper == null) {
			hibernateConfigurationBeanWrapper = new HibernateConfigurationBeanWrapper();
			hibernateConfigurationBeanWrapper.setUser(_user);
			hibernateConfigurationBeanWrapper.setClassName(_classTConfigurationBean.getName());
			hibernateConfigurationBeanWrapper.setObjectId(_strObjectId);

			// The wrapper is cached before loading. If loading fails it stays cached with a fresh
			// bean and is not reloaded.
			mapHibernateConfigurationBeanWrapper.put(keyObject, hibernateConfigurationBeanWrapper);

			// re-init configuration from database; if none is stored, a new bean instance is used
			try {
				HibernateTemplate hibernateTemplate = getHibernateTemplate();

				HibernateConfigurationBeanWrapper hibernateConfigurationBeanWrapperFound =
				 getFirstHibernateConfigurationBeanWrapperByExample(
				 hibernateTemplate, hibernateConfigurationBeanWrapper);

				// With no stored row, getConfigurationBean creates a new default instance.
				if(hibernateConfigurationBeanWrapperFound != null) {
					hibernateConfigurationBeanWrapper.initConfigurationBeanFromXML(
					 hibernateConfigurationBeanWrapperFound.getXML());
				}
			} catch (Exception _e) {
				logger.info(_e.getMessage());
			}
		}

		// return configuration bean instance
		return (T)hibernateConfigurationBeanWrapper.getConfigurationBean();
	}

	public synchronized <T extends AbstractConfigurationBean> T getConfiguration(
	 User _user, Class<T> _classTConfigurationBean)
	{
		return getConfiguration(_user, _classTConfigurationBean, HibernateConfigurationBeanWrapper.STR_OBJECT_ID_DEFAULT);
	}

	/**
	 * Uses the default user from the application context, looked up on every call.
	 */
	public synchronized <T extends AbstractConfigurationBean> T getConfiguration(
	 Class<T> _classTConfigurationBean, String _strObjectId)
	{
		// look up the user manager in the application context
		UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext()
		 .getBean(UserManager.class);

		// default user
		User user = userManager.getDefaultUser();

		return getConfiguration(user, _classTConfigurationBean, _strObjectId);
	}

	public synchronized <T extends AbstractConfigurationBean> T getConfiguration(Class<T> _classTConfigurationBean)
	{
		return getConfiguration(_classTConfigurationBean, HibernateConfigurationBeanWrapper.STR_OBJECT_ID_DEFAULT);
	}

	/**
	 * The method is synchronized because it reads and writes a shared resource:
	 * mapHibernateConfigurationBeanWrapper.
	 * 	@see getConfiguration(User,Class<T>)
	 */
	public synchronized void flush()
	{
		// Writes every cached wrapper, changed or not, each with its own lookup and merge.
		HibernateTemplate hibernateTemplate = getHibernateTemplate();

		for(HibernateConfigurationBeanWrapper hibernateConfigurationBeanWrapper
		 : mapHibernateConfigurationBeanWrapper.values()) {
			writeHibernateConfigurationBeanWrapper(hibernateTemplate, hibernateConfigurationBeanWrapper);
		}
	}

	/**
	 * @return null if none was found, if more than one was found assert and return first one
	 */
	protected HibernateConfigurationBeanWrapper getFirstHibernateConfigurationBeanWrapperByExample(
	 HibernateTemplate _hibernateTemplate, HibernateConfigurationBeanWrapper _hibernateConfigurationBeanWrapper)
	{
		List<HibernateConfigurationBeanWrapper> listHibernateConfigurationBeanWrapper =
		 _hibernateTemplate.findByExample(_hibernateConfigurationBeanWrapper);

		if(listHibernateConfigurationBeanWrapper.size() == 1) {
			return listHibernateConfigurationBeanWrapper.get(0);
		} else {
			if(listHibernateConfigurationBeanWrapper.size() == 0) {
				// not found
				return null;
			} else {
				// key conflict: configuration object stored more than one time
				assert(false);
				return listHibernateConfigurationBeanWrapper.get(0);
			}
		}
	}

	/**
	 * Tries to find example in storage and overwrite current values.
	 * The method is synchronized because it is part of flush().
	 */
	protected synchronized void writeHibernateConfigurationBeanWrapper(HibernateTemplate _hibernateTemplate, 
	 HibernateConfigurationBeanWrapper _hibernateConfigurationBeanWrapper)
	{
		// store (or re-store) current configurationBean object
		try {
			HibernateConfigurationBeanWrapper hibernateConfigurationBeanWrapperFound =
		 		getFirstHibernateConfigurationBeanWrapperByExample(
		 	 	_hibernateTemplate, _hibernateConfigurationBeanWrapper);

			if(hibernateConfigurationBeanWrapperFound != null) {
				// existing entry: prevents duplicate rows
				_hibernateConfigurationBeanWrapper.setId(hibernateConfigurationBeanWrapperFound.getId());
			}

			// Serializes the bean's current state just before storing, so changes made since
			// loading are written.
			_hibernateConfigurationBeanWrapper.initXMLFromConfigurationBean();
			// merge works on a copy; the cached wrapper stays detached and is not given the ID of
			// a newly inserted row.
			_hibernateTemplate.merge(_hibernateConfigurationBeanWrapper);
		} catch (Exception _e) {
			logger.severe(_e.getMessage());
		}
	}

	// Main (test)
	public static class TestConfigurationBean extends AbstractConfigurationBean
	{
		boolean bIsVisited = false;

		public boolean isVisited()
		{
			return bIsVisited;
		}

		public void setVisited(boolean _bIsVisited)
		{
			bIsVisited = _bIsVisited;
		}

		@Override
		public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean)
		{
			// Assumes the argument is a TestConfigurationBean; any other type throws
			// ClassCastException.
			setVisited(((TestConfigurationBean)_abstractConfigurationBean).isVisited());
		}

		@Override
		public String toString()
		{
			return "isVisited=[" + isVisited() + "]";
		}
	}
	/**
	 * TEST.
	 */
	public static void main(String[] args)
	{
		// The application context must be registered before any getBean call.
		RegisterApplicationContext.register();

		try {
			// run a separate thread to test synchronization
			Thread thread = new Thread(
       	new Runnable()
       	{
       		public void run()
       		{
       			ConfigurationManager configurationManager =
       			 ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
       			
       			UserManager userManager = ApplicationContextFactory.getInstance()
       			 .getApplicationContext().getBean(UserManager.class);
       			
       			User user = userManager.getDefaultUser();
       			
       			TestConfigurationBean testConfigurationBean =
       			 configurationManager.getConfiguration(user, TestConfigurationBean.class);

       			System.out.println("[0] TestConfigurationBean: " + testConfigurationBean);

       			// Flipping the value means each run stores the opposite of what it loaded, which
       			// shows the load/flush round trip.
       			testConfigurationBean.setVisited(!testConfigurationBean.isVisited());

       			configurationManager.flush();
       		}
       	}
			);

			thread.start();

			// Printed without waiting for the worker thread.
			System.out.println("Ready");
		} catch (Exception _e) {
			_e.printStackTrace(System.err);
		}
	}
}
