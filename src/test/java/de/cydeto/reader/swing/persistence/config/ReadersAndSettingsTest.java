/*
 * Checks that readers, and the settings kept for each reader, outlive a restart of the persistence
 * managers, and that deleting the default reader leaves neither a default nor settings behind. The
 * class setup points the Java preferences and the configuration folder at a temporary folder, then
 * registers the persistence context once. Both tests fetch their UserManager and
 * ConfigurationManager from that context and write into the same folder, so neither starts from
 * empty files. A restart is simulated by building a new XMLFileUserManager and clearing
 * XMLFileConfigurationManager's static bean cache, so later reads must come from the flushed
 * files.
 */
package de.cydeto.reader.swing.persistence.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.ConfigurationManager;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserDataConfigurationBean.Sex;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.config.XMLFileConfigurationManager.TestConfigurationBean;
import de.cydeto.reader.swing.persistence.user.XMLFileUserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Readers and their settings kept in the configuration folder given by option -p, through the
 * managers of the persistence context; a restart is a new user manager and an empty bean cache.
 */
public class ReadersAndSettingsTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Shared by both tests and by the restart checks; it is set once in the class setup and never
	 * changed.
	 */
	protected static File fileConfigDir;

	@BeforeClass
	public static void setUpConfigDir() throws Exception {
		// the default reader's id goes to the Java preferences: keep them out of the user's own
		System.setProperty("java.util.prefs.userRoot", temporaryFolder.newFolder("prefs").getPath());
		// The folder is put into the Registry before RegisterApplicationContext.register(), so it
		// is in place before any bean of the context is fetched.
		fileConfigDir = temporaryFolder.newFolder("config");
		Registry.getInstance().setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, fileConfigDir.getPath());
		RegisterApplicationContext.register();
	}

	protected static <A> A getBean(Class<A> _class) {
		return ApplicationContextFactory.getInstance().getApplicationContext().getBean(_class);
	}

	/**
	 * Only the static cache is emptied and the ConfigurationManager instance is kept, so its next
	 * getConfiguration has to load the bean from the files.
	 */
	protected static void restartConfigurationManager() {
		XMLFileConfigurationManager.mapClassBeanCache.clear();
	}

	@Test
	public void readersDefaultAndSettingsSurviveRestart() {
		UserManager userManager = getBean(UserManager.class);
		ConfigurationManager configurationManager = getBean(ConfigurationManager.class);
		User userAnna = userManager.createNewUser("Anna");
		userManager.mergeUser(userAnna);
		User userBen = userManager.createNewUser("Ben");
		userManager.mergeUser(userBen);
		User userCarl = userManager.createNewUser("Carl");
		userManager.mergeUser(userCarl);
		// The rename goes through a copy, so userBen keeps the old name. The asserts after the
		// restart require that merging the copy replaces "Ben" with "Benno" rather than adding a
		// second reader.
		User userRename = new User(userBen);
		userRename.setName("Benno");
		userManager.mergeUser(userRename);
		// Removal is handed a fresh copy and not the stored object, yet "Carl" must be gone
		// afterwards.
		userManager.removeUser(new User(userCarl));
		userManager.setDefaultUser(userAnna);
		// Both settings are set before the flush, so they must be in the files that the restarted
		// manager reads.
		configurationManager.getConfiguration(userAnna, UserDataConfigurationBean.class).setSex(Sex.FEMALE);
		configurationManager.getConfiguration(userBen, UserDataConfigurationBean.class).setSex(Sex.MALE);
		userManager.flush();
		configurationManager.flush();

		assertTrue(new File(fileConfigDir, ".userPrefs/standard").isDirectory());
		// A new manager has no readers in memory, so its list and its default reader can come only
		// from what flush() wrote.
		UserManager userManagerRestart = new XMLFileUserManager();
		restartConfigurationManager();
		List<String> listName = new ArrayList<String>();
		for (User user : userManagerRestart.getUserList()) {
			listName.add(user.getName());
		}
		assertTrue(listName.toString(), listName.contains("Anna") && listName.contains("Benno"));
		assertFalse(listName.toString(), listName.contains("Ben") || listName.contains("Carl"));
		assertEquals("Anna", userManagerRestart.getDefaultUser().getName());
		// userBen still carries the name "Ben", yet it must find the MALE setting after the
		// rename.
		assertEquals(Sex.FEMALE, configurationManager.getConfiguration(userAnna, UserDataConfigurationBean.class).getSex());
		assertEquals(Sex.MALE, configurationManager.getConfiguration(userBen, UserDataConfigurationBean.class).getSex());
	}

	@Test
	public void deletedDefaultReaderLeavesNeitherDefaultNorSettings() {
		UserManager userManager = getBean(UserManager.class);
		ConfigurationManager configurationManager = getBean(ConfigurationManager.class);
		User userDora = userManager.createNewUser("Dora");
		userManager.mergeUser(userDora);
		userManager.setDefaultUser(userDora);
		// No reader is given, so the flag goes to the settings of the current default reader,
		// which is Dora at this point.
		configurationManager.getConfiguration(TestConfigurationBean.class).setVisited(true);

		// as the reader selection deletes: settings first, then the reader, both through a copy
		User userRemove = new User(userDora);
		configurationManager.removeConfigurations(userRemove);
		userManager.removeUser(userRemove);
		configurationManager.flush();

		// the new default reader is created with the lowest free id, the one Dora had
		User userNext = userManager.getDefaultUser();
		assertNotEquals("Dora", userNext.getName());
		assertEquals(userDora.getID(), userNext.getID());
		// The new reader reuses Dora's id, so this fails if her settings were left behind under
		// that id.
		assertFalse(configurationManager.getConfiguration(userNext, TestConfigurationBean.class).isVisited());
		// The check is repeated after emptying the cache, so the flushed files must also be free
		// of Dora's flag.
		restartConfigurationManager();
		assertFalse(configurationManager.getConfiguration(userNext, TestConfigurationBean.class).isVisited());
	}
}
