/*
 * Scene component that lets the user pick, create, edit or delete a user and then move on to the
 * next scene. setupUI builds a UserSelectMultiJPanel around the inner Events object, and the
 * panel's buttons call Events, which checks access rights and, for every action except quit,
 * queues the matching doFire method with invokeLater. The doFire methods read the selection back
 * from the panel, change users through the UserManager bean, flush it and reset the table
 * selection. A granted access right is cached in bHasAccessRights, and activate clears it so
 * rights are queried again.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.access.AccessManager;
import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.swing.ScreenManager;

import java.awt.Toolkit;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Auswahl des aktuellen Benutzers.
 */
public class UserSelectMultiSwingSceneComponent extends SwingSceneComponent {

	protected static Logger logger = Logger.getLogger(UserSelectMultiSwingSceneComponent.class.getName());

	/**
	 * Events an die UI-Komponenten.
	 */
	protected class Events {

		public void fireQuitApplication() {
			// Quit runs at once, without a rights check and without invokeLater.
			doFireQuitApplication();
		}

		public void fireOK() {

			// Rights are checked before queueing; when they are denied the click does nothing,
			// without a beep.
			if (hasRights()) {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						doFireOK();
					}
				});
			}
		}

		public void fireUserNew() {

			if (hasRights()) {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						doFireUserNew();
					}
				});
			}
		}

		public void fireUserUpdate() {

			if (hasRights()) {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						doFireUserUpdate();
					}
				});
			}
		}

		public void fireUserRemove() {

			if (hasRights()) {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						doFireUserRemove();
					}
				});
			}
		}
	}

	/**
	 * The single instance handed to the panel in setupUI.
	 */
	protected Events events = new Events();
	/**
	 * False means either not yet queried or denied, so after a denial each action queries again;
	 * true is kept until activate resets it.
	 */
	protected boolean bHasAccessRights = false;

	/**
	 * SceneComponent
	 */
	public UserSelectMultiSwingSceneComponent() {
		super("UserSelectSceneComponent");
		// Builds the panel in the constructor, so getSwingUI().getJComponent() is already a
		// UserSelectMultiJPanel by the time activate or any doFire method casts it.
		setupUI();
	}

	/**
	 * Quit-OK.
	 */
	protected void doFireQuitApplication() {

		ActionManager.getInstance().getAction("ApplicationQuitAction").doAction();
	}

	/**
	 * Setzt den selektierten Benutzer als Default-User und wechselt zur nächsten Scene.
	 */
	protected void doFireOK() {

		// Each getSelectedUser call reads the table again; with nothing selected the method only
		// beeps.
		if (getSelectedUser() != null) {

			getUserManager().setDefaultUser(getSelectedUser());
			fireStateChangedEvent("NextScene");
		} else {
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Neuen Benutzer anlegen und ändern.
	 */
	protected void doFireUserNew() {

		UserManager userManager = getUserManager();
		// The new user starts with the name "Neu" and a fresh configuration bean; nothing is
		// merged unless the dialog reports OK.
		User userNew = userManager.createNewUser("Neu");
		UserDataConfigurationBean userDataConfigurationBeanNew = new UserDataConfigurationBean();

		EditUserJDialog dialog = new EditUserJDialog(SwingContext.getMainJFrame());
		dialog.setModel(userNew, userDataConfigurationBeanNew, false);
		ScreenManager.centerComponentOnParent(SwingContext.getMainJFrame(), dialog);
		dialog.setVisible(true);

		// On OK the user is merged, made default and flushed, its configuration is filled from the
		// edited bean, and the table then selects the default user, which is the new one.
		if (dialog.isOK()) {
			userManager.mergeUser(userNew);
			userManager.setDefaultUser(userNew);
			userManager.flush();
			getConfigurationManager().getConfiguration(UserDataConfigurationBean.class).initConfigurationBean(userDataConfigurationBeanNew);
			setDefaultUserSelected();
		}
	}

	/**
	 * Selektierter Benutzer updaten.
	 */
	protected void doFireUserUpdate() {

		if (getSelectedUser() != null) {

			UserManager userManager = getUserManager();
			// The dialog edits a new User built from the selection and a separate bean filled from
			// the stored configuration, so Cancel leaves both untouched.
			User userUpdate = new User(getSelectedUser());
			UserDataConfigurationBean userDataConfigurationBean = getConfigurationManager().getConfiguration(getSelectedUser(),UserDataConfigurationBean.class);
			UserDataConfigurationBean userDataConfigurationBeanUpdate = new UserDataConfigurationBean();
			userDataConfigurationBeanUpdate.initConfigurationBean(userDataConfigurationBean);

			EditUserJDialog dialog = new EditUserJDialog(SwingContext.getMainJFrame());
			dialog.setModel(userUpdate, userDataConfigurationBeanUpdate, true);
			ScreenManager.centerComponentOnParent(SwingContext.getMainJFrame(), dialog);
			dialog.setVisible(true);

			if (dialog.isOK()) {
				userManager.mergeUser(userUpdate);
				userManager.setDefaultUser(userUpdate);
				userManager.flush();
				// Only after OK are the edited values copied back into the stored configuration
				// bean.
				userDataConfigurationBean.initConfigurationBean(userDataConfigurationBeanUpdate);
				setDefaultUserSelected();
			}
		} else {
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 *  Selektierten Benutzer entfernen mit erneuter Sicherheitsfrage.
	 */
	protected void doFireUserRemove() {

		if (getSelectedUser() != null) {

			UserManager userManager = getUserManager();
			User userRemove = new User(getSelectedUser());

			// showOptionDialog returns the index of the chosen option: 0 for "Nein", which is also
			// the default, and 1 for "Ja"; closing the dialog returns -1, so only "Ja" deletes.
			Object[] objOptions = new Object[] {"  Nein  ", "  Ja  "};
			int iResult = JOptionPane.showOptionDialog(
				SwingContext.getDialogParent(),
				"Benutzer " + userRemove.getName() + " wirklich löschen?",
				"Achtung",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,     //don't use a custom Icon
				objOptions, //the titles of buttons
				objOptions[0]); //default button title
			if (iResult == 1) {

				// Taken before removal, this selects the row above the deleted one: removing row 3
				// selects row 2, and removing row 0 gives -1, which means no selection.
				int iNewIndex = getSelectedRowIndex() - 1;
				// The user's configurations are removed first, while userRemove still identifies
				// them, and the user afterwards.
				getConfigurationManager().removeConfigurations(userRemove);
				userManager.removeUser(userRemove);
				userManager.getDefaultUser();
				userManager.flush();
				updateUserView(iNewIndex);
			}
		} else {
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * @return UserManager
	 */
	protected UserManager getUserManager() {
		// Fetched from the application context on every call rather than kept in a field.
		return ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
	}

	/**
	 * @return aktuell selektierter Benutzer
	 */
	protected User getSelectedUser() {
		// The cast holds because setupUI installed a UserSelectMultiJPanel as this scene's
		// component.
		return ((UserSelectMultiJPanel)getSwingUI().getJComponent()).getSelectedUser();
	}

	/**
	 * @return aktueller Index
	 */
	protected int getSelectedRowIndex() {
		return ((UserSelectMultiJPanel)getSwingUI().getJComponent()).getSelectedRowIndex();
	}

	/**
	 * Update der View mit Index der selektiert werden soll.
	 * @param _iRowIndexToSelect umzusetzender RowIndex, -1 für nichts selektiert
	 */
	protected void updateUserView(int _iRowIndexToSelect) {
		((UserSelectMultiJPanel)getSwingUI().getJComponent()).updateTable(_iRowIndexToSelect);
	}

	/**
	 * Setzt den Standard-Benutzer als selektiert
	 */
	protected void setDefaultUserSelected() {
		((UserSelectMultiJPanel)getSwingUI().getJComponent()).setDefaultUserSelected();
	}

	/**
	 * @return true wenn der Benutzer Rechte für diese Scene hat.
	 */
	protected boolean hasRights() {

		// The AccessManager is queried only while no right has been granted yet.
		if (!bHasAccessRights) {
			AccessManager accessManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(AccessManager.class);
			bHasAccessRights = accessManager.queryAccessRights();
		}
		return bHasAccessRights;
	}

	/**
	 * Scene aktivieren
	 */
	@Override
	public void activate() {

		UserSelectMultiJPanel userSelectMultiJPanel = (UserSelectMultiJPanel)getSwingUI().getJComponent();
		// Clearing the cache makes the first action after each activation query the rights again.
		bHasAccessRights = false;
		userSelectMultiJPanel.setModel();
		SwingContext.setCurrentComponent(userSelectMultiJPanel);
	}

	/**
	 * UI erzeugen
	 */
	protected void setupUI() {

		// This manager goes only to the panel for its table; the doFire methods fetch their own
		// through getUserManager.
		UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
		UserSelectMultiJPanel jPanelUserSelectMulti = new UserSelectMultiJPanel(events,userManager);
		getSwingUI().setJComponent(jPanelUserSelectMulti);
	}

	/**
	 * Startet die Scene zum Testen.
	 */
	public static void main(String[] args) {

		// Must run before the component is built, because its constructor fetches the UserManager
		// bean from the application context.
		RegisterApplicationContext.register();
		SwingSceneComponent swingSceneComponent = new UserSelectMultiSwingSceneComponent();
		SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
	}
}
