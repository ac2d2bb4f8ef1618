/*
 * Builds the screen where the reader types a name and picks boy or girl. On the next button it
 * checks the input, writes the name and sex into the model set by setModel, and then notifies the
 * scene through Events. The constructor resolves the bottom image URL and the text colour from the
 * registry before initComponents, because the factory hooks and styling read them. It then builds
 * the widgets, and only then overrides fonts, colours and texts from the registry. setModel must
 * run before any button or radio-button action, since those handlers dereference user and
 * userDataConfigurationBean.
 */
package de.cydeto.reader.swing.scene.userSelect;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneCommons;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneImageJRadioButton;
import de.cydeto.reader.swing.scene.base.SceneJPanel;
import de.cydeto.swing.JAnimatedImage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UserSelectJPanel extends SceneJPanel {

    /**
     * Callback object of the owning scene component; only the next-button handler uses it, calling
     * fireNext once input is valid.
     */
    protected UserSelectSwingSceneComponent.Events events;

    /**
     * Model objects stay null until setModel is called, so the action handlers throw
     * NullPointerException if triggered earlier.
     */
    protected User user;
    protected UserDataConfigurationBean userDataConfigurationBean;

    /**
     * Resolved in the constructor before initComponents because
     * newInstanceJAnimatedImageBottomImage reads it; stays null if the lookup throws.
     */
    protected URL urlBottomImage;

    /**
     * Starts as SceneConstants.COLOR_FONT_GREEN and is replaced only when the registry value
     * decodes.
     */
    protected Color colorText;

    private ButtonGroup buttonGroupSex;
    private JAnimatedImage jAnimatedImageBoy;
    private JAnimatedImage jAnimatedImageGirl;
    private JButton jButtonNext;
    private JLabel jLabelBoy;
    private JLabel jLabelDedication;
    private JLabel jLabelGirl;
    private JLabel jLabelTitle;
    private JPanel jPanelBottom;
    private JPanel jPanelBoy;
    private JPanel jPanelButtonSex;
    private JPanel jPanelContent;
    private JPanel jPanelGirl;
    private JPanel jPanelWidmung;
    private JRadioButton jRadioButtonBoy;
    private JRadioButton jRadioButtonGirl;
    private JTextField jTextFieldUser;


    private static Logger getLogger() {
        return Logger.getLogger(UserSelectJPanel.class.getName());
    }

    public UserSelectJPanel(UserSelectSwingSceneComponent.Events _events) {
        // Passes the scene component class, not this panel's class, to the base panel.
        super(UserSelectSwingSceneComponent.class);

        events = _events;

        try {
            urlBottomImage =
                    findResourceURL(Registry.getInstance().getProperty("current.unit.resource.location.url", "") +
                            "/images/screen_user-select_bottom.jpg");
        } catch (Exception _e) {
            // A failed lookup is only logged; construction continues with a null image URL.
            getLogger().log(Level.SEVERE, null, _e);
        }

        // The default is assigned first so that a missing or malformed registry value, which makes
        // Color.decode throw, leaves the green in place.
        colorText = SceneConstants.COLOR_FONT_GREEN;
        try {
            colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
        } catch (Exception _e) {
            getLogger().log(Level.SEVERE, null, _e);
        }

        // Order matters: initComponents creates every widget, and postInitComponents and the code
        // below dereference them.
        initComponents();

        postInitComponents();

        // parseBoolean is true only for "true" in any letter case, and the default is "true". Any
        // other value, for example "no", hides both choices and preselects boy. That way the next
        // button's sex check still passes. setSelected fires no action event, so the bean is not
        // touched here.
        boolean bShowSex = Boolean.parseBoolean(Registry.getInstance().getProperty("current.unit.show.sex", "true"));
        if (!bShowSex) {
            jRadioButtonBoy.setSelected(true);
            jPanelBoy.setVisible(false);
            jPanelGirl.setVisible(false);
        }

        try {
            // If the background colour fails to decode, the jump to the catch block also skips
            // every font and colour setting below. The widgets then keep the defaults from
            // initComponents.
            Color coloreBackground = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default"));
            setBackground(coloreBackground);

            // All three fonts derive from the inherited default text font, so only the sizes
            // differ: 33.6 for title and name field, 24 for the dedication, 19.2 for the boy and
            // girl labels.
            Font fontTitle = getDefaultTextFont().deriveFont(33.6f);
            Font fontText = getDefaultTextFont().deriveFont(24f);
            Font fontRadioButtonLabel = getDefaultTextFont().deriveFont(19.2f);

            jLabelDedication.setFont(fontText);
            jLabelDedication.setForeground(colorText);
            // Replaces the hard-coded dedication text set in initComponents.
            jLabelDedication.setText(Registry.getInstance().getProperty("current.unit.dedication.text"));
            jLabelTitle.setFont(fontTitle);
            jLabelTitle.setForeground(colorText);
            jTextFieldUser.setFont(fontTitle);
            jTextFieldUser.setForeground(colorText);
            jLabelGirl.setFont(fontRadioButtonLabel);
            jLabelGirl.setForeground(colorText);
            jLabelBoy.setFont(fontRadioButtonLabel);
            jLabelBoy.setForeground(colorText);
        } catch (Exception _e) {
            getLogger().log(Level.SEVERE, null, _e);
        }
    }

    /**
     * Overwrites the placeholder text in the name field with the user's current name, so user must
     * not be null. The radio buttons are not synchronised from the bean here.
     */
    public void setModel(User _user, UserDataConfigurationBean _userDataConfigurationBean) {
        user = _user;
        userDataConfigurationBean = _userDataConfigurationBean;

        jTextFieldUser.setText(user.getName());
    }

    /**
     * The protected factory hooks are called from initComponents; a subclass can override them to
     * supply different images, radio buttons or next button.
     */
    protected JAnimatedImage newInstanceJAnimatedImageGirl() {
        return SceneCommons.newInstanceGirlJAnimatedImage();
    }

    protected SceneImageJRadioButton newInstanceJRadioButtonGirl() {
        return new SceneImageJRadioButton(1);
    }

    protected JAnimatedImage newInstanceJAnimatedImageBoy() {
        return SceneCommons.newInstanceBoyJAnimatedImage();
    }

    protected SceneImageJRadioButton newInstanceJRadioButtonBoy() {
        return new SceneImageJRadioButton(1);
    }

    protected JButton newInstanceJButtonNext() {
        return SceneCommons.newInstanceSceneArrowJButtonNext();
    }

    /**
     * Reads urlBottomImage, which is why the constructor resolves that URL before calling
     * initComponents.
     */
    protected JAnimatedImage newInstanceJAnimatedImageBottomImage() {
        return new JAnimatedImage(urlBottomImage);
    }

    /**
     * The cast requires newInstanceJButtonNext to return a SceneArrowJButton; an override
     * returning another JButton fails here with ClassCastException.
     */
    private void postInitComponents() {
        ((SceneArrowJButton)jButtonNext).resetToDefaults();
        // Replaces the hard-coded "Junge" and "Mädchen" label texts from initComponents.
        jLabelBoy.setText(SceneCommons.getLabelBoyTitleString());
        jLabelGirl.setText(SceneCommons.getLabelGirlTitleString());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created first, some via the factory hooks, and then configured and
        // placed. Several literal texts, fonts and colours set below are later overridden by the
        // constructor, postInitComponents or setModel.
        buttonGroupSex = new ButtonGroup();
        jPanelContent = new JPanel();
        jPanelWidmung = new JPanel();
        jLabelDedication = new JLabel();
        jPanelButtonSex = new JPanel();
        jLabelTitle = new JLabel();
        jTextFieldUser = new JTextField();
        jPanelBoy = new JPanel();
        jRadioButtonBoy = newInstanceJRadioButtonBoy();
        jAnimatedImageBoy = newInstanceJAnimatedImageBoy();
        jLabelBoy = new JLabel();
        jPanelGirl = new JPanel();
        jRadioButtonGirl = newInstanceJRadioButtonGirl();
        jAnimatedImageGirl = newInstanceJAnimatedImageGirl();
        jLabelGirl = new JLabel();
        jButtonNext = newInstanceJButtonNext();
        jPanelBottom = new JPanel();
        JAnimatedImage jAnimatedImage = newInstanceJAnimatedImageBottomImage();

        // Replaced in the constructor when the registry background colour decodes.
        setBackground(new Color(153, 224, 82));
        setMinimumSize(new Dimension(320, 240));
        setLayout(new GridBagLayout());

        jPanelContent.setOpaque(false);
        jPanelContent.setLayout(new GridBagLayout());

        jPanelWidmung.setOpaque(false);

        jLabelDedication.setText("Für die kleine Leserin");
        jPanelWidmung.add(jLabelDedication);

        // jPanelContent stacks three rows in one column: dedication at row 0, name and sex panel
        // at row 1, next button at row 2.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelContent.add(jPanelWidmung, gridBagConstraints);

        jPanelButtonSex.setOpaque(false);
        jPanelButtonSex.setLayout(new GridBagLayout());

        jLabelTitle.setFont(new Font("Dialog", 1, 32)); // NOI18N
        jLabelTitle.setForeground(new Color(0, 101, 0));
        // Loads the localised title; a missing bundle or key throws MissingResourceException and
        // aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("de/cydeto/reader/swing/scene/userSelect/UserSelectSwingSceneComponent"); // NOI18N
        jLabelTitle.setText(bundle.getString("scene.userSelect.text.title")); // NOI18N
        // In jPanelButtonSex the title (row 0) and name field (row 1) each span both columns; the
        // boy and girl panels share row 2 in columns 0 and 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        jPanelButtonSex.add(jLabelTitle, gridBagConstraints);

        jTextFieldUser.setFont(new Font("SansSerif", 0, 34));
        jTextFieldUser.setText("Benutzer");
        jTextFieldUser.setMargin(new Insets(0, 10, 0, 0));
        jTextFieldUser.setMinimumSize(new Dimension(500, 52));
        jTextFieldUser.setPreferredSize(new Dimension(500, 52));
        // Pressing Enter in the field reaches an empty handler, so only the next button submits.
        jTextFieldUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldUserActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        jPanelButtonSex.add(jTextFieldUser, gridBagConstraints);

        jPanelBoy.setOpaque(false);
        jPanelBoy.setLayout(new GridBagLayout());

        // The group makes boy and girl mutually exclusive; once either is selected, clicking
        // cannot clear both again.
        buttonGroupSex.add(jRadioButtonBoy);
        // Selecting boy writes MALE into the bean at once, independent of the next button.
        jRadioButtonBoy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonBoyActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelBoy.add(jRadioButtonBoy, gridBagConstraints);

        jAnimatedImageBoy.setForeground(new Color(0, 204, 153));
        jAnimatedImageBoy.setOpaque(true);
        jAnimatedImageBoy.setPreferredSize(new Dimension(50, 50));

        // The 50-pixel gap gives the image a 50x50 preferred area that may grow up to
        // Short.MAX_VALUE; the girl image uses 60 and the bottom image 770 by 158.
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
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelBoy.add(jAnimatedImageBoy, gridBagConstraints);

        jLabelBoy.setForeground(new Color(0, 101, 0));
        jLabelBoy.setText("Junge");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanelBoy.add(jLabelBoy, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonSex.add(jPanelBoy, gridBagConstraints);

        jPanelGirl.setOpaque(false);
        jPanelGirl.setLayout(new GridBagLayout());

        buttonGroupSex.add(jRadioButtonGirl);
        jRadioButtonGirl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonGirlActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        jPanelGirl.add(jRadioButtonGirl, gridBagConstraints);

        jAnimatedImageGirl.setMinimumSize(new Dimension(120, 120));
        jAnimatedImageGirl.setPreferredSize(new Dimension(60, 60));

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
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelGirl.add(jAnimatedImageGirl, gridBagConstraints);

        jLabelGirl.setForeground(new Color(0, 101, 0));
        jLabelGirl.setText("Mädchen");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanelGirl.add(jLabelGirl, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelButtonSex.add(jPanelGirl, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        jPanelContent.add(jPanelButtonSex, gridBagConstraints);

        jButtonNext.setText("Weiter");
        jButtonNext.setMinimumSize(new Dimension(250, 52));
        jButtonNext.setPreferredSize(new Dimension(250, 52));
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(18, 0, 0, 0);
        jPanelContent.add(jButtonNext, gridBagConstraints);

        // Content sits in row 0 with weighty 6 and the bottom panel in row 1 with weighty 1, so
        // extra height splits 6:1; for example 70 extra pixels give 60 to content and 10 to the
        // bottom.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 6.0;
        add(jPanelContent, gridBagConstraints);

        jPanelBottom.setOpaque(false);
        // The bottom strip prefers 770x147, while the image inside keeps a 320x147 minimum.
        jPanelBottom.setPreferredSize(new Dimension(770, 147));
        jPanelBottom.setLayout(new BoxLayout(jPanelBottom, BoxLayout.LINE_AXIS));

        // The image is aligned to the top of its area.
        jAnimatedImage.setImageAlign(GridBagConstraints.NORTH);
        jAnimatedImage.setMinimumSize(new Dimension(320, 147));

        GroupLayout jAnimatedImageLayout = new GroupLayout(jAnimatedImage);
        jAnimatedImage.setLayout(jAnimatedImageLayout);
        jAnimatedImageLayout.setHorizontalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 770, Short.MAX_VALUE)
        );
        jAnimatedImageLayout.setVerticalGroup(
            jAnimatedImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 158, Short.MAX_VALUE)
        );
        jPanelBottom.add(jAnimatedImage);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_END;
        gridBagConstraints.weighty = 1.0;
        add(jPanelBottom, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Trimming means a name of only spaces, such as "   ", becomes empty. That shows the message,
     * returns focus to the field and saves nothing. A valid name with no sex selected shows the
     * sex message and also saves nothing.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        String strUserNameNew = jTextFieldUser.getText().trim();
        if (strUserNameNew.length() == 0) {
            SceneCommons.showMessageUserNameMustNotBeEmpty(SwingContext.getMainJFrame());
            jTextFieldUser.requestFocus();
        } else if (jRadioButtonBoy.isSelected() || jRadioButtonGirl.isSelected()) {
            user.setName(strUserNameNew);
            // Sex is written again even though the radio handlers already set it. This covers the
            // hidden-choice case, where the constructor's setSelected fired no action event.
            userDataConfigurationBean.setSex(
                    jRadioButtonBoy.isSelected()
                            ? UserDataConfigurationBean.Sex.MALE : UserDataConfigurationBean.Sex.FEMALE);
            // fireNext, which merges the user and switches scene, is deferred until after this
            // event handler returns.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    events.fireNext(user);
                }
            });
        } else {
            SceneCommons.showMessageUserSexMustNotBeEmpty(SwingContext.getMainJFrame());
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jTextFieldUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextFieldUserActionPerformed
    }//GEN-LAST:event_jTextFieldUserActionPerformed

    /**
     * Writes immediately, so the choice is stored in the bean even if the name later fails
     * validation.
     */
    private void jRadioButtonBoyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBoyActionPerformed
        userDataConfigurationBean.setSex(UserDataConfigurationBean.Sex.MALE);
    }//GEN-LAST:event_jRadioButtonBoyActionPerformed

    private void jRadioButtonGirlActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonGirlActionPerformed
        userDataConfigurationBean.setSex(UserDataConfigurationBean.Sex.FEMALE);
    }//GEN-LAST:event_jRadioButtonGirlActionPerformed

}
