/*
 * Shows a form for entering or changing a reader's name and choosing girl or boy, and writes the
 * result into a User and its UserDataConfigurationBean. The constructor builds the widgets and
 * then restyles them with the unit's text colour and the scene fonts. setModel must be called
 * before the panel is used, because it supplies the objects that the OK handler and the
 * radio-button handlers write to. OK checks the trimmed name and the sex choice, copies them into
 * the model and then, on a later turn of the event queue, notifies the owner through the events
 * object; Cancel just sends the cancel notification the same deferred way.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneCommons;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.JAnimatedImage;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The model objects are kept from setModel until the OK click; the widgets are built once in
 * initComponents and reused on every later call to setModel.
 */
public class UserEditJPanel extends SceneJPanel {
    /**
     * Receives the OK and cancel notifications; both are sent through SwingUtilities.invokeLater,
     * never directly from inside a click handler.
     */
    protected EditUserJDialog.Events events;
    /**
     * Set by setModel; the OK handler writes the trimmed new name into it, so it must be non-null
     * before OK can be clicked.
     */
    protected User user;
    /**
     * Set by setModel; the radio-button handlers and the OK handler write the chosen sex into it,
     * so it must be non-null before either kind of click.
     */
    protected UserDataConfigurationBean userDataConfigurationBean;

    /**
     * Filled in the constructor before initComponents, which passes them to the JAnimatedImage
     * constructors; assigning them later does not change the images already built.
     */
    protected URL urlImageGirl;
    protected URL urlImageBoy;

    /**
     * Starts as the scene's default green and is replaced by the registry colour when that
     * decodes; applied to the title, both text fields and all four labels after initComponents.
     */
    protected Color colorText;

    /**
     * True until setModel says otherwise; it picks the title, shows or hides the current-name row
     * and decides whether a sex is preselected.
     */
    protected boolean bUpdateMode = true;

    private ButtonGroup buttonGroupSex;
    private JAnimatedImage jAnimatedImageBoy;
    private JAnimatedImage jAnimatedImageGirl;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JLabel jLabelBoy;
    private JLabel jLabelGirl;
    private JLabel jLabelNameCurrent;
    private JLabel jLabelNameNew;
    private JLabel jLabelTitle;
    private JPanel jPanelBoy;
    private JPanel jPanelButtonSex;
    private JPanel jPanelButtons;
    private JPanel jPanelGirl;
    private JPanel jPanelSex;
    private JRadioButton jRadioButtonBoy;
    private JRadioButton jRadioButtonGirl;
    private JTextField jTextFieldNameCurrent;
    private JTextField jTextFieldUser;


    /**
     * Creates new form UserEditJPanel
     */
    public UserEditJPanel(EditUserJDialog.Events _events) {
        super(UserEditJPanel.class);

        events = _events;

        // These must be assigned before initComponents runs, since that method builds the animated
        // images from them; at that point in the constructor the fields would otherwise still be
        // null.
        urlImageGirl = SceneCommons.getLabelGirlImageURL();
        urlImageBoy  = SceneCommons.getLabelBoyImageURL ();

        colorText = SceneConstants.COLOR_FONT_GREEN;
        // Color.decode takes a decimal, hex (0x or #) or octal string, e.g. "#336699" gives red
        // 51, green 102, blue 153; any exception from the registry lookup or the decode keeps the
        // green default.
        try {
            colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
        } catch(Exception _eIgnore) {}

        // Runs before the styling below, because the labels and text fields do not exist until it
        // has created them.
        initComponents();

        // The three fonts keep the family of the scene's default text font and change only its
        // size; they replace the SansSerif fonts that initComponents gives the two text fields.
        Font fontTitle     = getDefaultTextFont().deriveFont(33.6f);
        Font fontText      = getDefaultTextFont().deriveFont(24.0f);
        Font fontRadioButtonLabel = getDefaultTextFont().deriveFont(19.2f);

        // This foreground replaces the fixed dark green that initComponents gives the title and
        // the two sex labels.
        jLabelTitle.setFont(fontTitle);
        jLabelTitle.setForeground(colorText);

        jTextFieldUser.setFont(fontTitle);
        jTextFieldUser.setForeground(colorText);

        // The current-name field is disabled, so Swing paints its text with the grey disabled text
        // colour set in initComponents rather than with this foreground.
        jTextFieldNameCurrent.setFont(fontTitle);
        jTextFieldNameCurrent.setForeground(colorText);

        jLabelNameCurrent.setFont(fontText);
        jLabelNameCurrent.setForeground(colorText);

        jLabelNameNew.setFont(fontText);
        jLabelNameNew.setForeground(colorText);

        jLabelGirl.setFont(fontRadioButtonLabel);
        jLabelGirl.setForeground(colorText);

        jLabelBoy.setFont(fontRadioButtonLabel);
        jLabelBoy.setForeground(colorText);

    }

