/*
 * Shows a screen where the user chooses whether syllable arcs are shown, and reports the choice
 * through the callbacks passed to the constructor. The constructor builds the grid of widgets,
 * then replaces their fonts and sets up the two bordered image buttons, so it must run in that
 * order. The owner pushes the current setting in with setModel, which selects one plain radio
 * button. OK reads that selection and sends it to the owner, while Cancel only signals a return.
 * Both are deferred to a later turn of the event queue.
 */
package de.cydeto.reader.swing.scene.syllableSettings;

import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneBorderedImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.base.SceneJRadioButtonLinker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SyllableSettingsJPanel extends SceneJPanel {
    
    /**
     * Receives the OK and Cancel notifications, and is held for the panel's lifetime. Its methods
     * run on the event dispatch thread through invokeLater.
     */
    protected SyllableSettingsSwingSceneComponent.Events events;
    
    /**
     * Starts as true, but the buttons only reflect it after setModel (or updateButtons) runs;
     * until then neither plain radio button is selected.
     */
    protected boolean bIsShowSyllableArcs = true;

    /**
     * Each linker pairs a bordered image button with the plain radio button in the same grid row
     * (show with show, hide with hide).
     */
    protected SceneJRadioButtonLinker sceneButtonLinkerSyllableShow;
    protected SceneJRadioButtonLinker sceneButtonLinkerSyllableHide;
    /**
     * There are two separate groups, so the bordered pair and the plain pair are each mutually
     * exclusive only within themselves.
     */
    private ButtonGroup buttonGroupBorderSyllable;
    private ButtonGroup buttonGroupSyllable;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JLabel jLabelTitle;
    private JRadioButton jRadioButtonBorderSyllableHide;
    private JRadioButton jRadioButtonBorderSyllableShow;
    private JRadioButton jRadioButtonSyllableHide;
    private JRadioButton jRadioButtonSyllableShow;

    /**
     * initComponents must come first: every widget field is null until it runs, and the font and
     * border setup below overwrite values it assigns.
     */
    public SyllableSettingsJPanel(SyllableSettingsSwingSceneComponent.Events _events) {
        super(SyllableSettingsJPanel.class);
        events = _events;
        initComponents();
        
        // fonts
        Font fontTitle = getDefaultTextFont().deriveFont(33.6f);
        Font fontButtonText = getDefaultTextFont().deriveFont(24f);

        // setup title and button fonts
        jLabelTitle.setFont(fontTitle);
        jRadioButtonSyllableShow.setFont(fontButtonText);
        jRadioButtonSyllableHide.setFont(fontButtonText);
        
        // radio button borders
        setBorderRadioButton(jRadioButtonBorderSyllableShow, "image_radio_button_syllable_show", "resources/silbenboegen-mit.gif");
        setBorderRadioButton(jRadioButtonBorderSyllableHide, "image_radio_button_syllable_hide", "resources/silbenboegen-ohne.gif");
        
        // Built only after both bordered buttons are initialised and both plain buttons exist, so
        // each linker receives finished components.
        sceneButtonLinkerSyllableShow = new SceneJRadioButtonLinker(jRadioButtonBorderSyllableShow, jRadioButtonSyllableShow);
        sceneButtonLinkerSyllableHide = new SceneJRadioButtonLinker(jRadioButtonBorderSyllableHide, jRadioButtonSyllableHide);
    }

    /**
     * The argument must be a SceneBorderedImageJRadioButton or the cast throws ClassCastException;
     * both callers pass fields that initComponents creates as that type. The last argument to
     * initComponent is always false here.
     */
    protected void setBorderRadioButton(JRadioButton _jRadioButton, String _strResourceID, String _strResourceFile) {
        SceneBorderedImageJRadioButton sceneBorderedImageJRadioButton = (SceneBorderedImageJRadioButton)_jRadioButton;
        sceneBorderedImageJRadioButton.initComponent(this, _strResourceID, _strResourceFile, false);
    }
    
    /**
     * Stores the flag first, so updateButtons reads the new value.
     */
    public void setModel(boolean _bIsShowSyllableArcs) {
        bIsShowSyllableArcs = _bIsShowSyllableArcs;
        updateButtons();
    }

    /**
     * Sets the show button to the flag and the hide button to its negation. Example: false leaves
     * show unselected and hide selected. The bordered buttons are not touched here.
     */
    protected void updateButtons() {
        jRadioButtonSyllableShow.setSelected(bIsShowSyllableArcs);
        jRadioButtonSyllableHide.setSelected(!bIsShowSyllableArcs);
    }
    
    /**
     * Lays out two columns. Column 0 holds the bordered buttons, right-aligned with a 15-pixel
     * right inset; column 1 holds the plain buttons, left-aligned with a 15-pixel left inset. The
     * title spans both columns in row 0, show is in row 1, hide in row 2, and OK and Cancel in row
     * 3.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroupSyllable = new ButtonGroup();
        buttonGroupBorderSyllable = new ButtonGroup();
        jLabelTitle = new JLabel();
        jRadioButtonBorderSyllableShow = new SceneBorderedImageJRadioButton();
        jRadioButtonSyllableShow = new SceneImageJRadioButton(1);
        jRadioButtonSyllableHide = new SceneImageJRadioButton(1);
        jRadioButtonBorderSyllableHide = new SceneBorderedImageJRadioButton();
        jButtonOK = new SceneArrowJButton(SwingConstants.LEFT);
        jButtonCancel = new SceneArrowJButton(SwingConstants.LEFT);

        // The minimum size is 320 by 240 pixels.
        setMinimumSize(new Dimension(320, 240));
        setLayout(new GridBagLayout());

        jLabelTitle.setFont(new Font("Dialog", 1, 48));
        jLabelTitle.setText("Silbenbögen anzeigen/verbergen");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        // Row weights are 2, 1, 1 and 2, so spare height is split 2:1:1:2; for example, 60 extra
        // pixels become 20, 10, 10 and 20.
        gridBagConstraints.weighty = 2.0;
        // The 30-pixel top inset keeps the title away from the panel's upper edge.
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        add(jLabelTitle, gridBagConstraints);

        buttonGroupBorderSyllable.add(jRadioButtonBorderSyllableShow);
        jRadioButtonBorderSyllableShow.setText("mit Silbenbögen");
        jRadioButtonBorderSyllableShow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBorderSyllableShowActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // With weightx 1.0 in both columns, spare width is shared equally, so the rows meet at the
        // centre and the 15-pixel insets form the gap between them.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 15);
        add(jRadioButtonBorderSyllableShow, gridBagConstraints);

        // Joining this group makes selecting show deselect hide, and the reverse.
        buttonGroupSyllable.add(jRadioButtonSyllableShow);
        jRadioButtonSyllableShow.setFont(new Font("Dialog", 1, 28));
        jRadioButtonSyllableShow.setText("anzeigen");
        jRadioButtonSyllableShow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSyllableShowActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        add(jRadioButtonSyllableShow, gridBagConstraints);

        buttonGroupSyllable.add(jRadioButtonSyllableHide);
        jRadioButtonSyllableHide.setFont(new Font("Dialog", 1, 28));
        jRadioButtonSyllableHide.setText("verbergen");
        jRadioButtonSyllableHide.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSyllableHideActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        add(jRadioButtonSyllableHide, gridBagConstraints);

        buttonGroupBorderSyllable.add(jRadioButtonBorderSyllableHide);
        jRadioButtonBorderSyllableHide.setText("ohne Silbenbögen");
        jRadioButtonBorderSyllableHide.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBorderSyllableHideActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 15);
        add(jRadioButtonBorderSyllableHide, gridBagConstraints);

        // OK and Cancel are both built with SwingConstants.LEFT.
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 15);
        add(jButtonOK, gridBagConstraints);

        jButtonCancel.setText("Abbrechen");
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        add(jButtonCancel, gridBagConstraints);
    }//GEN-END:initComponents

    private void jRadioButtonSyllableShowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSyllableShowActionPerformed
    }//GEN-LAST:event_jRadioButtonSyllableShowActionPerformed

    private void jRadioButtonSyllableHideActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSyllableHideActionPerformed
    }//GEN-LAST:event_jRadioButtonSyllableHideActionPerformed

    /**
     * The notification is posted with invokeLater, so it runs after the current click event
     * finishes processing rather than inside it.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			// The selection is read when the runnable runs, not at click time. If neither
    			// plain button is selected, false is passed.
    			events.fireOK(jRadioButtonSyllableShow.isSelected());
    		}
    	});
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Cancel sends no selection; it only asks the owner to go back, also deferred with
     * invokeLater.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			events.firePrevious();
    		}
    	});
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jRadioButtonBorderSyllableShowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBorderSyllableShowActionPerformed
    }//GEN-LAST:event_jRadioButtonBorderSyllableShowActionPerformed

    private void jRadioButtonBorderSyllableHideActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBorderSyllableHideActionPerformed
    }//GEN-LAST:event_jRadioButtonBorderSyllableHideActionPerformed


}
