/*
 * Shows an undecorated dialog for editing the reading-statistics list held in the user monitor's
 * configuration bean and for choosing the folder for PDF protocol files. The constructor needs
 * events first, because initComponents calls createTable, which reads the bean through events; the
 * table then serves the rows, while listPrintStatisticsOriginal keeps the list fetched at start so
 * that updateComponentes can compare sizes. The Delete and Undo buttons work only on the table's
 * list; OK passes that list to events and closes with OK, and Abbrechen closes with CANCEL. A
 * folder choice is written to events at once, whichever button later closes the dialog.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.swing.application.action.ApplicationEditStatisticsAction;
import de.cydeto.util.CountDownTimer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Bearbeiten der Leseprotokolle
 */
public class EditPrintStatisticsJDialog extends JDialogWithResult
{
	/**
	 * Supplies the user monitor and the PDF base directory, receives the chosen folder and the
	 * edited list, and fires the info event; it must be set before initComponents runs.
	 */
	protected ApplicationEditStatisticsAction.Events events = null;
	/**
	 * List fetched from the configuration bean at construction; it is used only for its size, to
	 * decide whether Undo is enabled.
	 */
	protected List<UserMonitorConfigurationBean.ReadingStatistic> listPrintStatisticsOriginal = null;

    // Variables declaration automatically
    private JButton jButtonBackupFolderSelect;
    private JButton jButtonCancel;
    private JButton jButtonDeleteEntry;
    private JButton jButtonOK;
    private JButton jButtonUndoDelete;
    private JLabel jLabeTableTitle;
    private JLabel jLabeTableTitle1;
    private JLabel jLabeTableTitle2;
    private JLabel jLabelBackupFolder;
    private JLabel jLabelBackupFolderContent;
    private JLabel jLabelTitle;
    private JPanel jPanelFrame;
    private JScrollPane jScrollPaneProtokoll;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JTable jTableProtokoll;
    // End of variables declaration

	public EditPrintStatisticsJDialog(ApplicationEditStatisticsAction.Events _events)
	{
		// Assigned first because initComponents reaches createTable, which dereferences events.
		events = _events;

		/// 1 Init
		stateResult = DialogWithResult.State.CANCEL;
		// Captured before initComponents, so it reflects the list as it was before any deletion in
		// this dialog.
		listPrintStatisticsOriginal = events.getUserMonitor().getUserMonitorConfigurationBean().getReadingStatisticList();

		/// 2 GUI aufbauen
		initComponents();
		// Must follow initComponents, which creates jTableProtokoll through createTable; the label
		// and button updates below also need the components to exist.
		getPrintStatisticsJTable().initComponent();

		/// 3 Start
		updatePDFDirectoryLabel();
		doPDFRootDirectoryInfoCheck();
		// Sets the starting button states: with a single entry Delete starts disabled, and Undo
		// starts disabled while the table's list has the same size as the original.
		updateComponentes();
	}

	/**
	 * Called at construction and after a folder is chosen, so the label shows the base directory
	 * path that events currently holds.
	 */
	protected void updatePDFDirectoryLabel()
	{
		jLabelBackupFolderContent.setText(events.getPDFBaseDirectory().getPath());
	}

	/**
	 * Delete is enabled only while the table holds more than one entry (3 entries: enabled, 1:
	 * disabled). Undo is enabled whenever the table's list size differs from the original's, e.g.
	 * 2 against 3 after one deletion; equal sizes disable it.
	 */
	protected void updateComponentes()
	{
		/// 1 Kann man was löschen
		jButtonDeleteEntry.setEnabled(getReadingStatisticsList().size() > 1);

		/// 2 Kann man das Löschen der Liste Rückgängig machen
		jButtonUndoDelete.setEnabled(getReadingStatisticsList().size() != listPrintStatisticsOriginal.size());
	}

