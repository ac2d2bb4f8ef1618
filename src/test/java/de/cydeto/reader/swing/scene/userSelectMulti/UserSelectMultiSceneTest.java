/*
 * Drives the multi-user reader selection scene end to end through real Swing windows. A static
 * setup writes an access configuration with a master password hash into a temporary config folder,
 * registers the application context, clears the access manager's cached password and builds the
 * scene and its panel on the event thread; the single test then shares that scene. Buttons that
 * open modal dialogs are clicked with invokeLater, and the test thread polls Window.getWindows()
 * for the dialog, fills fields found by reflection and clicks through it, then flushes the event
 * queue before asserting against the UserManager and ConfigurationManager beans.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.access.AccessManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.scene.SceneComponentEvent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.XMLFilePersistence;
import de.cydeto.reader.swing.persistence.access.AccessManagerConfigurationBean;
import de.cydeto.reader.swing.persistence.access.XMLFileAccessManager;
import de.cydeto.reader.swing.persistence.access.gui.QueryAccessRightsJDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The multi-user reader selection behind its password gate, on a configuration folder with the
 * test's own password hash: the panel's buttons, the password dialog, the add/edit dialog and the
 * delete question, driven from the test thread while their modal loops run.
 */
public class UserSelectMultiSceneTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	protected static UserSelectMultiSwingSceneComponent scene;
	protected static UserSelectMultiJPanel panel;

	@BeforeClass
	public static void setUpFolderWithOwnPassword() throws Exception {
		// The configuration directory key is set before any write or registration below, so those
		// steps already see the temporary folder.
		Registry.getInstance().setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, temporaryFolder.newFolder("config").getPath());
		AccessManagerConfigurationBean accessManagerConfigurationBean = new AccessManagerConfigurationBean();
		// The stored master password is the encrypted form of the test's own password, so the gate
		// is expected to accept exactly that text and refuse any other, as the test checks.
		accessManagerConfigurationBean.setMasterPasswordStringEncrypted(String.valueOf(XMLFileAccessManager.encrypt("Lesen3".toCharArray())));
		new XMLFilePersistence().writeInstance(accessManagerConfigurationBean);
		RegisterApplicationContext.register();
		// Called here as well as after the class: clearing the cached encrypted password makes the
		// manager take the master password from the file just written.
		restartAccessManager();
		// The frame, scene and panel are created on the event thread; invokeAndWait guarantees the
		// static fields are set before any test runs.
		SwingUtilities.invokeAndWait(() -> {
			SwingContext.setMainJFrame(new JFrame());
			scene = new UserSelectMultiSwingSceneComponent();
			scene.activate();
			panel = (UserSelectMultiJPanel) scene.getSwingUI().getJComponent();
		});
	}

	/** The context's access manager reads the access file again, as after a new start. */
	@AfterClass
	public static void restartAccessManager() throws Exception {
		// Reflection reaches the private cached password on the context's bean; field.set throws
		// if that bean is not an XMLFileAccessManager.
		Field field = XMLFileAccessManager.class.getDeclaredField("aCharPasswordEncrypted");
		field.setAccessible(true);
		field.set(getBean(AccessManager.class), null);
	}

	/**
	 * Shorthand for a bean of the registered context, used both to drive the scene and to check
	 * its state.
	 */
	protected static <A> A getBean(Class<A> _class) {
		return ApplicationContextFactory.getInstance().getApplicationContext().getBean(_class);
	}

	/**
	 * Walks from the object's class up through its superclasses, since a field may be declared in
	 * a parent class; the first declaration with the name wins, and the unchecked cast means a
	 * wrong type only fails where the caller uses the value.
	 */
	protected static <A> A getField(Object _object, String _strField) throws Exception {
		for (Class<?> c = _object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(_strField);
				field.setAccessible(true);
				return (A) field.get(_object);
			} catch (NoSuchFieldException _eNext) {
				// look in the superclass
			}
		}
		// Reached only when no class up to Object declares the name.
		throw new NoSuchFieldException(_strField);
	}

	/**
	 * Each invokeAndWait returns only after every event queued before it has run, so three rounds
	 * also let events that those events post in turn finish before the test asserts.
	 */
	protected static void flush() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> {});
		}
	}

	protected static void click(AbstractButton _button) throws Exception {
		// For buttons that return without opening a modal dialog; with one open, invokeAndWait
		// would block here until it closed.
		SwingUtilities.invokeAndWait(_button::doClick);
		flush();
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	protected static void clickLater(Object _object, String _strButtonField) throws Exception {
		AbstractButton button = getField(_object, _strButtonField);
		// invokeLater returns at once, so the test thread stays free to find and fill the dialog
		// whose modal loop runs inside doClick.
		SwingUtilities.invokeLater(button::doClick);
	}

	protected static void setText(Object _object, String _strField, String _strText) throws Exception {
		JTextComponent jTextComponent = getField(_object, _strField);
		SwingUtilities.invokeAndWait(() -> jTextComponent.setText(_strText));
	}

	/** The showing window of the class that holds a component of the other class, waited for. */
	protected static <W extends Window> W waitForWindow(Class<W> _class, Class<?> _classInside) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, and returns null on timeout so
		// callers assert with their own message; Component.class as the inner class accepts any
		// window that holds at least one component.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (_class.isInstance(window) && window.isShowing() && find(window, _classInside, null) != null) {
					return _class.cast(window);
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** The first component of the class, and of the text if one is given. */
	protected static Component find(Container _container, Class<?> _class, String _strText) {
		for (Component component : _container.getComponents()) {
			// The text test applies only when a text is given and then treats the match as an
			// AbstractButton; the comparison is exact, so padding spaces count.
			if (_class.isInstance(component) && (_strText == null || _strText.equals(((AbstractButton) component).getText()))) {
				return component;
			}
			// Depth first: a match inside a child container wins over later siblings.
			Component componentFound = component instanceof Container ? find((Container) component, _class, _strText) : null;
			if (componentFound != null) {
				return componentFound;
			}
		}
		return null;
	}

	protected static void waitUntilHidden(Window _window) throws Exception {
		// Bounded by the same ten seconds and ends without failing if the window still shows; the
		// flush then runs the events queued by the closing.
		for (int i = 0; i < 200 && _window.isShowing(); i++) {
			Thread.sleep(50);
		}
		flush();
	}

	protected static QueryAccessRightsJDialog enterPassword(String _strPassword) throws Exception {
		// Waits for whichever password dialog is showing and returns it, so a caller can check
		// whether a wrong password left it open.
		QueryAccessRightsJDialog dialog = waitForWindow(QueryAccessRightsJDialog.class, Component.class);
		assertNotNull("the password is asked for", dialog);
		setText(dialog, "jPasswordField", _strPassword);
		// click flushes after OK, so the dialog's reaction, closing or staying open with a
		// message, is in place when this returns.
		click(getField(dialog, "jButtonOK"));
		return dialog;
	}

	/** Fills the add/edit dialog and confirms it. */
	protected static void editUser(String _strName, String _strSexButton) throws Exception {
		// The UserEditJPanel inside tells this dialog apart from other windows; the sex choice is
		// passed as the radio button's field name.
		EditUserJDialog dialog = waitForWindow(EditUserJDialog.class, UserEditJPanel.class);
		assertNotNull("the add/edit dialog shows", dialog);
		UserEditJPanel userEditJPanel = getField(dialog, "userEditJPanel");
		setText(userEditJPanel, "jTextFieldUser", _strName);
		click(getField(userEditJPanel, _strSexButton));
		click(getField(userEditJPanel, "jButtonOK"));
		// Waiting for the dialog to hide lets the modal doClick that opened it return, so the
		// reader list has changed before the caller asserts.
		waitUntilHidden(dialog);
	}

	/**
	 * Names in the manager's list order, compared whole against an earlier copy to show that
	 * nothing changed.
	 */
	protected static List<String> getNames() {
		List<String> listName = new ArrayList<String>();
		for (User user : getBean(UserManager.class).getUserList()) {
			listName.add(user.getName());
		}
		return listName;
	}

	@Test
	public void readersAreAddedRenamedDeletedAndChosenOnlyBehindTheGate() throws Exception {
		UserManager userManager = getBean(UserManager.class);
		// The scene as activated in the setup: the panel's selection equals the manager's default
		// reader, compared by ID.
		assertEquals("the default reader is preselected", userManager.getDefaultUser().getID(), panel.getSelectedUser().getID());
		List<String> listNameBefore = getNames();

		// a wrong password is refused, and after Cancel nothing has changed
		clickLater(panel, "jButtonNewUser");
		// A password other than the one hashed in the setup.
		QueryAccessRightsJDialog dialogQuery = enterPassword("Lesen4");
		// A refused password keeps the dialog open and puts the message into jLabelMessage.
		assertTrue(dialogQuery.isShowing());
		assertEquals("Ung\u00fcltiges Passwort!", ((JLabel) getField(dialogQuery, "jLabelMessage")).getText());
		// After Cancel neither the reader list nor any open add/edit dialog may show a change.
		click(getField(dialogQuery, "jButtonCancel"));
		assertFalse(dialogQuery.isShowing());
		assertEquals(listNameBefore, getNames());
		for (Window window : Window.getWindows()) {
			assertFalse("no add/edit dialog without access", window instanceof EditUserJDialog && window.isShowing());
		}

		// behind the gate: a new reader becomes the default and is selected
		clickLater(panel, "jButtonNewUser");
		enterPassword("Lesen3");
		editUser("Emil", "jRadioButtonBoy");
		// The reader just added is expected as the manager's default, as the panel's selection and
		// with the chosen sex in its user configuration.
		User userEmil = userManager.getDefaultUser();
		assertEquals("Emil", userEmil.getName());
		assertEquals(userEmil.getID(), panel.getSelectedUser().getID());
		assertEquals(UserDataConfigurationBean.Sex.MALE,
				getBean(ConfigurationManager.class).getConfiguration(userEmil, UserDataConfigurationBean.class).getSex());

		// rename the selected reader: the access granted holds while the scene is active
		clickLater(panel, "jButtonUpdateUser");
		// No password dialog is awaited here: the access granted before is expected to hold, so
		// the edit dialog opens directly.
		editUser("Erik", "jRadioButtonBoy");
		assertTrue(getNames().contains("Erik"));
		assertFalse(getNames().contains("Emil"));
		// Renaming keeps the ID, so the selection still points at the same reader.
		assertEquals(userEmil.getID(), panel.getSelectedUser().getID());

		// delete it after the question
		clickLater(panel, "jButtonRemoveUser");
		// The question is found as any showing window that holds a JOptionPane.
		Window windowQuestion = waitForWindow(Window.class, JOptionPane.class);
		assertNotNull("the delete question shows", windowQuestion);
		// The button text, spaces included, must match exactly.
		click((AbstractButton) find(windowQuestion, AbstractButton.class, "  Ja  "));
		waitUntilHidden(windowQuestion);
		assertFalse(getNames().contains("Erik"));

		// Weiter makes the selected reader the default and goes on
		List<String> listEvent = new ArrayList<String>();
		// Only stateChanged message IDs are collected; adding the listener just before OK keeps
		// earlier steps out of the list.
		scene.addSceneComponentListener(new SceneComponentListener() {
			public void stateChanged(SceneComponentEvent _event) { listEvent.add(_event.getMessageID()); }
			public void commandEvent(SceneComponentEvent _event) { }
		});
		// The panel's table is updated on the event thread with argument 0 before OK, so the
		// selection checked afterwards is the one the table holds at that point.
		SwingUtilities.invokeAndWait(() -> panel.updateTable(0));
		click(getField(panel, "jButtonOK"));
		// Exactly one state change, with message ID NextScene, is expected from OK.
		assertEquals("[NextScene]", listEvent.toString());
		assertEquals(panel.getSelectedUser().getID(), userManager.getDefaultUser().getID());
	}
}
