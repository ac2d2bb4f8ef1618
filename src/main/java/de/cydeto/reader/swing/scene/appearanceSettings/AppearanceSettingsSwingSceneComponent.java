/*
 * Owns an AppearanceSettingsJPanel and connects it to the ViewConfigurationBean. The constructor
 * builds the panel once. Each activation pushes the stored font setting names into it and
 * registers the text reader component as listener. The Events class writes the chosen name back to
 * the configuration and turns OK and Cancel into command and state events.
 */
package de.cydeto.reader.swing.scene.appearanceSettings;

import de.cydeto.reader.api.scene.SceneComponentListener;
import de.cydeto.reader.api.scene.SceneComponentManager;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.persistence.RegisterApplicationContext;
import de.cydeto.reader.swing.scene.base.SimpleSwingSceneComponentTester;
import de.cydeto.reader.swing.scene.base.SwingSceneComponent;
import de.cydeto.reader.swing.scene.textReader.ViewConfigurationBean;

import java.util.logging.Logger;

public class AppearanceSettingsSwingSceneComponent extends SwingSceneComponent {
	protected static final Logger logger = Logger.getLogger(AppearanceSettingsSwingSceneComponent.class.getName());
	
	/**
	 * Field initializers run before the constructor body, so this object already exists when
	 * setupUI hands it to the panel.
	 */
	protected Events events = new Events();

	public AppearanceSettingsSwingSceneComponent() {
		super("AppearanceSettingsSceneComponent");
		setupUI();
	}
	
	@Override
	public void activate() {
		ViewConfigurationBean vcb = getConfigurationManager().getConfiguration(ViewConfigurationBean.class);
		AppearanceSettingsJPanel comp = (AppearanceSettingsJPanel)getSwingUI().getJComponent();
		// Refreshed on every activation, so the panel reflects the current configuration rather
		// than the last choice made in the panel.
		comp.setModel(vcb.getFontSettingNameList(), vcb.getCurrentFontSettingName());
		
		SwingContext.setCurrentComponent(comp);
		
		SceneComponentListener listener = (SceneComponentListener)SceneComponentManager.getInstance().
			getSceneComponent("TextReaderSceneComponent");
		addSceneComponentListener(listener);
	}

	protected void setupUI() {
		AppearanceSettingsJPanel comp = new AppearanceSettingsJPanel(events);
		getSwingUI().setJComponent(comp);		
	}
	
	public static void main(String[] args) {
		RegisterApplicationContext.register();
		SimpleSwingSceneComponentTester.testSwingSceneComponent(new AppearanceSettingsSwingSceneComponent());
	}
	
	/**
	 * Declared as a non-static inner class, so its methods fire events through the enclosing
	 * component.
	 */
	protected class Events {
		public void firePrevious() {
			fireStateChangedEvent("PreviousScene");
		}
		
		public void fireOK(String strNewFontSettingName) {
			try {
				ViewConfigurationBean vcb = getConfigurationManager().
					getConfiguration(ViewConfigurationBean.class);
				vcb.setCurrentFontSettingName(strNewFontSettingName);
			}
			catch (Exception e) {
				// A failed write is only logged; the update command and the OK state are still
				// fired.
				logger.severe(e.getMessage());
			}
			
			// Fired after the configuration write, so any listener that refreshes the view reads
			// the new name.
			fireCommandEvent("event.view.force.update", null);
			fireStateChangedEvent("OK");
		}
	}
}
