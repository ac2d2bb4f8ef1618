/*
 * Drives navigation between the reader's scenes as a state machine. stateChanged takes the ID of
 * the scene that raised an event and looks up the action registered under that ID. It runs that
 * action with the event's message ID, then switches SceneComponentManager to the scene ID the
 * action stored as its next step, passing along that action's user data. All actions are inner
 * classes that share one stack of scene IDs: a scene is pushed when a side scene opens, and the
 * stack is popped or cleared to decide where to return. One instance is built when the class
 * loads, and initWorkflow starts the flow at the intro scene.
 */
package de.cydeto.reader.swing.application;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.DocumentConfigurationBean;
import de.cydeto.reader.api.monitoring.MonitorFactory;
import de.cydeto.reader.api.monitoring.UserMonitor;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.api.scene.SceneWorkflow;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SceneWorkflowImpl implements SceneWorkflow {

	private static Logger logger = Logger.getLogger(SceneWorkflowImpl.class.getName());
	
	
	/**
	 * Base for one scene's transition rule: its ID is the map key, and after execute runs,
	 * stateChanged reads the next scene ID and user data left in its fields. The fields keep their
	 * values between calls, so a doExecute that sets nothing leaves the previous target in place.
	 */
	protected abstract class AbstractWorkflowAction {
		
		protected String strID;
		
		protected String strNextActionID;
		
		protected Object objUserData;
		
		public AbstractWorkflowAction (String _strID) {
			strID = _strID;
		}
		
		public String getID() {
			return strID;
		}
		public void setID(String _strID) {
			strID = _strID;
		}
		
		public String getNextActionID() {
			return strNextActionID;
		}
		public void setNextActionID(String _strNextActionID) {
			strNextActionID = _strNextActionID;
		}
		
		public Object getUseData() {
			return objUserData;
		}
		public void setUserData(Object _objUserData) {
			objUserData = _objUserData;
		}
		
		/**
		 * Any Exception from doExecute is logged. With assertions enabled, the assert then throws
		 * AssertionError; otherwise execution continues and the caller uses whatever next ID is
		 * already stored.
		 */
		public void execute(String _strMessageID) {
			try {
				doExecute(_strMessageID);
			}
			catch(Exception _e) {
				logger.log(Level.SEVERE, null, _e);
				assert(false);
			}
		}
		
		protected abstract void doExecute(String _strMessageID);
	}
	
	protected class IntroWorkflowAction extends AbstractWorkflowAction {

		public IntroWorkflowAction () {
			super("IntroSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			
			try {
				// Boolean.parseBoolean yields false for a missing or non-true value, so the
				// single-user path is the default.
				boolean bIsMultiUser = Boolean.parseBoolean(Registry.getInstance().getProperty("application.user.multi"));
				if (bIsMultiUser) {
					doExecuteMultiUser(_strMessageID);
				}
				else {
					doExecuteSingleUser(_strMessageID);
				}
			}
			catch(Exception _e) {
				logger.log(Level.SEVERE, "Initialisation FAILED! Preceding for debugging reasons", _e);
				// gui quit not called
			}
		}
		
		/**
		 * Single-user start: the first visit to the current unit, judged by the document
		 * configuration's visited flag, goes to user selection and marks the unit visited, while
		 * later starts go straight to Home. The registry flag current.unit.is.first.time records
		 * which case applied.
		 */
		protected void doExecuteSingleUser(String _strMessageID) {
			
			ConfigurationManager configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
			DocumentConfigurationBean documentConfigurationBean = configurationManager.getConfiguration(
					DocumentConfigurationBean.class, 
					Registry.getInstance().getProperty("current.unit.id"));

			
			if(!documentConfigurationBean.isVisited()){
				Registry.getInstance().setProperty("current.unit.is.first.time", "true");
				documentConfigurationBean.setVisited(true);
				
				setNextActionID("UserSelectSceneComponent");
			} 
			else {
				Registry.getInstance().setProperty("current.unit.is.first.time", "false");
				setNextActionID("HomeSceneComponent");
			}
		}
		
		/**
		 * Multi-user start always goes to user selection; the visited check is done by the
		 * user-select action instead.
		 */
		protected void doExecuteMultiUser(String _strMessageID) {
			try {
				setNextActionID("UserSelectSceneComponent");
			}
			catch(Exception _e) {
				logger.log(Level.SEVERE, "Initialisation FAILED! Preceding for debugging reasons", _e);
			}
		}
	}
	
	protected class EndWorkflowAction extends AbstractWorkflowAction {

		public EndWorkflowAction () {
			super("EndSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			
			// Works for both, single user and multiuser !
			try {
				// Leaving the end scene returns to Home in either user mode.
				setNextActionID("HomeSceneComponent");
			}
			catch(Exception _e) {
				logger.log(Level.SEVERE, "Initialisation FAILED! Preceding for debugging reasons", _e);
				// gui quit not called
			}
		}
	}
	
	protected class HomeWorkflowAction extends AbstractWorkflowAction {

		public HomeWorkflowAction () {
			super("HomeSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			// User data is reset on every call, so the value set for the Extra scene does not
			// carry over to the other targets.
			setUserData(null);
			// Instruction, Extra and chapter selection are side scenes that push Home so they can
			// return here; going to the text reader pushes nothing. Any other message leaves the
			// next ID from the previous call.
			if("InstructionSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("HomeSceneComponent");
				setNextActionID(_strMessageID);
			}
			else if("ExtraSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("HomeSceneComponent");
				setNextActionID(_strMessageID);
				// Extra receives Home's ID as user data along with the pushed stack entry.
				setUserData("HomeSceneComponent");
			}
			else if("ChapterSelectSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("HomeSceneComponent");
				setNextActionID(_strMessageID);
			} 
			else if("TextReaderSceneComponent".equals(_strMessageID)) {
				setNextActionID(_strMessageID);
			}
		}
	}
	
	protected class InfoWorkflowAction extends AbstractWorkflowAction {

		public InfoWorkflowAction () {
			super("InfoSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			// Instruction opened from Info pushes Home, not Info, so leaving the instructions
			// lands on Home; every other message goes to the text reader.
			if("InstructionSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("HomeSceneComponent");
				setNextActionID("InstructionSceneComponent");
			}
			else {
				setNextActionID("TextReaderSceneComponent");
			}
		}
	}
	
	protected class InstructionWorkflowAction extends AbstractWorkflowAction {

		public InstructionWorkflowAction () {
			super("InstructionSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			
			// Returns to whichever scene pushed itself before opening the instructions; with an
			// empty stack pop throws EmptyStackException, which execute logs.
			setNextActionID(stackSceneID.pop());
		}
	}
	
	protected class TextReaderWorkflowAction extends AbstractWorkflowAction {

		public TextReaderWorkflowAction () {
			super("TextReaderSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			// Side scenes opened from the reader push the reader's ID so that Instruction, or
			// PreviousScene in Extra, can come back to it.
			if("ExtraSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("TextReaderSceneComponent");
				setNextActionID("ExtraSceneComponent");
			}
			else if("InstructionSceneComponent".equals(_strMessageID)) {
				stackSceneID.push("TextReaderSceneComponent");
				setNextActionID("InstructionSceneComponent");
			}
			else {
				// With assertions off, any other message sets nothing and the previous target is
				// used.
				assert(false);
			}
		}
	}
	
	protected class ExtraWorkflowAction extends AbstractWorkflowAction {

		public ExtraWorkflowAction () {
			super("ExtraSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			
			// PreviousScene returns to the scene that opened Extra, for example Home or the text
			// reader.
			if("PreviousScene".equals(_strMessageID)) {
				setNextActionID(stackSceneID.pop());
			}
			else if("TextReaderSceneComponent".equals(_strMessageID)) {
				// Jumping to the reader ends the whole detour, so the stack is emptied rather than
				// popped.
				stackSceneID.clear();
				setNextActionID("TextReaderSceneComponent");
			}
			else {
				// Any other message opens that scene on top of Extra, for example a settings
				// scene; pushing Extra lets PreviousScene from there come back here.
				stackSceneID.push("ExtraSceneComponent");
				setNextActionID(_strMessageID);
			}
		}
	}
	
	protected class UserSelectWorkflowAction extends AbstractWorkflowAction {

		public UserSelectWorkflowAction () {
			super("UserSelectSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID){
			
			try {
				// Same multi-user switch as the intro action, with the same false default.
				boolean bIsMultiUser = Boolean.parseBoolean(Registry.getInstance().getProperty("application.user.multi"));
				if (bIsMultiUser) {
					doExecuteMultiUser(_strMessageID);
				}
				else {
					doExecuteSingleUser(_strMessageID);
				}
			}
			catch(Exception _e) {
				logger.log(Level.SEVERE, "Initialisation FAILED! Preceding for debugging reasons", _e);
				// gui quit not called
			}
		}
		
		protected void doExecuteSingleUser(String _strMessageID){
			// In single-user mode, user selection simply continues to Info.
			setNextActionID("InfoSceneComponent");
		}
		
		/**
		 * Starts the user monitor with the current unit's monitor configuration and title, or "No
		 * title" if none is set, then applies the visited check. Unlike the single-user intro
		 * path, a first visit here leads to Info rather than to user selection.
		 */
		protected void doExecuteMultiUser(String _strMessageID){
			ConfigurationManager configurationManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ConfigurationManager.class);
			UserMonitorConfigurationBean userMonitorConfigurationBean = configurationManager.getConfiguration(
					UserMonitorConfigurationBean.class, 
					Registry.getInstance().getProperty("current.unit.id"));
			
			UserMonitor userMonitor = MonitorFactory.getInstance().getUserMonitor();
			userMonitor.setUserMonitorConfigurationBean(userMonitorConfigurationBean);
			userMonitor.startMonitoring(Registry.getInstance().getProperty("current.unit.title", "No title"));
			
			
			DocumentConfigurationBean documentConfigurationBean = configurationManager.getConfiguration(
						DocumentConfigurationBean.class, 
						Registry.getInstance().getProperty("current.unit.id"));
			if(!documentConfigurationBean.isVisited()){
				Registry.getInstance().setProperty("current.unit.is.first.time", "true");
				documentConfigurationBean.setVisited(true);
				setNextActionID("InfoSceneComponent");
			} else {
				Registry.getInstance().setProperty("current.unit.is.first.time", "false");
				setNextActionID("HomeSceneComponent");
			}
		}
	}
	
	/**
	 * Shared rule for the settings scenes; each subclass registers it under the ID it passes to
	 * this constructor.
	 */
	protected class SettingsWorkflowAction extends AbstractWorkflowAction {

		public SettingsWorkflowAction (String _strID) {
			super(_strID);
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			// PreviousScene goes back one level: with stack [Home, Extra] it returns to Extra and
			// leaves [Home].
			if("PreviousScene".equals(_strMessageID)){
				setNextActionID(stackSceneID.pop());
			}
			// otherwise return to the first scene on the stack (chapter selection always returns to the text reader)
			else {
				// Worked case: Home then Extra then LevelSelect gives stack [Home, Extra], and any
				// other message goes to Home (element 0) and clears the stack. Chapter selection
				// ignores the stack and goes to the reader. An empty stack makes get(0) throw,
				// which execute logs.
				String strLastID = 
					"ChapterSelectSceneComponent".equals(strID) 
					? "TextReaderSceneComponent" 
					: stackSceneID.get(0);
				stackSceneID.clear();
				setNextActionID(strLastID);
			}
		}
	}
	
	/**
	 * Binds the settings rule to the chapter selection ID, which the ternary in
	 * SettingsWorkflowAction tests by string.
	 */
	protected class ChpaterSelectWorkflowAction extends SettingsWorkflowAction {

		public ChpaterSelectWorkflowAction () {
			super("ChapterSelectSceneComponent");
		}

	}
	
	protected class LevelSelectWorkflowAction extends SettingsWorkflowAction {

		public LevelSelectWorkflowAction () {
			super("LevelSelectSceneComponent");
		}

	}
	
	protected class SyllableSettingsWorkflowAction extends SettingsWorkflowAction {

		public SyllableSettingsWorkflowAction () {
			super("SyllableSettingsSceneComponent");
		}

	}
	
	protected class ReadNextSettingsWorkflowAction extends SettingsWorkflowAction {

		public ReadNextSettingsWorkflowAction () {
			super("ReadNextSettingsSceneComponent");
		}

	}
	
	protected class UserSettingsWorkflowAction extends AbstractWorkflowAction {

		public UserSettingsWorkflowAction () {
			super("UserSettingsSceneComponent");
		}
		
		@Override
		protected void doExecute(String _strMessageID) {
			// PreviousScene pops one level; Info, or any other message, ends the detour by
			// clearing the stack and going to Info or to the reader respectively.
			if("PreviousScene".equals(_strMessageID)){
				setNextActionID(stackSceneID.pop());
			} 
			else if ("InfoSceneComponent".equals(_strMessageID)) {
				stackSceneID.clear();
				setNextActionID("InfoSceneComponent");
			}
			else {	
				stackSceneID.clear();
				setNextActionID("TextReaderSceneComponent");
			}
		}
	}
	
	
	/**
	 * Maps each scene ID to the action that handles events raised by that scene.
	 */
	protected Map<String, AbstractWorkflowAction>	mapWorkflowAction;
	/**
	 * Return path shared by all actions; its bottom element is the scene where the current detour
	 * began.
	 */
	protected Stack<String> stackSceneID;
	
	/**
	 * Eager singleton created when the class loads; the constructor is protected, so subclasses
	 * can still be built.
	 */
	protected static SceneWorkflowImpl sceneWorkflow = new SceneWorkflowImpl();
	
	public static SceneWorkflow getInstance() {
		return sceneWorkflow;
	}
	
	protected SceneWorkflowImpl() {
		
		// The map and stack must exist before the actions are added, because the inner actions
		// reach the stack through this instance.
		mapWorkflowAction = new HashMap<String, AbstractWorkflowAction>();
		stackSceneID = new Stack<String>();		
		// Each action's constructor fixes its ID, so a scene missing from this list has no action
		// and yields a null lookup in stateChanged.
		addWorkflowAction(new IntroWorkflowAction());
		addWorkflowAction(new EndWorkflowAction());
		addWorkflowAction(new HomeWorkflowAction());
		addWorkflowAction(new InfoWorkflowAction());
		addWorkflowAction(new InstructionWorkflowAction());
		addWorkflowAction(new TextReaderWorkflowAction());
		addWorkflowAction(new ExtraWorkflowAction());
		addWorkflowAction(new UserSelectWorkflowAction());
		addWorkflowAction(new ChpaterSelectWorkflowAction());
		addWorkflowAction(new LevelSelectWorkflowAction());
		addWorkflowAction(new SyllableSettingsWorkflowAction());
		addWorkflowAction(new ReadNextSettingsWorkflowAction());
		addWorkflowAction(new UserSettingsWorkflowAction());
	}
	
	protected void addWorkflowAction(AbstractWorkflowAction _workflowAction) {
		
		// Keyed by the action's own ID, so registering a second action with the same ID replaces
		// the first.
		mapWorkflowAction.put(_workflowAction.getID(), _workflowAction);
	}
	
	
	// SceneComponentListener
	public void stateChanged(SceneComponentEvent _event) {
		
		// The source scene ID picks the action, and the message ID picks the branch inside it.
		String strID = getSceneIDFromEvent(_event);
		String strMessageID = _event.getMessageID();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("strID [" + strID + "] strMessageID [" + strMessageID + "]");
		}
		try {
			
			// An unknown scene ID yields null here, and the resulting NullPointerException is
			// caught below without changing the scene.
			AbstractWorkflowAction workflowAction = mapWorkflowAction.get(strID);
			workflowAction.execute(strMessageID);
			// The result is read only after execute, because doExecute stores it in the action's
			// fields rather than returning it.
			setScene(workflowAction.getNextActionID(), workflowAction.getUseData());
		}
		catch(Exception _e) {
			logger.log(Level.SEVERE, null, _e);
			assert(false);
		}
	}

	public void commandEvent(SceneComponentEvent _event) {
	}
	
	public void initWorkflow() {
		
		// Every run starts at the intro action, which chooses between user selection and Home.
		setScene("IntroSceneComponent");
	}
	
	public void deinitWorkflow() {
	}
	
	public String getSceneIDFromEvent(SceneComponentEvent _event) {
		
		try {
			return _event.getSceneComponentID();
		}
		catch(Exception _eIgnore) {
			// When the event cannot supply its source ID, the scene currently shown is used, so
			// the event still routes to the active scene's action.
			return de.cydeto.reader.api.scene.SceneComponentManager.getInstance().getCurrentSceneComponent().getID();
		}
	}
	
	public void setScene(String _strID, Object _userData) {
		
		// Both overloads end here; the manager switches the current scene and hands it the user
		// data.
		SceneComponentManager.getInstance().setCurrentSceneComponent(_strID, _userData);
	}
	
	public void setScene(String _strID) {
		setScene(_strID, null);
	} 

}
