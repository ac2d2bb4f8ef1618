/*
 * Single-column table of chapters that follows the mouse: hovering selects the row under the
 * pointer. A click fires the OK event for an enabled chapter and beeps for a disabled one. The
 * model reads rows live from the shared wrapper, and each cell is drawn by a panel renderer built
 * from the resource loader. The initial selection comes from the list's selected index.
 */
package de.cydeto.reader.swing.scene.chapterSelect;

import de.cydeto.reader.api.document.ChapterInfo;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class ChapterSelectTable extends JTable implements MouseMotionListener, MouseListener
{
  protected final static int I_INITIAL_ROWHEIGHT = 90;

  /**
   * Adapts the wrapper to JTable; each cell value is the ChapterInfo object itself, so the
   * renderer receives whole chapters.
   */
  protected class ChapterInfoTableModel extends AbstractTableModel {

    protected ChapterInfoListWrapper chapterInfoListWrapper;

    public ChapterInfoTableModel(ChapterInfoListWrapper _chapterInfoListWrapper) {
      chapterInfoListWrapper = _chapterInfoListWrapper;
    }

    public ChapterInfo getChapterInfo(int _iIndex) {
      return chapterInfoListWrapper.get(_iIndex);
    }

    @Override
    public int getColumnCount() {
      return 1;
    }

    @Override
    public int getRowCount() {
      return chapterInfoListWrapper.size();
    }

    @Override
    public Object getValueAt(int _row, int _col) {
      return chapterInfoListWrapper.get(_row);
    }

    @Override
    public String getColumnName(int _col) {
      return "Chapter";
    }

    @Override
    public Class getColumnClass(int _col) {
      // The column class is the runtime class of the object in row 0.
      return getValueAt(0, _col).getClass();
    }
  }

  /**
   * Row last selected by hovering; it starts at -1, so the first mouse move over a row always
   * selects it.
   */
  protected int iLastSelectedRow = -1;
  protected ChapterSelectSwingSceneComponent.Events events;
  
  public ChapterSelectTable(ChapterSelectSwingSceneComponent.Events _events, ChapterInfoListResourceLoader _chapterInfoListResourceLoader) {
    super();

    events = _events;

    addMouseMotionListener(this);
    addMouseListener(this);

    // The model must be set before column 0 is fetched, because JTable builds its columns from the
    // model when it is set.
    this.setModel(new ChapterInfoTableModel(_chapterInfoListResourceLoader.getChapterInfoListWrapper()));

    ChapterInfoTableCellRendererJPanel chapterInfoTableCellRendererJPanel = new ChapterInfoTableCellRendererJPanel(_chapterInfoListResourceLoader);
    TableColumn tableColumn = this.getColumnModel().getColumn(0);
    tableColumn.setCellRenderer(chapterInfoTableCellRendererJPanel);

    // With no list loaded, the wrapper reports index 0, which the table may not contain.
    this.setCurrentChapterIndex(_chapterInfoListResourceLoader.getChapterInfoListWrapper().getSelectedIndex());
  }
  
  /**
   * Not called by the constructor; the owner must call it to apply the 90-pixel row height, remove
   * the header and hide the grid.
   */
  public void initComponent() {
    this.setRowHeight(I_INITIAL_ROWHEIGHT);
    this.setTableHeader(null);
    this.setShowGrid(false);    
  }

  public void setCurrentChapterIndex(int _iIndex) {
    try {
      // An out-of-range index makes this throw, and the catch only logs the message and leaves the
      // selection unchanged; for example, index 7 in a five-row table is logged and ignored.
      this.setRowSelectionInterval(_iIndex, _iIndex );
    } catch (Exception _eIgnore) {
      Logger.getLogger(ChapterSelectTable.class.getName()).info(_eIgnore.getMessage());
    }
  }

  @Override
  public void mouseMoved(MouseEvent _event) {
    Point pointMouseOver = _event.getPoint();

    int iMouseOverRowIndex = this.rowAtPoint(pointMouseOver);

    // Selection changes only when the pointer crosses into another row, so moves within the same
    // row skip the call.
    if (iMouseOverRowIndex != iLastSelectedRow) {
      iLastSelectedRow = iMouseOverRowIndex;

      this.setRowSelectionInterval(iMouseOverRowIndex, iMouseOverRowIndex);
    }
  }

  @Override
  public void mouseDragged(MouseEvent _event) {
  }

  @Override
  public void mouseClicked(MouseEvent _event) {
    Point pointClicked = _event.getPoint();
    int iClickedRowIndex = this.rowAtPoint(pointClicked);

    // The cast relies on the constructor having installed a ChapterInfoTableModel.
    ChapterInfo chapterInfo = ((ChapterInfoTableModel)this.getModel()).getChapterInfo(iClickedRowIndex);

    // Disabled chapters are refused with a system beep instead of firing an event.
    if (chapterInfo.isEnabled()) {
      events.fireOK(iClickedRowIndex);
    } else {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  @Override
  public void mousePressed(MouseEvent _event) {
  }

  @Override
  public void mouseReleased(MouseEvent _event) {
  }

  @Override
  public void mouseEntered(MouseEvent _event) {
  }

  @Override
  public void mouseExited(MouseEvent _event) {
  }
}
