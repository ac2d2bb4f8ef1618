/*
 * Builds the Swing screen for choosing among several users: a title, icon buttons to add, edit and
 * remove a user, a scrolling user table, a "Weiter" arrow button and a side menu with a quit
 * button. Every button listener only forwards to the matching fire method of the Events object
 * given to the constructor, so all user handling runs in the scene component. The constructor
 * assigns its fields, then calls initComponents, and only then restyles the widgets that
 * initComponents created. Selection queries and changes are passed on to the UserSelectTable held
 * in jTableUser.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.config.Registry;
import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;
import de.cydeto.reader.swing.scene.base.SceneArrowJButton;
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

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

public class UserSelectMultiJPanel extends SceneJPanel {

	protected static Logger logger = Logger.getLogger(UserSelectMultiJPanel.class.getName());

	/**
	 * Receives every button action from this panel and is also handed to the user table in
	 * createTable.
	 */
	protected UserSelectMultiSwingSceneComponent.Events events;
	protected UserInfoResourceLoader userInfoResourceLoader;
	/**
	 * Used here only to build the user table in createTable.
	 */
	protected UserManager userManager;

	/**
	 * Background of the OK arrow button when the pointer is not over it; COLOR_ROLOVER below is a
	 * darker shade used on hover.
	 */
	protected static Color COLOR_NORMAL = new Color(255,204,51);
	protected static Color COLOR_ROLOVER = new Color(220,180,40);

	/**
	* Constructor
	*/
	public UserSelectMultiJPanel(
		UserSelectMultiSwingSceneComponent.Events _events, UserManager _userManager) {
		super(UserSelectMultiJPanel.class);
		events = _events;
		userManager = _userManager;
		// Must be set before initComponents, because initComponents calls createTable, which
		// passes this loader to the table.
		userInfoResourceLoader = new UserInfoResourceLoader();
		// The casts below assume that jButtonOK is a SceneArrowJButton and jTableUser a
		// UserSelectTable; a createTable override returning another JTable would make this
		// constructor throw ClassCastException.
		initComponents();

		((SceneArrowJButton)jButtonOK).setNormalBackgroundColor(COLOR_NORMAL);
		((SceneArrowJButton)jButtonOK).setRolloverBackgroundColor(COLOR_ROLOVER);
		
		// Replaces the grey icons set in initComponents with normal and rollover pairs looked up
		// by resource ID and file name.
		setMenuButton(jButtonNewUser,"image_button_user_new","resources/icon-user-new","png");
		setMenuButton(jButtonUpdateUser,"image_button_user_update","resources/icon-user-update","png");
		setMenuButton(jButtonRemoveUser,"image_button_user_remove","resources/icon-user-remove","png");
		setMenuButton(jButtonQuitApplication,"image_button_quit_application","resources/icon-exit","png");

		// If the registry lookup or Color.decode throws, the exception is dropped and the green
		// background from initComponents, RGB 153,224,82, stays.
		try {
			Color coloreBackground = Color.decode(Registry.getInstance().getProperty("current.unit.background.color.default"));
			setBackground(coloreBackground);
		} catch (Exception _eIgnore) {
		}
		// deriveFont(float) changes only the size, so the title gets the default text font at 33.6
		// points and replaces the bold Dialog 48 set in initComponents.
		Font fontTitle = getDefaultTextFont().deriveFont(33.6f);
		
		jLabelTitle.setFont(fontTitle);
		
		((UserSelectTable)jTableUser).initComponent();
		// Overrides the null border that initComponents gives the scroll pane.
		jScrollPaneChapter.setBorder(BorderFactory.createEmptyBorder());
		
	}

	/**
	* Model setzen
	*/
	public void setModel() {
	}

	/**
	 * Setzt Normal- und Rollover-Icon eines Menü-Buttons und macht ihn transparent.
	 */
	protected void setMenuButton(JButton _jButton, String _strResourceIDBase, String _strResourceFileBase, String _strExtension) {

		// Turns the button into a bare icon: the grey image normally and the coloured one while
		// the pointer is over it, with no margin, border or filled background.
		_jButton.setRolloverEnabled(true);
		// Example: base "image_button_user_new" and file base "resources/icon-user-new" with "png"
		// give the ID "image_button_user_new_normal" with "resources/icon-user-new-grau.png", and
		// the rollover pair "image_button_user_new_selected" with
		// "resources/icon-user-new-bunt.png".
		_jButton.setIcon(getImageIconFromResource(_strResourceIDBase + "_normal",_strResourceFileBase + "-grau." + _strExtension));
		_jButton.setRolloverIcon(getImageIconFromResource(_strResourceIDBase + "_selected",_strResourceFileBase + "-bunt." + _strExtension));
		_jButton.setMargin(new Insets(0, 0, 0, 0));
		_jButton.setBorder(null);
		_jButton.setBorderPainted(false);
		_jButton.setContentAreaFilled(false);
		_jButton.setOpaque(false);
	}
	/**
	 * Standard-Benutzer selektieren.
	 */
	public void setDefaultUserSelected() {

		((UserSelectTable)jTableUser).setDefaultUserSelected();
	}

	/**
	 * Tabelle update.
	 * @param _iIndexToSelect Index, der selektiert werden soll, -1 für kein Index.
	 */
	public void updateTable(int _iIndexToSelect) {

		((UserSelectTable)jTableUser).setRowSelected(_iIndexToSelect);
	}

	/**
	 * Liefert den selektierten Index.
	 * @return Index des selektierten Benutzers, -1 wenn kein Benutzer selektiert ist.
	 */
	public int getSelectedRowIndex() {

		// JTable returns -1 when no row is selected; the scene component uses this index to choose
		// the row to select after a removal.
		return jTableUser.getSelectedRow();
	}
	/**
	 * gibt den selektierten Benutzer zurück.
	 * @return selektierter Benutzer oder null, wenn keiner selelektiert ist.
	 */
	public User getSelectedUser() {

		// Reads the user for the selected row from the table model, including for row -1 when
		// nothing is selected; any exception from the cast or from getUser gives null, so callers
		// test for null.
		try {
			return ((UserSelectTable.UserManagerTableModel)jTableUser.getModel()).getUser(jTableUser.getSelectedRow());
		} catch (Exception _eIgnore) {
		}
		return null;
	}

	/**
	* @return Table-Component
	*/
	protected JTable createTable() {
		// Runs inside initComponents, where events, userManager and userInfoResourceLoader have
		// already been set by the constructor.
		return new UserSelectTable(events,userManager, userInfoResourceLoader);
	}

	/**
	* UI-Komponenten initialisieren
	*/
    private void initComponents() {//GEN-BEGIN:initComponents
		// jPanelContent uses a GridBagLayout with the title in row 0, the button panel in row 1,
		// the table in row 2 with the empty jPanelRight beside it in column 1, and the OK button
		// in row 3; jPanelMenu goes to its right.
		jPanelContent = new JPanel();
		jLabelTitle = new JLabel();
		jPanelButtons = new JPanel();
		jButtonNewUser = new JButton();
		jButtonUpdateUser = new JButton();
		jButtonRemoveUser = new JButton();
		jScrollPaneChapter = new JScrollPane();
		jTableUser = createTable();
		jPanelRight = new JPanel();
		jButtonOK = new SceneArrowJButton();
		jPanelMenu = new JPanel();
		jButtonQuitApplication = new JButton();

		// Default background, used when the registry colour in the constructor cannot be read.
		setBackground(new Color(153, 224, 82));
		setMinimumSize(new Dimension(320, 240));

		jPanelContent.setOpaque(false);
		jPanelContent.setLayout(new GridBagLayout());

		// Style 1 is Font.BOLD; the constructor replaces this font later.
		jLabelTitle.setFont(new Font("Dialog", 1, 48));
		jLabelTitle.setText("Dieses Buch liest:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Column widths follow the largest weightx in each column. Column 0 gets max(2, 1, 5) = 5
		// and column 1 gets 1 from jPanelRight, so extra width is split 5:1.
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.insets = new Insets(30, 30, 30, 30);
		jPanelContent.add(jLabelTitle, gridBagConstraints);

		jPanelButtons.setMinimumSize(new Dimension(80, 100));
		jPanelButtons.setOpaque(false);
		jPanelButtons.setLayout(new GridBagLayout());

		// A missing resource makes getResource return null; the constructor later swaps this icon
		// for the one from setMenuButton.
		jButtonNewUser.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/userSelectMulti/resources/icon-user-new-grau.png"))); // NOI18N
		jButtonNewUser.setContentAreaFilled(false);
		jButtonNewUser.setFocusable(false);
		jButtonNewUser.setMaximumSize(new Dimension(120, 120));
		jButtonNewUser.setMinimumSize(new Dimension(100, 100));
		jButtonNewUser.setPreferredSize(new Dimension(100, 100));
		jButtonNewUser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonNewUserActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 1.0;
		// Together with the left inset of 40 on the remove button, this keeps 40 pixels of space
		// on each side of the update button.
		gridBagConstraints.insets = new Insets(0, 0, 0, 40);
		jPanelButtons.add(jButtonNewUser, gridBagConstraints);

		jButtonUpdateUser.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/userSelectMulti/resources/icon-user-update-grau.png"))); // NOI18N
		jButtonUpdateUser.setContentAreaFilled(false);
		jButtonUpdateUser.setFocusable(false);
		jButtonUpdateUser.setMaximumSize(new Dimension(120, 120));
		jButtonUpdateUser.setMinimumSize(new Dimension(100, 100));
		jButtonUpdateUser.setPreferredSize(new Dimension(100, 100));
		jButtonUpdateUser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonUpdateUserActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 1.0;
		jPanelButtons.add(jButtonUpdateUser, gridBagConstraints);

		jButtonRemoveUser.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/userSelectMulti/resources/icon-user-remove-grau.png"))); // NOI18N
		jButtonRemoveUser.setContentAreaFilled(false);
		jButtonRemoveUser.setFocusable(false);
		jButtonRemoveUser.setMaximumSize(new Dimension(120, 120));
		jButtonRemoveUser.setMinimumSize(new Dimension(100, 100));
		jButtonRemoveUser.setPreferredSize(new Dimension(100, 100));
		jButtonRemoveUser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonRemoveUserActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 40, 0, 0);
		jPanelButtons.add(jButtonRemoveUser, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// The button row fills its cell and keeps a 10-pixel gap above the table.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		jPanelContent.add(jPanelButtons, gridBagConstraints);

		jScrollPaneChapter.setBorder(null);
		jScrollPaneChapter.setOpaque(false);

		// JTable counts the row margin inside rowHeight, so rows of height 40 with a vertical
		// spacing of 8 leave 32 pixels for cell content, with 8 pixels between rows.
		jTableUser.setIntercellSpacing(new Dimension(0, 8));
		jTableUser.setMaximumSize(new Dimension(10000, 100000));
		jTableUser.setMinimumSize(new Dimension(0, 200));
		jTableUser.setOpaque(false);
		jTableUser.setRowHeight(40);
		jTableUser.setShowHorizontalLines(false);
		jTableUser.setShowVerticalLines(false);
		jScrollPaneChapter.setViewportView(jTableUser);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 5.0;
		// Only row 2 has a non-zero weighty in jPanelContent, so the table row receives all extra
		// height.
		gridBagConstraints.weighty = 6.0;
		gridBagConstraints.insets = new Insets(0, 30, 30, 30);
		jPanelContent.add(jScrollPaneChapter, gridBagConstraints);

		jPanelRight.setOpaque(false);
		// Has no children and no layout manager; it only takes up column 1 beside the table.
		jPanelRight.setLayout(null);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanelContent.add(jPanelRight, gridBagConstraints);

		jButtonOK.setText("Weiter");
		// With the default CENTER anchor and no fill, the 250 by 52 button sits centred in column
		// 0 of row 3, 30 pixels above the bottom.
		jButtonOK.setPreferredSize(new Dimension(250, 52));
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonOKActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(0, 0, 30, 0);
		jPanelContent.add(jButtonOK, gridBagConstraints);

		jPanelMenu.setBackground(new Color(198, 196, 197));
		jPanelMenu.setFocusable(false);
		jPanelMenu.setMinimumSize(new Dimension(220, 240));
		jPanelMenu.setOpaque(false);
		jPanelMenu.setPreferredSize(new Dimension(220, 600));
		jPanelMenu.setLayout(new GridBagLayout());

		jButtonQuitApplication.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/scene/userSelectMulti/resources/icon-exit-grau.png"))); // NOI18N
		jButtonQuitApplication.setContentAreaFilled(false);
		jButtonQuitApplication.setFocusable(false);
		jButtonQuitApplication.setMaximumSize(new Dimension(120, 120));
		jButtonQuitApplication.setMinimumSize(new Dimension(100, 100));
		jButtonQuitApplication.setPreferredSize(new Dimension(100, 100));
		jButtonQuitApplication.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonQuitApplicationActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// weighty 1 gives this single cell all the menu's height, and SOUTHWEST pins the quit
		// button to the bottom left, 30 pixels up.
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 30, 0);
		jPanelMenu.add(jButtonQuitApplication, gridBagConstraints);

		// Horizontally the content panel stretches from 562 pixels while the menu stays 232 wide
		// after a related gap. Vertically the menu stretches from 560 with a 12-pixel gap below
		// it, while PREFERRED_SIZE as minimum and maximum fixes the content panel at 560.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(jPanelContent, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelMenu, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jPanelMenu, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
				.addGap(12, 12, 12))
			.addGroup(layout.createSequentialGroup()
				.addComponent(jPanelContent, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}//GEN-END:initComponents

    /**
     * This handler and the four below only call Events; access checks and deferral to the event
     * thread happen there.
     */
    private void jButtonNewUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNewUserActionPerformed
		events.fireUserNew();
	}//GEN-LAST:event_jButtonNewUserActionPerformed

    private void jButtonRemoveUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveUserActionPerformed
		events.fireUserRemove();
	}//GEN-LAST:event_jButtonRemoveUserActionPerformed

    private void jButtonUpdateUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonUpdateUserActionPerformed
		events.fireUserUpdate();
	}//GEN-LAST:event_jButtonUpdateUserActionPerformed

    private void jButtonQuitApplicationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonQuitApplicationActionPerformed
		events.fireQuitApplication();
	}//GEN-LAST:event_jButtonQuitApplicationActionPerformed

    private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
		events.fireOK();
	}//GEN-LAST:event_jButtonOKActionPerformed

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton jButtonNewUser;
    /**
     * Created as a SceneArrowJButton, which the constructor's colour casts depend on.
     */
    private JButton jButtonOK;

    private JButton jButtonQuitApplication;

    private JButton jButtonRemoveUser;
    private JButton jButtonUpdateUser;

    private JLabel jLabelTitle;
    private JPanel jPanelButtons;
    private JPanel jPanelContent;
    private JPanel jPanelMenu;
    private JPanel jPanelRight;

    /**
     * Wraps jTableUser, so the user list scrolls when there are more rows than fit.
     */
    private JScrollPane jScrollPaneChapter;
    /**
     * Holds the UserSelectTable from createTable; the panel's selection methods cast it to that
     * type.
     */
    private JTable jTableUser;
    // End of variables declaration//GEN-END:variables
}
