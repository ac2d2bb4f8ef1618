/*
 * Scene component that lets the user choose how reading continues, syllable-wise or word-wise.
 * activate reads the ShowNextStyle from the shared ViewConfigurationBean's ShowStyleBean and
 * pushes it into the ReadNextSettingsJPanel built in setupUI. The panel's OK callback writes the
 * chosen style back into that same ShowStyleBean and fires "OK". Cancel fires "PreviousScene"
 * without writing anything.
 */
package de.cydeto.reader.swing.scene.readNextSettings;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;

import java.util.logging.Logger;

public class ReadNextSettingsSwingSceneComponent extends SwingSceneComponent {

  protected static Logger logger = Logger.getLogger(ReadNextSettingsSwingSceneComponent.class.getName());

  protected class Events {
    
    public void firePrevious() {
      ReadNextSettingsSwingSceneComponent.this.fireStateChangedEvent("PreviousScene");
    }
    /**
     * A failed lookup or update is only logged at severe level; "OK" is still fired afterwards, so
     * the scene advances regardless.
     */
    public void fireOK(ShowStyleBean.ShowNextStyle _showNextStyle) {
      try {
        ViewConfigurationBean textReaderViewConfigurationBean = getConfigurationManager().getConfiguration(ViewConfigurationBean.class);
        textReaderViewConfigurationBean.getShowStyleBean().setShowNextStyle(_showNextStyle);
      }
      catch(Exception _e) {
        logger.severe(_e.getMessage());
      }
      ReadNextSettingsSwingSceneComponent.this.fireStateChangedEvent("OK");
      
    }
  }
  
  /**
   * Initialised before the constructor body runs, so setupUI passes a non-null Events to the
   * panel.
   */
  protected Events events = new Events();
  
  public ReadNextSettingsSwingSceneComponent() {
    super("ReadNextSettingsSceneComponent");
    setupUI();
  }

  @Override
  public void activate() {
    ViewConfigurationBean textReaderViewConfigurationBean = getConfigurationManager().getConfiguration(ViewConfigurationBean.class);
    
    ReadNextSettingsJPanel readNextSettingsJPanel = (ReadNextSettingsJPanel) getSwingUI().getJComponent();
    // Reloading the stored style on each activation discards any choice left unsaved by an earlier
    // Cancel.
    readNextSettingsJPanel.setModel(textReaderViewConfigurationBean.getShowStyleBean().getShowNextStyle());
    SwingContext.setCurrentComponent(readNextSettingsJPanel);
  }
  
  protected void setupUI() {
    ReadNextSettingsJPanel jPanelIntro = new ReadNextSettingsJPanel(events);
    getSwingUI().setJComponent(jPanelIntro);
  }
  
  public static void main(String[] args) {
    RegisterApplicationContext.register();
    SwingSceneComponent swingSceneComponent = new ReadNextSettingsSwingSceneComponent();
    SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
  }  
}
