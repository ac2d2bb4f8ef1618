package de.cydeto.reader.swing.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.cydeto.document.unit.reading.GroupType;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.document.unit.reading.TextType;
import de.cydeto.document.unit.reading.TitleType;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.DocumentConfigurationBean;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.application.SceneWorkflowImpl;
import de.cydeto.reader.swing.application.action.ApplicationNextSceneAction;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.plugin.pfannekuchen.UnitPluginImpl;
import de.cydeto.reader.swing.plugin.pfannekuchen.scene.intro.IntroSwingSceneComponent;
import de.cydeto.reader.swing.scene.appearanceSettings.AppearanceSettingsSwingSceneComponent;
import de.cydeto.reader.swing.scene.base.ErrorSwingSceneComponent;
import de.cydeto.reader.swing.scene.base.MessageJDialog;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.chapterSelect.ChapterSelectSwingSceneComponent;
import de.cydeto.reader.swing.scene.extra.ExtraSwingSceneComponent;
import de.cydeto.reader.swing.scene.extra.action.ApplicationEditAdditionalSettingsActionPerformer;
import de.cydeto.reader.swing.scene.home.HomeSwingSceneComponent;
import de.cydeto.reader.swing.scene.info.InfoSwingSceneComponent;
import de.cydeto.reader.swing.scene.instruction.InstructionSwingSceneComponent;
import de.cydeto.reader.swing.scene.levelSelect.LevelSelectSwingSceneComponent;
import de.cydeto.reader.swing.scene.readNextSettings.ReadNextSettingsSwingSceneComponent;
import de.cydeto.reader.swing.scene.syllableSettings.SyllableSettingsSwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.LevelConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;
import de.cydeto.reader.swing.scene.textReader.dialog.TimingsConfigurationBeanCustomizerJPanel;
import de.cydeto.reader.swing.scene.userSelect.UserSelectSwingSceneComponent;
import de.cydeto.reader.swing.scene.userSettings.UserSettingsSwingSceneComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scenes as the program joins them: SceneWorkflowImpl listens to every scene, a click on a
 * scene's button fires the event the workflow expects, and the next scene becomes current. The
 * text reader and the unit's Intro, which are not scenes of this package, stand in as empty scenes.
 */
public class SceneWorkflowTest {

    @ClassRule
    public static TemporaryFolder temporaryFolder = new TemporaryFolder();

    /** An empty scene that keeps the command events it hears and can fail once on activation. */
    protected static class StandInSceneComponent extends SwingSceneComponent {
        /**
         * Each command is kept as its message id, or as "id:data" when it carries data, for
         * example "event.book.chapter.select:1" after a click on the second chapter row.
         */
        protected List<String> listCommand = new ArrayList<String>();
        /**
         * Set by a test to make the next activation throw, so the manager falls back to the error
         * scene.
         */
        protected boolean bFailOnActivate = false;

        public StandInSceneComponent(String _strID) {
            super(_strID);
            // The empty panel gives getCurrentPanel() and SwingContext a component to work with
            // while this scene is current.
            getSwingUI().setJComponent(new JPanel());
        }

        @Override
        public void activate() {
            if (bFailOnActivate) {
                // The flag is cleared before the throw, so only one activation fails and later
                // setScene calls on this scene succeed.
                bFailOnActivate = false;
                throw new IllegalStateException("activation fails");
            }
            // Making the empty panel the current component is all this activation does.
            SwingContext.setCurrentComponent(getSwingUI().getJComponent());
        }

        @Override
        public void commandEvent(SceneComponentEvent _event) {
            // Data is appended only when present, so a restart shows as "event.book.restart" with
            // no trailing colon.
            listCommand.add(_event.getMessageID() + (_event.getData() == null ? "" : ":" + _event.getData()));
        }
    }

    protected static StandInSceneComponent sceneTextReader;
    protected static StandInSceneComponent sceneIntro;
    /**
     * The singleton is cast to its implementation so the tests can call setScene and initWorkflow
     * and reach its private stack.
     */
    protected static SceneWorkflowImpl sceneWorkflow = (SceneWorkflowImpl) SceneWorkflowImpl.getInstance();

