/*
 * Hosts the text reader scene. It builds the reader panel, assembles a scene model from per-user
 * and per-unit configuration beans, and plugs a text page plugin and a motivation page plugin into
 * the panel. The nested Events object is the callback surface handed to the panel and both
 * plugins. Its methods pause and resume reading through named actions, open the timer dialog, and
 * re-paginate the current reading unit whenever the text area geometry changes. Each re-pagination
 * creates a fresh cursor, so the cursor listener is moved from the old cursor to the new one; that
 * listener writes the syllable position and page state back into the configuration beans. The
 * lifecycle runs in order: the constructor sets up the UI, init registers the plugins and action
 * performers, activate attaches the plugin UIs to the panel's sub-panels, and deactivate and
 * deinit tear this down.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.ReadingLearningUnitManager;
import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.DocumentConfigurationBean;
import de.cydeto.reader.api.document.DocumentCursor;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.document.paged.PageRenderContext;
import de.cydeto.reader.api.document.paged.PagedDocument;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.PagedDocumentTextState;
import de.cydeto.reader.api.document.paged.ReadingLearningUnitPager;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingApplicationTimer;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.document.XMLFileReadingLearningUnitManager;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.action.AutoReadingSpeedDecrementActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.AutoReadingSpeedIncrementActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadWordActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingDocumentEndActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingDocumentStartActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingPageNextActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingPagePreviousActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingSyllableNextActionPerformer;
import de.cydeto.reader.swing.scene.textReader.action.ReadingSyllablePreviousActionPerformer;
import de.cydeto.reader.swing.scene.textReader.dialog.TimerConfigurationBeanCustomizerJDialog;
import de.cydeto.reader.swing.scene.textReader.page.motivation.TilesMotivationSwingPagePluginComponent;
import de.cydeto.reader.swing.scene.textReader.page.text.TextSwingPagePluginComponent;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class TextReaderSwingSceneComponent extends SwingSceneComponent {
    /**
     * Used for the FINER unit diagnostics when the model is initialised, and for the missing-unit
     * warning in main.
     */
    protected static Logger logger = Logger.getLogger(TextReaderSwingSceneComponent.class.getName());

    /**
     * A non-static inner class, so every callback reaches the enclosing component's model and
     * Swing UI. The single instance in the events field is shared by the panel and both plugins.
     */
    public class Events {
        /**
         * Reading is paused before the dialog opens. The dialog edits a copy of the timer bean,
         * not the live bean.
         */
        public void fireTimerSettings(Point _pointLocationOnScreen) {
            ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
            TimerConfigurationBean timerConfigurationBean = getTextReaderSceneModel().getTimerConfigurationBean();
            // The copy isolates the dialog's edits; the live bean only changes through
            // initConfigurationBean below.
            TimerConfigurationBean timerConfigurationBeanModify = new TimerConfigurationBean(timerConfigurationBean);
            TimerConfigurationBeanCustomizerJDialog timerConfigurationBeanCustomizerJDialog = new TimerConfigurationBeanCustomizerJDialog(SwingContext.getMainJFrame());
            timerConfigurationBeanCustomizerJDialog.setModel(timerConfigurationBeanModify);
            timerConfigurationBeanCustomizerJDialog.centerOnOwner();
            timerConfigurationBeanCustomizerJDialog.setVisible(true);
            // The live bean is updated only when the dialog reports OK, so cancelling leaves the
            // stored timer settings untouched.
            if (timerConfigurationBeanCustomizerJDialog.isOK()) {
                timerConfigurationBean.initConfigurationBean(timerConfigurationBeanModify);
            }
            // Hands keyboard focus back to the reader panel, so keys handled there work again
            // after the dialog closes.
            resetFocus();
        }

        public void fireResumeReading() {
            // The stopped flag is cleared before the resume action runs, which puts the state bean
            // in its running state first.
            getTextReaderSceneModel().getStateConfigurationBean().setReadingStoped(false);
            resetFocus();
            ActionManager.getInstance().getAction("ApplicationReadingResumeAction").doAction();
        }

        public void fireStopReading() {
            // The pause action runs first and then the flag is set. The timer listener registered
            // in init also sets this flag when the timer reports a stop.
            ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
            getTextReaderSceneModel().getStateConfigurationBean().setReadingStoped(true);
            resetFocus();
        }

        /**
         * Pauses reading before switching to another scene component, so the timer does not keep
         * advancing the text while that scene is shown.
         */
        public void fireInstruction() {
            // Stop playing on timer task
            ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
            // fire instruction state changed event
            fireStateChangedEvent("InstructionSceneComponent");
        }


        /**
         * Same pattern as fireInstruction: pause first, then announce the state change to the
         * other scene component.
         */
        public void fireExtra() {
            ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
            fireStateChangedEvent("ExtraSceneComponent");
        }

        public void fireQuitApplication() {
            ActionManager.getInstance().getAction("ApplicationQuitAction").doAction();
        }

        /**
         * Moves the model's current cursor. Any page or syllable events it fires go to
         * PagedDocumentCursorPropertyChangeListener, which is registered only on that cursor.
         */
        public void fireNextPage() {
            getTextReaderSceneModel().getPagedDocumentCursor().nextPage();
        }

        public void firePreviousPage() {
            getTextReaderSceneModel().getPagedDocumentCursor().previousPage();
        }

        /**
         * Called with new page geometry. It re-paginates the current reading unit and replaces the
         * model's document and cursor with new ones.
         */
        public void fireUpdateRenderedDocument(PageRenderContext _pageRenderContext) {
            ReadingLearningUnit readingLearningUnit = DocumentInfoProvider.getInstance().getReadingLearningUnit();
            TextReaderSceneModel textReaderSceneModel = getTextReaderSceneModel();
            // Update view configuration bean
            textReaderSceneModel.getViewConfigurationBean().updateTextParameterFromBoundRectangle(_pageRenderContext.getRectangle2DText().getHeight());

            // The old cursor is kept so its listener can be detached, and so it can seed a text
            // state on the first render.
            PagedDocumentCursor pagedDocumentCursorOld = textReaderSceneModel.getPagedDocumentCursor();
            // A new paged document is built on every call, so pagination always matches the
            // current render context.
            PagedDocument pagedDocument = new ReadingLearningUnitPager().renderReadingLearninUnit(readingLearningUnit, _pageRenderContext);

            // Cursor
            PagedDocumentTextState pagedDocumentTextState = (PagedDocumentTextState) textReaderSceneModel.getDocumentConfigurationBean().getTextState();
            // On the first render for this unit there is no stored text state yet. One is created
            // from the old cursor's position and stored in the document bean, so later renders
            // reuse it.
            if (pagedDocumentTextState == null) {
                pagedDocumentTextState = new PagedDocumentTextState();
                pagedDocumentTextState.initValues(pagedDocumentCursorOld);
                textReaderSceneModel.getDocumentConfigurationBean().setTextState(pagedDocumentTextState);
            }
            // The new cursor is positioned from the text state, which holds a syllable index
            // relative to the whole document. That index does not depend on page size, so the
            // reading position can carry over when the page count changes.
            PagedDocumentCursor pagedDocumentCursorNew = pagedDocument.cursor(pagedDocumentTextState, false);
            // The listener must move before events are forced, so the discarded cursor stops
            // reporting and the new one reports to the same listener instance.
            updatetPagedDocumentCursorListener(pagedDocumentCursorOld, pagedDocumentCursorNew);
            // Model updates
            textReaderSceneModel.setPagedDocument(pagedDocument);
            // The model must hold the new cursor before forceFireEvents, because the listener
            // reads the cursor from the model and not from the event source.
            textReaderSceneModel.setPagedDocumentCursor(pagedDocumentCursorNew);
            // Publishes the highest chapter already visited, which limits what chapter navigation
            // offers.
            DocumentInfoProvider.getInstance().setMaximalVisibleChapter(pagedDocumentCursorNew.getMaximalAlreadyVisitedChapterIndexRelativeToDocument());

            // Replays the cursor's current events, so the text state and page state are rewritten
            // for the freshly paginated position.
            pagedDocumentCursorNew.forceFireEvents();

            // Enable the first button
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((TextReaderJPanel) getSwingUI().getJComponent()).setStartReadingFirstButtonVisible(true);
                    } catch (Exception _eIgnore) {
                    }
                }
            });
        }

        /**
         * Marks the page as in progress again. If the timer was running when the page end was
         * reached (recorded by the page_end handler), the timer is restarted instead of turning
         * the page by hand.
         */
        public void fireContinueOnNextPage() {
            TextReaderSceneModel textReaderSceneModel = getTextReaderSceneModel();
            textReaderSceneModel.getStateConfigurationBean().setPageState(DocumentCursor.PageState.INCOMPLETE);
            if (textReaderSceneModel.getStateConfigurationBean().isLastTimerWasRunning()) {
                SwingApplicationTimer.getInstance().start();
            } else {
                fireNextPage();
            }
        }

        /**
         * Unlike the forward case, going back always turns the page directly and never restarts
         * the timer.
         */
        public void fireContinueOnPreviousPage() {
            TextReaderSceneModel textReaderSceneModel = getTextReaderSceneModel();
            textReaderSceneModel.getStateConfigurationBean().setPageState(DocumentCursor.PageState.INCOMPLETE);
            firePreviousPage();
        }

        public void fireCurrentUnitCompletelyReaded() {
            ((TextReaderJPanel) getSwingUI().getJComponent()).currentUnitCompletelyReadedEvent();
        }
    }

    // Vars
    protected Events events = new Events();
    /**
     * Created lazily by getAndInitializeTextReaderSceneModel; it stays null until first accessed.
     * Once created, the same instance is kept for the component's lifetime.
     */
    protected TextReaderSceneModel textReaderSceneModel;
    /**
     * Cached by getConfigurationManager on first use.
     */
    protected ConfigurationManager configurationManager;
    /**
     * Created in initPlugins, so it is null until init has run. activate, deactivate and deinit
     * dereference it and therefore need init to have been called first.
     */
    protected TextSwingPagePluginComponent textSwingPagePluginComponent;
    /**
     * Same lifecycle as the text plugin: created in initPlugins and used by activate, deactivate
     * and deinit.
     */
    protected TilesMotivationSwingPagePluginComponent motivationSwingPagePluginComponent;

    /**
     * Ctor
     */
    public TextReaderSwingSceneComponent() {
        // The scene identifier passed to the superclass.
        super("TextReaderSceneComponent");
        setupUI(); // Order here is important: setupUI() before super.init(), otherwise the content panel is null and the panel is not shown
    }

    /**
     * Handles two message ids; any other message is ignored.
     */
    @Override
    public void commandEvent(SceneComponentEvent _event) {
        if ("event.book.chapter.select".equals(_event.getMessageID())) {
            // The event data must be an Integer chapter index, otherwise the cast throws.
            getTextReaderSceneModel().getPagedDocumentCursor().gotoChapter((Integer) _event.getData());
        } else if ("event.book.restart".equals(_event.getMessageID())) {
            // Clear all text states
            try {
                // Each restart step has its own try block, so a failure here, such as a missing
                // text state, does not skip the later steps.
                getTextReaderSceneModel().getDocumentConfigurationBean().getTextState().reset();
            } catch (Exception _eIgnore) {
            }
            // Clear all motivation states
            try {
                // The motivation list may be absent, so it is cleared only when present.
                if (getTextReaderSceneModel().getDocumentConfigurationBean().getMotivationStateList() != null) {
                    getTextReaderSceneModel().getDocumentConfigurationBean().getMotivationStateList().clear();
                }
            } catch (Exception _eIgnore) {
            }
            // Reset the state and update:
            // Page property change bean:
            try {
                // Plugins are re-initialised with a forced model set only if the cursor reset
                // succeeds, since both are in the same try block.
                getTextReaderSceneModel().getPagedDocumentCursor().reset();
                // Update all plugins
                initPlugins(true);
            } catch (Exception _eIgnore) {
            }
        }
    }

    /**
     * A normal init does not force the model onto plugins that already exist.
     */
    protected void initPlugins() {
        initPlugins(false);
    }

    /**
     * Each plugin is created once and keeps that instance afterwards. A model is pushed to it when
     * it is first created or when a restart forces it, and init() runs on every call.
     */
    protected void initPlugins(boolean _bForceSetModel) {
        // Text page plugins
        boolean bForceSetModelPage = _bForceSetModel || textSwingPagePluginComponent == null;
        // Creation and model assignment are kept apart, so a forced call reuses the existing
        // plugin and only refreshes its model.
        if (textSwingPagePluginComponent == null) {
            textSwingPagePluginComponent = new TextSwingPagePluginComponent(events);
        }
        if (bForceSetModelPage) {
            textSwingPagePluginComponent.setModel(getTextReaderSceneModel());
        }
        // Text and motivation plugins
        boolean bForceSetModelText = _bForceSetModel || motivationSwingPagePluginComponent == null;
        // Runs on every call, whether or not the model was set.
        textSwingPagePluginComponent.init();
        if (motivationSwingPagePluginComponent == null) {
            motivationSwingPagePluginComponent = new TilesMotivationSwingPagePluginComponent(events);
        }
        // The motivation plugin's model is set under the same condition as the text plugin's.
        if (bForceSetModelPage) {
            motivationSwingPagePluginComponent.setModel(getTextReaderSceneModel());
        }
        motivationSwingPagePluginComponent.init();
    }

    @Override
    public void init() {
        // Runs after the constructor's setupUI, so the content panel already exists when the
        // superclass initialises.
        super.init();

        // Plugins are created here, before any performer or activation code that uses them.
        initPlugins();

        // Register action performer
        ActionManager.getInstance().getAction("ReadingSyllableNextAction").setActionPerformer(new ReadingSyllableNextActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("ReadingSyllablePreviousAction").setActionPerformer(new ReadingSyllablePreviousActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("ReadingPageNextAction").setActionPerformer(new ReadingPageNextActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("ReadingPagePreviousAction").setActionPerformer(new ReadingPagePreviousActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("ReadingDocumentStartAction").setActionPerformer(new ReadingDocumentStartActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("ReadingDocumentEndAction").setActionPerformer(new ReadingDocumentEndActionPerformer(getTextReaderSceneModel()));
        // This performer is built without the scene model.
        ActionManager.getInstance().getAction("ReadWordAction").setActionPerformer(new ReadWordActionPerformer());
        ActionManager.getInstance().getAction("AutoReadingSpeedIncrementAction").setActionPerformer(new AutoReadingSpeedIncrementActionPerformer(getTextReaderSceneModel()));
        ActionManager.getInstance().getAction("AutoReadingSpeedDecrementAction").setActionPerformer(new AutoReadingSpeedDecrementActionPerformer(getTextReaderSceneModel()));
        // Track application timer starts and stops in the reading state
        SwingApplicationTimer.getInstance().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent _event) {
                if ("start".equals(_event.getPropertyName())) {
                    getTextReaderSceneModel().getStateConfigurationBean().setReadingStoped(false);
                } else if ("stop".equals(_event.getPropertyName())) {
                    getTextReaderSceneModel().getStateConfigurationBean().setReadingStoped(true);
                }
            }
        });
        // Fire initial event
        ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction();
    }

    /**
     * Detaches the performers that were set in init and deinitialises both plugins before the
     * superclass.
     */
    @Override
    public void deinit() {
        // Unregister action performer
        ActionManager.getInstance().getAction("ReadingSyllableNextAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("ReadingSyllablePreviousAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("ReadingPageNextAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("ReadingPagePreviousAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("ReadWordAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("AutoReadingSpeedIncrementAction").setActionPerformer(null);
        ActionManager.getInstance().getAction("AutoReadingSpeedDecrementAction").setActionPerformer(null);

        // Requires init to have run, since the plugin fields are null before that.
        textSwingPagePluginComponent.deinit();
        motivationSwingPagePluginComponent.deinit();

        super.deinit();
    }

    /**
     * Binds the panel to the model and places each plugin's UI inside the matching sub-panel of
     * the reader panel. This happens before the plugins are activated.
     */
    @Override
    public void activate() {
        TextReaderJPanel textReaderJPanel = (TextReaderJPanel) getSwingUI().getJComponent();
        textReaderJPanel.setModel(getTextReaderSceneModel());
        // TODO: Better we should set the child in the grid bag manager in the text reader panel !
        textSwingPagePluginComponent.getSwingUI().setJComponentParent(textReaderJPanel.getTextJPanel());
        motivationSwingPagePluginComponent.getSwingUI().setJComponentParent(textReaderJPanel.getMotivationJPanel());
        textSwingPagePluginComponent.activate();
        motivationSwingPagePluginComponent.activate();
        // Register this panel as the current component in the framework
        SwingContext.setCurrentComponent(textReaderJPanel);
    }

    /**
     * Only the plugins are deactivated here.
     */
    @Override
    public void deactivate() {
        textSwingPagePluginComponent.deactivate();
        motivationSwingPagePluginComponent.deactivate();
    }

    /**
     * Called from the constructor. The events field initialiser has already run by then, because
     * Java runs field initialisers before the constructor body.
     */
    protected void setupUI() {
        TextReaderJPanel jPanelTextReader = new TextReaderJPanel(events);
        getSwingUI().setJComponent(jPanelTextReader);
    }

    protected void doUpdatePageAction() {
        DocumentInfoProvider.getInstance().getChapterInfoList();
    }

    /**
     * Caches the superclass's manager on the first call and returns that same instance afterwards.
     */
    @Override
    protected ConfigurationManager getConfigurationManager() {
        if (configurationManager == null) {
            configurationManager = super.getConfigurationManager();
        }
        return configurationManager;
    }

    /**
     * Fast path once the model exists. User switches are handled by
     * UserManagerPropertyChangeListener rather than rechecked on every access.
     */
    protected TextReaderSceneModel getTextReaderSceneModel() {
        if (textReaderSceneModel != null) {
            // Don't check for currently configured user every time when model was ok !!
            return textReaderSceneModel;
        }
        return getAndInitializeTextReaderSceneModel();
    }

    /**
     * Creates the model and registers the user listener only on the first call. Every call,
     * including the one triggered by a user change, reloads all configuration beans into the same
     * model object.
     */
    protected TextReaderSceneModel getAndInitializeTextReaderSceneModel() {
        if (textReaderSceneModel == null) {
            textReaderSceneModel = new TextReaderSceneModel();
            // Re-initialize the model whenever the user changes
            UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
            userManager.addPropertyChangeListener(new UserManagerPropertyChangeListener());
        }

        //  Retrieve the current Configuration Manager and InitParameters
        String strUnitID = Registry.getInstance().getProperty("current.unit.id");
        // The guard ensures the unit lookup for the log message happens only when FINER logging is
        // enabled.
        if (logger.isLoggable(Level.FINER)) {
            ReadingLearningUnit readingLearningUnit = DocumentInfoProvider.getInstance().getReadingLearningUnit();
            logger.finer("Unit ID: [" + strUnitID + "] readingLearningUnit [" + "readingLearningUnit" + " ] id[" + (readingLearningUnit == null ? "null" : readingLearningUnit.getId()) + "]");
        }
        // Goes through the cached getter, so every reload uses the same configuration manager.
        ConfigurationManager configurationManager = getConfigurationManager();
        // Assign the retrieved configuration beans to the text reader scene model
        textReaderSceneModel.setStateConfigurationBean(configurationManager.getConfiguration(StateConfigurationBean.class, strUnitID));
        textReaderSceneModel.setViewConfigurationBean(configurationManager.getConfiguration(ViewConfigurationBean.class));
        textReaderSceneModel.setTimerConfigurationBean(configurationManager.getConfiguration(TimerConfigurationBean.class));
        textReaderSceneModel.setTimingsConfigurationBean(configurationManager.getConfiguration(TimingsConfigurationBean.class));
        textReaderSceneModel.setDocumentConfigurationBean(configurationManager.getConfiguration(DocumentConfigurationBean.class, strUnitID));
        textReaderSceneModel.setLevelConfigurationBean(configurationManager.getConfiguration(LevelConfigurationBean.class));
        textReaderSceneModel.setShowInfoDialogConfigurationBean(configurationManager.getConfiguration(ShowInfoDialogConfigurationBean.class));
        return textReaderSceneModel;
    }

    /**
     * To retrieve the current user configuration bean instance at runtime and
     * add a new property change listener for the time when user changes !
     */
    protected class UserManagerPropertyChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent _event) {
            // Only the defaultUser property triggers a reload. Because the model object is reused,
            // the plugins and performers that hold it see the new user's beans.
            if ("defaultUser".equals(_event.getPropertyName())) {
                // RE-retrieve all configuration beans from the current active user configuration beans:
                getAndInitializeTextReaderSceneModel();
            }
        }
    }

    /**
     * Listener to update the text state, the page state and the maximal
     * visible chapter for the chapter navigation when the cursor moves.
     */
    protected class PagedDocumentCursorPropertyChangeListener implements PropertyChangeListener {
        /**
         * Fetches the cursor and beans from the model on each event, so the handler always works
         * on the cursor currently installed by fireUpdateRenderedDocument.
         */
        public void propertyChange(PropertyChangeEvent _event) {
            TextReaderSceneModel textReaderSceneModel = getTextReaderSceneModel();
            PagedDocumentCursor pagedDocumentCursor = textReaderSceneModel.getPagedDocumentCursor();
            StateConfigurationBean stateConfigurationBean = textReaderSceneModel.getStateConfigurationBean();
            PagedDocumentTextState pagedDocumentTextState = (PagedDocumentTextState) textReaderSceneModel.getDocumentConfigurationBean().getTextState();
            if (_event.getPropertyName().equals("page_start")) {
                pagedDocumentTextState.updateSyllableIndexRelativeToDocument(pagedDocumentCursor.getSyllableText().getIndexRelativeToDocument());
                DocumentInfoProvider.getInstance().setMaximalVisibleChapter(pagedDocumentCursor.getPage().getChapterInfo().getChapterIndex());
                // At the very start of the document, the page state stays INCOMPLETE instead of
                // START.
                stateConfigurationBean.setPageState(pagedDocumentCursor.isDocumentStart() ? DocumentCursor.PageState.INCOMPLETE : DocumentCursor.PageState.START);
            } else if (_event.getPropertyName().equals("page_end")) {
                pagedDocumentTextState.updateSyllableIndexRelativeToDocument(pagedDocumentCursor.getSyllableText().getIndexRelativeToDocument());
                DocumentInfoProvider.getInstance().setMaximalVisibleChapter(pagedDocumentCursor.getPage().getChapterInfo().getChapterIndex());
                // Records whether the timer was running before the pause below stops it.
                // fireContinueOnNextPage later uses this to decide whether to restart the timer.
                stateConfigurationBean.setLastTimerWasRunning(SwingApplicationTimer.getInstance().isRunning());
                // At the document end, the state stays INCOMPLETE instead of END.
                stateConfigurationBean.setPageState(pagedDocumentCursor.isDocumentEnd() ? DocumentCursor.PageState.INCOMPLETE : DocumentCursor.PageState.END);
                // Stop automatic syllable reading when the page end was reached
                ActionManager.getInstance().getAction("ApplicationReadingPauseAction").doAction(new AbstractAction.ActionData(new Integer(3)));
            } else if (_event.getPropertyName().equals("syllable")) {
                // Each syllable step saves the new position and marks the page as in progress.
                pagedDocumentTextState.updateSyllableIndexRelativeToDocument(pagedDocumentCursor.getSyllableText().getIndexRelativeToDocument());
                stateConfigurationBean.setPageState(DocumentCursor.PageState.INCOMPLETE);
            }
            // Runs for every event name, so the stored text state always mirrors the state bean's
            // page state.
            pagedDocumentTextState.setPageState(stateConfigurationBean.getPageState()); // always update the state of the current page !
        }
    }

    /**
     * A single shared instance, so updatetPagedDocumentCursorListener can remove exactly the
     * listener it added earlier from the old cursor.
     */
    protected PagedDocumentCursorPropertyChangeListener pagedDocumentCursorPropertyChangeListener = new PagedDocumentCursorPropertyChangeListener();

    /**
     * Either cursor may be null, for example on the first render, when there is no previous cursor
     * to detach.
     */
    protected void updatetPagedDocumentCursorListener(PagedDocumentCursor _pagedDocumentCursorOld, PagedDocumentCursor _pagedDocumentCursorNew) {
        if (_pagedDocumentCursorOld != null) {
            _pagedDocumentCursorOld.removePropertyChangeListener(pagedDocumentCursorPropertyChangeListener);
        }
        if (_pagedDocumentCursorNew != null) {
            _pagedDocumentCursorNew.addPropertyChangeListener(pagedDocumentCursorPropertyChangeListener);
        }
    }

    /**
     * Returns keyboard focus to the reader panel after dialogs and button actions.
     */
    protected void resetFocus() {
        TextReaderJPanel textReaderJPanel = (TextReaderJPanel) getSwingUI().getJComponent();
        textReaderJPanel.requestFocusInWindow();
    }

    /**
     * Starts the scene on its own for manual testing: it registers the application context, points
     * the unit manager at one unit resource, loads a unit and shows the component.
     */
    public static void main(String[] args) {
        RegisterApplicationContext.register();
        Registry.getInstance().setProperty("unit.list.id.", "01_sternchen", "/resources/unit/sternchen");
        // Set up the application context
        ReadingLearningUnitManager readingLearningUnitManagerSetup = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ReadingLearningUnitManager.class);
        // Copy the list of resources
        ((XMLFileReadingLearningUnitManager) readingLearningUnitManagerSetup).setUnitResourceURLList(Registry.getInstance().getProperties("unit.list.id."));
        // Test this scene
        TextReaderSwingSceneComponent textReaderSwingSceneComponent = new TextReaderSwingSceneComponent();
        // ***********************************************
        // Initialize the context by manually adding the reading learning unit at the moment
        // ***********************************************
        ReadingLearningUnitManager readingLearningUnitManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(ReadingLearningUnitManager.class);
        // Load reading unit
        String strUnitId = "Keine_Angst_Sternchen";
        // If the unit cannot be found, the test still continues with an empty unit after logging a
        // warning.
        ReadingLearningUnit readingLearningUnit = readingLearningUnitManager.getLearningUnitById(strUnitId);
        if (readingLearningUnit == null) {
            logger.severe("Reading unit with id=[" + strUnitId + "] not found ! Precede for debugging reason!");
            readingLearningUnit = new ReadingLearningUnit();
        }
        // Set it in page provider
        DocumentInfoProvider.getInstance().setReadingLearningUnit(readingLearningUnit);
        // Update the text page for the parent scene model
        // Do the rendering stuff
        PageRenderContext pageRenderContext = new PageRenderContext();
        // This first access creates the model and loads its configuration beans.
        TextReaderSceneModel textReaderSceneModel = textReaderSwingSceneComponent.getTextReaderSceneModel();
        pageRenderContext.setVisibleLines(textReaderSceneModel.getViewConfigurationBean().getPageStyleBean().getVisibleLines());
        // A fixed 400 by 400 text area is used for the test render.
        pageRenderContext.setRectangle2DText(new Rectangle2D.Double(0, 0, 400, 400));
        pageRenderContext.setFontRenderContext(new FontRenderContext(new AffineTransform(), true, true));
        pageRenderContext.setMapTextAttributes(textReaderSceneModel.getViewConfigurationBean().getMapAttributeMap());
        // Do page render context testing
        new ReadingLearningUnitPager().renderReadingLearninUnit(readingLearningUnit, pageRenderContext);
        // Test the scene component and build a simple keyboard listener to interact with the text component
        class TestKeyListener implements KeyListener {
            public TestKeyListener() {
            }

            @Override
            public void keyPressed(KeyEvent _event) {
                // Space turns to the next page and backspace to the previous one. The backspace
                // check works because KeyEvent.VK_BACK_SPACE equals the character code of '\b'.
                if (_event.getKeyChar() == ' ') {
                    // The local class can reach this variable because it is effectively final.
                    textReaderSwingSceneComponent.events.fireNextPage();
                } else if (_event.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
                    textReaderSwingSceneComponent.events.firePreviousPage();
                }
            }

            @Override
            public void keyReleased(KeyEvent _e) {
            }

            @Override
            public void keyTyped(KeyEvent _e) {
            }
        }
        // Hands the component and the key listener to the test harness.
        SimpleSwingSceneComponentTester.testSwingSceneComponent(textReaderSwingSceneComponent, new TestKeyListener());
    }
}
