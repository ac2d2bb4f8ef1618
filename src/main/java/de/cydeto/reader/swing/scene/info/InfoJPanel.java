/*
 * Builds the info screen: a centred text pane with a personal greeting and two icon-plus-label
 * buttons, one leading to the instruction scene and one to the text reader. The constructor reads
 * colours from the Registry, lays out the generated form, then styles the buttons. In each of
 * these steps it keeps built-in values when a property is missing or cannot be decoded. setModel
 * formats the greeting from the user's name and sex and passes it to setStyledText. Button clicks
 * are deferred with invokeLater and forwarded to InfoSwingSceneComponent.Events, and the label and
 * icon of a pair trigger the same event.
 */
package de.cydeto.reader.swing.scene.info;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.svg.SVGJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InfoJPanel extends SceneJPanel
{
   /**
    * Set once in the constructor; the action handlers call fireInstruction and fireText on it.
    */
   protected InfoSwingSceneComponent.Events events;
   protected User user;
   protected UserDataConfigurationBean userDataConfigurationBean;

   /**
    * Format template for setModel: the first %s receives the sex-dependent suffix, the second the
    * user name.
    */
   protected String strInstruction = "Liebe%s %s,\nlesen mit der Lese-CD ist ganz einfach:"; //$NON-NLS-1$
   protected String strText = ""; //$NON-NLS-1$

   /**
    * Derived from the panel's default text font at 24 points; setButtons and setStyledText read
    * it, so it must be assigned before either runs.
    */
   protected Font fontText;
   /**
    * Colour of the greeting text; starts as the built-in green and is replaced when the registry
    * holds a decodable value.
    */
   protected Color colorText;

   /**
    * A four-pixel line border drawn around the frame under the mouse; borderDefault is an empty
    * border of the same width, so swapping the two does not change the layout size.
    */
   protected Border borderRollover;
   protected Border borderDefault;
   /**
    * The frame that most recently got the rollover border. It is shared by all frame listeners, so
    * entering a new frame first resets the previous one.
    */
   protected JComponent jComponentLastRollover = null;

   /**
    * Creates new form InfoJPanel
    *
    * @param events sind die Ereignisse dieser SceneComponent
    */
   public InfoJPanel(InfoSwingSceneComponent.Events events)
   {
      super(InfoJPanel.class);

      this.events = events;
      this.colorText = SceneConstants.COLOR_FONT_GREEN;
      Color colorBorderRollover = SceneConstants.COLOR_BORDER_GREEN;
      // Both colours are decoded in one block. Color.decode throws on a missing (null) or
      // malformed value, and the exception leaves whatever has not yet been assigned at its
      // default. For example, a valid text colour with a bad border colour keeps the new text
      // colour but the green border.
      try
      {
         colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default")); // $NON-NLS-1$
         colorBorderRollover = Color.decode(Registry.getInstance().getProperty("current.unit.button.border.color.default")); // $NON-NLS-1$
      }
      catch (Exception e){ }

      // The borders are built only after the registry lookup, so a configured border colour is
      // used.
      borderRollover = BorderFactory.createLineBorder(colorBorderRollover, 4);
      borderDefault = BorderFactory.createEmptyBorder(4, 4, 4, 4);

      // Creates the child components; the background and button setup below refers to them and
      // must come after this call.
      initComponents();

      // These backgrounds override the colours set by the generated form. If either property is
      // missing, neither is applied, because both are decoded before any setter runs.
      try
      {
         Color coloreBackground = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default")); // $NON-NLS-1$
         Color coloreBackgroundText = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.text.default")); // $NON-NLS-1$

         setBackground(coloreBackground);
         jPanelCenter.setBackground(coloreBackgroundText);
         jTextPaneInstruction.setBackground(coloreBackgroundText);
      }
      catch (Exception e){ }

      try
      {
         // fontText is assigned before setButtons because the label buttons take their font from
         // it.
         fontText = getDefaultTextFont().deriveFont(24f);
         // The casts rely on initComponents creating these buttons as SVGJButton; an exception
         // here stops the remaining button setup.
         setButtons((SVGJButton)jButtonTextIcon, "resources/book-read.svg", jButtonTextText, jPanelButtonText); // $NON-NLS-1$
         setButtons((SVGJButton)jButtonInstructionIcon, "resources/icon-info.svg", jButtonInstructionText, jPanelButtonInstruction); // $NON-NLS-1$
      }
      catch (Exception e) { }
   }

   /**
    * Makes an icon button and its label button look flat and wires rollover borders. With a frame
    * panel, the frame is highlighted; without one, the border goes on the icon's SVG canvas.
    */
   protected void setButtons(SVGJButton svgJButtonIcon, String iconUrl, JButton jButtonText, JComponent jComponentFrame)
   {
      // The icon button shows only its SVG; a failing icon load is ignored and leaves the button
      // without an image.
      svgJButtonIcon.setText(null);
      try
      {
         svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));
         svgJButtonIcon.setMinimumSize(new Dimension(50, 50));
         svgJButtonIcon.setSVGIcon(InfoJPanel.class.getResource(iconUrl));
      }
      catch (Exception e) { }

      svgJButtonIcon.setContentAreaFilled(false);
      svgJButtonIcon.setBorder(BorderFactory.createEmptyBorder());
      svgJButtonIcon.setMargin(new Insets(0, 0, 0, 0));

      // Label styling is skipped when no label button is given.
      if (jButtonText != null)
      {
         jButtonText.setContentAreaFilled(false);
         jButtonText.setFont(fontText);
         jButtonText.setBorderPainted(false);
         jButtonText.setBorder(BorderFactory.createEmptyBorder());
         jButtonText.setMargin(new Insets(0, 0, 0, 0));
      }

      if (jComponentFrame != null)
      {
         // The frame starts with the empty border and is not opaque, so the centre panel's
         // background shows through.
         jComponentFrame.setBorder(borderDefault);
         jComponentFrame.setOpaque(false);

         // One listener instance is attached to both the icon and the label, so hovering either of
         // them lights the same frame.
         MouseListener mouseListener = new MouseAdapter()
         {
            @Override
            public void mouseEntered(MouseEvent evt)
            {
               // Clears the previous highlight first, so a frame left without an exit event does
               // not stay highlighted.
               if (jComponentLastRollover != null)
               {
                  jComponentLastRollover.setBorder(borderDefault);
               }

               jComponentFrame.setBorder(borderRollover);
               jComponentLastRollover = jComponentFrame;
            }

            @Override
            public void mouseExited(MouseEvent evt)
            {
               // Leaving one button of the pair also resets the frame; entering the other button
               // sets the highlight again right away.
               jComponentFrame.setBorder(borderDefault);
            }
         };

         svgJButtonIcon.addMouseListener(mouseListener);
         jButtonText.addMouseListener(mouseListener);
      }
      else
      {
         // Without a frame, the highlight is put on the icon's SVG canvas instead of on a
         // surrounding panel.
         MouseListener mouseListener = new MouseAdapter()
         {
            @Override
            public void mouseEntered(MouseEvent evt)
            {
               svgJButtonIcon.getJSVGCanvas().setBorder(borderRollover);
            }

            @Override
            public void mouseExited(MouseEvent evt)
            {
               svgJButtonIcon.getJSVGCanvas().setBorder(borderDefault);
            }
         };

         svgJButtonIcon.addMouseListener(mouseListener);
      }
   }


   /**
    * Setzt den Benutzer und zeigt die persönliche Anleitung an
    */
   public void setModel(User user, UserDataConfigurationBean userDataConfigurationBean)
   {
      this.user = user;
      this.userDataConfigurationBean = userDataConfigurationBean;

      // Example: for a user with Sex.MALE the template yields "Lieber" followed by a space and the
      // name; for any other value it yields "Liebe". The rest of the template follows unchanged,
      // including the line break.
      String strInstructionFormated = String.format(this.strInstruction, (this.userDataConfigurationBean.getSex() == UserDataConfigurationBean.Sex.MALE?"r":""), this.user.getName()); // $NON-NLS-1$ // $NON-NLS-2$

      // Derived again here, so the greeting uses the current default text font at 24 points.
      this.fontText = getDefaultTextFont().deriveFont(24f);
      setStyledText(this.jTextPaneInstruction, strInstructionFormated);
   }

   /**
    * Setzt einen stilgültigen Text auf eine Textkomponente
    *
    * @param jTextPane stilgültige Komponente
    * @param text stilgültiger Text
    */
   protected void setStyledText(JTextPane jTextPane, String text)
   {
      StyledDocument styledDocument = jTextPane.getStyledDocument();

      // Character attribute
      MutableAttributeSet attrsCharacter = jTextPane.getInputAttributes();

      // Character attributes: family and size come from fontText, the text is bold, and colorText
      // is the foreground.
      StyleConstants.setFontFamily(attrsCharacter, this.fontText.getFamily());
      StyleConstants.setFontSize(attrsCharacter, this.fontText.getSize());
      StyleConstants.setBold(attrsCharacter, true);
      StyleConstants.setForeground(attrsCharacter, this.colorText);

      // Paragraph attribute
      MutableAttributeSet attrsPragraph = jTextPane.getInputAttributes();
      // getInputAttributes returns the editor kit's single input attribute set, so the line
      // spacing is set on the same set as the character settings.
      StyleConstants.setLineSpacing(attrsPragraph, 0.3f);

      // Auf das Gesamtdokument anwenden
      styledDocument.setCharacterAttributes(0, styledDocument.getLength()+1, attrsCharacter, false);
      // The ranges reach one past the document length so the trailing paragraph is included; the
      // attributes are applied before the text is replaced.
      styledDocument.setParagraphAttributes(0, styledDocument.getLength()+1, attrsPragraph, false);

      // Jetzt den Text setzen
      jTextPane.setText(text);
   }


   /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents()
   {
      java.awt.GridBagConstraints gridBagConstraints;

      jPanelLeft = new javax.swing.JPanel();
      jPanelCenter = new javax.swing.JPanel();
      jTextPaneInstruction = new javax.swing.JTextPane();
      jPanel6 = new javax.swing.JPanel();
      jPanel1 = new javax.swing.JPanel();
      jPanelButtonInstruction = new javax.swing.JPanel();
      jButtonInstructionIcon = new de.cydeto.swing.svg.SVGJButton();
      jButtonInstructionText = new de.cydeto.swing.svg.SVGJButton();
      jPanel2 = new javax.swing.JPanel();
      jPanel5 = new javax.swing.JPanel();
      jPanel3 = new javax.swing.JPanel();
      jPanelButtonText = new javax.swing.JPanel();
      jButtonTextIcon = new de.cydeto.swing.svg.SVGJButton();
      jButtonTextText = new de.cydeto.swing.svg.SVGJButton();
      jPanel4 = new javax.swing.JPanel();
      jPanelRight = new javax.swing.JPanel();

      // The colours set here are defaults; the constructor overrides the panel and text
      // backgrounds when the registry provides them.
      setBackground(new java.awt.Color(153, 224, 82));
      setMinimumSize(new java.awt.Dimension(320, 240));
      setLayout(new java.awt.GridBagLayout());

      jPanelLeft.setEnabled(false);
      jPanelLeft.setFocusable(false);
      jPanelLeft.setOpaque(false);

      // The left and right filler panels have weightx 1 and the centre panel has weightx 3. The
      // centre therefore gets three fifths of any extra width: 500 spare pixels give 300 to the
      // centre and 100 to each side.
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      add(jPanelLeft, gridBagConstraints);

      jPanelCenter.setBackground(new java.awt.Color(214, 243, 186));
      jPanelCenter.setLayout(new java.awt.GridBagLayout());

      jTextPaneInstruction.setBackground(new java.awt.Color(214, 243, 186));
      jTextPaneInstruction.setBorder(null);
      jTextPaneInstruction.setEditable(false);
      jTextPaneInstruction.setForeground(new java.awt.Color(24, 101, 0));
      jTextPaneInstruction.setMinimumSize(new java.awt.Dimension(10, 50));
      jTextPaneInstruction.setPreferredSize(new java.awt.Dimension(10, 100));
      // The text pane fills the first row of the centre panel; its preferred height of 100
      // together with weighty 1 lets it grow with the panel.
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
      jPanelCenter.add(jTextPaneInstruction, gridBagConstraints);

      jPanel6.setOpaque(false);
      jPanel6.setLayout(new java.awt.GridBagLayout());

      // jPanel1 and jPanel2 are empty spacers of equal weight on both sides of the button panel,
      // which centres the instruction button pair in its row.
      jPanel1.setOpaque(false);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel6.add(jPanel1, gridBagConstraints);

      jPanelButtonInstruction.setOpaque(false);
      jPanelButtonInstruction.setLayout(new java.awt.GridBagLayout());

      // The icon sits on the left with a 25-pixel gap to the label. The label has weightx 5
      // against the icon's 1, so most extra width goes to the label.
      jButtonInstructionIcon.setPreferredSize(new java.awt.Dimension(95, 100));
      jButtonInstructionIcon.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButtonInstructionIconActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 25);
      jPanelButtonInstruction.add(jButtonInstructionIcon, gridBagConstraints);

      jButtonInstructionText.setText("So geht's!"); // NOI18N
      jButtonInstructionText.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButtonInstructionTextActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 5.0;
      jPanelButtonInstruction.add(jButtonInstructionText, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel6.add(jPanelButtonInstruction, gridBagConstraints);

      jPanel2.setOpaque(false);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel6.add(jPanel2, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(11, 11, 11, 11);
      jPanelCenter.add(jPanel6, gridBagConstraints);

      jPanel5.setOpaque(false);
      jPanel5.setLayout(new java.awt.GridBagLayout());

      // The same spacer arrangement as the instruction row, centring the reading button pair in
      // the third row.
      jPanel3.setOpaque(false);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel5.add(jPanel3, gridBagConstraints);

      jPanelButtonText.setOpaque(false);
      jPanelButtonText.setLayout(new java.awt.GridBagLayout());

      jButtonTextIcon.setPreferredSize(new java.awt.Dimension(95, 100));
      jButtonTextIcon.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButtonTextIconActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 25);
      jPanelButtonText.add(jButtonTextIcon, gridBagConstraints);

      jButtonTextText.setText("Gleich lesen"); // NOI18N
      jButtonTextText.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButtonTextTextActionPerformed(evt);
         }
      });
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      // The reading label takes weightx 4 against the icon's 1, one less than the instruction
      // label.
      gridBagConstraints.weightx = 4.0;
      jPanelButtonText.add(jButtonTextText, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel5.add(jPanelButtonText, gridBagConstraints);

      jPanel4.setOpaque(false);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      jPanel5.add(jPanel4, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
      jPanelCenter.add(jPanel5, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 3.0;
      gridBagConstraints.weighty = 1.0;
      // The 46-pixel insets keep the centre panel away from the panel edges on all sides.
      gridBagConstraints.insets = new java.awt.Insets(46, 46, 46, 46);
      add(jPanelCenter, gridBagConstraints);

      jPanelRight.setEnabled(false);
      jPanelRight.setFocusable(false);
      jPanelRight.setOpaque(false);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      add(jPanelRight, gridBagConstraints);
   }// </editor-fold>//GEN-END:initComponents

   private void jButtonInstructionIconActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonInstructionIconActionPerformed
   {//GEN-HEADEREND:event_jButtonInstructionIconActionPerformed
      // invokeLater defers the scene switch until processing of the current button event has
      // finished.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            events.fireInstruction();
         }
      });
   }//GEN-LAST:event_jButtonInstructionIconActionPerformed

   private void jButtonTextIconActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonTextIconActionPerformed
   {//GEN-HEADEREND:event_jButtonTextIconActionPerformed
      // Deferred in the same way as the instruction button, then switches to the text reader scene
      // through Events.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            events.fireText();
         }
      });
   }//GEN-LAST:event_jButtonTextIconActionPerformed

   private void jButtonInstructionTextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonInstructionTextActionPerformed
   {//GEN-HEADEREND:event_jButtonInstructionTextActionPerformed
      // Clicking the label acts exactly like clicking its icon.
      jButtonInstructionIconActionPerformed(evt);
   }//GEN-LAST:event_jButtonInstructionTextActionPerformed

   private void jButtonTextTextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonTextTextActionPerformed
   {//GEN-HEADEREND:event_jButtonTextTextActionPerformed
      // The reading label delegates to its icon's handler, so both take the same deferred path.
      jButtonTextIconActionPerformed(evt);
   }//GEN-LAST:event_jButtonTextTextActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonInstructionIcon;
    private javax.swing.JButton jButtonInstructionText;
    private javax.swing.JButton jButtonTextIcon;
    private javax.swing.JButton jButtonTextText;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanelButtonInstruction;
    private javax.swing.JPanel jPanelButtonText;
    private javax.swing.JPanel jPanelCenter;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JTextPane jTextPaneInstruction;
    // End of variables declaration//GEN-END:variables

}