    /**
     * Make the OK button the default button of the root pane
     */
    public void setDefaultButton() {
        // getRootPane returns null while the panel is not yet inside a window, and the resulting
        // exception is swallowed, so calling this too early leaves no default button without any
        // sign; once set, the root pane can trigger OK from the keyboard.
        try {
            getRootPane().setDefaultButton(jButtonOK);
        }catch(Exception _eIgnore) {
        }
    }

    /**
     * In update mode the current name is shown and the sex is preselected;
     * otherwise the panel is set up for a new user
     **/
    public void setModel(User _user, UserDataConfigurationBean _userDataConfigurationBean, boolean _bUpdateMode) {
        // Preconditions: _user must be non-null, because its name is read below; in update mode
        // the bean is read too, and in both modes the later click handlers write into it.
        user = _user;
        userDataConfigurationBean = _userDataConfigurationBean;
        bUpdateMode = _bUpdateMode;

        // In create mode the current-name label, the read-only field and the new-name label are
        // all hidden, leaving only the editable field and the sex choice under the title.
        jLabelTitle.setText(bUpdateMode ? "Daten ändern:" : "Neue Leserin, neuer Leser:");

        jLabelNameNew.setVisible(bUpdateMode);
        jLabelNameCurrent.setVisible(bUpdateMode);
        jTextFieldNameCurrent.setVisible(bUpdateMode);
        // Both fields start with the user's present name, so in update mode an OK without edits
        // keeps that name, and in create mode the editable field is prefilled with it.
        jTextFieldNameCurrent.setText(user.getName());

        jTextFieldUser.setText(user.getName());

        // In create mode the radio buttons are left as they are; in a freshly built panel the
        // group has no selection, so OK refuses until a choice is made.
        if(!_bUpdateMode)
            return;

        // Any value other than FEMALE, MALE included, selects the boy button; setSelected fires no
        // action event, so the radio handlers do not write to the bean here.
        if(_userDataConfigurationBean.getSex() == UserDataConfigurationBean.Sex.FEMALE )
            jRadioButtonGirl.setSelected(true);
        else
            jRadioButtonBoy.setSelected(true);
    }




    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds a fixed tree: the panel holds jPanelButtonSex in row 0 and jPanelButtons in row
        // 1; jPanelButtonSex has the title across both columns in row 0, the current name in row
        // 1, the new name in row 2 and the sex choice in column 1 of row 3.
        buttonGroupSex = new javax.swing.ButtonGroup();
        jPanelButtonSex = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jTextFieldUser = new javax.swing.JTextField();
        jTextFieldNameCurrent = new javax.swing.JTextField();
        jLabelNameCurrent = new javax.swing.JLabel();
        jLabelNameNew = new javax.swing.JLabel();
        jPanelSex = new javax.swing.JPanel();
        jPanelGirl = new javax.swing.JPanel();
        // Both radio buttons are added to buttonGroupSex below, so at most one can be selected at
        // a time; the group starts with neither selected.
        jRadioButtonGirl = new SceneImageJRadioButton();
        // Built from urlImageGirl and urlImageBoy, which the constructor has already filled in.
        jAnimatedImageGirl = new JAnimatedImage(urlImageGirl);
        jLabelGirl = new javax.swing.JLabel();
        jPanelBoy = new javax.swing.JPanel();
        jRadioButtonBoy = new SceneImageJRadioButton();
        jAnimatedImageBoy = new JAnimatedImage(urlImageBoy);
        jLabelBoy = new javax.swing.JLabel();
        jPanelButtons = new javax.swing.JPanel();
        jButtonOK = new SceneArrowJButton();
        jButtonCancel = new SceneArrowJButton();

