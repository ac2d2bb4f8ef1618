/*
 * Shows the info scene. The constructor installs an InfoJPanel wired to the inner Events. activate
 * loads the default user and that user's UserDataConfigurationBean, passes both to the panel for
 * the greeting, and marks the panel as the current component. Events turns the panel's two buttons
 * into state changes to the instruction or the text reader scene.
 */
package de.cydeto.reader.swing.scene.info;

import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class InfoSwingSceneComponent extends SwingSceneComponent
{

    protected static Logger logger = Logger.getLogger(InfoSwingSceneComponent.class.getName());

    protected class Events
    {
        public void fireInstruction()
        {
            fireStateChangedEvent("InstructionSceneComponent"); //$NON-NLS-1$
        }
        public void fireText()
        {
            fireStateChangedEvent("TextReaderSceneComponent"); //$NON-NLS-1$
        }
    }
    protected InfoSwingSceneComponent.Events events = new Events();

    public InfoSwingSceneComponent()
    {
        super("InfoSceneComponent");  //$NON-NLS-1$

        // setupUI has to run in the constructor because activate casts the installed component to
        // InfoJPanel.
        setupUI();
    }

    @Override
    public void activate()
    {
        // Nothing here catches exceptions, so a failing bean or configuration lookup propagates to
        // the caller of activate.
        UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);
        User user = userManager.getDefaultUser();
        // The configuration bean is fetched for this user; setModel reads its sex to choose the
        // greeting form.
        UserDataConfigurationBean userDataConfigurationBean = getConfigurationManager().getConfiguration(user, UserDataConfigurationBean.class);

        InfoJPanel infoJPanel = (InfoJPanel) getSwingUI().getJComponent();
        infoJPanel.setModel(user, userDataConfigurationBean);

        SwingContext.setCurrentComponent(infoJPanel);
    }

    protected void setupUI()
    {
        // Info (Text) wird im Panel sichtbar gemacht
        InfoJPanel jPanelIntro = new InfoJPanel(events);

        // Panel wird auf der Oberfläche sichtbar gemacht
        getSwingUI().setJComponent(jPanelIntro);
    }


    /**
    * Main for testing this component. It needs the spring ap context, so register it first!
    *
    * @param args are not used.
    */
   public static void main(String[] args)
   {
       // Registered first because activate looks up UserManager in the application context.
       RegisterApplicationContext.register();

       SwingSceneComponent swingSceneComponent = new InfoSwingSceneComponent();

       SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
   }
}