    @BeforeClass
    public static void setUpScenes() throws Exception {
        // Keeps preference writes, such as the default reader's id, inside the temporary folder.
        System.setProperty("java.util.prefs.userRoot", temporaryFolder.newFolder("prefs").getPath());
        Registry registry = Registry.getInstance();
        registry.setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, temporaryFolder.newFolder("config").getPath());
        // what the unit plugin puts into the Registry at the start
        UnitPluginImpl unitPlugin = new UnitPluginImpl();
        // The unit plugin's properties and unit id give the scenes the unit resources they look
        // up, such as the instruction page and the unit id used by the error test.
        registry.setProperties(unitPlugin.getProperties());
        registry.setProperty("current.unit.id", unitPlugin.getUnitID());
        registry.setProperty("current.unit.resource.location.url", unitPlugin.getUnitResourceLocationURL());
        // With multi-user mode off, the user selection scene asks for a name and a girl/boy
        // choice, as the first test checks.
        registry.setProperty("application.user.multi", "false");
        RegisterApplicationContext.register();

        // Swing components are built on the event thread, and the main frame is set first so the
        // scenes created next find it.
        SwingUtilities.invokeAndWait(() -> {
            SwingContext.setMainJFrame(new JFrame());
            sceneTextReader = new StandInSceneComponent("TextReaderSceneComponent");
            sceneIntro = new StandInSceneComponent("IntroSceneComponent");
            SceneComponentManager sceneComponentManager = SceneComponentManager.getInstance();
            sceneComponentManager.setSceneWorkflow(sceneWorkflow);
            sceneComponentManager.setDefaultSceneComponents(Arrays.<SceneComponent>asList(
                    new UserSelectSwingSceneComponent(), new InfoSwingSceneComponent(), new InstructionSwingSceneComponent(),
                    new HomeSwingSceneComponent(), new ExtraSwingSceneComponent(), new ChapterSelectSwingSceneComponent(),
                    new LevelSelectSwingSceneComponent(), new SyllableSettingsSwingSceneComponent(),
                    new ReadNextSettingsSwingSceneComponent(), new UserSettingsSwingSceneComponent()));
            sceneComponentManager.setSceneComponents(Arrays.<SceneComponent>asList(sceneTextReader, sceneIntro));
            // This scene takes over when activating a scene throws, as the error-scene test relies
            // on.
            sceneComponentManager.setErrorSceneComponent(new ErrorSwingSceneComponent());
        });
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUpWorkflow() throws Exception {
        // The stack of earlier scene IDs is private, so it is reached by reflection. It is cleared
        // because its entries decide where "back", Cancel and OK return to, and entries left from
        // another test would change those targets.
        Field field = SceneWorkflowImpl.class.getDeclaredField("stackSceneID");
        field.setAccessible(true);
        ((Stack<String>) field.get(sceneWorkflow)).clear();
        sceneTextReader.listCommand.clear();
    }

    protected static <A> A getBean(Class<A> _class) {
        return ApplicationContextFactory.getInstance().getApplicationContext().getBean(_class);
    }