        // The background, border and text colours set here are fixed values; the constructor
        // overrides text colours and fonts after this method returns.
        setBackground(new java.awt.Color(255, 204, 51));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMinimumSize(new java.awt.Dimension(320, 240));
        setLayout(new java.awt.GridBagLayout());

        jPanelButtonSex.setOpaque(false);
        jPanelButtonSex.setLayout(new java.awt.GridBagLayout());

        jLabelTitle.setForeground(new java.awt.Color(0, 101, 0));
        jLabelTitle.setText("Dieses Buch wird gelesen von:");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        jPanelButtonSex.add(jLabelTitle, gridBagConstraints);

        jTextFieldUser.setFont(new java.awt.Font("SansSerif", 0, 34)); // NOI18N
        jTextFieldUser.setText("Benutzer");
        jTextFieldUser.setMargin(new java.awt.Insets(0, 10, 0, 0));
        jTextFieldUser.setMinimumSize(new java.awt.Dimension(500, 52));
        jTextFieldUser.setPreferredSize(new java.awt.Dimension(500, 52));
        jTextFieldUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldUserActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(13, 0, 0, 0);
        jPanelButtonSex.add(jTextFieldUser, gridBagConstraints);

        // Not editable, disabled and not focusable, so it only displays the current name and is
        // skipped when focus moves through the form.
        jTextFieldNameCurrent.setEditable(false);
        jTextFieldNameCurrent.setFont(new java.awt.Font("SansSerif", 0, 34)); // NOI18N
        jTextFieldNameCurrent.setText("Name");
        jTextFieldNameCurrent.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        jTextFieldNameCurrent.setEnabled(false);
        jTextFieldNameCurrent.setFocusable(false);
        jTextFieldNameCurrent.setMargin(new java.awt.Insets(0, 10, 0, 0));
        jTextFieldNameCurrent.setMinimumSize(new java.awt.Dimension(500, 52));
        jTextFieldNameCurrent.setPreferredSize(new java.awt.Dimension(500, 52));
        jTextFieldNameCurrent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldNameCurrentActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanelButtonSex.add(jTextFieldNameCurrent, gridBagConstraints);

