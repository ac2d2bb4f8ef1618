/*
 * Builds the extras menu screen of the reader: a centred title above three rows of image buttons
 * and a back button, framed by empty side and top panels that take up spare space. The constructor
 * first runs the generated initComponents to create the widgets. It then gives each menu button
 * its image resource through setMenuButton and writes the title into the text pane with
 * appendStyledText. Every button click is deferred with SwingUtilities.invokeLater and ends in one
 * call on the Events object supplied by the owning scene component. setModel can be called later
 * to show or hide the chapter select and book restart buttons together.
 */
package de.cydeto.reader.swing.scene.extra;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneBorderImageJButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;

import javax.swing.GroupLayout;
import javax.swing.SwingUtilities;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ExtraJPanel extends SceneJPanel
{
    /**
     * Callback target shared with the owning ExtraSwingSceneComponent; every click handler below
     * ends in one of its fire methods, so it must be set before any button can be pressed.
     */
    protected ExtraSwingSceneComponent.Events events;
    /**
     * Written once into jTextPaneText by the constructor; changing the field afterwards does not
     * update the pane.
     */
    protected String strTitle = "Extras";
    /**
     * Starts true, so the chapter select button is visible right after construction; setModel
     * later overwrites it and sets the visibility of both row 0 buttons.
     */
    protected boolean bShowChapterButton = true;

    /** Creates new form ExtraJPanel */
    public ExtraJPanel(ExtraSwingSceneComponent.Events _events)
    {
        super(ExtraJPanel.class);
        events = _events;
        // Inserted into the chapter select image file name just before its extension; for example
        // a postfix of "-x" yields resources/icon-kapitelauswahl-bunt-x.jpg.
        String strPostfix = Registry.getInstance().getProperty("current.unit.button.image.postfix.chapter", "");
        Registry.getInstance().getProperty("current.unit.text.extra.chapter", "ein schon gelesenes Kapitel");

        // The buttons must exist before setMenuButton casts and initialises them, so the generated
        // layout code runs first.
        initComponents();
        setMenuButton(this.jButtonChapterSelect, "image_button_chapter_select", "resources/icon-kapitelauswahl-bunt" + strPostfix + ".jpg");
        jButtonChapterSelect.setVisible(bShowChapterButton);
        setMenuButton(this.jButtonLevelSelect, "image_button_level_select", "resources/icon-puzzleteile-bunt.jpg");
        setMenuButton(this.jButtonSyllableSettings, "image_button_syllable_settings", "resources/icon-silbenboegen-bunt.jpg");
        setMenuButton(this.jButtonUserSettings, "image_button_user_settings", "resources/icon-benutzeraenderung-bunt.jpg");
        setMenuButton(this.jButtonBookRestart, "image_button_book_restart", "resources/icon-book-restart-bunt.png");
        setMenuButton(this.jButtonReadNextMode, "image_button_read_next_mode", "resources/icon-read-next-mode.png");
        // Appends the title as a bold, centred paragraph at font size 38 with line spacing 1; the
        // pane is still empty here, so the title starts at offset 0.
        appendStyledText(jTextPaneText, strTitle, 38, true, StyleConstants.ALIGN_CENTER, 1);

    } // ExtraJPanel()

    /**
     * Initialisiert eine SceneBorderImageJButton
     * @param _jButton
     * @param _strResourceID
     * @param _strResourceFile
     */
    protected void setMenuButton(javax.swing.JButton _jButton, String _strResourceID, String _strResourceFile)
    {
        // The cast holds for every button passed in the constructor because initComponents creates
        // each of them as a SceneBorderImageJButton.
        SceneBorderImageJButton sceneBorderImageJButton = (SceneBorderImageJButton)_jButton;
        sceneBorderImageJButton.initComponent(this, _strResourceID, _strResourceFile);
    }

    /**
     * Hilfsfunktion zum Anhängen von Text an eine bestehende JTextPane.
     * @param _jTextPane Die JTextPane.
     * @param _strText Der Text.
     * @param _iFontSize Die Schriftgröße.
     * @param _bIsBold Fett ja/nein.
     * @param _iAlign Ausrichtung (StyleConstant.ALIGN_CENTER, StyleConstant.ALIGN_LEFT, StyleConstant.ALIGN_RIGHT).
     * @param _fLineSpacing Zeilenabstand
     */
    protected void appendStyledText(javax.swing.JTextPane _jTextPane, String _strText, int _iFontSize, boolean _bIsBold, int _iAlign, float _fLineSpacing)
    {
        StyledDocument styledDocument = _jTextPane.getStyledDocument();
        // New text goes at the current end of the document, so each call appends after anything
        // written before; on an empty pane iStart is 0.
        int iStart = styledDocument.getLength();

        // These are the pane's own input attributes, not a fresh set, so the values set below stay
        // on the pane after the call and carry over into later calls.
        MutableAttributeSet attributeSet = _jTextPane.getInputAttributes();
        // NaN leaves the line spacing from an earlier call in place; for example, a first call
        // with 1 followed by a call with Float.NaN still gives the second paragraph spacing 1.
        if (!Float.isNaN(_fLineSpacing))
            StyleConstants.setLineSpacing(attributeSet, _fLineSpacing);
        StyleConstants.setAlignment(attributeSet, _iAlign);
        StyleConstants.setFontSize(attributeSet, _iFontSize);
        StyleConstants.setBold(attributeSet, _bIsBold);

        // With replace set to false the attributes are merged into the paragraph at the insertion
        // point, so alignment and line spacing apply to the whole paragraph the new text starts.
        styledDocument.setParagraphAttributes(iStart, iStart+1, attributeSet, false);
        try
        {
            // The same set is used as character attributes, which carry the font size and the bold
            // flag onto the inserted text.
            styledDocument.insertString(iStart, _strText, attributeSet);
        }
        catch (Exception _e)
        {
            // A failed insert is only printed to standard error; the method then returns normally
            // and the pane keeps its earlier text.
            _e.printStackTrace(System.err);
        }

    } // appendStyledText(JTextPane _jTextPane, String _strText, int _iFontSize, boolean _bIsBold, int _iAlign, float _fLineSpacing)

    /**
     * Called on each activation of the scene: false hides both the book restart and the chapter
     * select button, true shows them; the flag is stored as well, but visibility is set here
     * directly.
     */
    public void setModel(boolean _bShowChapterButton)
    {
        bShowChapterButton = _bShowChapterButton;
        this.jButtonBookRestart.setVisible(_bShowChapterButton);
        this.jButtonChapterSelect.setVisible(_bShowChapterButton);

    }

    /*****************************************************************************************************************************
     ** Generated code <ExtraJPanel>
     ****************************************************************************************************************************/

	private void initComponents() {//GEN-BEGIN:initComponents
        // The panel uses a GridBagLayout with three columns: empty filler panels in columns 0 and
        // 2 span all six rows, and column 1 holds, from top to bottom, a filler, the title text,
        // three button rows and the back button.
        java.awt.GridBagConstraints gridBagConstraints;

        // The back button is the only button not created as SceneBorderImageJButton, and it is
        // never passed to setMenuButton.
        jButtonBack = new SceneArrowJButton(1);
        jTextPaneText = new javax.swing.JTextPane();
        jPanelButtonsRow0 = new javax.swing.JPanel();
        jButtonChapterSelect = new SceneBorderImageJButton();
        jButtonBookRestart = new SceneBorderImageJButton();
        jPanelButtonsRow1 = new javax.swing.JPanel();
        jButtonSyllableSettings = new SceneBorderImageJButton();
        jButtonReadNextMode = new SceneBorderImageJButton();
        jPanelButtonsRow2 = new javax.swing.JPanel();
        jButtonUserSettings = new SceneBorderImageJButton();
        jButtonLevelSelect = new SceneBorderImageJButton();
        jPanelLeft = new javax.swing.JPanel();
        jPanelRight = new javax.swing.JPanel();
        jPanelTop = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        jButtonBack.setText("zurück");
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        // Weight 2.0 gives the back button's row twice the share of spare height of a row weighted
        // 1.0, and NORTH keeps the button at the top of that extra space.
        gridBagConstraints.weighty = 2.0;
        add(jButtonBack, gridBagConstraints);

        jTextPaneText.setBorder(null);
        // Read-only and unfocusable, so the pane only displays the title and never takes keyboard
        // focus from the buttons.
        jTextPaneText.setEditable(false);
        jTextPaneText.setFocusable(false);
        // A minimum height of 8 lets the title row shrink almost completely when the panel is
        // small.
        jTextPaneText.setMinimumSize(new java.awt.Dimension(0, 8));
        // Transparent so the panel background shows behind the title.
        jTextPaneText.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jTextPaneText, gridBagConstraints);

        jPanelButtonsRow0.setOpaque(false);
        jPanelButtonsRow0.setLayout(new java.awt.GridBagLayout());

        jButtonChapterSelect.setText("Kapitelauswahl");
        jButtonChapterSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChapterSelectActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Buttons in rows 0 and 1 keep the default relative gridx, so their left-to-right order is
        // the order of the add calls; the first button of each row is anchored WEST.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow0.add(jButtonChapterSelect, gridBagConstraints);

        jButtonBookRestart.setText("Buch neu beginnen");
        jButtonBookRestart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBookRestartActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow0.add(jButtonBookRestart, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // HORIZONTAL fill stretches the row panel across column 1, and since each of its two
        // buttons has weightx 1 they share the spare width evenly.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelButtonsRow0, gridBagConstraints);

        jPanelButtonsRow1.setLayout(new java.awt.GridBagLayout());

        jButtonSyllableSettings.setText("Silbenbögen anzeigen/verbergen");
        jButtonSyllableSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSyllableSettingsActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow1.add(jButtonSyllableSettings, gridBagConstraints);

        jButtonReadNextMode.setText("Silben/Wort/Seitenweise");
        jButtonReadNextMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReadNextModeActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow1.add(jButtonReadNextMode, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // This row and row 4 have no weightx, which leaves the width of column 1 unchanged because
        // the title and row 0 already give that column weight 1.
        gridBagConstraints.weighty = 1.0;
        add(jPanelButtonsRow1, gridBagConstraints);

        jPanelButtonsRow2.setLayout(new java.awt.GridBagLayout());

        jButtonUserSettings.setText("Benutzernamen ändern");
        jButtonUserSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUserSettingsActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow2.add(jButtonUserSettings, gridBagConstraints);

        jButtonLevelSelect.setText("Puzzleschwierigkeit einstellen");
        jButtonLevelSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLevelSelectActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Row 2 uses explicit grid positions, so level select at gridx 0 appears to the left of
        // user settings even though it is added after it.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonsRow2.add(jButtonLevelSelect, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        add(jPanelButtonsRow2, gridBagConstraints);

        // The left and right fillers have no content; with weightx 1 each they get the same share
        // of spare width as column 1, which keeps the menu centred.
        GroupLayout jPanelLeftLayout = new GroupLayout(jPanelLeft);
        jPanelLeft.setLayout(jPanelLeftLayout);
        jPanelLeftLayout.setHorizontalGroup(
            jPanelLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelLeftLayout.setVerticalGroup(
            jPanelLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // gridheight 6 spans rows 0 to 5, the full height of column 1.
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelLeft, gridBagConstraints);

        GroupLayout jPanelRightLayout = new GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelRight, gridBagConstraints);

        // A preferred size of 0x0 overrides the 457x27 gap of its GroupLayout, so the top filler
        // only gets height from its weighty of 1.
        jPanelTop.setPreferredSize(new java.awt.Dimension(0, 0));
        GroupLayout jPanelTopLayout = new GroupLayout(jPanelTop);
        jPanelTop.setLayout(jPanelTopLayout);
        jPanelTopLayout.setHorizontalGroup(
            jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 457, Short.MAX_VALUE)
        );
        jPanelTopLayout.setVerticalGroup(
            jPanelTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 27, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelTop, gridBagConstraints);

    }//GEN-END:initComponents

    private void jButtonChapterSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonChapterSelectActionPerformed
        // Each handler defers its fire call with invokeLater, so the scene switch runs on the
        // event dispatch thread after the current click event has been fully processed, not inside
        // it.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireChapterSelect();
                }
            });
    }//GEN-LAST:event_jButtonChapterSelectActionPerformed

    private void jButtonSyllableSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSyllableSettingsActionPerformed
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireSyllableSettings();
                }
            });
    }//GEN-LAST:event_jButtonSyllableSettingsActionPerformed

    private void jButtonLevelSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLevelSelectActionPerformed
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireLevelSelect();
                }
            });
    }//GEN-LAST:event_jButtonLevelSelectActionPerformed

    private void jButtonUserSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUserSettingsActionPerformed
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireUserSettings();
                }
            });
    }//GEN-LAST:event_jButtonUserSettingsActionPerformed

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBackActionPerformed
        // The back button asks for the previous scene rather than naming a target scene.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.firePrevious();
                }
            });
    }//GEN-LAST:event_jButtonBackActionPerformed

    private void jButtonBookRestartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBookRestartActionPerformed
        // fireBookRestart shows a wait cursor and sends the restart command before switching to
        // the reader scene.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireBookRestart();
                }
            });
    }//GEN-LAST:event_jButtonBookRestartActionPerformed

    private void jButtonReadNextModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReadNextModeActionPerformed
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    events.fireReadNextMode();
                }
            });
    }//GEN-LAST:event_jButtonReadNextModeActionPerformed

	// Variables declaration - do not modify
    private javax.swing.JButton jButtonBack;
    /**
     * Shown and hidden by setModel together with jButtonChapterSelect.
     */
    private javax.swing.JButton jButtonBookRestart;
    /**
     * Visible on construction because bShowChapterButton starts true.
     */
    private javax.swing.JButton jButtonChapterSelect;
    private javax.swing.JButton jButtonLevelSelect;
    private javax.swing.JButton jButtonReadNextMode;
    private javax.swing.JButton jButtonSyllableSettings;
    private javax.swing.JButton jButtonUserSettings;
    private javax.swing.JPanel jPanelButtonsRow0;
    private javax.swing.JPanel jPanelButtonsRow1;
    private javax.swing.JPanel jPanelButtonsRow2;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JPanel jPanelTop;
    private javax.swing.JTextPane jTextPaneText;
	// End of variables declaration//GEN-END:variables

}
