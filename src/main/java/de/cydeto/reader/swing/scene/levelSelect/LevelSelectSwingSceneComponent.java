/*
 * Scene component that lets the user pick a level and stores the choice in the shared
 * LevelConfigurationBean. The constructor calls setupUI, which installs a LevelSelectJPanel wired
 * to this component's Events. Each activate then hands that panel the current bean. The panel's
 * callbacks either return to the previous scene or write the chosen level into the bean and signal
 * "OK".
 */
package de.cydeto.reader.swing.scene.levelSelect;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.LevelConfigurationBean;

import java.util.logging.Logger;

public class LevelSelectSwingSceneComponent extends SwingSceneComponent {

  protected static Logger logger = Logger.getLogger(LevelSelectSwingSceneComponent.class.getName());

  protected class Events {
    
    public void firePrevious() {
      LevelSelectSwingSceneComponent.this.fireStateChangedEvent("PreviousScene");
    }

    /**
     * Lookup or update failures are only logged at severe level; the "OK" state change still
     * fires, so the scene advances even when the level was not stored.
     */
    public void fireOK(int _iLevel) {
      try {
        LevelConfigurationBean levelConfigurationBean = getConfigurationManager().getConfiguration(LevelConfigurationBean.class);
        levelConfigurationBean.setLevel(_iLevel);
      }
      catch(Exception _e) {
        logger.severe(_e.getMessage());
      }
      LevelSelectSwingSceneComponent.this.fireStateChangedEvent("OK");
      
    }
  }
  
  /**
   * Field initialisers run before the constructor body, so setupUI already sees a non-null Events
   * instance.
   */
  protected Events events = new Events();
  
  public LevelSelectSwingSceneComponent() {
    super("LevelSelectSceneComponent");
    setupUI();
  }

  @Override
  public void activate() {
    LevelConfigurationBean levelConfigurationBean = getConfigurationManager().getConfiguration(LevelConfigurationBean.class);
    
    LevelConfigurationBean levelConfigurationBeanNew = new LevelConfigurationBean();
    levelConfigurationBeanNew.initConfigurationBean(levelConfigurationBean);
    
    // The cast holds because setupUI installed a LevelSelectJPanel as the UI component.
    LevelSelectJPanel leveSelectJPanel = (LevelSelectJPanel) getSwingUI().getJComponent();
    leveSelectJPanel.setModel(levelConfigurationBean);
    SwingContext.setCurrentComponent(leveSelectJPanel);
  }
  
  protected void setupUI() {
    LevelSelectJPanel jPanelIntro = new LevelSelectJPanel(events);
    getSwingUI().setJComponent(jPanelIntro);
  }
  
  public static void main(String[] args) {
    RegisterApplicationContext.register();
    SwingSceneComponent swingSceneComponent = new LevelSelectSwingSceneComponent();
    SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
  }  
}