        jLabelNameCurrent.setText("Aktueller Name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        jPanelButtonSex.add(jLabelNameCurrent, gridBagConstraints);

        jLabelNameNew.setText("Neuer Name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 20);
        jPanelButtonSex.add(jLabelNameNew, gridBagConstraints);

        jPanelSex.setOpaque(false);
        jPanelSex.setLayout(new java.awt.GridBagLayout());

        jPanelGirl.setOpaque(false);
        jPanelGirl.setLayout(new java.awt.GridBagLayout());

        buttonGroupSex.add(jRadioButtonGirl);
        jRadioButtonGirl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonGirlActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        jPanelGirl.add(jRadioButtonGirl, gridBagConstraints);

        jAnimatedImageGirl.setMinimumSize(new java.awt.Dimension(120, 120));
        jAnimatedImageGirl.setPreferredSize(new java.awt.Dimension(60, 60));

        GroupLayout jAnimatedImageGirlLayout = new GroupLayout(jAnimatedImageGirl);
        jAnimatedImageGirl.setLayout(jAnimatedImageGirlLayout);
        jAnimatedImageGirlLayout.setHorizontalGroup(
            jAnimatedImageGirlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 60, Short.MAX_VALUE)
        );
        jAnimatedImageGirlLayout.setVerticalGroup(
            jAnimatedImageGirlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 60, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelGirl.add(jAnimatedImageGirl, gridBagConstraints);

        jLabelGirl.setForeground(new java.awt.Color(0, 101, 0));
        jLabelGirl.setText("Mädchen");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanelGirl.add(jLabelGirl, gridBagConstraints);

        // The girl panel goes into column 1 and the boy panel, added further down, into column 0,
        // so the boy choice appears to the left of the girl choice.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelSex.add(jPanelGirl, gridBagConstraints);

        jPanelBoy.setOpaque(false);
        jPanelBoy.setLayout(new java.awt.GridBagLayout());

        buttonGroupSex.add(jRadioButtonBoy);
        jRadioButtonBoy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBoyActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelBoy.add(jRadioButtonBoy, gridBagConstraints);

        jAnimatedImageBoy.setForeground(new java.awt.Color(0, 204, 153));
        jAnimatedImageBoy.setOpaque(true);
        jAnimatedImageBoy.setPreferredSize(new java.awt.Dimension(50, 50));

        GroupLayout jAnimatedImageBoyLayout = new GroupLayout(jAnimatedImageBoy);
        jAnimatedImageBoy.setLayout(jAnimatedImageBoyLayout);
        jAnimatedImageBoyLayout.setHorizontalGroup(
            jAnimatedImageBoyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );
        jAnimatedImageBoyLayout.setVerticalGroup(
            jAnimatedImageBoyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelBoy.add(jAnimatedImageBoy, gridBagConstraints);

        jLabelBoy.setForeground(new java.awt.Color(0, 101, 0));
        jLabelBoy.setText("Junge");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanelBoy.add(jLabelBoy, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelSex.add(jPanelBoy, gridBagConstraints);

        // The sex choice sits in column 1 under the text fields, so it lines up with them rather
        // than with the labels in column 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 0);
        jPanelButtonSex.add(jPanelSex, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        add(jPanelButtonSex, gridBagConstraints);

        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(new java.awt.GridBagLayout());

        jButtonOK.setText("OK");
        jButtonOK.setMinimumSize(new java.awt.Dimension(250, 52));
        jButtonOK.setPreferredSize(new java.awt.Dimension(250, 52));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        // OK takes column 1 and Cancel column 0, placing Cancel on the left; both get the same
        // fixed 250 by 52 size.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
        jPanelButtons.add(jButtonOK, gridBagConstraints);

        jButtonCancel.setText("Abbruch");
        jButtonCancel.setMinimumSize(new java.awt.Dimension(250, 52));
        jButtonCancel.setPreferredSize(new java.awt.Dimension(250, 52));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 11);
        jPanelButtons.add(jButtonCancel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        add(jPanelButtons, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Example: "  Anna " trims to "Anna" and is accepted; "   " trims to an empty string,
        // shows a warning and puts focus back in the field without touching the model.
        String strUserNameNew = jTextFieldUser.getText().trim();
        if(strUserNameNew.length() == 0) {
            JOptionPane.showMessageDialog(this,"Der Benutzername darf nicht leer sein!","Achtung", JOptionPane.WARNING_MESSAGE);
            jTextFieldUser.requestFocus();
        }
        else
        if(!jRadioButtonBoy.isSelected() && ! jRadioButtonGirl.isSelected())
            JOptionPane.showMessageDialog(this,"Es muss Mädchen oder Junge ausgewählt werden!","Achtung", JOptionPane.WARNING_MESSAGE);
          else {
            // Both writes happen only after both checks pass; the sex is set again from the button
            // state, boy giving MALE and otherwise FEMALE, which here means the girl button since
            // one of the two is selected.
            user.setName(strUserNameNew);
            userDataConfigurationBean.setSex(jRadioButtonBoy.isSelected() ? UserDataConfigurationBean.Sex.MALE :
                                                                            UserDataConfigurationBean.Sex.FEMALE);
            // Fire OK after the current event has been processed
             SwingUtilities.invokeLater(new Runnable() {
                 // The owner's handler runs after this click has been fully processed and sees the
                 // user and bean already updated.
                 public void run() {
                    events.fireOKEvent();
                }
             });
        }

    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jTextFieldUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldUserActionPerformed

    }//GEN-LAST:event_jTextFieldUserActionPerformed

    private void jRadioButtonBoyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBoyActionPerformed
        // Writes into the bean as soon as the button is clicked, before and independent of OK or
        // Cancel; needs setModel to have supplied a non-null bean.
        userDataConfigurationBean.setSex(UserDataConfigurationBean.Sex.MALE);
    }//GEN-LAST:event_jRadioButtonBoyActionPerformed

    private void jRadioButtonGirlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonGirlActionPerformed
        // Same as the boy handler, writing FEMALE into the bean at once.
        userDataConfigurationBean.setSex(UserDataConfigurationBean.Sex.FEMALE);
    }//GEN-LAST:event_jRadioButtonGirlActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
         // Changes neither the user nor the name; the notification is deferred the same way as OK,
         // so the owner reacts after this click's event has been handled.
         SwingUtilities.invokeLater(new Runnable() {
             public void run() {
                events.fireCancelEvent();
            }
        });
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jTextFieldNameCurrentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldNameCurrentActionPerformed
    }//GEN-LAST:event_jTextFieldNameCurrentActionPerformed

}
