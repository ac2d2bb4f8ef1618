package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.PrintStatistics;
import de.cydeto.reader.api.monitoring.UserMonitor;

/**
 * Test helper: the reading monitor for the reader's steps and pauses while the program's own
 * factory (swing/monitoring/MonitorFactoryImpl, issue 8) is not in the build; install() leaves
 * the program's factory in place once it can be loaded.
 */
public class TestMonitorFactory extends MonitorFactory {
	protected UserMonitor userMonitor = new UserMonitor();

	public static void install() {
		try {
			Class.forName(STR_DEFAULT_MONITOR_FACTORY_IMPLEMENTATION_CLASS_NAME);
		} catch (ClassNotFoundException _e) {
			MonitorFactory.getInstance(TestMonitorFactory.class.getName());
		}
	}

	@Override
	public UserMonitor getUserMonitor() {
		return userMonitor;
	}

	@Override
	public PrintStatistics getPrintStatistics() {
		throw new UnsupportedOperationException();
	}
}
