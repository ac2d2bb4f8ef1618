/*
 * Drives the home scene. The constructor builds a HomeJPanel and hands it the inner Events object,
 * and the panel's user actions come back through Events. Each action either switches to another
 * named scene, sends a restart command first, or runs the quit action. activate fills the panel
 * with the default user and the first-time flag and adds the text reader scene component as a
 * listener of this component; deactivate looks it up by the same name and removes it again.
 */
package de.cydeto.reader.swing.scene.home;

import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.application.context.ApplicationContextFactory;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HomeSwingSceneComponent extends SwingSceneComponent
{

    protected static Logger logger = Logger.getLogger(HomeSwingSceneComponent.class.getName());

    /**
     * Callbacks handed to the panel; each one turns a user action into an event of the enclosing
     * component and names the target scene by its registered name.
     */
    protected class Events
    {
        public void fireBookReadText()
        {
            fireStateChangedEvent("TextReaderSceneComponent"); // $NON-NLS-1$
        }
        public void fireBookChpaterSelect()
        {
            fireStateChangedEvent("ChapterSelectSceneComponent"); // $NON-NLS-1$
        }

        /**
         * The wait cursor is set before the restart command and the switch to the text reader, and
         * restored only after both calls return, so it spans the work they do on this thread.
         */
        public void fireBookRestart()
        {
            SwingContext.setWaitCursor();
            fireCommandEvent("event.book.restart", null); // $NON-NLS-1$
            fireStateChangedEvent("TextReaderSceneComponent"); // $NON-NLS-1$
            SwingContext.restoreDefaultCursor();
        }
        public void fireSettings()
        {
            fireStateChangedEvent("ExtraSceneComponent"); // $NON-NLS-1$
        }
        public void fireInstruction()
        {
            fireStateChangedEvent("InstructionSceneComponent"); // $NON-NLS-1$
        }
        /**
         * Not a scene event: looks up the quit action by name in the ActionManager and runs it
         * directly.
         */
        public void fireQuitApplication()
        {
            ActionManager.getInstance().getAction("ApplicationQuitAction").doAction(); // $NON-NLS-1$
        }

    }
    protected HomeSwingSceneComponent.Events events = new Events();

    public HomeSwingSceneComponent()
    {
        super("HomeSceneComponent"); // $NON-NLS-1$
        // The panel has to be installed here because activate casts getSwingUI().getJComponent()
        // to HomeJPanel.
        setupUI();
    }

    @Override
    public void activate()
    {
        // Any exception from the steps below is logged and swallowed, and the later steps are
        // skipped; if the cast or the bean lookup fails, the text reader is not added as a
        // listener.
        try
        {
            // The first-time flag passed below is true only for the exact registry value "true"; a
            // missing property gives false.
            HomeJPanel homeJPanel = (HomeJPanel) getSwingUI().getJComponent();

            // Benutzerverwaltung holen
            UserManager userManager = ApplicationContextFactory.getInstance().getApplicationContext().getBean(UserManager.class);

            // Daten auf die Oberfläche übertragen
            homeJPanel.setModel(userManager.getDefaultUser(), "true".equals(Registry.getInstance().getProperty("current.unit.is.first.time")));

            // Diese Scene Componente ist auf der Oberfläche
            SwingContext.setCurrentComponent(homeJPanel);

            // Jetzt Scene Componente registrieren, die TextReaderSceneComponent
            SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent"); // $NON-NLS-1$
            // The text reader is among this component's listeners while the home scene is active,
            // for example when fireBookRestart sends its command.
            addSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, "Initialisation FAILED! Preceding for debugging reasons", e);// $NON-NLS-1$
        }
    }


    @Override
    public void deactivate()
    {
        // Jetzt Scene Componente deregistrieren, die TextReaderSceneComponent
        SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent"); // $NON-NLS-1$
        // Uses the same lookup by name as activate, so the listener added there is removed; unlike
        // activate, failures here are not caught.
        removeSceneComponentListener((SceneComponentListener)sceneComponentTextReader);
    }

    protected void setupUI()
    {
        HomeJPanel jPanelHome = new HomeJPanel(this.events);

        // Home (Text) wird auf der Oberfläche sichtbar gemacht
        getSwingUI().setJComponent(jPanelHome);
    }


    /**
     * Main for testing this component. It needs the spring ap context, so register it first!
     *
     * @param args are not used.
     */
    public static void main(String[] args)
    {
        // The context is registered before the component is built and tested, since activate
        // fetches UserManager from it.
        RegisterApplicationContext.register();

        SwingSceneComponent swingSceneComponent = new HomeSwingSceneComponent();

        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
}
