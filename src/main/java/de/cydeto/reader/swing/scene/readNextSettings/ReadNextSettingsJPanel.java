/*
 * Swing panel for choosing whether reading advances syllable by syllable or word by word. Each
 * mode has two radio buttons: an image button in the left column and a text button in the right
 * column. Either button of a mode sets the pending style in showNextStyle. setModel loads a style
 * from outside and selects the matching text button. OK and Cancel hand off to the owning scene
 * component's Events, and OK passes the pending style, so nothing is stored until OK is pressed.
 */
package de.cydeto.reader.swing.scene.readNextSettings;

import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneBorderedImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.reader.swing.scene.base.SceneJRadioButtonLinker;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;

import java.awt.Font;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class ReadNextSettingsJPanel extends SceneJPanel {

  /**
   * Callbacks of the owning scene component; both OK and Cancel go through it, so it must be set
   * before any click.
   */
  protected ReadNextSettingsSwingSceneComponent.Events events;
  
  /**
   * Pending choice, syllable by default. It is overwritten by setModel and by each mode button's
   * handler, and it is read when OK fires.
   */
  protected ShowStyleBean.ShowNextStyle showNextStyle = ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE;
  
  /**
   * Each linker receives the image button and the text button of one mode; as fields they live as
   * long as the panel.
   */
  protected SceneJRadioButtonLinker sceneButtonLinkeReadModeSyllable;
  protected SceneJRadioButtonLinker sceneButtonLinkerReadModeWord;
  /** Creates new form ReadNextSettingsJPanel */
  public ReadNextSettingsJPanel(ReadNextSettingsSwingSceneComponent.Events _events) {
    super(ReadNextSettingsJPanel.class);
    this.events = _events;
      
    // initComponents must run first: it creates every button and label that the lines below
    // restyle and link. The Dialog fonts it sets are then replaced by the derived fonts here.
    initComponents();

    // Both fonts derive from the scene's default text font, so only the size differs: 33.6 points
    // for the title and 24 for the text buttons.
    Font fontTitle = getDefaultTextFont().deriveFont(33.6f);
    Font fontButtonText = getDefaultTextFont().deriveFont(24f);
    
    jLabelTitle.setFont(fontTitle);
    
    jRadioButtonReadModeSyllable.setFont(fontButtonText);
    jRadioButtonReadModeWord.setFont(fontButtonText);
    
    // Arguments are the button, a resource ID and an image path, handed on to the bordered
    // button's own initialisation.
    setBorderRadioButton(this.jRadioButtonBorderReadModeSyllable, "image_radio_button_readmode_syllable", "resources/readmode-syllable.png");
    setBorderRadioButton(this.jRadioButtonBorderReadModeWord, "image_radio_button_readmode_word", "resources/readmode-word.png");
    
    this.sceneButtonLinkeReadModeSyllable = new SceneJRadioButtonLinker(jRadioButtonBorderReadModeSyllable, jRadioButtonReadModeSyllable);
    this.sceneButtonLinkerReadModeWord = new SceneJRadioButtonLinker(jRadioButtonBorderReadModeWord, jRadioButtonReadModeWord);
  }
  
  /**
   * The cast holds only for buttons created as SceneBorderedImageJRadioButton, as initComponents
   * does for both image buttons; any other JRadioButton throws ClassCastException. The panel
   * itself is passed along with the resource ID and file.
   */
  protected void setBorderRadioButton(JRadioButton _jRadioButton, String _strResourceID, String _strResourceFile) {
    SceneBorderedImageJRadioButton sceneBorderedImageJRadioButton = (SceneBorderedImageJRadioButton)_jRadioButton;
    sceneBorderedImageJRadioButton.initComponent(this, _strResourceID, _strResourceFile, false);
  }
  
  /**
   * Replaces the pending style and refreshes the text buttons. A null style makes updateButtons
   * throw NullPointerException, because a switch on a null enum does.
   */
  public void setModel(ShowStyleBean.ShowNextStyle _showNextStyle) {
    this.showNextStyle = _showNextStyle;
    
    updateButtons();
  }
  
  /**
   * Derives one flag per text button from showNextStyle and applies both, so exactly one text
   * button ends up selected; the image buttons are not changed here.
   */
  protected void updateButtons() {
    boolean bReadModeSyllable = false;
    boolean bReadModeWord = false;
    
    switch(this.showNextStyle) {
      case SHOW_NEXT_STYLE_SYLLABLE: 
        bReadModeSyllable = true;
        break;
      case SHOW_NEXT_STYLE_WORD: 
        bReadModeWord = true;
        break;
      // Any other constant falls back to syllable mode, so a style that is neither syllable nor
      // word still selects the syllable button.
      default:
        bReadModeSyllable = true;
    }

    this.jRadioButtonReadModeSyllable.setSelected(bReadModeSyllable);
    this.jRadioButtonReadModeWord.setSelected(bReadModeWord);
  }
   
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // Builds a two-column GridBagLayout. Row 0 holds the title across both columns. Rows 1 and 2
    // hold the syllable and word modes, with the image button anchored east and the text button
    // anchored west. Row 3 holds OK and Cancel. The title and button rows get weighty 2 against 1
    // for the mode rows, so extra height goes mostly to the top and bottom.
    java.awt.GridBagConstraints gridBagConstraints;

    // Two separate groups: text buttons exclude each other, and image buttons exclude each other,
    // but a selection in one group does not clear the other group.
    buttonGroupSyllable = new javax.swing.ButtonGroup();
    buttonGroupBorderSyllable = new javax.swing.ButtonGroup();
    jLabelTitle = new javax.swing.JLabel();
    jRadioButtonBorderReadModeSyllable = new SceneBorderedImageJRadioButton();
    jRadioButtonReadModeSyllable = new SceneImageJRadioButton(1);
    jRadioButtonReadModeWord = new SceneImageJRadioButton(1);
    jRadioButtonBorderReadModeWord = new SceneBorderedImageJRadioButton();
    jButtonOK = new SceneArrowJButton(2);
    jButtonCancel = new SceneArrowJButton(2);

    setMinimumSize(new java.awt.Dimension(320, 240));
    setLayout(new java.awt.GridBagLayout());

    jLabelTitle.setFont(new java.awt.Font("Dialog", 1, 48));
    jLabelTitle.setText("Weiterlesen: silbenweise/wortweise");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.weighty = 2.0;
    gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
    add(jLabelTitle, gridBagConstraints);

    buttonGroupBorderSyllable.add(jRadioButtonBorderReadModeSyllable);
    jRadioButtonBorderReadModeSyllable.setText("silbenweise");
    jRadioButtonBorderReadModeSyllable.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonBorderReadModeSyllableActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 15);
    add(jRadioButtonBorderReadModeSyllable, gridBagConstraints);

    buttonGroupSyllable.add(jRadioButtonReadModeSyllable);
    jRadioButtonReadModeSyllable.setFont(new java.awt.Font("Dialog", 1, 28));
    jRadioButtonReadModeSyllable.setText("silbenweise");
    jRadioButtonReadModeSyllable.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonReadModeSyllableActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
    add(jRadioButtonReadModeSyllable, gridBagConstraints);

    buttonGroupSyllable.add(jRadioButtonReadModeWord);
    jRadioButtonReadModeWord.setFont(new java.awt.Font("Dialog", 1, 28));
    jRadioButtonReadModeWord.setText("wortweise");
    jRadioButtonReadModeWord.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonReadModeWordActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
    add(jRadioButtonReadModeWord, gridBagConstraints);

    buttonGroupBorderSyllable.add(jRadioButtonBorderReadModeWord);
    jRadioButtonBorderReadModeWord.setText("wortweise");
    jRadioButtonBorderReadModeWord.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonBorderReadModeWordActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 15);
    add(jRadioButtonBorderReadModeWord, gridBagConstraints);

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

    jButtonCancel.setText("Abbrechen");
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

  }

  /**
   * Only the pending field changes; the configuration is written later through fireOK.
   */
  private void jRadioButtonReadModeSyllableActionPerformed(java.awt.event.ActionEvent evt) {
    this.showNextStyle = ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE;
  }

  private void jRadioButtonReadModeWordActionPerformed(java.awt.event.ActionEvent evt) {
    this.showNextStyle = ShowStyleBean.ShowNextStyle.SHOW_NEXT_STYLE_WORD;
  }

  /**
   * The Runnable reads showNextStyle when it runs, after the current event has been processed on
   * the event dispatch thread, not at the moment of the click.
   */
  private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
     SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        events.fireOK(showNextStyle);
      }
    });   
  }

  /**
   * Cancel leaves showNextStyle as it is; the next setModel call overwrites it.
   */
  private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
      SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        events.firePrevious();
      }
    });   
  }

  /**
   * Image buttons delegate to the text-button handlers, so either control of a mode yields the
   * same pending style.
   */
  private void jRadioButtonBorderReadModeSyllableActionPerformed(java.awt.event.ActionEvent evt) {
    jRadioButtonReadModeSyllableActionPerformed(evt);
  }

  private void jRadioButtonBorderReadModeWordActionPerformed(java.awt.event.ActionEvent evt) {
    jRadioButtonReadModeWordActionPerformed(evt);
  }

  /**
   * Filled by initComponents, which the constructor calls before any other use of these fields.
   */
  private javax.swing.ButtonGroup buttonGroupBorderSyllable;
  private javax.swing.ButtonGroup buttonGroupSyllable;
  private javax.swing.JButton jButtonCancel;
  private javax.swing.JButton jButtonOK;
  private javax.swing.JLabel jLabelTitle;
  private javax.swing.JRadioButton jRadioButtonBorderReadModeSyllable;
  private javax.swing.JRadioButton jRadioButtonBorderReadModeWord;
  private javax.swing.JRadioButton jRadioButtonReadModeSyllable;
  private javax.swing.JRadioButton jRadioButtonReadModeWord;
}
