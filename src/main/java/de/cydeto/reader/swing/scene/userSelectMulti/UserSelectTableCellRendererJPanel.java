/*
 * Draws each row of the user selection table as a panel with a narrow left spacer and a line
 * holding a mark label, an image label and the user's name. A single instance serves every cell:
 * getTableCellRendererComponent restyles and returns the same panel for each row, so each call has
 * to set everything that differs between rows. The name comes from the UserInfo that the resource
 * loader returns for the row's User, while borders and icons are built once in the constructor.
 */
package de.cydeto.reader.swing.scene.userSelectMulti;

import de.cydeto.reader.api.user.User;
import de.cydeto.reader.swing.scene.base.SceneConstants;
import de.cydeto.reader.swing.scene.base.SceneJPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class UserSelectTableCellRendererJPanel extends SceneJPanel implements TableCellRenderer
  {
  
  Border borderEnabled = null;
  Border borderDisabled = null;
  Border borderNull = null;
  
  ImageIcon imageIconUserIsCurrentUser = null;
  ImageIcon imageIconUserIsNotCurrentUser = null;
  
  UserInfoResourceLoader userInfoResourceLoader = null;
  
  /**
  * Creates new form UserSelectTableCellRendererJPanel
  */
  public UserSelectTableCellRendererJPanel(UserInfoResourceLoader _userInfoResourceLoader)
    {
    super(UserSelectTableCellRendererJPanel.class);
    initComponents();
    
    // The placeholder texts are cleared so these labels show nothing, and the name label uses the
    // default text font enlarged to 20 points.
    jLabelMark.setText(null);
    jLabelImage.setText(null);
    jLabelText.setFont(getDefaultTextFont().deriveFont(20f));
    
    userInfoResourceLoader = _userInfoResourceLoader;
    
    // Both borders are 4 pixels thick, so selected and unselected cells keep the same insets and
    // the content does not shift when the selection moves.
    borderEnabled = BorderFactory.createLineBorder(SceneConstants.COLOR_BORDER_GREEN, 4);
    borderDisabled = BorderFactory.createLineBorder(SceneConstants.COLOR_BORDER_GRAY, 4);
    borderNull = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    
    imageIconUserIsCurrentUser = getImageIconFromResource("image_user_is-current", "resources/images/user_is-current.png");
    imageIconUserIsNotCurrentUser = getImageIconFromResource("image_user_is-not-current", "resources/images/user_is-not-current.png");
    
    }
  
  @Override
  public Component getTableCellRendererComponent(JTable _jTable, Object _objValue,
                                                 boolean _bIsSelected, boolean _bHasFocus,
                                                 int _iRow, int _iColumn)
    {
    // The cell value is the User that the table model returns for the row, which is what makes
    // this cast hold.
    UserInfo userInfo = userInfoResourceLoader.getUserInfo((User)_objValue);
    
    // Selected rows get the green frame and are painted opaque with the panel's white background;
    // other rows stay transparent so the table shows through.
    if(_bIsSelected)
      {
      this.setBorder(borderEnabled);
      this.setOpaque(true);
      }
    else
      {
      this.setBorder(borderNull);
      this.setOpaque(false);
      }
    
    Rectangle rectangleCell = _jTable.getCellRect(_iRow, _iColumn, false);
    
    Dimension dimension = rectangleCell.getSize();
    // The spacer gets a tenth of the cell width and a height of 1, e.g. a 600 by 50 cell gives a
    // 60 by 1 spacer that indents the text line.
    dimension.setSize(dimension.getWidth() * 0.1, 1.0);
    jPanelColumn0.setMinimumSize(dimension);
    jPanelColumn0.setPreferredSize(dimension);
    
    jLabelText.setText(userInfo.getName());
    
    return(this);
    }
  
  /**
  * This method is called from within the constructor to
  * initialize the form.
  */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
    {

    jPanelColumn0 = new javax.swing.JPanel();
    jPanelText = new javax.swing.JPanel();
    jLabelMark = new javax.swing.JLabel();
    jLabelImage = new javax.swing.JLabel();
    jLabelText = new javax.swing.JLabel();

    setBackground(new java.awt.Color(255, 255, 255));
    setMinimumSize(new java.awt.Dimension(500, 52));
    setOpaque(false);
    // Places the spacer and the text panel side by side.
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

    jPanelColumn0.setMinimumSize(new java.awt.Dimension(100, 50));
    jPanelColumn0.setOpaque(false);
    jPanelColumn0.setLayout(null);

    add(jPanelColumn0);

    jPanelText.setOpaque(false);
    jPanelText.setLayout(new java.awt.GridBagLayout());

    jLabelMark.setText("Mark");
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    jPanelText.add(jLabelMark, gridBagConstraints);

    jLabelImage.setText("Image");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 18, 0, 18);
    jPanelText.add(jLabelImage, gridBagConstraints);

    jLabelText.setText("Text");
    gridBagConstraints = new java.awt.GridBagConstraints();
    // With weight 1 and horizontal fill, the name label takes all spare width while the mark and
    // image keep their natural size on the left.
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    jPanelText.add(jLabelText, gridBagConstraints);

    add(jPanelText);
    }// </editor-fold>//GEN-END:initComponents
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel jLabelImage;
  private javax.swing.JLabel jLabelMark;
  private javax.swing.JLabel jLabelText;
  private javax.swing.JPanel jPanelColumn0;
  private javax.swing.JPanel jPanelText;
  // End of variables declaration//GEN-END:variables
  }
