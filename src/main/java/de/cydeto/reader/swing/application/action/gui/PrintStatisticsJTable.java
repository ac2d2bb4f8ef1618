package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean;
import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean.ReadingStatistic;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class PrintStatisticsJTable extends JTable {

  /*####################################################################################################################
   *  static data
   ###################################################################################################################*/

  protected static final int I_COLUMN_1 = 0;
  /**
   * Exactly one column: the whole ReadingStatistic is drawn in that single cell by the renderer.
   */
  protected static final int I_COLUMN_COUNT = 1;

  /**
   * Initiale Zeilenhöhe der JTable in Pixel.
   *
   */
  protected static final int I_INITIAL_ROWHEIGHT = 35;

  /*####################################################################################################################
   *  nested classes
   ###################################################################################################################*/

  /**
   * Model-Klasse für PrintStatisticsList der PrintStatisticsTable.
   *
   */
  public static class PrintStatisticsListWrapper {
    /* Member */
    protected List<ReadingStatistic> lstReadingStatistic = new ArrayList<ReadingStatistic>();
    /**
     * Stays null until setUserMonitorConfigurationBean is called; resetReadingStatisticsList
     * relies on catching the resulting exception.
     */
    protected UserMonitorConfigurationBean userMonitorConfigurationBean = null;

    /* Methods */

    /**
     * Hier wird herausgefiltert, welche Leseproben angezeigt bzw. zum Druck zugelassen werden: nur Leseproben mit
     * endlichem Silben-Durchschnitt pro Sekunde werden als Kopie übernommen.
     *
     */
    public void resetReadingStatisticsList() {
      try {
        // Cleared first, so if an exception occurs during the loop the list holds only the entries
        // copied up to that point.
        lstReadingStatistic.clear();
        for (ReadingStatistic readingStatistic : getUserMonitorConfigurationBean().getReadingStatisticList()) {
          final float fSyllablesAveragePerSecond = readingStatistic.getSyllablesAveragePerSecond();
          // Only finite averages are kept, so the renderer's float-to-int scaling never sees NaN
          // or infinity.
          if (!Float.isNaN(fSyllablesAveragePerSecond) && !Float.isInfinite(fSyllablesAveragePerSecond)) {
            // Copies are stored, so removeRows edits this view and never the bean's own list.
            lstReadingStatistic.add(new ReadingStatistic(readingStatistic));
          }
        }
      } catch (Exception _e) {
        // Exceptions ignorieren (z.B. NullPointerException ohne gesetzte UserMonitorConfigurationBean)
      }
    }

    /**
     * @return das gerenderte (aktive) List Model
     */
    public List<ReadingStatistic> getReadingStatisticList() {
      return lstReadingStatistic;
    }

    /**
     * Setzt die UserMonitorConfigurationBean und baut die Liste der Leseproben neu auf.
     *
     * @param _userMonitorConfigurationBean
     */
    public void setUserMonitorConfigurationBean(UserMonitorConfigurationBean _userMonitorConfigurationBean) {
      userMonitorConfigurationBean = _userMonitorConfigurationBean;
      resetReadingStatisticsList();
    }

    /**
     * @return die UserMonitorConfigurationBean
     */
    public UserMonitorConfigurationBean getUserMonitorConfigurationBean() {
      return userMonitorConfigurationBean;
    }

    /**
     * Index wird nicht gepr&uuml;ft (Array Index Out Of Bounds Exception)
     *
     * @param _iIndex
     * @return ReadingStatistic an der Stelle _iIndex
     */
    public ReadingStatistic getReadingStatistic(int _iIndex) {
      return lstReadingStatistic.get(_iIndex);
    }

    /**
     * Returns the number of entries (rows) in the model.  All the cells
     * in the model are instances of ReadingStatistic
     *
     * @return the number of entries in the model
     */
    public int size() {
      return (lstReadingStatistic != null) ? lstReadingStatistic.size() : 0;
    }

    public Object getValueAt(int _iRow, int _iColumn) {
      return (lstReadingStatistic != null) ? lstReadingStatistic.get(_iRow) : null;
    }

    /**
     * @return Den Index des letztvorhandenen Objektes.
     */
    public int getLastIndex() {
      // An empty list gives -1, so selecting the last row then fails and is logged.
      return (lstReadingStatistic != null) ? lstReadingStatistic.size() - 1 : 0;
    }

    /**
     * Selektierte Reihen l&ouml;schen
     * @param _aiSelected
     */
    public void removeRows(int[] _aiSelected) {
      try {
        List<ReadingStatistic> lstReadingStatisticNew = new ArrayList<ReadingStatistic>();
        // Selected entries are collected first and removed afterwards, because removing by index
        // while iterating would shift the later indices.
        for (int iIndex : _aiSelected) {
              lstReadingStatisticNew.add(lstReadingStatistic.get(iIndex));
        }
        // removeAll removes by equals, so any other entry equal to a selected one is removed too;
        // an index out of range aborts the whole removal silently.
        lstReadingStatistic.removeAll(lstReadingStatisticNew);
      } catch (Exception _e) {
        // Ignore Exception
      }
    }

  }

  /**
   * Model-Klasse f&uuml;r Table-Model der PrintStatisticsTable.
   *
   */
  protected class PrintStatisticsTableModel extends AbstractTableModel {

    /*####################################################################################################################
     *  member
     ###################################################################################################################*/

    protected PrintStatisticsListWrapper printStatisticsListWrapper;

    /*####################################################################################################################
     *  ctor
     ###################################################################################################################*/

    /**
     * PrintStatisticsTableModel.
     *
     * @param _printStatisticsListWrapper
     */
    public PrintStatisticsTableModel(PrintStatisticsListWrapper _printStatisticsListWrapper) {
      super();
      printStatisticsListWrapper = _printStatisticsListWrapper;
    }

    /*####################################################################################################################
     *  public methods
     ###################################################################################################################*/

    /**
     * Index wird nicht gepr&uuml;ft (Array Index Out Of Bounds Exception)
     *
     * @param _iIndex
     * @return ReadingStatistic an der Stelle _iIndex
     */
    public ReadingStatistic getReadingStatistic(int _iIndex) {
      return printStatisticsListWrapper.getReadingStatistic(_iIndex);
    }

    /*####################################################################################################################
     *  override methods: TableModel
     ###################################################################################################################*/

    public int getColumnCount() {
      return I_COLUMN_COUNT;
    }

    public int getRowCount() {
      return printStatisticsListWrapper.size();
    }

    @Override
    public Object getValueAt(int _iRow, int _iColumn) {
      return printStatisticsListWrapper.getValueAt(_iRow, _iColumn);
    }

    @Override
    public String getColumnName(int _iColumn) {
      return "Sitzungen";
    }

    /**
     * Returns the most specific superclass for all cell values in the column.
     * This is used by the <code>JTable</code> to set up a default renderer
     * and editor for the column.
     *
     * @param _iColumn  the index of the column
     */
    @Override
    public Class getColumnClass(int _iColumn) {
      // Reads row 0, so it throws when the list is empty; every row holds a ReadingStatistic, so
      // the class is the same for all of them.
      return getValueAt(0, _iColumn).getClass();
    }

    /*####################################################################################################################
     *  public methods: PrintStatisticsTableModel
     ###################################################################################################################*/

    /**
     * Entfernt die selektierten Zeilen aus dem PrintStatisticsListWrapper.
     * @param _aiSelected
     */
    public void removeRows(int[] _aiSelected) {
      printStatisticsListWrapper.removeRows(_aiSelected);
    }

  }

  /*####################################################################################################################
   *  member
   ###################################################################################################################*/

  protected int iLastSelectedRow = -1;
  protected PrintStatisticsListWrapper printStatisticsListWrapper;

  /*####################################################################################################################
   *  ctor
   ###################################################################################################################*/

  /**
   * Creates new PrintStatisticsJTable.
   */
  public PrintStatisticsJTable(PrintStatisticsListWrapper _printStatisticsListWrapper) {
    super();
    // The header is removed both here and in initComponent, so the table shows no header whichever
    // path is used.
    setTableHeader(null);
    printStatisticsListWrapper = _printStatisticsListWrapper;
    // The model and the renderer share one wrapper, so removals show up in both without any
    // copying.
    setModel(new PrintStatisticsTableModel(printStatisticsListWrapper));
    final PrintStatisticsTableCellRendererJPanel printStatisticsTableCellRendererJPanel = new PrintStatisticsTableCellRendererJPanel(_printStatisticsListWrapper);
    final TableColumn tableColumn = getColumnModel().getColumn(I_COLUMN_1);
    tableColumn.setCellRenderer(printStatisticsTableCellRendererJPanel);
    // Preselects the newest entry; with an empty list the index is -1 and the failure is only
    // logged.
    setCurrentStatisticIndex(printStatisticsListWrapper.getLastIndex());
  }

  public void initComponent() {
    setTableHeader(null);
    setRowHeight(I_INITIAL_ROWHEIGHT);
    setShowGrid(false); // keine horizontalen/vertikalen Linien
    setIntercellSpacing(new Dimension(1, 1));
  }

  /*####################################################################################################################
   *  public methods
   ###################################################################################################################*/

  /* Getter */

  /**
   * Liefert die angezeigten ReadingStatistics.
   * @return
   */
  public List<ReadingStatistic> getReadingStatisticsList() {
    return printStatisticsListWrapper.getReadingStatisticList();
  }

  /* Setter */

  /**
   * Selektiert die Zeile _iIndex und scrollt sie in den sichtbaren Bereich.
   *
   * @param _iIndex
   */
  public void setCurrentStatisticIndex(final int _iIndex) {
    try {
      setRowSelectionInterval(_iIndex, _iIndex);
      // Scrolling is deferred until layout has settled, because cell bounds can be stale right
      // after the selection changes.
      SwingUtilities.invokeLater(new Runnable() {

        @Override
          public void run() {
          scrollRectToVisible(getCellRect(_iIndex, 0, true));
          }
      });
    } catch (Exception _eIgnore) {
          Logger.getLogger(PrintStatisticsJTable.class.getName()).info(_eIgnore.getMessage());
        }
  }

  /**
   * Selektierte Reihen l&ouml;schen
   */
  public void removeSelectedRows() {
    PrintStatisticsTableModel printStatisticsTableModel = (PrintStatisticsTableModel)getModel();
    // A table-model event is fired so that row count and scroll extent follow the removal.
    printStatisticsTableModel.removeRows(getSelectedRows());
    printStatisticsTableModel.fireTableDataChanged();
    clearSelection();
    setCurrentStatisticIndex(printStatisticsListWrapper.getLastIndex()); // letzte Zeile selektieren
    repaint();
  }

  /**
   * Die Liste der Leseproben wird aus der UserMonitorConfigurationBean neu aufgebaut.
   *
   */
  public void resetModel() {
    // Restores every filtered entry from the bean, undoing earlier removeSelectedRows calls.
    printStatisticsListWrapper.resetReadingStatisticsList();
    ((PrintStatisticsTableModel)getModel()).fireTableDataChanged();
    setCurrentStatisticIndex(printStatisticsListWrapper.getLastIndex()); // letzte Zeile selektieren
    repaint();
  }

}
