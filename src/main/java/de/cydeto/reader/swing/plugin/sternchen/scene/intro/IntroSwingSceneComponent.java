/*
 * Wraps the intro screen as a scene: it builds an IntroJPanel, passes activate and deactivate
 * through to it, and plays the intro audio on activation. The panel reports a finished intro
 * through the inner Events object, which raises a "NextScene" state change.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.intro;

import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

public class IntroSwingSceneComponent extends SwingSceneComponent {
    protected static Logger logger = Logger.getLogger(IntroSwingSceneComponent.class.getName());

    protected class Events {
        public void fireNext() {
            fireStateChangedEvent("NextScene");
        }
    }

    /**
     * This single Events instance is handed to the panel in setupUI, so the panel's fireNext
     * reaches this component's listeners.
     */
    protected Events evnets = new Events();

    public IntroSwingSceneComponent() {
        super("IntroSceneComponent");

        setupUI();
    }


    /**
     * Makes the panel the current Swing component and activates it. It then stores the intro audio
     * path in the registry under audio.data.url.intro before starting playback.
     */
    @Override
    public void activate() {
        SwingContext.setCurrentComponent(getSwingUI().getJComponent());

        getSwingUI().activate();

        Registry.getInstance().setProperty(
                "audio.data.url.intro",
                "resources/unit/sternchen/audio/intro/intro.ogg"
        );
        WordAudioManagerImpl.getInstance().playIntro();
    }


    @Override
    public void deactivate() {
        getSwingUI().deactivate();
    }


    protected void setupUI() {
        IntroJPanel jPanelIntro = new IntroJPanel(evnets);

        getSwingUI().setJComponent(jPanelIntro);
    }


    public static void main(String[] _args) {
        SwingSceneComponent swingSceneComponent = new IntroSwingSceneComponent();

        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
}