	/**
	 * Factory called from initComponents in place of a plain JTable: it wraps the user monitor's
	 * configuration bean in a PrintStatisticsListWrapper and builds the table on it.
	 * getPrintStatisticsJTable casts the result, so an override must still return a
	 * PrintStatisticsJTable, or that cast throws ClassCastException.
	 */
	protected JTable createTable()
	{
		PrintStatisticsJTable.PrintStatisticsListWrapper printStatisticsListWrapper = new PrintStatisticsJTable.PrintStatisticsListWrapper();
		printStatisticsListWrapper.setUserMonitorConfigurationBean(events.getUserMonitor().getUserMonitorConfigurationBean());
		return new PrintStatisticsJTable(printStatisticsListWrapper);
	}

	protected PrintStatisticsJTable getPrintStatisticsJTable()
	{
		return (PrintStatisticsJTable)jTableProtokoll;
	}

	/**
	 * Reads through the table, so it reflects deletions and undo, unlike
	 * listPrintStatisticsOriginal.
	 */
	protected List<UserMonitorConfigurationBean.ReadingStatistic> getReadingStatisticsList()
	{
		return getPrintStatisticsJTable().getReadingStatisticsList();
	}


	/**
	 * Does nothing unless events asks for the PDF base directory info. Otherwise it posts a task
	 * to the event dispatch thread that starts a CountDownTimer built with 1000L; when the timer
	 * reaches timerTickStop, events fires the info event. Because invokeLater only queues the
	 * task, the constructor returns before the timer is started.
	 */
	protected void doPDFRootDirectoryInfoCheck()
	{
		/// Info anzeigen
		if (events.isShowUserInfoForPDFBaseDirectory())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					/// Timer starten für die Anzeige des Infos
					CountDownTimer countDownTimer = new CountDownTimer(1000L)
					{
						@Override
						protected void timerTickStop()
						{
							events.fireEventShowUserInfoForPDFBaseDirectory();
						}
					};
					countDownTimer.start();
				}
			});
		}
	}

	/**
	 * Opens a folder chooser titled for the PDF archive, starting at events' current base
	 * directory. Only an approved choice with a non-null file changes anything; a cancelled
	 * chooser leaves events and the label untouched. The new folder goes to events immediately,
	 * and doEventCancel does not touch it, so it stays in place even if the dialog is later closed
	 * with Abbrechen.
	 */
	protected void doEventSelectPDFBackupFolder()
	{
		FolderSelectJDialog folderSelectJDialog = new FolderSelectJDialog("PDF-Archiv-Ordner auswählen", events.getPDFBaseDirectory());
		if (folderSelectJDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			File fileDirectoryNew = folderSelectJDialog.getSelectedFile();
			if (fileDirectoryNew != null)
			{
				/// Setzen für den weiteren Processablauf
				events.setPDFBaseDirectory(fileDirectoryNew);
				updatePDFDirectoryLabel();
			}
		}
	}

	/**
	 * Markierte Zeilen löschen
	 */
	protected void doEventDelete()
	{
		List<UserMonitorConfigurationBean.ReadingStatistic> listPrintStatistics = getReadingStatisticsList();
		// The guard mirrors the Delete button rule, so with one entry or none nothing is removed.
		// Afterwards updateComponentes re-evaluates both buttons: if removal takes 3 entries down
		// to 1, Delete becomes disabled and Undo enabled, since 1 differs from 3.
		if (listPrintStatistics.size() > 1)
		{
			getPrintStatisticsJTable().removeSelectedRows();
			/// Kann man Löschen rückgängig machen
			updateComponentes();
		}
	}

	/**
	 * Löschen rückggängig machen (komplett)
	 */
	protected void doEventUndoDelete()
	{
		// resetModel rebuilds the table's rows; the buttons are then re-evaluated from the sizes,
		// just as after a delete.
		getPrintStatisticsJTable().resetModel();
		/// Kann man Löschen rückgängig machen
		updateComponentes();
	}

	/**
	 * Hands the table's current list to events before closing, so edits reach events only through
	 * OK.
	 */
	protected void doEventOK()
	{
		/// 1 Neue Liste übernehmen
		events.setReadingStatisticListUpdated(getReadingStatisticsList());

		/// 2 Schliessen
		setStateAnClose(DialogWithResult.State.OK);
	}

	/**
	 * Closes with CANCEL without passing the table's list to events; a folder change made earlier
	 * in this dialog stays in events.
	 */
	protected void doEventCancel()
	{
		setStateAnClose(DialogWithResult.State.CANCEL);
	}



	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created first; jTableProtokoll comes from the overridable createTable
        // instead of a plain JTable.
        jPanelFrame = new JPanel();
        jLabelTitle = new JLabel();
        jSeparator1 = new JSeparator();
        jLabeTableTitle = new JLabel();
        jLabeTableTitle2 = new JLabel();
        jLabeTableTitle1 = new JLabel();
        jScrollPaneProtokoll = new JScrollPane();
        jTableProtokoll = createTable();
        jButtonDeleteEntry = new JButton();
        jButtonUndoDelete = new JButton();
        jSeparator3 = new JSeparator();
        jLabelBackupFolder = new JLabel();
        jLabelBackupFolderContent = new JLabel();
        jButtonBackupFolderSelect = new JButton();
        jSeparator2 = new JSeparator();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();

        // DISPOSE_ON_CLOSE releases the window once it is closed; being undecorated, the dialog
        // has no title bar, so the panel's border is its visible frame and the OK and Abbrechen
        // buttons are the closing controls it shows.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setUndecorated(true);

        // The panel is fixed at 600x500 through equal minimum, preferred and maximum sizes, with a
        // colored background and a black line border.
        jPanelFrame.setBackground(new Color(255, 204, 51));
        jPanelFrame.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanelFrame.setMaximumSize(new Dimension(600, 500));
        jPanelFrame.setMinimumSize(new Dimension(600, 500));
        jPanelFrame.setPreferredSize(new Dimension(600, 500));

        jLabelTitle.setFont(new Font("Dialog", 1, 31)); // NOI18N
        jLabelTitle.setText("Leseprotokoll bearbeiten");

        jLabeTableTitle.setFont(new Font("Dialog", 1, 16)); // NOI18N
        jLabeTableTitle.setText("Datum");

        jLabeTableTitle2.setFont(new Font("Dialog", 1, 16)); // NOI18N
        jLabeTableTitle2.setText("Lesezeit");

        jLabeTableTitle1.setFont(new Font("Dialog", 1, 16)); // NOI18N
        jLabeTableTitle1.setText(" Silben pro Minute");

        jScrollPaneProtokoll.setBorder(null);
        jScrollPaneProtokoll.setOpaque(false);

        // Rows are 40 pixels high with 8 pixels of vertical spacing between cells and no grid
        // lines; neither the table nor the scroll pane paints a border or background of its own.
        jTableProtokoll.setIntercellSpacing(new Dimension(0, 8));
        jTableProtokoll.setOpaque(false);
        jTableProtokoll.setRowHeight(40);
        jTableProtokoll.setShowHorizontalLines(false);
        jTableProtokoll.setShowVerticalLines(false);
        jScrollPaneProtokoll.setViewportView(jTableProtokoll);

        // Icons load from the classpath; if an image is missing, getResource returns null and
        // constructing the ImageIcon fails, so the dialog cannot be built.
        jButtonDeleteEntry.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-delete-bunt_32x32.png"))); // NOI18N
        jButtonDeleteEntry.setToolTipText("Markierte Protokolle löschen");
        jButtonDeleteEntry.setMargin(new Insets(2, 2, 2, 2));
        // Each listener only forwards to a private handler, which forwards in turn to a protected
        // doEvent method holding the logic.
        jButtonDeleteEntry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteEntryActionPerformed(evt);
            }
        });

        jButtonUndoDelete.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-undo-bunt-32x32.png"))); // NOI18N
        jButtonUndoDelete.setToolTipText("Löschen rückgängig (komoplett)");
        jButtonUndoDelete.setMargin(new Insets(2, 2, 2, 2));
        jButtonUndoDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonUndoDeleteActionPerformed(evt);
            }
        });

        jLabelBackupFolder.setFont(new Font("Dialog", 1, 16)); // NOI18N
        jLabelBackupFolder.setText("Ordner für Leseprotokolle:");

        jLabelBackupFolderContent.setFont(new Font("Dialog", 0, 16)); // NOI18N
        jLabelBackupFolderContent.setText("Ordner:");

        jButtonBackupFolderSelect.setIcon(new ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-select-pdf-folder-bunt_32x32.png"))); // NOI18N
        jButtonBackupFolderSelect.setToolTipText("Ordner für Protokalldateien auswählen");
        jButtonBackupFolderSelect.setMargin(new Insets(2, 2, 2, 2));
        jButtonBackupFolderSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBackupFolderSelectActionPerformed(evt);
            }
        });

        jButtonOK.setFont(new Font("Dialog", 1, 18)); // NOI18N
        jButtonOK.setText("OK");
        jButtonOK.setMargin(new Insets(2, 2, 2, 2));
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setFont(new Font("Dialog", 1, 18)); // NOI18N
        jButtonCancel.setText("Abbrechen");
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Horizontally: title, separators and the folder labels (up to 489 wide) share one left
        // column; the column titles are 110, 103 and 178 wide with a stretchable gap between them;
        // the 477-wide scroll pane has Delete and Undo beside it; Abbrechen and OK, each 144 wide,
        // follow a 93 gap and sit 72 apart.
        GroupLayout jPanelFrameLayout = new GroupLayout(jPanelFrame);
        jPanelFrame.setLayout(jPanelFrameLayout);
        jPanelFrameLayout.setHorizontalGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelFrameLayout.createSequentialGroup()
                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabelTitle, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 534, GroupLayout.PREFERRED_SIZE)
                            .addGroup(Alignment.TRAILING, jPanelFrameLayout.createSequentialGroup()
                                .addComponent(jLabeTableTitle, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jLabeTableTitle2, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
                                .addComponent(jLabeTableTitle1, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                                .addGap(54, 54, 54))
                            .addGroup(jPanelFrameLayout.createSequentialGroup()
                                .addComponent(jScrollPaneProtokoll, GroupLayout.PREFERRED_SIZE, 477, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jButtonUndoDelete)
                                    .addComponent(jButtonDeleteEntry)))
                            .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 534, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanelFrameLayout.createSequentialGroup()
                                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabelBackupFolder, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabelBackupFolderContent, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE))
                                .addGap(3, 3, 3)
                                .addComponent(jButtonBackupFolderSelect))))
                    .addGroup(Alignment.TRAILING, jPanelFrameLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 534, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addGap(93, 93, 93)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                        .addGap(72, 72, 72)
                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically: title, separator, the column titles aligned on their baseline at 21 high,
        // then the 185-high scroll pane beside Delete above Undo (18 apart), the folder labels
        // beside the select button, and finally the two buttons on one row.
        jPanelFrameLayout.setVerticalGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabeTableTitle, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabeTableTitle2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabeTableTitle1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPaneProtokoll, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jButtonDeleteEntry)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonUndoDelete)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jLabelBackupFolder, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelBackupFolderContent, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButtonBackupFolderSelect))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // The content pane holds only the panel, preferred at 557 wide and 442 high.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelFrame, GroupLayout.PREFERRED_SIZE, 557, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelFrame, GroupLayout.PREFERRED_SIZE, 442, GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the dialog from these layouts, so it must come after them.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Generated handlers only forward; the behaviour sits in the protected doEvent methods, where
     * a subclass can change it without touching the generated code.
     */
    private void jButtonUndoDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonUndoDeleteActionPerformed
        doEventUndoDelete();
    }//GEN-LAST:event_jButtonUndoDeleteActionPerformed

    private void jButtonDeleteEntryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteEntryActionPerformed
        doEventDelete();
    }//GEN-LAST:event_jButtonDeleteEntryActionPerformed

	private void jButtonBackupFolderSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonBackupFolderSelectActionPerformed
        doEventSelectPDFBackupFolder();
    }//GEN-LAST:event_jButtonBackupFolderSelectActionPerformed

    private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        doEventOK();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        doEventCancel();
    }//GEN-LAST:event_jButtonCancelActionPerformed
}
