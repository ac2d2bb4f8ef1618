/*
 * Shows an HTML help page inside a scroll pane, with an O.K. button below it. The scene component
 * calls setPageURL, which hands the address to the inner HyperLinkJEditorPane. That pane resolves
 * the address through findResourceURL, loads it, and from then on follows activated links in
 * place. Pressing O.K. reaches the Events object shared with the component that built the panel,
 * and its fireOk call is queued on the event thread. The panel background starts as the layout
 * green and is replaced by a registry color whenever that value decodes.
 */
package de.cydeto.reader.swing.scene.instruction;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;

import java.awt.Color;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InstructionJPanel extends SceneJPanel {
    
    //------------------------------------------------------------------------------
    //-- Declarations...
    
    protected class HyperLinkJEditorPane extends JEditorPane implements HyperlinkListener {
        
        public HyperLinkJEditorPane() {
            setEditable(false);
            addHyperlinkListener(this);
        }
        
        public void hyperlinkUpdate(HyperlinkEvent _event) {
            // Only ACTIVATED events load a page, so the ENTERED and EXITED events that hovering
            // produces are ignored.
            if (_event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                try {
                    setPage(_event.getURL());
                } catch (IOException _e) {
                    // A page that fails to load is replaced by a plain error line naming the link
                    // and the exception, so the failure shows up in the pane itself.
                    this.warnUser(_event.getURL().toExternalForm(), _e);
                }
            }
        }

        private void warnUser(String _strMessage, Exception _e) {
            String strHtml = "Error: can't follow link to " + _strMessage + ": " + _e;
            setText(strHtml);
        }

        public void setPageURL(String _strUrl) {
            try {
                // The string is resolved with the enclosing panel's findResourceURL before
                // loading. A load failure is written into the pane through warnUser instead of
                // being thrown to the caller.
                HyperLinkJEditorPane.this.setPage(InstructionJPanel.this.findResourceURL(_strUrl));
            } catch (IOException _e) {
                this.warnUser(_strUrl, _e);
            }
        }
    }
    
    //-- JPanel Definitions...
    protected InstructionSwingSceneComponent.Events events;

    //-- Content
    protected String strTitle = "So geht's.\n";
    protected String strText = "Hilfe Text, identisch mit dem Anleitungstext.\nMuss noch formuliert werden.";
    
    
    /**
     * Background colors of the O.K. arrow button in its normal and rollover states.
     */
    protected static Color COLOR_NORMAL = new Color(255, 204, 51);
    protected static Color COLOR_ROLOVER = new Color(220, 180, 40);
    
    //------------------------------------------------------------------------------
    //-- Designer Section...
    
    
    private javax.swing.JButton jButtonOK;
    private javax.swing.JEditorPane jEditorPaneInstruction;
    private javax.swing.JScrollPane jScrollPane;

    //------------------------------------------------------------------------------
    //-- Constructor...
    public InstructionJPanel(InstructionSwingSceneComponent.Events _events) {
        super(InstructionJPanel.class);

        events = _events;

        // Must run before the casts below, because initComponents is what creates jButtonOK as a
        // SceneArrowJButton.
        initComponents();
        
        ((SceneArrowJButton)jButtonOK).setNormalBackgroundColor(COLOR_NORMAL);
        ((SceneArrowJButton)jButtonOK).setRolloverBackgroundColor(COLOR_ROLOVER);
        
	// The registry value is decoded by Color.decode, which takes a form such as #FFCC33, and it
	// overrides the green set in initComponents. Any failure, such as a malformed value, is
	// swallowed and leaves that green in place.
	try {
	    Color coloreBackground = 
		Color.decode(
			     Registry.getInstance().getProperty(
								"current.unit.background.color.default"));
	    this.setBackground(coloreBackground);
	} catch(Exception _eIgnore) {
	    // ignore
	}
	
    }
    
    protected void appendStyledText(JTextPane _jTextPane, String _strText, int _iFontSize, float _fLineSpacing) {
        StyledDocument styledDocument = _jTextPane.getStyledDocument();
        final int iStart = styledDocument.getLength();
        MutableAttributeSet attributeSet = _jTextPane.getInputAttributes();
        
        // NaN is the marker for leaving the current line spacing unchanged.
        if (!Float.isNaN(_fLineSpacing)) {
            StyleConstants.setLineSpacing(attributeSet, _fLineSpacing);
        }
        
        StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontSize(attributeSet, _iFontSize);
        StyleConstants.setBold(attributeSet, true);
        
        // Merges the attributes into the paragraph at the end of the document instead of replacing
        // them. This is needed because insertString applies the set only as character attributes,
        // while alignment and line spacing take effect as paragraph attributes.
        styledDocument.setParagraphAttributes(iStart, iStart+1, attributeSet, false);
        
        try {
            styledDocument.insertString(iStart, _strText, attributeSet);
        } catch (Exception _e) {
            _e.printStackTrace(System.err);
        }
    }
    
    //------------------------------------------------------------------------------
    //-- Bean methods...
    public void setPageURL(String _strURL) {
        ((HyperLinkJEditorPane)this.jEditorPaneInstruction).setPageURL(_strURL);
    }

    //------------------------------------------------------------------------------
    //-- Designer Code...
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPane = new javax.swing.JScrollPane();
        // Created as HyperLinkJEditorPane so that setPageURL can cast the field back to that type.
        jEditorPaneInstruction = new HyperLinkJEditorPane();
        jButtonOK = new SceneArrowJButton();

        this.setBackground(new java.awt.Color(153, 224, 82));
        this.setMinimumSize(new java.awt.Dimension(320, 240));
        this.setLayout(new java.awt.GridBagLayout());

        jScrollPane.setViewportView(jEditorPaneInstruction);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // A weight of 5 against the button row's 1 gives most of the spare height to the help
        // page.
        gridBagConstraints.weighty = 5.0;
        gridBagConstraints.insets = new java.awt.Insets(30, 30, 30, 30);
        add(jScrollPane, gridBagConstraints);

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
        gridBagConstraints.weighty = 1.0;
        add(jButtonOK, gridBagConstraints);
    }

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // Deferred so that handling of this click finishes before the scene reacts to OK.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                events.fireOk();
            }
        });
    }
}
