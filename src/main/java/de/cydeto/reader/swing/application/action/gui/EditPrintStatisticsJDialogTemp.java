/*
 * An undecorated dialog for reviewing reading-statistics rows before the reading protocol is
 * printed. In it the user can delete selected rows, restore them, pick the PDF folder, and then
 * confirm or cancel. All outside data and effects pass through the Events object given to the
 * constructor. Events supplies the PDF base directory, the user monitor configuration used by the
 * table, and whether to show the folder hint; it receives the chosen folder and the edited list.
 * Construction order matters: events must be set before initComponents because createTable reads
 * it, and the table and label can only be set up after initComponents has created them. Each
 * button handler only forwards to a protected doEvent method, so behaviour can be changed by
 * overriding those methods without touching the layout code.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.swing.application.action.ApplicationEditStatisticsAction;
import de.cydeto.util.CountDownTimer;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * The dialog holds no result of its own; everything the user decides is pushed into events before
 * the dialog hides.
 */
public class EditPrintStatisticsJDialogTemp extends javax.swing.JDialog {

    // Events
              
    protected ApplicationEditStatisticsAction.Events events = null;
       
    // -------------------------------------------------------------------------
    // Anzeige des Inhalts
    // -------------------------------------------------------------------------
   
    protected void updatePDFDirectoryLabel(){
        // Runs once from the constructor and again after each accepted folder choice, so the label
        // always shows the directory that events currently reports.
        jLabelBackupFolderContent.setText(events.getPDFBaseDirectory().getPath());
    }
    
    /**
     * Called from initComponents in place of a plain JTable constructor, so the designer field
     * jTableProtokoll ends up holding a PrintStatisticsJTable; events must already be assigned
     * when this runs.
     */
    protected JTable createTable(){
        PrintStatisticsJTable.PrintStatisticsListWrapper printStatisticsListWrapper = new PrintStatisticsJTable.PrintStatisticsListWrapper();
        // The wrapper gets the user monitor configuration before the table is built around it, so
        // the table never exists without that configuration.
        printStatisticsListWrapper.setUserMonitorConfigurationBean(events.getUserMonitor().getUserMonitorConfigurationBean());
        return new PrintStatisticsJTable(printStatisticsListWrapper);
    }

    protected PrintStatisticsJTable getPrintStatisticsJTable(){
        // The cast holds only because createTable is the sole assignment of jTableProtokoll;
        // building that field any other way would make every doEvent method and the constructor
        // fail with a ClassCastException.
        return (PrintStatisticsJTable)jTableProtokoll;
    }

    protected void doPDFRootDirectoryInfoCheck(){
        // The hint is scheduled only when events says so, so a dialog opened with an already
        // chosen folder starts no timer.
        if(events.isShowUserInfoForPDFBaseDirectory()) {
            // Posting to the event queue lets the constructor finish, and the caller reach
            // setVisible, before the timer is created.
            javax.swing.SwingUtilities.invokeLater( new Runnable(){
                    public void run(){
                        // The CountDownTimer is built with 1000L, and its timerTickStop hook is
                        // where the hint event is fired, so the hint comes after the countdown
                        // rather than during construction.
                        new CountDownTimer(1000L){
                            @Override
                            protected void timerTickStop() {
                                events.fireEventShowUserInfoForPDFBaseDirectory();
                            }
                        }.start();
                    }
                }
            );
        }
    }         
    
    // -------------------------------------------------------------------------
    // Events
    // -------------------------------------------------------------------------
    
    protected void doEventBackupFolderSelect() {
        // The chooser opens in the current base directory and accepts folders only, so the user
        // starts from the folder shown in the label.
        FolderSelectJDialog aFolderDialog = new FolderSelectJDialog("PDF-Archiv-Ordner auswählen",events.getPDFBaseDirectory());
        // showOpenDialog blocks until the chooser closes; the dialog is its parent.
        int lRet = aFolderDialog.showOpenDialog(this);

        // Any result other than APPROVE_OPTION, such as cancel or a closed chooser, leaves both
        // the stored folder and the label unchanged.
        if (lRet==JFileChooser.APPROVE_OPTION){
            File aFileDirectoryNew = aFolderDialog.getSelectedFile(); 

            // A null selection is ignored as well. The label is refreshed only after events has
            // taken the new folder, so it reads the value back through getPDFBaseDirectory rather
            // than showing the raw selection.
            if( aFileDirectoryNew!=null) {
                events.setPDFBaseDirectory(aFileDirectoryNew);
                updatePDFDirectoryLabel();
            }
        }
    }        
             
    
    /**
     * Only hides the dialog; the edited list is never passed to events, so row deletions made in
     * the table have no effect outside it.
     */
    protected void doEventCancel(){
        this.setVisible(false);
    }
    
    protected void doEventPrintStatistics(){
        // The list is handed over before hiding, so a caller blocked in a modal setVisible(true)
        // already sees the updated list when that call returns.
        events.setReadingStatisticListUpdated(getPrintStatisticsJTable().getReadingStatisticsList());
        this.setVisible(false);
    }
    