    protected static void flush() throws Exception {
        // Each empty invokeAndWait returns only after everything queued before it has run. Three
        // rounds therefore let a click's events, and the events those post in turn, be handled
        // before the next assertion.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> {});
        }
    }

    protected static void setScene(String _strID) throws Exception {
        SwingUtilities.invokeAndWait(() -> sceneWorkflow.setScene(_strID));
    }

    protected static String getCurrentID() {
        return SceneComponentManager.getInstance().getCurrentSceneComponent().getID();
    }

    /** A scene's own event, as the text reader and the Intro send them. */
    protected static void fire(StandInSceneComponent _scene, String _strMessageID) throws Exception {
        // The scene announces its state with the target scene's ID as message, for example
        // "ExtraSceneComponent", and the workflow listening to it switches to that scene.
        SwingUtilities.invokeAndWait(() -> _scene.fireStateChangedEvent(_strMessageID));
    }

    protected static Object getField(Object _object, String _strField) throws Exception {
        // Searches from the runtime class up to Object, because the field may be declared in a
        // superclass of the panel. The most derived declaration wins.
        for (Class<?> c = _object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(_strField);
                field.setAccessible(true);
                return field.get(_object);
            } catch (NoSuchFieldException _eNext) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(_strField);
    }

    protected static JComponent getCurrentPanel() {
        // Every scene registered in setUpScenes is a SwingSceneComponent, so the cast holds for
        // the scenes the tests make current.
        return ((SwingSceneComponent) SceneComponentManager.getInstance().getCurrentSceneComponent()).getSwingUI().getJComponent();
    }

    /** Clicks the button in the field of the current scene's panel and waits for the scene change. */
    protected static void click(String _strButtonField) throws Exception {
        AbstractButton button = (AbstractButton) getField(getCurrentPanel(), _strButtonField);
        // The click runs on the event thread, and flush() then waits for the scene change it
        // triggers.
        SwingUtilities.invokeAndWait(button::doClick);
        flush();
    }

    /** Clicks without waiting, for buttons that open a modal message. */
    protected static void clickLater(String _strButtonField) throws Exception {
        AbstractButton button = (AbstractButton) getField(getCurrentPanel(), _strButtonField);
        // invokeAndWait would block here until the modal message is closed, so the click is queued
        // and the test thread goes on to closeMessage().
        SwingUtilities.invokeLater(button::doClick);
    }

    protected static <W extends Window> W waitForWindow(Class<W> _class) throws Exception {
        // Polls up to 200 times with 50 ms pauses, about 10 s in all, and returns the first
        // showing window of the class. It returns null on timeout so the caller's assertion
        // reports the failure.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (_class.isInstance(window) && window.isShowing()) {
                    return _class.cast(window);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits for the message box, closes it with its OK button and returns its message. */
    protected static String closeMessage() throws Exception {
        MessageJDialog messageJDialog = waitForWindow(MessageJDialog.class);
        assertNotNull("a message is shown", messageJDialog);
        // The text is read before OK is clicked, because the click closes the dialog.
        String strMessage = ((JLabel) getField(messageJDialog, "jLabelMessage")).getText();
        SwingUtilities.invokeAndWait(((AbstractButton) getField(messageJDialog, "jButtonOK"))::doClick);
        flush();
        return strMessage;
    }

    protected static void setText(String _strField, String _strText) throws Exception {
        JTextField jTextField = (JTextField) getField(getCurrentPanel(), _strField);
        SwingUtilities.invokeAndWait(() -> jTextField.setText(_strText));
    }

    @Test
    public void singleUserSelectionRefusesEmptyNameAndSexThenGoesToInfo() throws Exception {
        setScene("UserSelectSceneComponent");
        setText("jTextFieldUser", "  ");
        clickLater("jButtonNext");
        // A name of two spaces counts as empty, the message is shown, and the scene stays as it
        // was.
        assertEquals("Der Benutzername darf nicht leer sein!", closeMessage());
        assertEquals("UserSelectSceneComponent", getCurrentID());

        setText("jTextFieldUser", "Anna");
        clickLater("jButtonNext");
        // A valid name alone is not enough; until a girl or boy button is chosen, the same scene
        // remains current.
        assertEquals("Es muss M\u00e4dchen oder Junge ausgew\u00e4hlt werden!", closeMessage());
        assertEquals("UserSelectSceneComponent", getCurrentID());

        click("jRadioButtonGirl");
        click("jButtonNext");
        assertEquals("InfoSceneComponent", getCurrentID());
        // Leaving the selection must have stored the reader as default with the chosen sex.
        User user = getBean(UserManager.class).getDefaultUser();
        assertEquals("Anna", user.getName());
        assertEquals(UserDataConfigurationBean.Sex.FEMALE,
                getBean(ConfigurationManager.class).getConfiguration(user, UserDataConfigurationBean.class).getSex());
    }

    @Test
    public void infoLeadsToInstructionWhichReturnsHomeOrToTheTextReader() throws Exception {
        setScene("InfoSceneComponent");
        click("jButtonInstructionIcon");
        assertEquals("InstructionSceneComponent", getCurrentID());
        click("jButtonOK");
        // Opened from Info, OK in the instruction goes to Home, not back to Info.
        assertEquals("HomeSceneComponent", getCurrentID());

        setScene("InfoSceneComponent");
        // Info's text button skips the instruction and goes straight to the text reader.
        click("jButtonTextIcon");
        assertEquals("TextReaderSceneComponent", getCurrentID());
    }

    @Test
    public void instructionReturnsToWhereItWasCalledFrom() throws Exception {
        setScene("HomeSceneComponent");
        click("jButtonInstruction");
        assertEquals("InstructionSceneComponent", getCurrentID());
        // the help page is found where the scene looks for it when no unit.xml names one
        assertNotNull(((JEditorPane) getField(getCurrentPanel(), "jEditorPaneInstruction")).getPage());
        click("jButtonOK");
        assertEquals("HomeSceneComponent", getCurrentID());

        // The same OK that led Home above now leads back to the text reader, because the
        // instruction returns to the scene that opened it.
        setScene("TextReaderSceneComponent");
        fire(sceneTextReader, "InstructionSceneComponent");
        assertEquals("InstructionSceneComponent", getCurrentID());
        click("jButtonOK");
        assertEquals("TextReaderSceneComponent", getCurrentID());
    }

    @Test
    public void theIntroCountdownEndsWithTheIntro() throws Exception {
        // The workflow is added as this action's listener, so the event from performAction reaches
        // it.
        ApplicationNextSceneAction applicationNextSceneAction = new ApplicationNextSceneAction();
        applicationNextSceneAction.addSceneComponentListener(sceneWorkflow);
        SwingUtilities.invokeAndWait(() -> {
            SceneComponentManager.getInstance().setSceneComponents(Arrays.<SceneComponent>asList(sceneTextReader, new IntroSwingSceneComponent()));
            SwingContext.getMainJFrame().setSize(800, 600);
            SwingContext.getMainJFrame().setVisible(true);
            sceneWorkflow.initWorkflow();
            SwingContext.getMainJFrame().validate();
        });
        try {
            flush();
            SwingUtilities.invokeAndWait(applicationNextSceneAction::performAction);
            // The next-scene action must move away from the Intro.
            assertFalse("IntroSceneComponent".equals(getCurrentID()));
            setScene("InfoSceneComponent");
            // the Intro counts 7 s down to its own next event
            Thread.sleep(8000);
            flush();
            // The 8 s wait outlasts the 7 s countdown of the Intro that is no longer current; its
            // expiry must leave Info in place.
            assertEquals("InfoSceneComponent", getCurrentID());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                SceneComponentManager.getInstance().setSceneComponents(Arrays.<SceneComponent>asList(sceneTextReader, sceneIntro));
                SwingContext.getMainJFrame().setVisible(false);
            });
        }
    }

    @Test
    public void homeReadsRestartsAndOpensTheExtras() throws Exception {
        setScene("HomeSceneComponent");
        click("jButtonBookReadText");
        assertEquals("TextReaderSceneComponent", getCurrentID());
        // Plain reading only switches to the text reader and sends it no command.
        assertTrue(sceneTextReader.listCommand.isEmpty());

        setScene("HomeSceneComponent");
        click("jButtonBookRestart");
        assertEquals("TextReaderSceneComponent", getCurrentID());
        // A restart switches to the text reader and also sends it "event.book.restart" as a
        // command.
        assertEquals(Arrays.asList("event.book.restart"), sceneTextReader.listCommand);

        // from Home the Extras hide the chapter and restart buttons, and "back" returns Home
        setScene("HomeSceneComponent");
        click("jButtonSettings");
        assertEquals("ExtraSceneComponent", getCurrentID());
        // jButtonChapterSelect is hidden when the Extras are opened from Home.
        assertFalse(((JComponent) getField(getCurrentPanel(), "jButtonChapterSelect")).isVisible());
        click("jButtonBack");
        assertEquals("HomeSceneComponent", getCurrentID());
    }

    @Test
    public void extraRestartsTheBookAndItsSettingsReturnToTheOpenerOfTheDetour() throws Exception {
        setScene("TextReaderSceneComponent");
        fire(sceneTextReader, "ExtraSceneComponent");
        assertEquals("ExtraSceneComponent", getCurrentID());
        // Opened from the text reader, the Extras show the chapter button that is hidden when they
        // come from Home.
        assertTrue(((JComponent) getField(getCurrentPanel(), "jButtonChapterSelect")).isVisible());
        click("jButtonBookRestart");
        assertEquals("TextReaderSceneComponent", getCurrentID());
        assertEquals(Arrays.asList("event.book.restart"), sceneTextReader.listCommand);

        // Cancel goes back one step, OK to the scene that opened the Extras
        fire(sceneTextReader, "ExtraSceneComponent");
        click("jButtonSyllableSettings");
        assertEquals("SyllableSettingsSceneComponent", getCurrentID());
        click("jButtonCancel");
        assertEquals("ExtraSceneComponent", getCurrentID());
        click("jButtonSyllableSettings");
        // Hiding syllables must turn off the syllable arcs in the ViewConfigurationBean, as
        // checked after OK.
        click("jRadioButtonSyllableHide");
        click("jButtonOK");
        assertEquals("TextReaderSceneComponent", getCurrentID());
        assertFalse(getBean(ConfigurationManager.class).getConfiguration(ViewConfigurationBean.class).getShowStyleBean().isShowSyllableArcs());
    }

    @Test
    public void readNextAndLevelSettingsAreStoredAndReturnHome() throws Exception {
        ConfigurationManager configurationManager = getBean(ConfigurationManager.class);
        setScene("HomeSceneComponent");
        click("jButtonSettings");
        click("jButtonReadNextMode");
        assertEquals("ReadNextSettingsSceneComponent", getCurrentID());
        // The word mode must come back from the configuration as SHOW_NEXT_STYLE_WORD.
        click("jRadioButtonReadModeWord");
        click("jButtonOK");
        assertEquals("HomeSceneComponent", getCurrentID());
        assertEquals(ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_WORD,
                configurationManager.getConfiguration(ViewConfigurationBean.class).getShowStyleBean().getShowNextStyle());

        click("jButtonSettings");
        click("jButtonLevelSelect");
        assertEquals("LevelSelectSceneComponent", getCurrentID());
        // The radio button for level 2 must store LevelConfigurationBean.I_LEVEL_HIGH.
        click("jRadioButtonLevel_2");
        click("jButtonOK");
        assertEquals("HomeSceneComponent", getCurrentID());
        assertEquals(LevelConfigurationBean.I_LEVEL_HIGH, configurationManager.getConfiguration(LevelConfigurationBean.class).getLevel());
    }

    @Test
    public void chapterSelectOpensTheClickedChapterInTheTextReader() throws Exception {
        // Builds a unit of two chapters, "Eins" and "Zwei", in memory, each with a title and an
        // icon path, and hands it to DocumentInfoProvider for the chapter table.
        ReadingLearningUnit readingLearningUnit = new ReadingLearningUnit();
        for (String strTitle : new String[] {"Eins", "Zwei"}) {
            TitleType titleType = new TitleType();
            titleType.getContent().add(strTitle);
            titleType.setIcon("images/chapter.jpg");
            TextType textType = new TextType();
            textType.setTitle(titleType);
            GroupType groupType = new GroupType();
            groupType.setText(textType);
            readingLearningUnit.getMedia().getGroup().add(groupType);
        }
        DocumentInfoProvider.getInstance().setReadingLearningUnit(readingLearningUnit);
        DocumentInfoProvider.getInstance().setMaximalVisibleChapter(1);

        setScene("TextReaderSceneComponent");
        fire(sceneTextReader, "ExtraSceneComponent");
        click("jButtonChapterSelect");
        assertEquals("ChapterSelectSceneComponent", getCurrentID());
        // jButtonPrevious returns one step, to the Extras that opened the chapter selection.
        click("jButtonPrevious");
        assertEquals("ExtraSceneComponent", getCurrentID());

        click("jButtonChapterSelect");
        // The table is taken from the panel's component tree, because it is not reached through a
        // named field.
        JTable jTable = (JTable) find(getCurrentPanel(), JTable.class);
        SwingUtilities.invokeAndWait(() -> {
            // Row 1 is the second chapter. A single left click 1 px inside its first cell is
            // dispatched straight to the table on the event thread.
            Rectangle rectangle = jTable.getCellRect(1, 0, true);
            jTable.dispatchEvent(new MouseEvent(jTable, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    rectangle.x + 1, rectangle.y + 1, 1, false, MouseEvent.BUTTON1));
        });
        flush();
        assertEquals("TextReaderSceneComponent", getCurrentID());
        // The clicked row index travels as the command's data, so row 1 gives
        // "event.book.chapter.select:1".
        assertEquals(Arrays.asList("event.book.chapter.select:1"), sceneTextReader.listCommand);
    }

    /**
     * Depth-first search in component order that returns the first instance of the class, at any
     * depth, or null if none is found.
     */
    protected static Component find(Container _container, Class<?> _class) {
        for (Component component : _container.getComponents()) {
            if (_class.isInstance(component)) {
                return component;
            }
            // Only containers are searched deeper.
            Component componentFound = component instanceof Container ? find((Container) component, _class) : null;
            if (componentFound != null) {
                return componentFound;
            }
        }
        return null;
    }

    @Test
    public void userSettingsRenameRestartOrGoBack() throws Exception {
        UserManager userManager = getBean(UserManager.class);
        setScene("TextReaderSceneComponent");
        fire(sceneTextReader, "ExtraSceneComponent");
        click("jButtonUserSettings");
        assertEquals("UserSettingsSceneComponent", getCurrentID());
        click("jButtonBack");
        // Back in the user settings returns to the Extras that opened them.
        assertEquals("ExtraSceneComponent", getCurrentID());

        click("jButtonUserSettings");
        setText("jTextFieldNameNew", " ");
        clickLater("jButtonChangeName");
        // A name of one space is refused with the same message as in the user selection, and the
        // scene stays.
        assertEquals("Der Benutzername darf nicht leer sein!", closeMessage());
        assertEquals("UserSettingsSceneComponent", getCurrentID());

        setText("jTextFieldNameNew", "Berta");
        click("jButtonChangeName");
        // Renaming alone returns to the text reader and sends no command; the new name is on the
        // default reader.
        assertEquals("TextReaderSceneComponent", getCurrentID());
        assertEquals("Berta", userManager.getDefaultUser().getName());
        assertTrue(sceneTextReader.listCommand.isEmpty());

        fire(sceneTextReader, "ExtraSceneComponent");
        click("jButtonUserSettings");
        setText("jTextFieldNameNew", "Clara");
        click("jButtonChangeNameAndRestart");
        assertEquals("TextReaderSceneComponent", getCurrentID());
        assertEquals("Clara", userManager.getDefaultUser().getName());
        // The rename-and-restart button also sends the restart command to the text reader.
        assertEquals(Arrays.asList("event.book.restart"), sceneTextReader.listCommand);
    }

    @Test
    public void errorSceneGoesOnWithTheWorkflowOfTheFailedScene() throws Exception {
        // The document settings are fetched under the current unit id from the Registry, and their
        // visited flag decides where the error scene leads.
        DocumentConfigurationBean documentConfigurationBean = getBean(ConfigurationManager.class).getConfiguration(
                DocumentConfigurationBean.class, Registry.getInstance().getProperty("current.unit.id"));
        boolean bVisited = documentConfigurationBean.isVisited();
        sceneIntro.bFailOnActivate = true;
        setScene("IntroSceneComponent");
        assertTrue(SceneComponentManager.getInstance().getCurrentSceneComponent() instanceof ErrorSwingSceneComponent);
        click("jButtonNext");
        // The error scene continues the workflow the Intro would have taken: Home when the unit
        // was visited, otherwise the user selection.
        assertEquals(bVisited ? "HomeSceneComponent" : "UserSelectSceneComponent", getCurrentID());
    }

    @Test
    public void appearanceSettingsStoreTheChosenFontSetting() throws Exception {
        List<String> listEvent = new ArrayList<String>();
        // This scene is built outside the manager and the workflow; the anonymous listener records
        // every event it sends, of either kind, in order.
        AppearanceSettingsSwingSceneComponent sceneAppearance = new AppearanceSettingsSwingSceneComponent();
        sceneAppearance.addSceneComponentListener(new SceneComponentListener() {
            public void stateChanged(SceneComponentEvent _event) { listEvent.add(_event.getMessageID()); }
            public void commandEvent(SceneComponentEvent _event) { listEvent.add(_event.getMessageID()); }
        });
        SwingUtilities.invokeAndWait(sceneAppearance::activate);
        JComponent jPanel = sceneAppearance.getSwingUI().getJComponent();
        SwingUtilities.invokeAndWait(((AbstractButton) getField(jPanel, "jRadioButtonBorderAppearanceOpenDyslexic"))::doClick);
        SwingUtilities.invokeAndWait(((AbstractButton) getField(jPanel, "jButtonOK"))::doClick);
        flush();
        // Choosing the font sends a forced view update at once, and OK sends its own "OK" event
        // afterwards.
        assertEquals(Arrays.asList("event.view.force.update", "OK"), listEvent);
        assertEquals("OpenDyslexic", getBean(ConfigurationManager.class).getConfiguration(ViewConfigurationBean.class).getCurrentFontSettingName());
    }

    @Test
    public void messageWithoutParentShowsCentredOnTheScreen() throws Exception {
        // The modal dialog would block invokeAndWait, so it is opened with invokeLater and found
        // by polling.
        SwingUtilities.invokeLater(() -> MessageJDialog.show("Titel", "Ohne Fenster"));
        MessageJDialog messageJDialog = waitForWindow(MessageJDialog.class);
        assertNotNull(messageJDialog);
        Rectangle rectangleScreen = messageJDialog.getGraphicsConfiguration().getBounds();
        // The dialog's centre must lie within 1 px of the screen's centre on the horizontal axis.
        assertEquals(rectangleScreen.getCenterX(), messageJDialog.getBounds().getCenterX(), 1);
        assertEquals("Ohne Fenster", closeMessage());
    }

    @Test
    public void additionalSettingsOpenOnlyWithOptionA() throws Exception {
        ApplicationEditAdditionalSettingsActionPerformer performer = new ApplicationEditAdditionalSettingsActionPerformer();
        // With the option "false", performAction shows nothing, and invokeAndWait returns because
        // no modal dialog blocks it.
        Registry.getInstance().setProperty(Constants.STR_APPLICATION_SHOW_ADDITIONAL_SETTINGS_DIALOG, "false");
        SwingUtilities.invokeAndWait(performer::performAction);
        assertNull(findShowingDialog());

        Registry.getInstance().setProperty(Constants.STR_APPLICATION_SHOW_ADDITIONAL_SETTINGS_DIALOG, "true");
        // With the option "true", a modal dialog opens, so the action is queued with invokeLater
        // instead.
        SwingUtilities.invokeLater(performer::performAction);
        JDialog jDialog = waitForWindow(JDialog.class);
        assertNotNull(jDialog);
        assertNotNull(find(jDialog.getContentPane(), TimingsConfigurationBeanCustomizerJPanel.class));
        // The dialog is disposed and the option reset to "false", so later tests start without the
        // dialog and with the option off.
        SwingUtilities.invokeAndWait(jDialog::dispose);
        Registry.getInstance().setProperty(Constants.STR_APPLICATION_SHOW_ADDITIONAL_SETTINGS_DIALOG, "false");
    }

    protected static Window findShowingDialog() {
        // Returns the first showing JDialog of any type, or null when none is showing.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return window;
            }
        }
        return null;
    }
}
