package de.cydeto.reader.swing.persistence;

import java.sql.Connection;
import java.sql.Statement;
import java.util.logging.Logger;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Extends the class org.springframework.jdbc.datasource.DriverManagerDataSource;
 * disables the write delay of the database and adds a method for shutting down the database.
 */
public class DriverManagerDataSourcePatch extends DriverManagerDataSource {

	/**
	 * Storage of the singleton instance.
	 */
	protected static DriverManagerDataSource driverManagerDataSource;

	/**
	 * @see #getInstance
	 */
	protected DriverManagerDataSourcePatch() {
		super();
	}

	/**
	 * The "singleton factory" to return the singleton data source instance.
	 * The data source is created on demand only. 
	 *
	 * @return singleton instance of the data source.
	 */
	public static synchronized DriverManagerDataSource getInstance() {
		// Lazy creation is guarded by the class lock, so concurrent callers share one instance and
		// the write-delay statement runs only once.
		if (driverManagerDataSource == null) {
			String strDbConnectionURL = PersistenceApplicationPreferences.getDataBaseURLString();

			driverManagerDataSource = new DriverManagerDataSourcePatch();
			driverManagerDataSource.setUsername("sa");
			driverManagerDataSource.setPassword("");
			driverManagerDataSource.setDriverClassName("org.hsqldb.jdbcDriver");
			driverManagerDataSource.setUrl(strDbConnectionURL);

			Logger.getLogger(DriverManagerDataSource.class.getName()).fine("DataBase URL: "+PersistenceApplicationPreferences.getDataBaseURLString());

			try {
				Connection connection = driverManagerDataSource.getConnection();
				Statement statement = connection.createStatement();
				// Makes HSQLDB write each change to its file right away. If this fails, the stack
				// trace is printed and the data source is still returned with the default delay.
				statement.execute("SET WRITE_DELAY FALSE");
				connection.close();
			}
			catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}

		return driverManagerDataSource;
	}

	/**
	 * Shuts the database down.
	 * The database may not be used any more from within this process afterwards.
	 */
	public synchronized void shutdown() {
		try {
			// This uses the static singleton, not this instance. Before getInstance has created
			// it, the call fails inside the try and only a stack trace is printed.
			Connection connection = driverManagerDataSource.getConnection();
			Statement statement = connection.createStatement();
			statement.execute("SHUTDOWN");
			connection.close();
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
