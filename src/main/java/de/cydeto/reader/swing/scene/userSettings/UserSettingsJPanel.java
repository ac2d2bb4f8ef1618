/*
 * Panel for renaming the current reader. The constructor reads the unit's text and background
 * colours from the Registry, builds the layout and then applies the larger fonts. setModel fills
 * in the user and the picture, and must come before any change button is clicked, since changeName
 * writes into that user. Each button leads to at most one event on the Events object given at
 * construction. Every event is posted with invokeLater, so it runs after the click has been
 * handled.
 */
package de.cydeto.reader.swing.scene.userSettings;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserDataConfigurationBean;
import de.cydeto.reader.swing.base.SwingContext;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
import de.cydeto.reader.swing.scene.base.SceneCommons;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneJPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel where the reader changes the name: back without a change, change only the name, or change
 * it and begin the book again. The new name is written into the User given to setModel.
 */
public class UserSettingsJPanel extends SceneJPanel {

    protected static Logger logger = Logger.getLogger(UserSettingsJPanel.class.getName());

    /**
     * Set once by the constructor; the buttons report through its three fire methods.
     */
    protected UserSettingsSwingSceneComponent.Events events;
    /**
     * Null until setModel; changeName renames this object in place before handing it to the event.
     */
    protected User user;
    protected UserDataConfigurationBean userDataConfigurationBean;

    /**
     * Must be set before initComponents, which uses it for the title, the labels and the new-name
     * field.
     */
    protected Color colorText;

    private JButton jButtonBack;
    private JButton jButtonChangeName;
    private JButton jButtonChangeNameAndRestart;
    private JLabel jLabelImage;
    private JLabel jLabelNameCurrent;
    private JLabel jLabelNameNew;
    private JLabel jLabelTitle;
    private JTextField jTextFieldNameCurrent;
    private JTextField jTextFieldNameNew;

