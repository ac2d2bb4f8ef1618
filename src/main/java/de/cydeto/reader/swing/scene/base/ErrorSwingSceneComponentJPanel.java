/*
 * Panel that shows an exception's stack trace in a read-only text pane above a next button. The
 * button's click goes to the Events object given by the scene component. initComponents builds the
 * layout inside the constructor. setError later turns the exception into text, and setStyledText
 * applies the font attributes before it replaces the pane's text.
 */
package de.cydeto.reader.swing.scene.base;

import java.awt.Font;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ErrorSwingSceneComponentJPanel extends SceneJPanel {

    protected ErrorSwingSceneComponent.Events events;
    protected Font fontText;
    private JButton jButtonNext;
    private JPanel jPanelCenter;
    private JScrollPane jScrollPaneText;
    private JTextPane jTextPaneText;

    public ErrorSwingSceneComponentJPanel(ErrorSwingSceneComponent.Events _events) {
        super(ErrorSwingSceneComponentJPanel.class);
        this.events = _events;
        initComponents();
        // Set after initComponents so that it overrides the size the button was given while the
        // layout was built.
        this.jButtonNext.setMinimumSize(SceneConstants.DIMENSION_BUTTON_DEFAULT);
    }

    public void setError(Exception _e) {
        // For a null exception, the text stays this literal word.
        String strError = "Error";
        if (_e != null) {
            StringWriter stringWriter = new StringWriter();
            // Writes the whole printStackTrace output into a string, including any causes it
            // prints.
            _e.printStackTrace(new PrintWriter(stringWriter));
            strError = stringWriter.getBuffer().toString();
        }
        // fontText must be set before setStyledText, which reads it. The size is halved there, so
        // the derived 24 pt gives 12 pt text.
        fontText = getDefaultTextFont().deriveFont(24f);
        setStyledText(jTextPaneText, strError);
    }

    protected void setStyledText(JTextPane _jTextPane, String _strText) {
        StyledDocument styledDocument = _jTextPane.getStyledDocument();
        MutableAttributeSet attrsCharacter = _jTextPane.getInputAttributes();
        StyleConstants.setFontFamily(attrsCharacter, fontText.getFamily());
        // Example: 24 * 0.5 = 12.0, cast to the int 12.
        StyleConstants.setFontSize(attrsCharacter, (int)(fontText.getSize() * 0.5f));
        StyleConstants.setBold(attrsCharacter, true);
        MutableAttributeSet attrsPragraph = _jTextPane.getInputAttributes();
        StyleConstants.setLineSpacing(attrsPragraph, 0.3f);
        // Length + 1 also covers the document's trailing end mark, so even an empty document gets
        // the attributes. The false argument merges them with existing attributes instead of
        // replacing them.
        styledDocument.setCharacterAttributes(0, styledDocument.getLength() + 1, attrsCharacter, false);
        styledDocument.setParagraphAttributes(0, styledDocument.getLength() + 1, attrsPragraph, false);
        _jTextPane.setText(_strText);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanelCenter = new javax.swing.JPanel();
        jScrollPaneText = new javax.swing.JScrollPane();
        jTextPaneText = new javax.swing.JTextPane();
        jButtonNext = new SceneArrowJButton();

        setBackground(new java.awt.Color(153, 224, 82));
        setMinimumSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        jPanelCenter.setBackground(new java.awt.Color(214, 243, 186));
        jPanelCenter.setLayout(new java.awt.GridBagLayout());

        jScrollPaneText.setBorder(null);

        jTextPaneText.setBackground(new java.awt.Color(214, 243, 186));
        jTextPaneText.setBorder(null);
        // Read-only, so the reader cannot change the trace shown.
        jTextPaneText.setEditable(false);
        jTextPaneText.setForeground(new java.awt.Color(24, 101, 0));
        jScrollPaneText.setViewportView(jTextPaneText);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        // Weight 10 against the button's 1 gives the text pane most of the spare height.
        gridBagConstraints.weighty = 10.0;
        // 30 px margin on every side of the text.
        gridBagConstraints.insets = new java.awt.Insets(30, 30, 30, 30);
        jPanelCenter.add(jScrollPaneText, gridBagConstraints);

        jButtonNext.setText("Weiter");
        jButtonNext.setPreferredSize(new java.awt.Dimension(300, 52));
        // The click's only effect is Events.fireNext, through jButtonNextActionPerformed.
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelCenter.add(jButtonNext, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The center panel is this panel's only child; filling in both directions with positive
        // weights makes it take the whole area.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanelCenter, gridBagConstraints);
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        // Raises "NextScene" on the owning scene component.
        this.events.fireNext();
    }

}
