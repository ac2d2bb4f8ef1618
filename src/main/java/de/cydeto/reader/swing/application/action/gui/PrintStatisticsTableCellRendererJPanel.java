/*
 * Draws one row of the statistics table as a panel holding a date label, a bar for reading time
 * and a bar for average syllables per second. JTable reuses this single panel for every row:
 * getTableCellRendererComponent refills the three components from the row's ReadingStatistic and
 * returns the panel itself. The bar maximums come from the UserMonitorConfigurationBean held by
 * the shared PrintStatisticsListWrapper, so that bean must be set before any row is painted.
 * Selection changes only the border and opacity.
 */
package de.cydeto.reader.swing.application.action.gui;

import de.cydeto.reader.api.monitoring.UserMonitorConfigurationBean.ReadingStatistic;
import de.cydeto.reader.swing.base.SwingResourceWrapper;
import de.cydeto.util.FormatterUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * PrintStatisticsTableCellRendererJPanel für PrintStatisticsJTable.
 *
 */
public class PrintStatisticsTableCellRendererJPanel
  extends JPanel
  implements TableCellRenderer {

  /**
   * Shared by all instances.
   */
  private static final Logger logger = Logger.getLogger(PrintStatisticsTableCellRendererJPanel.class.getName());

  /*####################################################################################################################
   *  member
   ###################################################################################################################*/

  protected Border borderSelected;
  protected Border borderNull;

  /**
   * Helferklasse zur Vereinfachung des Zugriffs auf die ApplicationActionGUIResourcen des Packages.
   *
   */
  protected SwingResourceWrapper swingResourceWrapper = new SwingResourceWrapper(ActionResources.class);
  /**
   * The same wrapper instance the table and its model use, so the scale maximums follow whichever
   * bean was last set on it; getUserMonitorConfigurationBean returns null until
   * setUserMonitorConfigurationBean has been called.
   */
  PrintStatisticsJTable.PrintStatisticsListWrapper printStatisticsListWrapper = null;

  /*####################################################################################################################
   *  ctor
   ###################################################################################################################*/

  /**
   * Creates new form PrintStatisticsTableCellRendererJPanel
   */
  public PrintStatisticsTableCellRendererJPanel(PrintStatisticsJTable.PrintStatisticsListWrapper _printStatisticsListWrapper) {
    super();
    printStatisticsListWrapper = _printStatisticsListWrapper;
    // Must run before any rendering, because the label and both bars are only created here.
    initComponents();
    // Both borders are 2 pixels wide, so switching between selected and unselected rows does not
    // shift the content.
    borderSelected = BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2);
    borderNull = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    // Replaces the white background set in initComponents; it only shows while the panel is
    // opaque, which is the selected case.
    setBackground(Color.LIGHT_GRAY);
  }

  /*####################################################################################################################
   *  override methods: TableCellRenderer
   ###################################################################################################################*/

  @Override
  public Component getTableCellRendererComponent(JTable _jTable, Object _objValue, boolean _bIsSelected, boolean _bHasFocus, int _iRow, int _iColumn) {

    // The table model's getValueAt returns the wrapper's list element for the row, so the cell
    // value is always a ReadingStatistic here.
    final ReadingStatistic readingStatistic = (ReadingStatistic)_objValue;

    // The pattern comes from the package resources, falling back to "EE, dd.MM.yyyy" if the key is
    // missing; the formatter is rebuilt on every call.
    final SimpleDateFormat dateFormat = new SimpleDateFormat(swingResourceWrapper.getResourceString("application-action.dialog.print.edit-statistics.table.row-header.date.format", "EE, dd.MM.yyyy"), Locale.getDefault());
    final String strDate = dateFormat.format(new Date(readingStatistic.getStartTimeMillis()));
    jLabelDate.setText(strDate);

    final long L_READING_TIME_DIVISOR = 1000; // millis -> Sekunden
    // Millis are cut to whole seconds because JProgressBar takes ints; e.g. a maximum of 600000 ms
    // gives 600, and integer division turns 1999 ms into 1.
    jProgressBarReadingTime.setMaximum((int)(printStatisticsListWrapper.getUserMonitorConfigurationBean().getMaxSyllablesReadTimeMillis() / L_READING_TIME_DIVISOR));
    jProgressBarReadingTime.setValue((int)(readingStatistic.getSyllablesReadTimeMillis() / L_READING_TIME_DIVISOR));
    // The painted text uses the full millisecond value, so it can differ from the truncated bar
    // position.
    jProgressBarReadingTime.setString(FormatterUtil.millisToFormattedTimeShort(readingStatistic.getSyllablesReadTimeMillis()));

    // Scaling by 10 keeps one decimal place in the int bar: 2.37 syllables per second becomes
    // 23.7, cast down to 23, against a maximum scaled the same way.
    final float F_AVERAGE_TIME_FACTOR = 10.0f;
    // The "0" pattern shows no decimals, so the text for 2.37 reads "2" while the bar keeps
    // tenths.
    final NumberFormat numberFormat = new DecimalFormat("0");
    jProgressBarAverageTime.setMaximum((int)(printStatisticsListWrapper.getUserMonitorConfigurationBean().getMaxSyllablesAveragePerSecond() * F_AVERAGE_TIME_FACTOR));
    jProgressBarAverageTime.setValue((int)(readingStatistic.getSyllablesAveragePerSecond() * F_AVERAGE_TIME_FACTOR));
    jProgressBarAverageTime.setString(numberFormat.format(readingStatistic.getSyllablesAveragePerSecond()));

    // Opaque only when selected, so the light gray background marks the selected row; unselected
    // rows are transparent and show the table behind them.
    if (_bIsSelected) {
      setBorder(borderSelected);
      setOpaque(true);
    } else {
      setBorder(borderNull);
      setOpaque(false);
    }
    // The same panel is returned for every row; the table paints it and then reuses it for the
    // next cell.
    return this;
  }

  /*####################################################################################################################
   *  private methods
   ###################################################################################################################*/

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    /*****************************************
     *  Components: PrintStatisticsTableCellRendererJPanel
     *****************************************/
    /* Components */
    jPanelText = new javax.swing.JPanel();
    jLabelDate = new javax.swing.JLabel();
    jProgressBarReadingTime = new javax.swing.JProgressBar();
    jProgressBarAverageTime = new javax.swing.JProgressBar();
    /*****************************************
     *  Layout: PrintStatisticsTableCellRendererJPanel
     *****************************************/
    /* Layout */
    setBackground(new java.awt.Color(255, 255, 255));
    // The width keeps room for the date and both bars; the table sets the row height separately.
    setMinimumSize(new java.awt.Dimension(330, 20));
    setOpaque(false);
    // Lays children left to right; jPanelText is the only child.
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));
    /*****************************************
     *  Components: jPanelText
     *****************************************/
    /* Components */
    jPanelText.setOpaque(false);
    /*****************************************
     *  Layout: jPanelText
     *****************************************/
    /* Layout */
    jPanelText.setLayout(new java.awt.GridBagLayout());
    /*****************************************
     *  Components: jLabelDate
     *****************************************/
    /* Components */
    jLabelDate.setText("Date");
    /*****************************************
     *  Layout: jLabelDate
     *****************************************/
    /* Layout */
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    // Default constraints place the label in the first free cell, to the left of both bars.
    jPanelText.add(jLabelDate, gridBagConstraints);
    /* End layout */
    /*****************************************
     *  Components: jProgressBarReadingTime
     *****************************************/
    /* Components */
    jProgressBarReadingTime.setValue(7);
    // Makes the bar paint the text set in getTableCellRendererComponent instead of a percentage.
    jProgressBarReadingTime.setStringPainted(true);
    /*****************************************
     *  Layout: jProgressBarReadingTime
     *****************************************/
    /* Layout */
    gridBagConstraints = new java.awt.GridBagConstraints();
    // Fixes the reading-time bar in the second column of the single row, right after the date
    // label.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    // The 18-pixel side gaps separate this bar from the date on its left and the average bar on
    // its right.
    gridBagConstraints.insets = new java.awt.Insets(0, 18, 0, 18);
    jPanelText.add(jProgressBarReadingTime, gridBagConstraints);
    /* End layout */
    /*****************************************
     *  Components: jProgressBarAverageTime
     *****************************************/
    /* Components */
    jProgressBarAverageTime.setStringPainted(true);
    /*****************************************
     *  Layout: jProgressBarAverageTime
     *****************************************/
    /* Layout */
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    // With both bars weighted 1.0, extra width is split evenly between them while the label keeps
    // its preferred width.
    gridBagConstraints.weightx = 1.0;
    jPanelText.add(jProgressBarAverageTime, gridBagConstraints);
    /* End layout */
    /*****************************************
     *  jPanelText add to PrintStatisticsTableCellRendererJPanel
     *****************************************/
    /* add to PrintStatisticsTableCellRendererJPanel */
    add(jPanelText);
    /* End add to PrintStatisticsTableCellRendererJPanel */
    /* End Components */
  }

  /*####################################################################################################################
   *  instance member
   ###################################################################################################################*/

  // Variables declaration
  private javax.swing.JLabel jLabelDate;
  private javax.swing.JPanel jPanelText;
  private javax.swing.JProgressBar jProgressBarAverageTime;
  private javax.swing.JProgressBar jProgressBarReadingTime;
// End of variables declaration

}
