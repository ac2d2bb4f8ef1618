/*
 * Lets the user pick one of three puzzle difficulty levels and reports the choice through the
 * scene's Events object. Each level has an image radio button on the left and a text radio button
 * on the right, each kind in its own ButtonGroup, and a SceneJRadioButtonLinker is built for every
 * pair. setModel stores a LevelConfigurationBean and selects the text button for its level. OK
 * writes the selected level back into that same bean and fires fireOK with it, while Abbrechen
 * fires firePrevious. setModel therefore has to run before OK is pressed, because the handler
 * reads and writes the bean.
 */
package de.cydeto.reader.swing.scene.levelSelect;

import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneBorderedImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.base.SceneJRadioButtonLinker;
import de.cydeto.reader.swing.scene.textReader.LevelConfigurationBean;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class LevelSelectJPanel extends SceneJPanel {
  
  /**
   * Shared with the scene component that created the panel, and every outgoing notification goes
   * through it.
   */
  protected LevelSelectSwingSceneComponent.Events events;
  
  /**
   * Set only by setModel and changed in place by the OK handler, so the caller's own bean carries
   * the new level.
   */
  protected LevelConfigurationBean levelConfigurationBean;
  
  /**
   * One linker per level, each built with the image button and the text button of the same row.
   */
  protected SceneJRadioButtonLinker sceneButtonLinkerLevel_0;
  protected SceneJRadioButtonLinker sceneButtonLinkerLevel_1;
  protected SceneJRadioButtonLinker sceneButtonLinkerLevel_2;
  
  public LevelSelectJPanel(LevelSelectSwingSceneComponent.Events _events) {
    super(LevelSelectJPanel.class);
    
    events = _events;
    
    initComponents();
    
    // Replaces the Dialog fonts set in initComponents, so this step must stay after that call. The
    // header gets 33.6 points and the three text buttons 24 points, while the image buttons get no
    // font here.
    Font fontTitle = this.getDefaultTextFont().deriveFont(33.6f);
    Font fontButtonText = this.getDefaultTextFont().deriveFont(24f);
    
    jLabelHeader.setFont(fontTitle);
    jRadioButtonLevel_0.setFont(fontButtonText);
    jRadioButtonLevel_1.setFont(fontButtonText);
    jRadioButtonLevel_2.setFont(fontButtonText);
    
    // Level 0 is passed as the default image button. Levels 1 and 2 go through the three-argument
    // overload, which passes false.
    this.setBorderRadioButton(
        jRadioButtonBorderLevel_0,
        "image_radio_button_level_0",
        "resources/puzzleteile-auwahl-2x3.jpg",
        true);
    this.setBorderRadioButton(
        jRadioButtonBorderLevel_1,
        "image_radio_button_level_1",
        "resources/puzzleteile-auwahl-3x4.jpg");
    this.setBorderRadioButton(
        jRadioButtonBorderLevel_2,
        "image_radio_button_level_2",
        "resources/puzzleteile-auwahl-4x6.jpg");
    
    // Built after the image buttons are initialized, each linker pairing the image button and the
    // text button of one level.
    sceneButtonLinkerLevel_0 = new SceneJRadioButtonLinker(jRadioButtonBorderLevel_0, jRadioButtonLevel_0);
    sceneButtonLinkerLevel_1 = new SceneJRadioButtonLinker(jRadioButtonBorderLevel_1, jRadioButtonLevel_1);
    sceneButtonLinkerLevel_2 = new SceneJRadioButtonLinker(jRadioButtonBorderLevel_2, jRadioButtonLevel_2);
  }
  
  /**
   * Convenience overload for a button that is not the default one.
   */
  protected void setBorderRadioButton(
      JRadioButton _jRadioButton,
      String      _strResourceID,
      String      _strResourceFile) {
    
    this.setBorderRadioButton(_jRadioButton, _strResourceID, _strResourceFile, false);
  }
  
  protected void setBorderRadioButton(
      JRadioButton _jRadioButton,
      String      _strResourceID,
      String      _strResourceFile,
      boolean     _bIsDefaultButton) {
    
    // The cast requires the button to have been created as a SceneBorderedImageJRadioButton, as
    // initComponents does for the three border buttons. Any other JRadioButton passed here throws
    // a ClassCastException.
    SceneBorderedImageJRadioButton sceneBorderedImageJRadioButton =
        (SceneBorderedImageJRadioButton)_jRadioButton;
    
    sceneBorderedImageJRadioButton.initComponent(
        this,
        _strResourceID,
        _strResourceFile,
        _bIsDefaultButton);
  }
  
  /**
   * Needs a non-null bean, because updateButtons reads its level straight away.
   */
  public void setModel(LevelConfigurationBean _levelConfigurationBean) {
    this.levelConfigurationBean = _levelConfigurationBean;
    this.updateButtons();
  }
  
  protected void updateButtons() {
    // Maps the level to a text button: 0 selects einfach and 2 selects schwer. Level 1 and any
    // other value, such as 7 or -1, fall to the default case and select mittel. Only the text
    // buttons are set here.
    switch (this.levelConfigurationBean.getLevel()) {
      default:
        jRadioButtonLevel_1.setSelected(true);
        break;
      case 0:
        jRadioButtonLevel_0.setSelected(true);
        break;
      case 2:
        jRadioButtonLevel_2.setSelected(true);
        break;
    }
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // Two-column grid. Row 0 holds the header across both columns. Rows 1 to 3 put each level's
    // image button at the right edge of column 0 and its text button at the left edge of column 1.
    // Row 4 holds OK and Abbrechen facing each other across the middle, each with a 15-pixel gap
    // toward the center.
    java.awt.GridBagConstraints gridBagConstraints;

    // Separate groups keep one image button and one text button selected at a time, but neither
    // group is tied to the other here.
    buttonGroupLevel = new javax.swing.ButtonGroup();
    buttonGroupBorderLevel = new javax.swing.ButtonGroup();
    jButtonOK = new SceneArrowJButton(2);
    jButtonCancel = new SceneArrowJButton(2);
    jLabelHeader = new javax.swing.JLabel();
    jRadioButtonLevel_0 = new SceneImageJRadioButton(1);
    jRadioButtonLevel_1 = new SceneImageJRadioButton(1);
    jRadioButtonLevel_2 = new SceneImageJRadioButton(1);
    jRadioButtonBorderLevel_0 = new SceneBorderedImageJRadioButton();
    jRadioButtonBorderLevel_1 = new SceneBorderedImageJRadioButton();
    jRadioButtonBorderLevel_2 = new SceneBorderedImageJRadioButton();

    this.setMinimumSize(new java.awt.Dimension(320, 240));
    this.setLayout(new java.awt.GridBagLayout());

    jButtonOK.setText("OK");
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonOKActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    // GridBagLayout uses the largest weighty in a row. So the button row gets 3 parts of the spare
    // height, the header 2, and each level row 1.
    gridBagConstraints.weighty = 3.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 15);
    add(jButtonOK, gridBagConstraints);

    jButtonCancel.setText("Abbrechen");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonCancelActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 15, 0, 0);
    add(jButtonCancel, gridBagConstraints);

    jLabelHeader.setFont(new Font("Dialog", 1, 48));
    jLabelHeader.setText("Puzzle Schwierigkeit");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.weighty = 2.0;
    gridBagConstraints.insets = new Insets(30, 0, 0, 0);
    add(jLabelHeader, gridBagConstraints);

    buttonGroupLevel.add(jRadioButtonLevel_0);
    jRadioButtonLevel_0.setFont(new Font("Dialog", 1, 28));
    jRadioButtonLevel_0.setText("einfach");
    jRadioButtonLevel_0.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonLevel_0ActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 15, 0, 0);
    add(jRadioButtonLevel_0, gridBagConstraints);

    buttonGroupLevel.add(jRadioButtonLevel_1);
    jRadioButtonLevel_1.setFont(new Font("Dialog", 1, 28));
    jRadioButtonLevel_1.setText("mittel");
    jRadioButtonLevel_1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonLevel_1ActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 15, 0, 0);
    add(jRadioButtonLevel_1, gridBagConstraints);

    buttonGroupLevel.add(jRadioButtonLevel_2);
    jRadioButtonLevel_2.setFont(new Font("Dialog", 1, 28));
    jRadioButtonLevel_2.setText("schwer");
    jRadioButtonLevel_2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonLevel_2ActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 15, 0, 0);
    add(jRadioButtonLevel_2, gridBagConstraints);

    buttonGroupBorderLevel.add(jRadioButtonBorderLevel_0);
    jRadioButtonBorderLevel_0.setText("einfach");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 15);
    add(jRadioButtonBorderLevel_0, gridBagConstraints);

    buttonGroupBorderLevel.add(jRadioButtonBorderLevel_1);
    jRadioButtonBorderLevel_1.setText("mittel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 15);
    add(jRadioButtonBorderLevel_1, gridBagConstraints);

    buttonGroupBorderLevel.add(jRadioButtonBorderLevel_2);
    jRadioButtonBorderLevel_2.setText("schwer");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    // This cell has no weightx, but column 0 still stretches because other cells in that column
    // have weight 1.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 15);
    add(jRadioButtonBorderLevel_2, gridBagConstraints);

  }

  /**
   * The level handlers are empty: a click only changes the selection, which the OK handler reads
   * later.
   */
  private void jRadioButtonLevel_0ActionPerformed(java.awt.event.ActionEvent evt) {
  }

  private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
    // Only the text buttons decide the level. If none of them is selected, the bean keeps its
    // previous level and fireOK still reports it.
    if (this.jRadioButtonLevel_0.isSelected()) {
      this.levelConfigurationBean.setLevelLow();
    } else
      if (this.jRadioButtonLevel_1.isSelected()) {
        this.levelConfigurationBean.setLevelStandard();
      } else
        if (this.jRadioButtonLevel_2.isSelected()) {
          this.levelConfigurationBean.setLevelHigh();
        }
        
    // The level is read from the bean inside the queued task, after the setter above has run. The
    // event fires once handling of the current click has returned.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        events.fireOK(levelConfigurationBean.getLevel());
      }
    });
  }

  private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
    // Cancel leaves the bean untouched and only asks the scene to go back.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        events.firePrevious();
      }
    });
  }

  private void jRadioButtonLevel_1ActionPerformed(java.awt.event.ActionEvent evt) {
  }

  private void jRadioButtonLevel_2ActionPerformed(java.awt.event.ActionEvent evt) {
  }

  private javax.swing.ButtonGroup buttonGroupLevel;
  private javax.swing.ButtonGroup buttonGroupBorderLevel;
  private javax.swing.JButton jButtonOK;
  private javax.swing.JButton jButtonCancel;
  private javax.swing.JLabel jLabelHeader;
  private javax.swing.JRadioButton jRadioButtonLevel_0;
  private javax.swing.JRadioButton jRadioButtonLevel_1;
  private javax.swing.JRadioButton jRadioButtonLevel_2;
  private javax.swing.JRadioButton jRadioButtonBorderLevel_0;
  private javax.swing.JRadioButton jRadioButtonBorderLevel_1;
  private javax.swing.JRadioButton jRadioButtonBorderLevel_2;
}