    public UserSettingsJPanel(UserSettingsSwingSceneComponent.Events _events) {
        super(UserSettingsJPanel.class);

        events = _events;

        colorText = SceneConstants.COLOR_FONT_GREEN;
        try {
            // A missing property makes Color.decode fail on null, and a bad value fails to parse;
            // either way the green default stays.
            colorText = Color.decode(Registry.getInstance().getProperty("current.unit.color.text.default"));
        } catch (Exception _eIgnore) {}

        initComponents();

        try {
            // Set after initComponents, because initComponents assigns a fixed green background
            // that would otherwise replace the unit's colour; on a failure that green stays.
            setBackground(Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default")));
        } catch (Exception _eIgnore) {}

        // The fonts come from the scene's default text font and can only be set once the
        // components exist: 33.6 points for the title and both name fields, 24 for the two labels.
        Font fontTitle = getDefaultTextFont().deriveFont(33.6f);
        Font fontText = getDefaultTextFont().deriveFont(24.0f);
        jLabelTitle.setFont(fontTitle);
        jTextFieldNameCurrent.setFont(fontTitle);
        jTextFieldNameNew.setFont(fontTitle);
        jLabelNameCurrent.setFont(fontText);
        jLabelNameNew.setFont(fontText);
    }

    /**
     * Shows the current name, offers it for editing and shows the girl or boy picture of the
     * reader.
     */
    public void setModel(User _user, UserDataConfigurationBean _userDataConfigurationBean) {
        user = _user;
        userDataConfigurationBean = _userDataConfigurationBean;

        jTextFieldNameCurrent.setText(user.getName());
        // The new-name field starts with the current name, so pressing a change button without
        // editing keeps the same name.
        jTextFieldNameNew.setText(user.getName());
        // FEMALE picks the girl picture; any other value picks the boy picture.
        jLabelImage.setIcon(new ImageIcon(userDataConfigurationBean.getSex() == UserDataConfigurationBean.Sex.FEMALE
                ? SceneCommons.getLabelGirlImageURL() : SceneCommons.getLabelBoyImageURL()));
    }

    private void initComponents() {
        jLabelTitle = new JLabel("Benutzernamen \u00e4ndern");
        jLabelImage = new JLabel();
        jLabelNameCurrent = new JLabel("Aktueller Name:");
        jLabelNameNew = new JLabel("Neuer Name:");
        jTextFieldNameCurrent = new JTextField();
        jTextFieldNameNew = new JTextField();
        jButtonBack = new SceneArrowJButton("zur\u00fcck", SceneArrowJButton.I_BUTTON_TYPE_PREVIOUS);
        jButtonChangeName = new SceneArrowJButton("Name \u00e4ndern", SceneArrowJButton.I_BUTTON_TYPE_NEXT);
        jButtonChangeNameAndRestart = new SceneArrowJButton("Name \u00e4ndern und Buch neu beginnen", SceneArrowJButton.I_BUTTON_TYPE_NEXT);

        setBackground(new Color(153, 224, 82));
        setMinimumSize(new Dimension(320, 240));
        setLayout(new GridBagLayout());

        jLabelTitle.setForeground(colorText);
        add(jLabelTitle, newGridBagConstraints(0, 0, 2, new Insets(20, 20, 20, 20)));
        add(jLabelImage, newGridBagConstraints(0, 1, 2, new Insets(0, 0, 20, 0)));

        // The current name is display only, like in the reader selection's edit dialog.
        jLabelNameCurrent.setForeground(colorText);
        add(jLabelNameCurrent, newGridBagConstraints(0, 2, 1, new Insets(0, 0, 0, 20)));
        // Not editable, disabled and unfocusable, so the grey disabled colour shows and tabbing
        // skips the field.
        jTextFieldNameCurrent.setEditable(false);
        jTextFieldNameCurrent.setEnabled(false);
        jTextFieldNameCurrent.setFocusable(false);
        jTextFieldNameCurrent.setDisabledTextColor(new Color(153, 153, 153));
        jTextFieldNameCurrent.setMinimumSize(new Dimension(500, 52));
        jTextFieldNameCurrent.setPreferredSize(new Dimension(500, 52));
        add(jTextFieldNameCurrent, newGridBagConstraints(1, 2, 1, new Insets(0, 0, 0, 0)));

        jLabelNameNew.setForeground(colorText);
        add(jLabelNameNew, newGridBagConstraints(0, 3, 1, new Insets(12, 0, 0, 20)));
        jTextFieldNameNew.setForeground(colorText);
        jTextFieldNameNew.setMargin(new Insets(0, 10, 0, 0));
        jTextFieldNameNew.setMinimumSize(new Dimension(500, 52));
        jTextFieldNameNew.setPreferredSize(new Dimension(500, 52));
        add(jTextFieldNameNew, newGridBagConstraints(1, 3, 1, new Insets(12, 0, 0, 0)));

        // One button a row, all as wide as the longest text.
        JPanel jPanelButtons = new JPanel(new GridBagLayout());
        jPanelButtons.setOpaque(false);
        // The array order is the row order from top to bottom: change name, change and restart,
        // back.
        JButton[] aJButton = {jButtonChangeName, jButtonChangeNameAndRestart, jButtonBack};
        for (int i = 0; i < aJButton.length; i++) {
            aJButton[i].setMinimumSize(new Dimension(560, 52));
            aJButton[i].setPreferredSize(new Dimension(560, 52));
            jPanelButtons.add(aJButton[i], newGridBagConstraints(0, i, 1, new Insets(0, 0, 12, 0)));
        }
        add(jPanelButtons, newGridBagConstraints(0, 4, 2, new Insets(30, 15, 15, 15)));

        jButtonBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Deferred so that the event is handled after the click has finished.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        events.firePrevious();
                    }
                });
            }
        });
        jButtonChangeName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeName(false);
            }
        });
        jButtonChangeNameAndRestart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeName(true);
            }
        });
    }

    /**
     * weighty 1.0 on every cell shares extra height among the rows; a width of 2 lets a cell span
     * both columns, as the title, picture and button rows do.
     */
    protected static GridBagConstraints newGridBagConstraints(int _iX, int _iY, int _iWidth, Insets _insets) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = _iX;
        gridBagConstraints.gridy = _iY;
        gridBagConstraints.gridwidth = _iWidth;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = _insets;
        return gridBagConstraints;
    }

    /**
     * A name of only spaces counts as empty and is refused; otherwise the trimmed name is stored in
     * the user before the event goes out, after the current event has been processed.
     */
    protected void changeName(final boolean _bRestartBook) {
        // Surrounding spaces are dropped: "  Anna " is stored as "Anna", while "   " becomes empty
        // and is refused.
        String strUserNameNew = jTextFieldNameNew.getText().trim();
        if (strUserNameNew.length() == 0) {
            SceneCommons.showMessageUserNameMustNotBeEmpty(SwingContext.getMainJFrame());
            // Focus goes back to the field so the reader can type a name.
            jTextFieldNameNew.requestFocus();
            return;
        }
        // The name is changed at once, while the event follows only later.
        user.setName(strUserNameNew);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The flag from the pressed button picks which event is sent.
                if (_bRestartBook) {
                    events.fireChangeNameAndRestart(user);
                } else {
                    events.fireChangeNameOnly(user);
                }
            }
        });
    }
}
