/*
 * Scene component that connects the user-select panel to the user manager. The constructor builds
 * the panel once and hands it the shared Events instance. activate loads the default user and its
 * UserDataConfigurationBean, passes both to the panel, and then makes the panel the current
 * component. Events.fireNext merges the edited user and then signals "NextScene". main registers
 * the application context and runs this scene in the tester.
 */
package de.cydeto.reader.swing.scene.userSelect;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class UserSelectSwingSceneComponent extends SwingSceneComponent {

    protected static final Logger logger = Logger.getLogger(UserSelectSwingSceneComponent.class.getName());

    /**
     * Handle all user interface events locally
     */
    protected class Events {

        /**
         * Looks up UserManager on each call and merges before firing, so the next scene sees the
         * saved name and sex.
         */
        public void fireNext(User _user) {
            UserManager userManager =
                    ApplicationContextFactory.getInstance().getApplicationContext().
                            getBean(UserManager.class);
            userManager.mergeUser(_user);

            fireStateChangedEvent("NextScene");
        }
    }

    /**
     * Field initialisers run before the constructor body, so events is set when setupUI passes it
     * to the panel.
     */
    protected Events events = new Events();

    public UserSelectSwingSceneComponent() {
        super("UserSelectSceneComponent");
        setupUI();
    }

    @Override
    public void activate() {
        UserManager userManager =
                ApplicationContextFactory.getInstance().getApplicationContext().
                        getBean(UserManager.class);
        User user = userManager.getDefaultUser();
        UserDataConfigurationBean userDataConfigurationBean =
                getConfigurationManager().getConfiguration(
                        user, UserDataConfigurationBean.class);
        // The cast relies on setupUI having installed a UserSelectJPanel; setModel runs before the
        // panel becomes current.
        UserSelectJPanel userSelectJPanel = (UserSelectJPanel) getSwingUI().getJComponent();
        userSelectJPanel.setModel(user, userDataConfigurationBean);

        SwingContext.setCurrentComponent(userSelectJPanel);
    }

    protected void setupUI() {
        UserSelectJPanel jPanelIntro = new UserSelectJPanel(events);
        getSwingUI().setJComponent(jPanelIntro);
    }

    public static void main(String[] _args) {
        RegisterApplicationContext.register();
        SwingSceneComponent swingSceneComponent =
                new UserSelectSwingSceneComponent();
        SimpleSwingSceneComponentTester.testSwingSceneComponent(
                swingSceneComponent);
    }

}
