/*
 * Starts the Swing reader in three stages from main. First, running this object as a Runnable
 * builds the GUI, registers this object as an application plugin and shows the GUI. Next,
 * initReaderApplication loads the unit plugin named in the configuration and initializes the
 * application. Last, startReaderApplication starts it. Each stage runs on the event dispatch
 * thread, called directly when already there and through invokeAndWait otherwise, so each stage
 * finishes before the next begins.
 */
package de.cydeto.reader.swing.application.simple;

import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.swing.application.plugin.SwingApplicationPlugin;
import de.cydeto.util.ResourceLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Creates, initializes and starts the swing reader application.
 */
public class MainBundleActivator extends SwingApplicationPlugin implements Runnable {
	// Main class logger.
	protected static Logger logger = Logger.getLogger(MainBundleActivator.class.getName());

	/**
	 * @see {@link SwingApplicationPlugin}
	 */
	public void preDeinitGui() {
	}


	/**
	 * {@inheritDoc}
	 */
	public void run() {
		Application application = ApplicationFactory.getInstance().getApplication();
		// The GUI is initialized before this plugin is attached, and it is shown only after that.
		application.initGui();
		application.addApplicationPlugin(this);
		application.showGui();
	}

	protected static void initReaderApplication() {
		Runnable runnableInitApplication = new Runnable() {
			public void run() {
				// Load the ui plugin requested by the config.
				try {
					// The bundle name is the fixed prefix plus the trimmed plugin id, so an id of
					// " demo " gives "de.cydeto.reader.swing.plugin.demo".
					String strPropertyFile = "de.cydeto.reader.swing.plugin." + Registry.getInstance().getProperty("current.unit.plugin.id").trim();
					String strClassName = ResourceLoader.getInstance(strPropertyFile).getString("unit.plugin.class");
					// The class needs a public no-argument constructor; a class that is not a
					// UnitPlugin raises ClassCastException, which is logged below.
					UnitPlugin unitPlugin = (UnitPlugin) Class.forName(strClassName).newInstance();
					ApplicationFactory.getInstance().getApplication().addUnitPlugin(unitPlugin.getID(), unitPlugin);

				} catch (Exception _e) {
					// A failed plugin load is only logged, and initApplication still runs
					// afterwards.
					logger.log(Level.SEVERE, "Faild loading plugin", _e);
				}
				// Initialize the Application.
				ApplicationFactory.getInstance().getApplication().initApplication();
			}
		};
		// invokeAndWait throws an Error when called on the event dispatch thread, so the task runs
		// inline there.
		if (SwingUtilities.isEventDispatchThread())
			runnableInitApplication.run();
		else
			try {
				SwingUtilities.invokeAndWait(runnableInitApplication);
			} catch (Exception _e) {
				// Exceptions from the task reach here wrapped in InvocationTargetException; they
				// are logged and startup goes on.
				logger.log(Level.SEVERE, null, _e);
			}
	}

	protected static void startReaderApplication() {
		Runnable runnableStartApplication = new Runnable() {
			public void run() {
				// Start the Application.
				ApplicationFactory.getInstance().getApplication().startApplication();
			}
		};
		if (SwingUtilities.isEventDispatchThread())
			runnableStartApplication.run();
		else
			try {
				SwingUtilities.invokeAndWait(runnableStartApplication);
			} catch (Exception _e) {
				logger.log(Level.SEVERE, null, _e);
			}
	}

	/**
	 * Main method ... starts the application.
	 * 
	 */
	public static void main(String[] _args) throws Exception {
		try {
			// Create and initialize the Gui.
			Runnable runnableMain = new MainBundleActivator();
			if (SwingUtilities.isEventDispatchThread())
				runnableMain.run();
			else
				try {
					SwingUtilities.invokeAndWait(runnableMain);
				} catch (Exception _e) {
					logger.log(Level.SEVERE, null, _e);
				}

			// Runs only after the GUI stage above has returned.
			initReaderApplication();

			startReaderApplication();

		} catch (Exception _e) {
			logger.log(Level.SEVERE, "Could not create framework:", _e);
			System.exit(-1);
		}
	}
}
