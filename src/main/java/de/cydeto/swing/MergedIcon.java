/*
 * Combines two Swing icons into one, placing the second relative to the first by a compass
 * direction or by an explicit pixel offset. The direction overload works out an offset and passes
 * it to the offset overload. That overload turns a negative offset into a shift of the first icon,
 * so nothing lands left of or above the paint origin, and stores the bounding width and height.
 * paintIcon draws the first icon and then the second over it.
 */
package de.cydeto.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class MergedIcon implements Icon
{

  /**
   * Names the edge or corner of the first icon where the second is placed.
   */
  public enum Direction
  {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    NORTH_EAST,
    NORTH_WEST,
    SOUTH_WEST,
    SOUTH_EAST
  }

  private Icon icon1;
  private Icon icon2;

  private int iIcon1OffsetX;
  private int iIcon1OffsetY;
  private int iIcon2OffsetX;
  private int iIcon2OffsetY;

  private int iHeight;
  private int iWidth;

  public MergedIcon(Icon _icon1, Icon _icon2)
  {
    this.setup(_icon1, _icon2, Direction.SOUTH_EAST);
  }

  public MergedIcon(Icon _icon1, Icon _icon2, Direction _direction)
  {
    this.setup(_icon1, _icon2, _direction);
  }

  public MergedIcon(Icon _icon1, Icon _icon2, int _iIcon2OffsetX, int _iIcon2OffsetY)
  {
    this.setup(_icon1, _icon2, _iIcon2OffsetX, _iIcon2OffsetY);
  }

  /**
   * Offsets align the second icon's edge or corner with the first's, and centred axes take half
   * the size difference. Example: first 32×32, second 16×16: NORTH gives (8, 0) and SOUTH_EAST
   * gives (16, 16). A larger second icon gives negative offsets, which the other overload handles.
   */
  public void setup(Icon _icon1, Icon _icon2, Direction _direction)
  {
    switch (_direction)
    {
      case NORTH :
        this.setup(_icon1, _icon2,
                   ((_icon1.getIconWidth() - _icon2.getIconWidth()) / 2), 0);
        break;
      case SOUTH :
        this.setup(_icon1, _icon2,
                   ((_icon1.getIconWidth() - _icon2.getIconWidth()) / 2),
                   (_icon1.getIconHeight() - _icon2.getIconHeight()));
        break;
      case EAST :
        this.setup(_icon1, _icon2,
                   (_icon1.getIconWidth() - _icon2.getIconWidth()),
                   ((_icon1.getIconHeight() - _icon2.getIconHeight()) / 2));
        break;
      case WEST :
        this.setup(_icon1, _icon2, 0,
                   ((_icon1.getIconHeight() - _icon2.getIconHeight()) / 2));
        break;
      case NORTH_WEST :
        this.setup(_icon1, _icon2, 0, 0);
        break;
      case SOUTH_WEST :
        this.setup(_icon1, _icon2,
                   0,
                   (_icon1.getIconHeight() - _icon2.getIconHeight()));
        break;
      case SOUTH_EAST :
        this.setup(_icon1, _icon2,
                   (_icon1.getIconWidth() - _icon2.getIconWidth()),
                   (_icon1.getIconHeight() - _icon2.getIconHeight()));
        break;
      // Only NORTH_EAST reaches this branch.
      default :
        // NORTH_EAST
        this.setup(_icon1, _icon2,
                   (_icon1.getIconWidth() - _icon2.getIconWidth()),
                   0);
        break;
    }

  }

  /**
   * Both icons' sizes are read here once; getIconWidth and getIconHeight return the stored
   * results.
   */
  public void setup(Icon _icon1, Icon _icon2, int _iIcon2OffsetX, int _iIcon2OffsetY)
  {
    this.icon1 = _icon1;
    this.icon2 = _icon2;

    // a negative offset shifts the first icon instead of the second one
    if (_iIcon2OffsetX >= 0)
    {
      this.iIcon1OffsetX = 0;
      this.iIcon2OffsetX = _iIcon2OffsetX;
    }
    else
    {
      this.iIcon1OffsetX = -_iIcon2OffsetX;
      this.iIcon2OffsetX = 0;
    }

    if (_iIcon2OffsetY >= 0)
    {
      this.iIcon1OffsetY = 0;
      this.iIcon2OffsetY = _iIcon2OffsetY;
    }
    else
    {
      this.iIcon1OffsetY = -_iIcon2OffsetY;
      this.iIcon2OffsetY = 0;
    }

    // Example: first 16×16, second 32×32, offset (-16, -16). The first is drawn at (16, 16) and
    // the second at (0, 0), so each side is max(16+16, 32+0) = 32.
    this.iWidth = Math.max(this.icon1.getIconWidth() + this.iIcon1OffsetX,
                           this.icon2.getIconWidth() + this.iIcon2OffsetX);
    this.iHeight = Math.max(this.icon1.getIconHeight() + this.iIcon1OffsetY,
                            this.icon2.getIconHeight() + this.iIcon2OffsetY);
  }


  public int getIconWidth()
  {
    return this.iWidth;
  }

  public int getIconHeight()
  {
    return this.iHeight;
  }

  /**
   * The second icon is painted last, so it covers the first where they overlap.
   */
  public void paintIcon(Component _component, Graphics _graphics, int iPosX, int iPosY)
  {
    this.icon1.paintIcon(_component, _graphics,
                         iPosX + this.iIcon1OffsetX,
                         iPosY + this.iIcon1OffsetY);
    this.icon2.paintIcon(_component, _graphics,
                         iPosX + this.iIcon2OffsetX,
                         iPosY + this.iIcon2OffsetY);
  }
}