    protected void doEventDelete(){
        // Deletes only the rows currently selected in the table.
        getPrintStatisticsJTable().removeSelectedRows();
    }

    protected void doEventUndoDelete(){
        // resetModel is the only undo step, so undo is not per deletion; per the button's tooltip
        // it reverts every deletion at once.
        getPrintStatisticsJTable().resetModel();
    }
    
    // -------------------------------------------------------------------------
    // Initialisierung
    // -------------------------------------------------------------------------
    
    public EditPrintStatisticsJDialogTemp(java.awt.Frame _frameParent,boolean _bIsModal,ApplicationEditStatisticsAction.Events _events) {
        // The modal flag is passed straight to JDialog, so whether the caller blocks on setVisible
        // depends on the caller, not on this class.
        super(_frameParent, _bIsModal);
        // Must come before initComponents, because createTable, which initComponents calls, reads
        // events.
        events = _events;            
        initComponents();

        // The table's own initialisation can only run after initComponents has created it through
        // createTable.
        getPrintStatisticsJTable().initComponent();
        updatePDFDirectoryLabel();
        // Comes last, so the folder hint is only scheduled once the dialog is fully built.
        doPDFRootDirectoryInfoCheck();
    }

    // <editor-fold desc="Generated Code">                         
    private void initComponents() {

        jPanelFrame = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jScrollPaneProtokoll = new javax.swing.JScrollPane();
        // Using createTable instead of new JTable is what makes jTableProtokoll a
        // PrintStatisticsJTable.
        jTableProtokoll = createTable();
        jLabeTableTitle = new javax.swing.JLabel();
        jButtonDeleteEntry = new javax.swing.JButton();
        jButtonUndoDelete = new javax.swing.JButton();
        jButtonBackupFolderSelect = new javax.swing.JButton();
        jLabelBackupFolder = new javax.swing.JLabel();
        jLabelBackupFolderContent = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jButtonPrintStatistics = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabeTableTitle1 = new javax.swing.JLabel();
        jLabeTableTitle2 = new javax.swing.JLabel();

        // Closing the window disposes it instead of hiding it, unlike doEventCancel and
        // doEventPrintStatistics, which only call setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        // With no title bar and no window close button, the cancel and print buttons are the
        // visible ways to leave the dialog.
        setUndecorated(true);

        // The coloured panel with a black line border stands in for the missing window frame; its
        // size is fixed at 600 by 500 through equal minimum, preferred and maximum sizes.
        jPanelFrame.setBackground(new java.awt.Color(255, 204, 51));
        jPanelFrame.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelFrame.setMaximumSize(new java.awt.Dimension(600, 500));
        jPanelFrame.setMinimumSize(new java.awt.Dimension(600, 500));
        jPanelFrame.setPreferredSize(new java.awt.Dimension(600, 500));

        jLabelTitle.setFont(new java.awt.Font("Dialog", 1, 31));
        jLabelTitle.setText("Leseprotokoll drucken?");

        jScrollPaneProtokoll.setBorder(null);
        jScrollPaneProtokoll.setOpaque(false);

        // Rows are 40 pixels high and 8 pixels apart vertically, with no grid lines, and the table
        // and scroll pane are non-opaque.
        jTableProtokoll.setIntercellSpacing(new java.awt.Dimension(0, 8));
        jTableProtokoll.setOpaque(false);
        jTableProtokoll.setRowHeight(40);
        jTableProtokoll.setShowHorizontalLines(false);
        jTableProtokoll.setShowVerticalLines(false);
        jScrollPaneProtokoll.setViewportView(jTableProtokoll);

        jLabeTableTitle.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabeTableTitle.setText("Datum");

        // Each icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the ImageIcon fails, so resource paths must match the packaged files.
        jButtonDeleteEntry.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-delete-bunt_32x32.png"))); // NOI18N
        jButtonDeleteEntry.setToolTipText("Markierte Protokolle löschen");
        jButtonDeleteEntry.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDeleteEntry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteEntryActionPerformed(evt);
            }
        });

        jButtonUndoDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-undo-bunt-32x32.png"))); // NOI18N
        jButtonUndoDelete.setToolTipText("Löschen rückgängig (komoplett)");
        jButtonUndoDelete.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUndoDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUndoDeleteActionPerformed(evt);
            }
        });

        jButtonBackupFolderSelect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-select-pdf-folder-bunt_32x32.png"))); // NOI18N
        jButtonBackupFolderSelect.setToolTipText("Ordner für Protokalldateien auswählen");
        jButtonBackupFolderSelect.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonBackupFolderSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackupFolderSelectActionPerformed(evt);
            }
        });

        jLabelBackupFolder.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabelBackupFolder.setText("Ordner:");

        jLabelBackupFolderContent.setFont(new java.awt.Font("Dialog", 0, 16));
        // The placeholder text is replaced by updatePDFDirectoryLabel as soon as the constructor
        // finishes.
        jLabelBackupFolderContent.setText("Ordner:");

        jButtonPrintStatistics.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-print-statistics-bunt.png"))); // NOI18N
        jButtonPrintStatistics.setToolTipText("Das Leseprotokoll wird gedruckt und als PDF gespeichert");
        jButtonPrintStatistics.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonPrintStatistics.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintStatisticsActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/cydeto/reader/swing/application/action/resources/icon-cancel-print-bunt.png"))); // NOI18N
        jButtonCancel.setToolTipText("Das Leseprotokoll wird als PDF absgespeichert aber nicht gedruckt");
        jButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabeTableTitle1.setFont(new java.awt.Font("Dialog", 1, 16));
        // Together with "Datum" and "Lesezeit", this label forms a hand-made header row above the
        // table, positioned by the layout rather than by a JTable header.
        jLabeTableTitle1.setText(" Silben pro Minute");

        jLabeTableTitle2.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabeTableTitle2.setText("Lesezeit");

        javax.swing.GroupLayout jPanelFrameLayout = new javax.swing.GroupLayout(jPanelFrame);
        jPanelFrame.setLayout(jPanelFrameLayout);
        // Horizontally, the three header labels sit above the 477-pixel-wide table, with the
        // delete, folder and undo buttons in a column to its right; the folder label row and the
        // second separator follow, and the cancel and print buttons share a bottom row, inset 101
        // and 109 pixels from the edges.
        jPanelFrameLayout.setHorizontalGroup(
            jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 534, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 463, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanelFrameLayout.createSequentialGroup()
                                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelFrameLayout.createSequentialGroup()
                                        .addComponent(jLabeTableTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabeTableTitle2, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabeTableTitle1, javax.swing.GroupLayout.PREFERRED_SIZE, 178, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jScrollPaneProtokoll, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 477, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jButtonDeleteEntry)
                                    .addComponent(jButtonBackupFolderSelect)
                                    .addComponent(jButtonUndoDelete))))
                        .addGap(12, 12, 12))
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jLabelBackupFolder)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelBackupFolderContent, javax.swing.GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                        .addGap(100, 100, 100))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 534, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
            .addGroup(jPanelFrameLayout.createSequentialGroup()
                .addGap(101, 101, 101)
                .addComponent(jButtonCancel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 130, Short.MAX_VALUE)
                .addComponent(jButtonPrintStatistics)
                .addGap(109, 109, 109))
        );
        // Vertically, the title, first separator and headers come first, then the 185-pixel table
        // beside the button column, the folder row under the table, the second separator and
        // finally the action buttons; only the bottom gap and the space above the folder button
        // can grow.
        jPanelFrameLayout.setVerticalGroup(
            jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFrameLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabelTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 8, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabeTableTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabeTableTitle2, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabeTableTitle1, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jScrollPaneProtokoll, javax.swing.GroupLayout.PREFERRED_SIZE, 185, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelBackupFolder, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelBackupFolderContent, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelFrameLayout.createSequentialGroup()
                        .addComponent(jButtonDeleteEntry)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonUndoDelete)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonBackupFolderSelect)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonPrintStatistics))
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // The content pane holds only the frame panel, which may stretch from its preferred 557 by
        // 484 size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFrame, javax.swing.GroupLayout.PREFERRED_SIZE, 557, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFrame, javax.swing.GroupLayout.PREFERRED_SIZE, 484, Short.MAX_VALUE)
        );

        // pack sizes the dialog to the panel's preferred size, so the designer sizes above decide
        // the initial window size.
        pack();
    }// </editor-fold>                        

    /**
     * The five designer handlers below only forward to the protected doEvent methods, which carry
     * the behaviour.
     */
    private void jButtonPrintStatisticsActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        doEventPrintStatistics();
    }                                                      

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {                                              
        doEventCancel();
    }                                             

    private void jButtonUndoDeleteActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        doEventUndoDelete();
    }                                                 

    private void jButtonDeleteEntryActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        doEventDelete();
    }                                                  

    private void jButtonBackupFolderSelectActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        doEventBackupFolderSelect();
    }                                                         


   // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonBackupFolderSelect;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeleteEntry;
    private javax.swing.JButton jButtonPrintStatistics;
    private javax.swing.JButton jButtonUndoDelete;
    private javax.swing.JLabel jLabeTableTitle;
    private javax.swing.JLabel jLabeTableTitle1;
    private javax.swing.JLabel jLabeTableTitle2;
    private javax.swing.JLabel jLabelBackupFolder;
    private javax.swing.JLabel jLabelBackupFolderContent;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanelFrame;
    private javax.swing.JScrollPane jScrollPaneProtokoll;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    /**
     * Declared as JTable for the designer, but always holds the PrintStatisticsJTable returned by
     * createTable.
     */
    private javax.swing.JTable jTableProtokoll;
    // End of variables declaration                   
    

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Standalone launcher that builds and shows the dialog on the event dispatch thread, with
        // a throwaway JFrame as its parent.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                EditPrintStatisticsJDialogTemp dialog = new EditPrintStatisticsJDialogTemp(new javax.swing.JFrame(), true,null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window from this launcher ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
