/*
 * Keeps one registry from action id to Action, reached through getInstance and replaceable through
 * setActionManager. The string constants are the ids the reader's actions register under. Every
 * map operation is synchronized on the manager. getAction never returns null: unknown ids yield
 * one static logging action that does nothing. Callers can therefore run any id without a null
 * check.
 */
package de.cydeto.reader.api.action;

import java.util.Set;

public class ActionManager
{
    
public static final String STR_ACTION_ID_APPLICATION_QUIT = "ApplicationQuitAction";
public static final String STR_ACTION_ID_APPLICATION_PRINT_STATISTICS = "ApplicationPrintStatisticsAction";
public static final String STR_ACTION_ID_APPLICATION_EDIT_STATISTICS = "ApplicationEditStatisticsAction";
public static final String STR_ACTION_ID_APPLICATION_READING_PAUSE = "ApplicationReadingPauseAction";
public static final String STR_ACTION_ID_APPLICATION_READING_RESUME = "ApplicationReadingResumeAction";
public static final String STR_ACTION_ID_APPLICATION_TOGGLE_WINDOW_SCREEN_MODE = "ApplicationToggleWindowScreenModeAction";
public static final String STR_ACTION_ID_APPLICATION_SHOW_CONTEXT_MENUE = "ApplicationShowContextMenuAction";
public static final String STR_ACTION_ID_APPLICATION_SHOW_HELP = "ApplicationShowHelpAction";
public static final String STR_ACTION_ID_APPLICATION_SHOW_TIMER_SETTINGS = "ApplicationShowTimerSettingsAction";
public static final String STR_ACTION_ID_APPLICATION_EDIT_ADDITIONAL_SETTINGS = "ApplicationEditAditionalSettingsAction";
public static final String STR_ACTION_ID_APPLICATION_NEXT_SCENE = "ApplicationNextSceneAction";
public static final String STR_ACTION_ID_AUTO_READING_SPEED_INCREMENT = "AutoReadingSpeedIncrementAction";
public static final String STR_ACTION_ID_AUTO_READING_SPEED_DECREMENT = "AutoReadingSpeedDecrementAction";
public static final String STR_ACTION_ID_READING_SYLLABLE_NEXT = "ReadingSyllableNextAction";
public static final String STR_ACTION_ID_READING_SYLLABLE_PREVIOUS = "ReadingSyllablePreviousAction";
public static final String STR_ACTION_ID_READING_PAGE_NEXT = "ReadingPageNextAction";
public static final String STR_ACTION_ID_READING_PAGE_PREVIOUS = "ReadingPagePreviousAction";
public static final String STR_ACTION_ID_READING_DOCUMENT_START = "ReadingDocumentStartAction";
public static final String STR_ACTION_ID_READING_DOCUMENT_END = "ReadingDocumentEndAction";
public static final String STR_ACTION_ID_READ_WORD = "ReadWordAction";
    
    /**
     * Keyed by Action.getID() at insertion time, so a second action with the same id replaces the
     * first.
     */
    protected java.util.Map<String, Action> mapAction = new java.util.HashMap();

    /**
     * One instance is shared by every manager and every caller. Its id is overwritten on each
     * lookup that misses.
     */
    protected static MockActionImpl mockActionImpl;
    static { mockActionImpl = new MockActionImpl(); }
    
    /**
     * Created eagerly at class load, so getInstance never returns null unless null is passed to
     * setActionManager.
     */
    protected static ActionManager actionManager = new ActionManager();
    public static ActionManager getInstance() { return ActionManager.actionManager; }
    
    protected ActionManager()
    {
    }
    
    /**
     * Later getInstance calls see the new manager. References obtained earlier still point to the
     * old one and its actions.
     */
    public static void setActionManager(ActionManager _actionManager) { ActionManager.actionManager = _actionManager; }
    
    /**
     * Adds in list order through addAction, so a later entry wins over an earlier one with the
     * same id.
     */
    public synchronized void setActions(java.util.List<Action> _listAction)
    {
	java.util.Iterator iterAction = _listAction.iterator();
	Action action;
	while(iterAction.hasNext())
	{
	    action = (Action)iterAction.next();
	    this.addAction(action);
	}
    }
    
    
    public synchronized void addAction(Action _action) { this.mapAction.put(_action.getID(), _action); }
    
    /**
     * Removes whatever is mapped under the action's id, even a different object, and returns the
     * argument itself.
     */
    public synchronized Action removeAction(Action _action)
    {
	if (_action != null) this.mapAction.remove(_action.getID());
	return _action;
    }
    
    /**
     * Because getAction falls back to the mock, an unknown id returns the mock here, not null, and
     * removes nothing.
     */
    public synchronized Action removeAction(String _strID)
    {
	Action actionRemoved = this.getAction(_strID);
	if (actionRemoved != null) this.mapAction.remove(_strID);
	return actionRemoved;
    }
    
    // unknown IDs yield the shared mock action instead of null
    public synchronized Action getAction(String _strID)
    {
	Action action = this.mapAction.get(_strID);
	if (action != null) return action;
	// The id is set only so the mock's log lines show which missing action was asked for.
	this.mockActionImpl.setID(_strID);
	return this.mockActionImpl;
    }
    
    /**
     * Returns the map's live key view: later adds and removes show up in it, and removing a key
     * from it drops that action. Iterating it happens outside this lock.
     */
    public synchronized Set<String> getActionIDs() { return this.mapAction.keySet(); }

}
