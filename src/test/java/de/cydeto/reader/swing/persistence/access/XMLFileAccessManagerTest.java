/*
 * Writes a configuration bean holding the hash of a known password into a fresh configuration
 * folder. It then checks the XMLFileAccessManager from the application context against that hash.
 * A wrong password is refused, and a change needs the current password. A second manager
 * initialised from the same folder accepts only the new password, which shows the change was
 * written back.
 */
package de.cydeto.reader.swing.persistence.access;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.cydeto.reader.api.access.AccessManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Constants;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.persistence.XMLFilePersistence;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The access password of a configuration folder that holds the test's own password hash.
 */
public class XMLFileAccessManagerTest {

	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void wrongPasswordRefusedAndChangeNeedsTheOldOne() throws Exception {
		// The folder is set before the bean is written and before register(), so both the writer
		// and the manager use the temporary folder.
		Registry.getInstance().setProperty(Constants.STR_KEY_APPLICATION_CONFIG_DIR_NAME, temporaryFolder.newFolder().getPath());
		AccessManagerConfigurationBean accessManagerConfigurationBean = new AccessManagerConfigurationBean();
		// encrypt returns a char array, and String.valueOf turns it into the string form the bean
		// stores.
		accessManagerConfigurationBean.setMasterPasswordStringEncrypted(String.valueOf(XMLFileAccessManager.encrypt("Lesen1".toCharArray())));
		new XMLFilePersistence().writeInstance(accessManagerConfigurationBean);

		RegisterApplicationContext.register();
		XMLFileAccessManager accessManager = (XMLFileAccessManager)ApplicationContextFactory.getInstance().getApplicationContext().getBean(AccessManager.class);
		// queryAccessRights loads the stored hash like this before it shows its dialog
		accessManager.ensureInitialisation();
		assertFalse(accessManager.isPasswordCorrect("Lesen2".toCharArray()));
		assertTrue(accessManager.isPasswordCorrect("Lesen1".toCharArray()));
		// The new password comes first and the old one second. With a wrong old password the
		// change returns false, and the next line shows the stored password still unchanged.
		assertFalse(accessManager.setNewPassword("Neu".toCharArray(), "Lesen2".toCharArray()));
		assertTrue(accessManager.setNewPassword("Neu".toCharArray(), "Lesen1".toCharArray()));

		// A new instance outside the context reads the folder again, so its answers come only from
		// what setNewPassword stored.
		XMLFileAccessManager accessManagerRestart = new XMLFileAccessManager();
		accessManagerRestart.ensureInitialisation();
		assertFalse(accessManagerRestart.isPasswordCorrect("Lesen1".toCharArray()));
		assertTrue(accessManagerRestart.isPasswordCorrect("Neu".toCharArray()));
	}
}
