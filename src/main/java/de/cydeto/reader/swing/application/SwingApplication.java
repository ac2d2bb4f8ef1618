/*
 * Builds and runs the Swing desktop application. The constructor registers application contexts
 * and four application plugins, initGui creates the maximized main frame with a start-up panel,
 * and initApplication attaches each plugin's Swing UI to that panel before initializing the
 * plugins. Each plugin reports back through commandEvent. Once every registered plugin has sent
 * finished, the scene workflow is installed and started if the disc-check flag in the Registry is
 * true; otherwise the quit action runs. initGui must run before initApplication and before any
 * plugin reports, since both use the start-up panel.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.Application;
import de.cydeto.reader.api.application.ApplicationPlugin;
import de.cydeto.reader.api.application.ApplicationPluginEvent;
import de.cydeto.reader.api.application.ApplicationPluginListener;
import de.cydeto.reader.api.application.ApplicationPluginManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.application.action.ApplicationNextSceneAction;
import de.cydeto.reader.swing.application.gui.StartUpScreenJPanel;
import de.cydeto.reader.swing.application.plugin.AudioApplicationPlugin;
import de.cydeto.reader.swing.application.plugin.CDCheckerApplicationPlugin;
import de.cydeto.reader.swing.application.plugin.IconApplicationPlugin;
import de.cydeto.reader.swing.application.plugin.SwingUI;
import de.cydeto.reader.swing.application.plugin.UIApplicationPlugin;
import de.cydeto.reader.swing.application.plugin.UnitApplicationPlugin;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.PersistenceApplicationPreferences;
import de.cydeto.reader.swing.start.Main;
import de.cydeto.swing.RowLayoutManager;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class SwingApplication implements Application, ApplicationPluginListener {

	protected static Logger logger = Logger.getLogger(SwingApplication.class.getName());
	
	
	/**
	 * Created by initGui and null before that.
	 */
	protected StartUpScreenJPanel jPanelStartUpScreen;
	protected ApplicationPluginManager applicationPluginManager;
	/**
	 * Unit plugins are keyed by their own ID, not by the name passed to addUnitPlugin.
	 */
	protected Map<String, UnitPlugin> mapUnitPlugin;
	/**
	 * IDs of plugins that have not yet reported finished; startup continues only once this set is
	 * empty.
	 */
	protected Set<String> colApplicationPluginIDNotInitialized;
	
	public SwingApplication() {
		
		jPanelStartUpScreen = null;
		mapUnitPlugin = new HashMap<String, UnitPlugin>();
		colApplicationPluginIDNotInitialized = new HashSet<String>();
		Registry.getInstance().getProperty(Main.class, "appplication.config.dir", PersistenceApplicationPreferences.getDefaultApplicationConfigHome().toString());
		Registry.getInstance().getProperty(Main.class, "current.unit.resources.root.url", System.getProperty("user.dir")+"/lib");
		// Context registration for this package, the persistence package and the scene base
		// package happens before any plugin is created.
		RegisterApplicationContext.register();
		de.cydeto.reader.swing.persistence.RegisterApplicationContext.register();
		de.cydeto.reader.swing.scene.base.RegisterApplicationContext.register();
		applicationPluginManager = new ApplicationPluginManager();
		// All four plugins go through the overload that adds them to the waiting set, so each must
		// report finished before the workflow can start.
		addApplicationPlugin(new UIApplicationPlugin(),  true);
		addApplicationPlugin(new CDCheckerApplicationPlugin(),true);
		addApplicationPlugin(new AudioApplicationPlugin(),true);
		addApplicationPlugin(new UnitApplicationPlugin(),true);

	}
	
	static {
		// Runs once when the class loads, so SwingContext has Main as its main resource class
		// before any instance exists.
		SwingContext.setMainResourceClass(Main.class);
	}
	
	protected class FullScreenJFrame extends JFrame {
		
		public FullScreenJFrame(String _strTitle, GraphicsConfiguration _graphicsConfiguration) {
			
			super(_strTitle, _graphicsConfiguration);
			
			this.addWindowListener(new WindowAdapter() {
				
				@Override
				public void windowOpened(WindowEvent _e) {
					
					// Maximizes the frame in both directions as soon as it is first opened.
					FullScreenJFrame.this.setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			});
		}
	}
	
	/**
	 * Shutdown objects are handed out through getShutdownObjectList; this class only adds to the
	 * list.
	 */
	protected List<ShutdownObject> listShutdownObject = new ArrayList<ShutdownObject>();
	public void addShutdownObject(Application.ShutdownObject _shutdownObject) {
		listShutdownObject.add(_shutdownObject);
	}
	public List<ShutdownObject> getShutdownObjectList() {
		return listShutdownObject;
	}
	
	
	public void initGui() {
		
		JFrame jFrame = new FullScreenJFrame(							
				Registry.getInstance().getProperty(Main.class, "application.frame.title", "Cydeto Lesen"),
				SwingContext.getGraphicsConfiguration());
		// Sets a 1024 by 768 preferred size, which the window listener then overrides by
		// maximizing on open.
		jFrame.setPreferredSize(new Dimension(1024, 768));
		// In Swing the close button then neither hides nor disposes the frame by itself.
		jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		jPanelStartUpScreen = new StartUpScreenJPanel();
		jFrame.add(jPanelStartUpScreen);
		// The plugin panel starts with a half spacer and a loading icon; plugin UIs are attached
		// to the same panel in initApplication.
		jPanelStartUpScreen.getApplicationPluginJPanel().add(RowLayoutManager.HALF_SPACE.newInstance());
		jPanelStartUpScreen.getApplicationPluginJPanel().add(
				IconApplicationPlugin.getNewFaderJButtonInstance(SwingUI.class.getResource("resources/load-plugins.svg"), "image/svg", true));

		SwingContext.setMainJFrame(jFrame);
	}
	
	
	public void showGui() {
		
		// Full-screen mode is chosen by ApplicationHelper's start-mode check.
		SwingContext.setFullScreen(ApplicationHelper.isStartModeFullscreen());
	}
	
	public void initApplication() {
		
		try {
		
			for (ApplicationPlugin applicationPlugin : applicationPluginManager.getApplicationPluginList()) {
				
				// The first loop attaches every Swing UI to the start-up panel before any plugin's
				// initApplication runs; UIs of other types are left alone.
				final ApplicationPlugin.UI ui = applicationPlugin.getUI();
				if (ui instanceof SwingUI) {
					((SwingUI) ui).setParentJComponent(jPanelStartUpScreen.getApplicationPluginJPanel());
				}
			}

			for (ApplicationPlugin applicationPlugin : applicationPluginManager.getApplicationPluginList()) {
				// If one plugin throws, later plugins are not initialized and the shutdown object
				// is not added; the error is only logged.
				applicationPlugin.initApplication();
			}
			
			addShutdownObject(new Application.ShutdownObject() {
				public void shutdown() {
					try {
						// Throwable is caught here, so a failure while leaving full screen is
						// printed and does not propagate out of shutdown.
						SwingContext.shutdownFullScreen();
					}
					catch(Throwable _e) {_e.printStackTrace(System.err);}
				}
			});
		}
		catch(Exception _e) {
			logger.log(Level.SEVERE, "Fatal initApplication error", _e);
			// gui quit not called
		}
	}
	
	public void startApplication() {}
	
	public void addUnitPlugin(String _strName, UnitPlugin _unitPlugin) {
		
		// Stored under the plugin's ID; _strName is used only for logging.
		mapUnitPlugin.put(_unitPlugin.getID(), _unitPlugin);
		// A start that names no unit (the OSGi host) takes the unit plugin it receives as the current one.
		if (Registry.getInstance().getProperty("current.unit.plugin.id", "").trim().length() == 0) {
			Registry.getInstance().setProperty("current.unit.plugin.id", _unitPlugin.getID());
		}
		// Records the unit's resource location URL in the Registry under the unit.list.id. prefix
		// and the unit ID.
		Registry.getInstance().setProperty("unit.list.id.", _unitPlugin.getUnitID(), _unitPlugin.getUnitResourceLocationURL());
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Adding UnitPlugin [" + _strName + "]");
		}
	}
	
	public void removeUnitPlugin(String _strName) {
		
		// Removes by key, so the name passed must equal the unit plugin's ID used in
		// addUnitPlugin.
		mapUnitPlugin.remove(_strName);
	}

	public Map<String, UnitPlugin> getUnitPluginMap() {
		
		return mapUnitPlugin;
	}

	public void addApplicationPlugin(ApplicationPlugin _applicationPlugin, boolean _bApplicationWaitForFinished) {
		
		addApplicationPlugin(_applicationPlugin);
		// Adds the plugin's ID to the waiting set that commandEvent empties as finished messages
		// arrive.
		colApplicationPluginIDNotInitialized.add(_applicationPlugin.getID());
	}
	
	public void addApplicationPlugin(ApplicationPlugin _applicationPlugin) {
		
		applicationPluginManager.addApplicationPlugin(_applicationPlugin);
		// The application listens to each plugin, so the plugin's events arrive in commandEvent.
		_applicationPlugin.addApplicationPluginListener(this);
	}

	public void commandEvent(ApplicationPluginEvent _event) {
		
		// Only a finished message removes a plugin from the waiting set; other messages leave the
		// set unchanged.
		if ("finished".equals(_event.getMessageID())) {
			this.colApplicationPluginIDNotInitialized.remove(_event.getApplicationPluginID());
		}
		
		// Runs on every event received while the set is empty, not only on the one that empties
		// it. Example: with four plugins waiting, the fourth finished message brings the size to 0
		// and startup proceeds.
		if (this.colApplicationPluginIDNotInitialized.size() == 0) {
			
			boolean bCheckDiskOK = false;
			try {
				// A missing flag defaults to false, which leads to quitting.
				bCheckDiskOK = Boolean.valueOf(Registry.getInstance().getProperty("application.check-for-disc.ok", "false"));
			}
			catch(Exception _eIgnore) {}
			if (bCheckDiskOK) {
				logger.fine("Init Workflow");
				try {
					SceneComponentManager sceneComponentManager = de.cydeto.reader.api.application.context.ApplicationContextFactory.getInstance().getApplicationContext().getBean(SceneComponentManager.class);
					// The workflow is wired into the scene manager and the next-scene action
					// before the start-up panel is removed and the intro scene is shown.
					sceneComponentManager.setSceneWorkflow(de.cydeto.reader.swing.application.SceneWorkflowImpl.getInstance());
					((ApplicationNextSceneAction)ActionManager.getInstance().getAction("ApplicationNextSceneAction")).addSceneComponentListener(SceneWorkflowImpl.getInstance());
					jPanelStartUpScreen.setVisible(false);
					SwingContext.getMainContainer().remove(jPanelStartUpScreen);
					de.cydeto.reader.swing.application.SceneWorkflowImpl.getInstance().initWorkflow();
				}
				catch(Exception _e) {
					logger.log(Level.SEVERE, "Fatal startApplication error", _e);
					// gui quit not called
				}
			}
			else {
				
				// The disc check did not pass, so the quit action runs with a false argument.
				ActionManager.getInstance().getAction("ApplicationQuitAction").doAction(new AbstractAction.ActionData(new Boolean(false)));
			}
		}
	}
	
	protected ConfigurationManager getConfigurationManager() {
		
		return ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
	}
	
	protected UserManager getUserManager() {
		
		return ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
	}
	
	public void deinitGui() {
		
		// Shows the wait cursor, then leaves full screen.
		SwingContext.setWaitCursor();
		SwingContext.shutdownFullScreen();
	}
	
	public void quit() {
		
		if (logger.isLoggable(Level.INFO)) {
			logger.info("Application is quitting.");
		}
		// Plugins get one hook before the GUI is torn down and one after it; configuration and
		// user data are flushed last.
		applicationPluginManager.preDeinitGui();
		deinitGui();
		applicationPluginManager.postDeinitGui();
		getConfigurationManager().flush();
		getUserManager().flush();
	}
}
