/*
 * Registers the extras menu as a scene and turns clicks on its panel into scene changes. The
 * constructor builds an ExtraJPanel wired to the inner Events object, whose methods fire
 * state-changed events naming the target scene, with a command event sent first for a book
 * restart. activate configures the panel from the user data handed to this scene and then clears
 * it. It also subscribes the text reader scene as a listener, which deactivate removes again.
 */
package de.cydeto.reader.swing.scene.extra;

import de.cydeto.reader.api.action.ActionManager;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.extra.action.ApplicationEditAdditionalSettingsActionPerformer;

import java.util.logging.Logger;

public class ExtraSwingSceneComponent extends SwingSceneComponent
{
	protected static Logger logger = Logger.getLogger(ExtraSwingSceneComponent.class.getName());

    /*****************************************************************************************************************************
     ** Events <ExtraSwingSceneComponent.Events>
     ****************************************************************************************************************************/

    protected class Events
    {
        public void firePrevious()
        {
            fireStateChangedEvent("PreviousScene");
        } // firePrevious()

        public void fireChapterSelect()
        {
            fireStateChangedEvent("ChapterSelectSceneComponent");
        } // fireChapterSelect()

        public void fireBookRestart()
        {
            // The wait cursor is set before and restored after both events, so it stays visible
            // while listeners handle the restart command and the scene switch.
            SwingContext.setWaitCursor();
            // The restart command goes out before the switch to the reader scene and carries a
            // null argument.
            fireCommandEvent("event.book.restart", null);
            fireStateChangedEvent("TextReaderSceneComponent");
            SwingContext.restoreDefaultCursor();
        } // fireBookRestart()

        public void fireLevelSelect()
        {
            fireStateChangedEvent("LevelSelectSceneComponent");
        } // fireLevelSelect()

        public void fireSyllableSettings()
        {
            fireStateChangedEvent("SyllableSettingsSceneComponent");
        } // fireSyllableSettings()

        public void fireReadNextMode()
        {
            fireStateChangedEvent("ReadNextSettingsSceneComponent");
        } // fireReadNextMode()

        public void fireUserSettings()
        {
            fireStateChangedEvent("UserSettingsSceneComponent");
        } // fireUserSettings()
    }

    /*****************************************************************************************************************************
     ** Attribute <ExtraSwingSceneComponent>
     ****************************************************************************************************************************/

    protected Events events = new Events();

    /*****************************************************************************************************************************
     ** Creation <ExtraSwingSceneComponent>
     ****************************************************************************************************************************/

    public ExtraSwingSceneComponent()
    {
        super("ExtraSceneComponent");
        setupUI();
    }

    @Override
    public void init()
    {
        // Attaches the extra settings performer to the shared action looked up by this name in the
        // ActionManager.
        ActionManager.getInstance().getAction("ApplicationEditAditionalSettingsAction").setActionPerformer(new ApplicationEditAdditionalSettingsActionPerformer());
    }

    /*****************************************************************************************************************************
     ** Overridden
     ****************************************************************************************************************************/

    @Override
    public void activate()
    {
        ExtraJPanel extraJPanel = (ExtraJPanel)getSwingUI().getJComponent();
        // With no user data, both the chapter select and the book restart button are shown, and
        // any non-null value hides them; clearing the data afterwards means the next activation
        // without new data shows them again.
        extraJPanel.setModel(getUserData() == null);
        setUserData(null);
        SwingContext.setCurrentComponent(extraJPanel);

        SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
        // Added here and removed in deactivate, so the text reader scene listens to this component
        // only while it is active.
        addSceneComponentListener((SceneComponentListener)sceneComponentTextReader);


    } // activate()

    @Override
    public void deactivate()
    {
        SceneComponent sceneComponentTextReader = SceneComponentManager.getInstance().getSceneComponent("TextReaderSceneComponent");
        removeSceneComponentListener((SceneComponentListener)sceneComponentTextReader);

    }  // deactivate()

    /*****************************************************************************************************************************
     ** Utility <ExtraSwingSceneComponent>
     ****************************************************************************************************************************/

    protected void setupUI()
    {
        ExtraJPanel jPanelIntro = new ExtraJPanel(events);
        getSwingUI().setJComponent(jPanelIntro);

    } // setupUI()

    /*****************************************************************************************************************************
     ** Main <ExtraSwingSceneComponent>
     ****************************************************************************************************************************/

    public static void main(String[] args)
    {
        // Standalone start: registers the application context first, then shows this scene on its
        // own through the tester.
        RegisterApplicationContext.register();
        SwingSceneComponent swingSceneComponent = new ExtraSwingSceneComponent();
        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
}
