/*
 * Wraps IntroJPanel as a scene component. setupUI builds the panel with an Events object whose
 * fireNext raises a "NextScene" state-changed event, which is how the panel ends the scene.
 * activate makes the panel the current component and activates it, then writes the intro audio
 * path into the registry and plays the intro. deactivate only forwards to the UI. main runs the
 * component in a test harness.
 */
package de.cydeto.reader.swing.plugin.pfannekuchen.scene.intro;

import de.cydeto.reader.api.audio.impl.WordAudioManagerImpl;
import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;

import java.util.logging.Logger;

/**
 * A concrete implementation of the component interface using
 * a swing component tree.
 */

public class IntroSwingSceneComponent extends SwingSceneComponent
{
//---- static members: -----------------------------------------------------------------------------------------------
   protected static Logger logger   = Logger.getLogger(IntroSwingSceneComponent.class.getName());

//---- inner classes: ------------------------------------------------------------------------------------------------

	/**
	 * Die Events, die innerhalb der JPanels benötigt werden.
	 */
	protected class Events
	{
	// "legen" das Event:
		public void fireNext()
			{fireStateChangedEvent("NextScene");}
	}
	

//---- members: ------------------------------------------------------------------------------------------------------
	
	protected Events evnets = new Events();

//---- constructors: --------------------------------------------------------------------------------------------------
   public IntroSwingSceneComponent()
   {
      super("IntroSceneComponent");

      // The evnets field is initialised before the constructor body runs, so setupUI passes the
      // panel a non-null Events.
      setupUI();
   }

//---- overwrites SwingSceneComponent: -------------------------------------------------------------------------------
   public void activate()
   {
      SwingContext.setCurrentComponent(getSwingUI().getJComponent());
		getSwingUI().activate();
		// The property is written on every activation, just before playIntro is called.
		Registry.getInstance().setProperty("audio.data.url.intro", "resources/unit/pfannekuchen/audio/intro/intro.ogg");
		WordAudioManagerImpl.getInstance().playIntro();
	}

   public void deactivate()
   {
	   getSwingUI().deactivate();
   }

//---- helper: -------------------------------------------------------------------------------------------------------
   protected void setupUI()
   {
      IntroJPanel jPanelIntro = new IntroJPanel(evnets);
      // The panel becomes the component that activate and deactivate forward to.
      getSwingUI().setJComponent(jPanelIntro);
   }


   public static void main(final String argv[])
   {
      SwingSceneComponent swingSceneComponent = new IntroSwingSceneComponent();

      // Lets the scene run on its own in the tester.
      SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
   }
}
