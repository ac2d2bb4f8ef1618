package de.cydeto.reader.swing.scene.textReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.document.unit.reading.GroupType;
import de.cydeto.document.unit.reading.MotivationType;
import de.cydeto.document.unit.reading.MultimediaType;
import de.cydeto.document.unit.reading.ObjectFactory;
import de.cydeto.document.unit.reading.PropertyType;
import de.cydeto.document.unit.reading.ReadingLearningUnit;
import de.cydeto.reader.api.action.AbstractAction;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.document.DocumentCursor.PageState;
import de.cydeto.reader.api.document.DocumentInfoProvider;
import de.cydeto.reader.api.document.paged.PagedDocumentCursor;
import de.cydeto.reader.api.document.paged.TestUnits;
import de.cydeto.reader.swing.base.SwingApplicationTimer;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.textReader.dialog.TimerConfigurationBeanCustomizerJDialog;
import de.cydeto.reader.swing.scene.textReader.page.motivation.MotivationJPanel;
import de.cydeto.reader.swing.scene.textReader.page.motivation.TilesMotivationState;
import de.cydeto.swing.JTachometer;
import de.cydeto.swing.tiles.TilesImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The text reader scene on a unit handed over the way UnitController does, with the program's
 * actions: the timer reads on by itself, pauses and resumes, speed steps change its delay, and the
 * motivation page of a group is a tile puzzle that opens when the group is read; the timer
 * settings dialog takes its dial only with OK.
 */
