/*
 * Shows a UserManager's users in a JTable with one column and no header, and turns a left double
 * click into the scene's OK event. The inner model reads the manager's list on every call, so rows
 * follow the manager's current list. The constructor selects the default user; initComponent must
 * be called afterwards to set the row height and remove the header.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.user.User;
import de.cydeto.reader.api.user.UserManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class UserSelectTable extends JTable implements MouseMotionListener, MouseListener
  {
  
  /**
   * Maps the user list onto a single column whose cell value is the User object itself, which the
   * renderer casts back.
   */
  public class UserManagerTableModel extends AbstractTableModel
    {
    protected UserManager userManager = null;
    
    public UserManagerTableModel(UserManager _userManager)
      {
      userManager = _userManager;
      }
    
    public User getUser(int _iIndex)
      {
      User user = userManager.getUserList().get(_iIndex);
      return(user);
      }
        
    @Override
    public int getColumnCount()
      {
      return(1);
      }
    
    @Override
    public int getRowCount()
      {
      int iReturn = userManager.getUserList().size();
      return(iReturn);
      }
    
    @Override
    public Object getValueAt(int _iRow, int _iColumn)
      {
      Object objReturn = getUser(_iRow);
      return(objReturn);
      }
    
    @Override
    public String getColumnName(int _iColumn)
      {
      String strReturn = "Leserin/Leser";
      return(strReturn);
      }
    
    @Override
    public Class getColumnClass(int _iColumn)
      {
      // The column class is taken from the user in row 0, so this relies on the list holding at
      // least one user.
      Class<?> classReturn = getValueAt(0, _iColumn).getClass();
      return(classReturn);
      }
    
    public User getDefaultUser()
      {
      User user = userManager.getDefaultUser();
      return(user);
      }
    }
  
  protected static final int I_INITIAL_ROWHEIGHT = 50;
  
  protected int iLastSelectedRow = -1;
  
  protected UserSelectMultiSwingSceneComponent.Events events = null;
  
  public UserSelectTable(UserSelectMultiSwingSceneComponent.Events _events,
                         UserManager _userManager,
                         UserInfoResourceLoader _userInfoResourceLoader)
    {
    super();
    events = _events;
    
    this.addMouseMotionListener(this);
    this.addMouseListener(this);
    
    // Tabellenmodell setzen
    TableModel tableModelUsers = new UserSelectTable.UserManagerTableModel(_userManager);
    this.setModel(tableModelUsers);
    
    // Tabellenzellen darstellen
    UserSelectTableCellRendererJPanel chapterInfoTableCellRendererJPanel = new UserSelectTableCellRendererJPanel(_userInfoResourceLoader);
    TableColumn tableColumn = this.getColumnModel().getColumn(0);
    tableColumn.setCellRenderer(chapterInfoTableCellRendererJPanel);
    
    // The table opens with the default user's row already highlighted; a failure there is only
    // logged.
    setDefaultUserSelected();
    }
  
  public void initComponent()
    {
    setRowHeight(I_INITIAL_ROWHEIGHT);
    setTableHeader(null);
    }
  
  public void setDefaultUserSelected()
    {
    User userDefault;
    try
      {
      userDefault = ((UserManagerTableModel)this.getModel()).getDefaultUser();
      
      int iIndex;
      // Searches from the last row down, leaving iIndex on the match or at -1 if none matches;
      // with three users and the default at row 1, rows 2 and 1 are checked and row 1 is kept.
      for(iIndex = this.getRowCount() - 1; iIndex >= 0; iIndex--)
        {
        User user = ((UserManagerTableModel)this.getModel()).getUser(iIndex);
        if(user.getID() == userDefault.getID())
          {
          break;
          }
        }
      // When no row matches, -1 is passed on and clamped to row 0, so the first user is selected
      // instead.
      setRowSelected(iIndex);
      }
    catch(Exception _eIgnore)
      {
      // Errors such as a null default user end here and are logged at info level only.
      Logger.getLogger(UserSelectTable.class.getName()).info(_eIgnore.getMessage());
      }
    }
  
  public void setRowSelected(int _iIndexToSelect)
    {
    AbstractTableModel tableModel = (AbstractTableModel)this.getModel();
    // Refreshing first makes the table re-read the row count from the manager, so the clamp below
    // uses the current list size.
    tableModel.fireTableDataChanged();
    int iIndex = _iIndexToSelect;
    // Clamps to 0..rowCount-1, e.g. 7 with five rows becomes 4; with no rows the result is 0, and
    // the selection call below throws, which is swallowed.
    iIndex = Math.max(0, Math.min(this.getRowCount() - 1, iIndex));
    try
      {
      this.setRowSelectionInterval(iIndex, iIndex);
      }
    catch(Exception _eIgnore)
      {
      }
    }
  
  @Override
  public void mouseMoved(MouseEvent _event)
    {
    }
  
  @Override
  public void mouseDragged(MouseEvent _event)
    {
    }
  
  @Override
  public void mouseClicked(MouseEvent _event)
    {
    boolean bLeftMouseClick = SwingUtilities.isLeftMouseButton(_event);
    boolean bDoubleClick = _event.getClickCount() == 2;
    // Only a left-button click with a click count of exactly 2 confirms the choice.
    if(bLeftMouseClick && bDoubleClick)
      {
      events.fireOK();
      }
    }
  
  @Override
  public void mousePressed(MouseEvent _event)
    {
    }
  
  @Override
  public void mouseReleased(MouseEvent _event)
    {
    }
  
  @Override
  public void mouseEntered(MouseEvent _event)
    {
    }
  
  @Override
  public void mouseExited(MouseEvent _event)
    {
    }
    
  }
