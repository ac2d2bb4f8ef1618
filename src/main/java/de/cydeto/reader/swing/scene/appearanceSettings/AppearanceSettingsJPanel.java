/*
 * Lets the user choose between two font settings and reports the choice through the events object
 * of the owning scene component. Each setting is shown as a bordered image button next to a title
 * radio button. The constructor builds the form, replaces placeholder texts with resource strings
 * and sizes fonts from the default text font. setModel then receives the setting names and the
 * current name and selects the matching row. OK defers fireOK with the entry at index 0 or 1 of
 * that list, and Cancel defers firePrevious.
 */
package de.cydeto.reader.swing.scene.appearanceSettings;

import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneBorderedImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneCommons;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.base.SceneJRadioButtonLinker;

import java.awt.Font;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class AppearanceSettingsJPanel extends SceneJPanel {
	protected static final Logger logger = Logger.getLogger(AppearanceSettingsJPanel.class.getName());
	
	/**
	 * Target for the OK and Cancel callbacks; it is set once in the constructor and later read
	 * from deferred runnables.
	 */
	protected AppearanceSettingsSwingSceneComponent.Events events;
	
	/**
	 * Index 0 is treated as the Standard setting and index 1 as OpenDyslexic; this stays null
	 * until setModel is called.
	 */
	protected List<String> listFontSettingName = null;
	protected String strCurrentFontSettingName = null;
	
	/**
	 * Pairs the standard image button with its title button; it must be built after
	 * initComponents, because both buttons have to exist first.
	 */
	protected SceneJRadioButtonLinker sceneButtonLinkerAppearanceStandard;
	protected SceneJRadioButtonLinker sceneButtonLinkerAppearanceOpenDyslexic;

	/**
	 * Creates the appearance settings form.
	 */
	public AppearanceSettingsJPanel(AppearanceSettingsSwingSceneComponent.Events events) {
		super(AppearanceSettingsSwingSceneComponent.class);
		this.events = events;
		
		// The order matters: initComponents creates the fields that postInitComponents, the font
		// steps and the linkers all dereference. Any exception, such as a failed cast in
		// postInitComponents, is only logged, and construction goes on with the panel partly set
		// up.
		try {
			initComponents();
			postInitComponents();
			
			// These derived fonts replace the Dialog fonts set in initComponents; for example, the
			// 48 point title becomes 33.6 point in the default text face.
			jLabelTitle.setFont(getDefaultTextFont().deriveFont(33.6f));
			Font fontAppearanceStandardTitle = getDefaultTextFont().deriveFont(24f);
			jRadioButtonAppearanceStandard.setFont(fontAppearanceStandardTitle);
			jRadioButtonAppearanceOpenDyslexic.setFont(fontAppearanceStandardTitle);
			
			sceneButtonLinkerAppearanceStandard = new SceneJRadioButtonLinker(
					jRadioButtonBorderAppearanceStandard,
					jRadioButtonAppearanceStandard);
			sceneButtonLinkerAppearanceOpenDyslexic = new SceneJRadioButtonLinker(
					jRadioButtonBorderAppearanceOpenDyslexic,
					jRadioButtonAppearanceOpenDyslexic);

		} catch (Exception e) {
			logger.log(Level.SEVERE, null, e);
		}
	}
	
	// Override newInstance* methods for custom buttons
	protected JRadioButton newInstanceJRadioButtonAppearanceStandard() {
		// postInitComponents casts this result to SceneBorderedImageJRadioButton, so an override
		// must still return that type.
		return new SceneBorderedImageJRadioButton(
			getImageIconFromResource("scene.appearanceSettings.radio-button.font-set_standard.image", "ERROR"));
	}
	
	/**
	 * These factories are reached from the constructor through initComponents, so an override in a
	 * subclass runs before that subclass's own field initializers.
	 */
	protected JRadioButton newInstanceJRadioButtonAppearanceStandardTitle() {
		return new SceneImageJRadioButton(1);
	}
	
	protected JRadioButton newInstanceJRadioButtonAppearanceOpenDyslexic() {
		return new SceneBorderedImageJRadioButton(
			getImageIconFromResource("scene.appearanceSettings.radio-button.font-set_open-dyslexic.image", "ERROR"));
	}
	
	protected JRadioButton newInstanceJRadioButtonAppearanceOpenDyslexicTitle() {
		return new SceneImageJRadioButton(1);
	}
	
	protected JButton newInstanceJButtonOK() {
		// postInitComponents casts the OK and Cancel buttons to SceneArrowJButton, so the
		// factories must return that type.
		return SceneCommons.newInstanceSceneArrowJButtonOK();
	}
	
	protected JButton newInstanceJButtonCancel() {
		return SceneCommons.newInstanceSceneArrowJButtonCancel();
	}
	
	private void postInitComponents() {
		// Runs directly after initComponents and replaces the placeholder texts with resource
		// strings. It also resets the custom buttons, casting each one to the type its factory
		// returns.
		jLabelTitle.setText(getStringFromResource("scene.appearanceSettings.text.title"));

		((SceneArrowJButton)jButtonOK).resetToDefaults();
		((SceneArrowJButton)jButtonCancel).resetToDefaults();
		
		((SceneBorderedImageJRadioButton)jRadioButtonBorderAppearanceStandard).resetToDefaults();
		((SceneBorderedImageJRadioButton)jRadioButtonBorderAppearanceOpenDyslexic).resetToDefaults();
		
		jRadioButtonAppearanceStandard.setText(
			getStringFromResource("scene.appearanceSettings.radio-button.font-set_standard.title"));
		jRadioButtonAppearanceOpenDyslexic.setText(
			getStringFromResource("scene.appearanceSettings.radio-button.font-set_open-dyslexic.title"));
		
		// Clears the "Standard" and "OpenDyslexic" texts set in initComponents, so the image
		// buttons carry no text label.
		jRadioButtonBorderAppearanceStandard.setText(null);
		jRadioButtonBorderAppearanceOpenDyslexic.setText(null);
	}

	public void setModel(List<String> listFontSettingName, String strCurrentFontSettingName) {
		// Both values are stored without copying, and the buttons are reselected at once;
		// getSelectedFontSettingName later reads from this same list.
		this.listFontSettingName = listFontSettingName;
		this.strCurrentFontSettingName = strCurrentFontSettingName;
		updateButtons();
	}
	
	/**
	 * Reads only the title radio buttons: with OpenDyslexic selected it returns the second list
	 * entry, and otherwise the first. A null list, or a list too short for the chosen index,
	 * throws inside the try and yields null, which fireOK then passes on unchanged.
	 */
	protected String getSelectedFontSettingName() {
		try {
			if (jRadioButtonAppearanceOpenDyslexic.isSelected()) {
				return listFontSettingName.get(1);
			}
			else {
				return listFontSettingName.get(0);
			}
		}
		catch (Exception e) {
			return null;
		}
	}
	
    protected void updateButtons() {
    	boolean bStandard = true;
		try {
	    	// Example: for list [a, b], current "b" gives index 1 and selects OpenDyslexic.
	    	// Current "x" gives -1, which is also not 0 and so also selects OpenDyslexic. Standard
	    	// is selected only for index 0, or when a null list throws and the default true is
	    	// kept.
	    	int nIndex = listFontSettingName.indexOf(strCurrentFontSettingName);
			bStandard = nIndex == 0;
		}
		catch (Exception e) {
		}
		jRadioButtonAppearanceStandard.setSelected(bStandard);
		jRadioButtonAppearanceOpenDyslexic.setSelected(!bStandard);
    }

    /**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Two separate groups: the image buttons exclude each other in one group, and the title
        // buttons in the other.
        buttonGroupAppearance = new javax.swing.ButtonGroup();
        buttonGroupBorderAppearance = new javax.swing.ButtonGroup();
        jLabelTitle = new javax.swing.JLabel();
        jRadioButtonBorderAppearanceStandard = newInstanceJRadioButtonAppearanceStandard();
        jRadioButtonAppearanceStandard = newInstanceJRadioButtonAppearanceStandardTitle();
        jRadioButtonAppearanceOpenDyslexic = newInstanceJRadioButtonAppearanceOpenDyslexicTitle();
        jRadioButtonBorderAppearanceOpenDyslexic = newInstanceJRadioButtonAppearanceOpenDyslexic();
        jButtonOK = newInstanceJButtonOK();
        jButtonCancel = newInstanceJButtonCancel();

        setMinimumSize(new java.awt.Dimension(320, 240));
        // The grid has two columns. Image buttons sit in column 0, anchored east; title buttons
        // sit in column 1, anchored west. Each has a 15 px inset toward the middle, so each pair
        // meets at the centre 30 px apart.
        setLayout(new java.awt.GridBagLayout());

        jLabelTitle.setFont(new java.awt.Font("Dialog", 1, 48)); // NOI18N
        // Placeholder only; postInitComponents replaces it with the resource string.
        jLabelTitle.setText("<scene.appearanceSettings.text.title>");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        // The title and button rows weigh 2.0 against 1.0 for each option row, so each of them
        // gets twice the share of any spare height.
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
        add(jLabelTitle, gridBagConstraints);

        buttonGroupBorderAppearance.add(jRadioButtonBorderAppearanceStandard);
        jRadioButtonBorderAppearanceStandard.setText("Standard");
        jRadioButtonBorderAppearanceStandard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBorderAppearanceStandardActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 15);
        add(jRadioButtonBorderAppearanceStandard, gridBagConstraints);

        buttonGroupAppearance.add(jRadioButtonAppearanceStandard);
        jRadioButtonAppearanceStandard.setFont(new java.awt.Font("Dialog", 1, 28)); // NOI18N
        jRadioButtonAppearanceStandard.setText("Standard");
        jRadioButtonAppearanceStandard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonAppearanceStandardActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        add(jRadioButtonAppearanceStandard, gridBagConstraints);

        buttonGroupAppearance.add(jRadioButtonAppearanceOpenDyslexic);
        jRadioButtonAppearanceOpenDyslexic.setFont(new java.awt.Font("Dialog", 1, 28)); // NOI18N
        jRadioButtonAppearanceOpenDyslexic.setText("OpenDyslexic");
        jRadioButtonAppearanceOpenDyslexic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonAppearanceOpenDyslexicActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        add(jRadioButtonAppearanceOpenDyslexic, gridBagConstraints);

        buttonGroupBorderAppearance.add(jRadioButtonBorderAppearanceOpenDyslexic);
        jRadioButtonBorderAppearanceOpenDyslexic.setText("OpenDyslexic");
        jRadioButtonBorderAppearanceOpenDyslexic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBorderAppearanceOpenDyslexicActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 15);
        add(jRadioButtonBorderAppearanceOpenDyslexic, gridBagConstraints);

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 15);
        add(jButtonOK, gridBagConstraints);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        add(jButtonCancel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void jRadioButtonAppearanceStandardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonAppearanceStandardActionPerformed
    }//GEN-LAST:event_jRadioButtonAppearanceStandardActionPerformed

    private void jRadioButtonAppearanceOpenDyslexicActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonAppearanceOpenDyslexicActionPerformed
    }//GEN-LAST:event_jRadioButtonAppearanceOpenDyslexicActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Deferring to the event queue lets the click finish first; the selection is read when the
        // runnable runs, not at the moment of the press.
        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				events.fireOK(getSelectedFontSettingName());
			}
		});
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Deferred like OK, so the scene change happens after the click has been handled.
        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				events.firePrevious();
			}
		});
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jRadioButtonBorderAppearanceStandardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBorderAppearanceStandardActionPerformed
    }//GEN-LAST:event_jRadioButtonBorderAppearanceStandardActionPerformed

    private void jRadioButtonBorderAppearanceOpenDyslexicActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBorderAppearanceOpenDyslexicActionPerformed
    }//GEN-LAST:event_jRadioButtonBorderAppearanceOpenDyslexicActionPerformed

	// <editor-fold defaultstate="collapsed" desc=" Generated Fields ">
    private javax.swing.ButtonGroup buttonGroupAppearance;
    private javax.swing.ButtonGroup buttonGroupBorderAppearance;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JRadioButton jRadioButtonAppearanceOpenDyslexic;
    private javax.swing.JRadioButton jRadioButtonAppearanceStandard;
    private javax.swing.JRadioButton jRadioButtonBorderAppearanceOpenDyslexic;
    private javax.swing.JRadioButton jRadioButtonBorderAppearanceStandard;
    // End of variables declaration// </editor-fold>

}
