/*
 * Builds an instruction screen as centered, bold, static text in a read-only text pane, with an
 * O.K. button below it. The constructor first lays out the components. It then appends the title
 * and the body text through appendStyledText, and each call starts where the previous text ended.
 * O.K. calls fireOk on the shared Events object directly on the click's thread, without queuing
 * it.
 */
package de.cydeto.reader.swing.scene.instruction;

import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;

import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InstructionJPanel_TextPaneVersion extends SceneJPanel {
    
    //------------------------------------------------------------------------------
    //-- Declarations...
    
    //-- JPanel Definitions...
    protected InstructionSwingSceneComponent.Events events;

    //-- Content
    protected String strTitle = "So geht's.\n";
    protected String strText = "Hilfe Text, identisch mit dem Anleitungstext.\nMuss noch formuliert werden.";
    
    
    //------------------------------------------------------------------------------
    //-- Designer Section...
    
    
    private javax.swing.JButton jButtonOK;
    private javax.swing.JScrollPane jScrollPaneInstruction;
    private javax.swing.JTextPane jTextPaneInstruction;
    
    //------------------------------------------------------------------------------
    //-- Constructor...
    
    public InstructionJPanel_TextPaneVersion(InstructionSwingSceneComponent.Events _events) {
        super(InstructionJPanel.class);

        events = _events;

        initComponents();
        
        // The title goes in first at offset 0, in 33-point type with line spacing 0.4. The body
        // then starts where the title ends, which is offset 11 for the 11 characters of strTitle.
        // It uses 24-point type, and NaN leaves the spacing as it stands.
        this.appendStyledText(this.jTextPaneInstruction, strTitle, 33, 0.4f);
        this.appendStyledText(this.jTextPaneInstruction, strText, 24, Float.NaN);
    }
    
    protected void appendStyledText(JTextPane _jTextPane, String _strText, int _iFontSize, float _fLineSpacing) {
        StyledDocument styledDocument = _jTextPane.getStyledDocument();
        // The current document length is the append position, so each call adds its text after all
        // earlier text.
        final int iStart = styledDocument.getLength();
        MutableAttributeSet attributeSet = _jTextPane.getInputAttributes();
        
        // NaN is the marker for leaving line spacing untouched.
        if (!Float.isNaN(_fLineSpacing)) {
            StyleConstants.setLineSpacing(attributeSet, _fLineSpacing);
        }
        
        StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontSize(attributeSet, _iFontSize);
        StyleConstants.setBold(attributeSet, true);
        
        // Merges alignment, size and bold into the paragraph at the append point. insertString
        // below sets only character attributes, so without this step the centering and spacing
        // would not apply.
        styledDocument.setParagraphAttributes(iStart, iStart+1, attributeSet, false);
        
        try {
            styledDocument.insertString(iStart, _strText, attributeSet);
        } catch (Exception _e) {
            // A failed insert is printed to standard error, and that piece of text is then simply
            // absent from the pane.
            _e.printStackTrace(System.err);
        }
    }
    

    //------------------------------------------------------------------------------
    //-- Designer Code...
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPaneInstruction = new javax.swing.JScrollPane();
        jTextPaneInstruction = new javax.swing.JTextPane();
        jButtonOK = new SceneArrowJButton();

        this.setBackground(new java.awt.Color(220, 220, 220));
        this.setMinimumSize(new java.awt.Dimension(320, 240));
        this.setLayout(new java.awt.GridBagLayout());

        // The borders are removed from both panes, and the text pane shares the panel's gray, so
        // the text appears to sit directly on the panel.
        jScrollPaneInstruction.setBorder(null);

        jTextPaneInstruction.setBackground(new java.awt.Color(220, 220, 220));
        jTextPaneInstruction.setBorder(null);
        jTextPaneInstruction.setEditable(false);
        jScrollPaneInstruction.setViewportView(jTextPaneInstruction);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 5.0;
        gridBagConstraints.insets = new java.awt.Insets(30, 30, 30, 30);
        this.add(jScrollPaneInstruction, gridBagConstraints);

        jButtonOK.setText("O.K.");
        jButtonOK.setPreferredSize(new java.awt.Dimension(250, 52));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The button is anchored to the top of its cell, which keeps it close under the text.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.add(jButtonOK, gridBagConstraints);
    }

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // Fires at once on the click's thread instead of through invokeLater.
        this.events.fireOk();
    }
    
}
