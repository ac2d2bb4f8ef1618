/*
 * Supplies shared instances of the user monitor and the print statistics, creating each lazily on
 * first request. Both getters use double-checked creation under the shared objLock and keep the
 * instance in a static field, so every factory instance hands out the same objects.
 */
package de.cydeto.reader.swing.monitoring;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.api.monitoring.UserMonitor;

public class MonitorFactoryImpl extends MonitorFactory
{
    protected static PrintStatistics printStatistics = null;
    protected static UserMonitor userMonitor = null;

	@Override
	public UserMonitor getUserMonitor()
	{
		if( userMonitor == null )
		{
			synchronized( objLock )
			{
				if( userMonitor == null )
				{
				    userMonitor = new UserMonitor();
				    // The timeout comes from the Registry property appplication.monitor.timeout
				    // and defaults to UserMonitor.L_NO_READING_TIMEOUT_MILLIS; a non-numeric value
				    // makes Long.valueOf throw NumberFormatException out of this getter.
				    long lNoReadingTimeOutMillis = Long.valueOf( Registry.getInstance().getProperty( 
				            "appplication.monitor.timeout",
				            String.valueOf( UserMonitor.L_NO_READING_TIMEOUT_MILLIS ) )
				                                                         ).longValue();
				    UserMonitor.setNoReadingTimeOutMillis( lNoReadingTimeOutMillis );
				}
			}
		}
		return( userMonitor );
	}

	@Override
	public PrintStatistics getPrintStatistics()
	{
		if( printStatistics == null )
		{
			synchronized( objLock )
			{
				if( printStatistics == null )
				{
				    printStatistics = new PrintStatisticsImpl();
				}
			}
		}
		return( printStatistics );
	}
}