// the fallback unit comes first, before a puzzle state is kept in the motivation panel
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TextReaderSceneTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	protected static TextReaderSwingSceneComponent textReaderSwingSceneComponent;
	protected static ReadingLearningUnit readingLearningUnit;

	@BeforeClass
	public static void setUpScene() throws Exception {
		System.setProperty("java.util.prefs.userRoot", temporaryFolder.newFolder("prefs").getPath());
		Registry.getInstance().setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, temporaryFolder.newFolder("config").getPath());
		// as the program's Main does before its contexts are built
		SwingContext.setMainResourceClass(de.cydeto.reader.swing.start.Main.class);
		de.cydeto.reader.swing.persistence.RegisterApplicationContext.register();
		de.cydeto.reader.swing.application.RegisterApplicationContext.register();

		// pages "Ha|se / Blu|me Ha|se" and "Gar|ten / Blu|me." are group 0, "Gar|ten / Ha|se Blu|me" group 1
		readingLearningUnit = TestUnits.newUnit();
		for (GroupType groupType : readingLearningUnit.getMedia().getGroup()) {
			groupType.setMotivation(newTilesMotivation());
		}
		Properties properties = readingLearningUnit.getProperties();
		properties.setProperty("current.unit.resource.url", "de/cydeto/reader/swing/scene/textReader");
		properties.setProperty("current.unit.resources.root.url", "");
		readingLearningUnit.setProperties(properties);

		SwingUtilities.invokeAndWait(() -> {
			textReaderSwingSceneComponent = new TextReaderSwingSceneComponent();
			JFrame jFrame = new JFrame();
			jFrame.add(textReaderSwingSceneComponent.getSwingUI().getJComponent());
			SwingContext.setMainJFrame(jFrame);
			textReaderSwingSceneComponent.init();
			textReaderSwingSceneComponent.activate();
		});
	}

	/**
	 * Hands the unit over as UnitController does and lays it out as the text panel does when it
	 * is painted in a new size.
	 */
	static void show(ReadingLearningUnit _readingLearningUnit) throws Exception {
		// both units share the settings of the unit id "default": no puzzle state from the other
		getModel().getDocumentConfigurationBean().setMotivationStateList(null);
		DocumentInfoProvider.getInstance().setReadingLearningUnit(_readingLearningUnit);
		SwingUtilities.invokeAndWait(() -> textReaderSwingSceneComponent.events.fireUpdateRenderedDocument(TestUnits.newPageRenderContext()));
		doAction("ReadingDocumentStartAction");
	}

	@AfterClass
	public static void stopTimer() {
		SwingApplicationTimer.getInstance().stop();
	}

	static MotivationType newTilesMotivation() {
		ObjectFactory objectFactory = new ObjectFactory();
		PropertyType propertyType = objectFactory.createPropertyType();
		propertyType.setName("image");
		propertyType.setValue("bild.png");
		MultimediaType multimediaType = objectFactory.createMultimediaType();
		multimediaType.setHref("bild.png");
		multimediaType.setProperties(objectFactory.createPropertiesType());
		multimediaType.getProperties().getProperty().add(propertyType);
		MotivationType motivationType = objectFactory.createMotivationType();
		motivationType.setMultimedia(multimediaType);
		return motivationType;
	}

	static TextReaderSceneModel getModel() {
		return textReaderSwingSceneComponent.getTextReaderSceneModel();
	}

	static PagedDocumentCursor getCursor() {
		return getModel().getPagedDocumentCursor();
	}

	static void waitFor(BooleanSupplier _booleanSupplier) throws InterruptedException {
		for (int i = 0; i < 100 && !_booleanSupplier.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(_booleanSupplier.getAsBoolean());
	}

	static void doAction(String _strActionID) {
		ActionManager.getInstance().getAction(_strActionID).doAction();
	}

	static void doTimerStep() {
		ActionManager.getInstance().getAction("ReadingSyllableNextAction").doAction(new AbstractAction.ActionData(SwingApplicationTimer.getInstance()));
	}

	@Test
	public void fallbackUnitIsReadToItsEnd() throws Exception {
		// UnitController's unit when no unit file can be read: one paragraph, a motivation text
		show(new ReadingLearningUnit());
		while (!getCursor().isDocumentEnd()) {
			doTimerStep();
		}
		assertEquals("content", getCursor().getSyllableText().getText());
	}

	@Test
	public void timerReadsOnPausesResumesAndStepsItsSpeed() throws Exception {
		show(readingLearningUnit);
		TimerConfigurationBean timerConfigurationBean = getModel().getTimerConfigurationBean();
		StateConfigurationBean stateConfigurationBean = getModel().getStateConfigurationBean();
		timerConfigurationBean.setSpeed(timerConfigurationBean.getSpeedSteps() - 2);

		textReaderSwingSceneComponent.events.fireResumeReading();
		// started again while it runs, as "continue" does, the timer's new thread reads on
		SwingApplicationTimer.getInstance().start();
		waitFor(() -> getCursor().getSyllableText().getIndexRelativeToDocument() >= 2);
		textReaderSwingSceneComponent.events.fireStopReading();
		assertTrue(stateConfigurationBean.isReadingStoped());
		assertFalse(SwingApplicationTimer.getInstance().isRunning());
		// a step already under way when the timer stopped may still end
		Thread.sleep(200);
		int iIndexSyllable = getCursor().getSyllableText().getIndexRelativeToDocument();
		Thread.sleep(500);
		assertEquals(iIndexSyllable, getCursor().getSyllableText().getIndexRelativeToDocument());

		// speed up and down as the keys do: a step up of the speed shortens the timer's delay at once
		long lDelayMillis = timerConfigurationBean.getDelayMillis();
		doAction("AutoReadingSpeedIncrementAction");
		assertEquals(timerConfigurationBean.getSpeedSteps() - 1, timerConfigurationBean.getSpeed());
		assertTrue(timerConfigurationBean.getDelayMillis() < lDelayMillis);
		assertEquals(timerConfigurationBean.getDelayMillis(), SwingApplicationTimer.getInstance().getSleepAmount());
		doAction("AutoReadingSpeedDecrementAction");
		assertEquals(lDelayMillis, timerConfigurationBean.getDelayMillis());

		// resumed, it reads on to the page end and pauses there by itself
		textReaderSwingSceneComponent.events.fireResumeReading();
		assertFalse(stateConfigurationBean.isReadingStoped());
		waitFor(() -> getCursor().getPageState() == PageState.END && stateConfigurationBean.isReadingStoped());
		assertEquals(0, getCursor().getPage().getIndexRelativeToDocument());
		assertFalse(SwingApplicationTimer.getInstance().isRunning());
	}

	/**
	 * Opens the timer settings as the tacho button does, turns the dial one step to the hare and
	 * leaves the dialog with OK or "Abbrechen".
	 */
	static void answerTimerDialog(String _strButton) {
		Timer timer = new Timer(100, _event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof TimerConfigurationBeanCustomizerJDialog && window.isShowing()) {
					forEach(window, JTachometer.class, _jTachometer -> _jTachometer.scrollByUnit(JTachometer.Direction.POSITIVE_SCROLL));
					forEach(window, AbstractButton.class, _abstractButton -> {
						if (_strButton.equals(_abstractButton.getText())) {
							_abstractButton.doClick();
						}
					});
				}
			}
		});
		timer.start();
		textReaderSwingSceneComponent.events.fireTimerSettings(null);
		timer.stop();
	}

	static <T> void forEach(Container _container, Class<T> _class, Consumer<T> _consumer) {
		for (Component component : _container.getComponents()) {
			if (_class.isInstance(component)) {
				_consumer.accept(_class.cast(component));
			} else if (component instanceof Container) {
				forEach((Container) component, _class, _consumer);
			}
		}
	}

	@Test
	public void timerDialogSetsTheDelayOnlyWithOK() throws Exception {
		show(readingLearningUnit);
		TimerConfigurationBean timerConfigurationBean = getModel().getTimerConfigurationBean();
		timerConfigurationBean.setSpeed(10);
		long lDelayMillis = timerConfigurationBean.getDelayMillis();

		answerTimerDialog("Abbrechen");
		assertEquals(lDelayMillis, timerConfigurationBean.getDelayMillis());
		answerTimerDialog("OK");
		assertEquals(11, timerConfigurationBean.getSpeed());
		assertTrue(timerConfigurationBean.getDelayMillis() < lDelayMillis);
	}

	@Test
	public void motivationPuzzleOpensWhenItsGroupIsRead() throws Exception {
		show(readingLearningUnit);
		MotivationJPanel motivationJPanel = (MotivationJPanel) textReaderSwingSceneComponent.motivationSwingPagePluginComponent.getSwingUI().getJComponent();
		TilesImage tilesImage = motivationJPanel.getTilesImage();
		assertTrue(tilesImage.isLocked());

		// the timer's steps to the end of group 0
		while (!(getCursor().getPage().getIndexRelativeToDocument() == 1 && getCursor().getPageState() == PageState.END)) {
			doTimerStep();
		}
		assertFalse(tilesImage.isLocked());
		assertTrue(tilesImage.isAllTilesAreVisible());
		SwingUtilities.invokeAndWait(() -> tilesImage.setSolved());

		// on to group 1: its own puzzle is locked, the solved one is kept in the document's settings
		doAction("ReadingPageNextAction");
		assertTrue(tilesImage.isLocked());
		TilesMotivationState tilesMotivationState = (TilesMotivationState) getModel().getDocumentConfigurationBean().getMotivationStateList().get(0);
		assertTrue(tilesMotivationState.isVisited());
		assertTrue(tilesMotivationState.isAllTilesReachedPrefferedPosition());
		doAction("ReadingPagePreviousAction");
		assertTrue(tilesImage.isAllTilesReachedPreferredPosition());
	}
}
