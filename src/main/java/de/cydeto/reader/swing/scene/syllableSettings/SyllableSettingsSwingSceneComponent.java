/*
 * Wraps the syllable-arc settings panel as a scene and connects it to the stored view
 * configuration. The constructor builds the panel and gives it this component's Events object.
 * activate copies the stored arc setting into the panel before each display. OK writes the choice
 * back into the configuration and fires "OK", while Cancel fires "PreviousScene".
 */
package de.cydeto.reader.swing.scene.syllableSettings;

import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;

import java.util.logging.Logger;

public class SyllableSettingsSwingSceneComponent extends SwingSceneComponent {

    protected static Logger logger = Logger.getLogger(SyllableSettingsSwingSceneComponent.class.getName());

    /**
     * An inner class, so its methods reach the enclosing component's state events and
     * configuration manager.
     */
    protected class Events {
        
        public void firePrevious() {
            fireStateChangedEvent("PreviousScene");
        }
        
        public void fireOK(boolean _bIsShowSyllableArcs) {
            // update configuration
            try {
                // Changes the show-style bean in place, so the choice is only persisted if other
                // code saves the configuration.
                ViewConfigurationBean textReaderViewConfigurationBean = getConfigurationManager().getConfiguration(ViewConfigurationBean.class);
                textReaderViewConfigurationBean.getShowStyleBean().setShowSyllableArcs(_bIsShowSyllableArcs);
            }
            catch (Exception _e) {
                // A failed lookup or update is only logged; "OK" is still fired below, so the
                // scene moves on even if the setting was not changed.
                logger.severe(_e.getMessage());
            }
            
            fireStateChangedEvent("OK");
            
        }
    }
    /**
     * Field initialisers run after super() and before the constructor body, so events is non-null
     * when setupUI passes it to the panel.
     */
    protected Events events = new Events();
    
    /**
     * Creates a new instance of SyllableSettingsSwingSceneComponent 
     */
    public SyllableSettingsSwingSceneComponent() {
        super("SyllableSettingsSceneComponent");
        setupUI();
    }

    /**
     * activates scene component with the current syllable arc configuration
     */
    @Override
    public void activate() {
        ViewConfigurationBean textReaderViewConfigurationBean = getConfigurationManager().getConfiguration(ViewConfigurationBean.class);
        // The cast holds because setupUI installed a SyllableSettingsJPanel as this UI's
        // component.
        SyllableSettingsJPanel syllableSettingsJPanel = (SyllableSettingsJPanel)getSwingUI().getJComponent();
        syllableSettingsJPanel.setModel(textReaderViewConfigurationBean.getShowStyleBean().isShowSyllableArcs());
        SwingContext.setCurrentComponent(syllableSettingsJPanel);
    }

    protected void setupUI() {
        SyllableSettingsJPanel jPanelIntro = new SyllableSettingsJPanel(events);
        getSwingUI().setJComponent(jPanelIntro);
    }

    public static void main(String[] args)   {
        // The application context is registered before the component is built, since the
        // component's scene base may depend on it.
        RegisterApplicationContext.register();
        
        SwingSceneComponent swingSceneComponent = new SyllableSettingsSwingSceneComponent();
        SimpleSwingSceneComponentTester.testSwingSceneComponent(swingSceneComponent);
    }
}
