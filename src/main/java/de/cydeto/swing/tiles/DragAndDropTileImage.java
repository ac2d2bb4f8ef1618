/*
 * A tile that can be dragged and that reacts to the mouse pointer. While it is dragged it keeps
 * the pointer location in the overlay's coordinates, and the overlay calls render to paint a faded
 * copy of it centred on the pointer. Painting picks one of three looks: the dragged tile, drawn
 * only by the overlay in user draw mode; a hover target during another drag, drawn at 0.3 alpha;
 * or the normal TileImage look with a frame on hover when unlocked. A DragAndDropAdapter must be
 * set before painting, and the handler calls dragStart, dragDraging and dragEnd in that order.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.Renderable2D;
import de.cydeto.swing.SimpleComponentTesterApplication;
import de.cydeto.swing.dnd.DragAndDropAdapter;
import de.cydeto.swing.dnd.DragAndDropEvent;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * A panel for an image.
 *
 * Supports visualisation of the dnd process
 * Support mouse over
 *
 */
class DragAndDropTileImage
		extends TileImage
		implements MouseListener,
				   Renderable2D
{
	/**
	 * Default colour of the frame drawn around an unlocked tile under the pointer.
	 */
	public final static Color COLOR_FRAME_DEFAULT = Color.RED;

	protected boolean bIsMouseOver = false;
	protected Color colorFrame = DragAndDropTileImage.COLOR_FRAME_DEFAULT;

	protected boolean bIsDraging = false;
	/**
	 * Pointer position in the overlay's coordinates while dragging; reset to (0,0) by dragEnd.
	 */
	protected Point pointDragLocation = new Point();
	/**
	 * Shift from the pointer to the copy's top-left corner, so the copy is centred; a 100x80 tile
	 * gives (-50,-40).
	 */
	protected Point pointDragOffset = new Point();
	/**
	 * Scratch point reused by render on each call to avoid allocating one.
	 */
	protected Point pointDragImageLocation = new Point();
	/**
	 * 30% opacity, used for a tile under the pointer while some other tile is being dragged.
	 */
	protected AlphaComposite alphaCompositeDragOver = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);

	protected DragAndDropAdapter dragAndDropAdapter;


	public DragAndDropTileImage()
	{
		super();

		// The mouse listener drives the hover state, and being focusable lets a click take focus.
		this.initListenersAndFocus();
	}

	public DragAndDropTileImage(Image _image,
						  int _iRows,
						  int _iColumns,
						  Point _pointVisibleTilePosition,
						  Point _pointPreferredTilePosition)
	{
		super(_image, _iRows, _iColumns, _pointVisibleTilePosition, _pointPreferredTilePosition);

		this.initListenersAndFocus();
	}


	protected void initListenersAndFocus()
	{
		this.addMouseListener(this);
		this.setFocusable(true);
	}

	
	public void setDragAndDropAdapter(DragAndDropAdapter _dragAndDropAdapter)
	{
		this.dragAndDropAdapter = _dragAndDropAdapter;
	}
	

	public DragAndDropAdapter getDragAndDropAdapter()
	{
		return this.dragAndDropAdapter;
	}


	public void setDraging(boolean _bIsDraging)
	{
		this.bIsDraging = _bIsDraging;
	}

	public boolean isDraging()
	{
		return this.bIsDraging;
	}


	public void dragStart(DragAndDropEvent _event)
	{
		// The handler's visual representation is cast to Component;
		// DragAndDropVisualRepresentationImpl is a JComponent.
		Component componentVisualRepresentation = (Component)_event.getHandler().getVisualRepresentation();

		Point pointLocation = getScreen2ComponentPoint(_event, componentVisualRepresentation);
		this.pointDragLocation.setLocation(pointLocation);
		// Integer division, so a tile 101 pixels wide gets an x offset of -50.
		this.pointDragOffset.setLocation(-(this.getWidth() / 2), -(this.getHeight() / 2));		

		this.setDraging(true);
	}

	public void dragEnd(DragAndDropEvent _event)
	{
		this.setDraging(false);

		this.pointDragLocation.setLocation(0, 0);
		
	}

	public void dragDraging(DragAndDropEvent _event)
	{
		Component componentVisualRepresentation = (Component)_event.getHandler().getVisualRepresentation();

		Point pointLocation = getScreen2ComponentPoint(_event, componentVisualRepresentation);

		// The old rectangle is repainted to erase the previous copy, then the location is updated
		// and the new rectangle is repainted, one pixel larger on each side; e.g. location
		// (200,150), offset (-50,-40) and a 100x80 tile repaint (149,109,102,82).
		componentVisualRepresentation.repaint(pointDragLocation.x + pointDragOffset.x - 1,
											  pointDragLocation.y + pointDragOffset.y - 1,
											  this.getWidth() + 2,
											  this.getHeight() + 2);


		this.pointDragLocation.setLocation(pointLocation);

		componentVisualRepresentation.repaint(pointDragLocation.x + pointDragOffset.x - 1,
											  pointDragLocation.y + pointDragOffset.y - 1,
											  this.getWidth() + 2,
											  this.getHeight() + 2);
	}


	public static Point getScreen2ComponentPoint(DragAndDropEvent _event, Component _component)
	{
		// The point is cloned because convertPointFromScreen changes the point passed to it, and
		// the event's own location must stay unchanged.
		Point point = (Point)_event.getLocation().clone();
		SwingUtilities.convertPointFromScreen(point, _component);
		return point;
	}

	
	public void setFrameColor(Color _colorFrame)
	{
		this.colorFrame = _colorFrame;
	}

	public Color getFrameColor()
	{
		return this.colorFrame;
	}


	public void mouseClicked(MouseEvent _event)
	{
		this.requestFocusInWindow();
	}

	public void mousePressed(MouseEvent _event)
	{

	}
	public void mouseReleased(MouseEvent _event)
	{

	}
	public void mouseEntered(MouseEvent _event)
	{
		this.bIsMouseOver = true;
		// Repaint so the hover frame or the faded hover look appears or disappears at once.
		this.repaint();
	}
	public void mouseExited(MouseEvent _event)
	{
		this.bIsMouseOver = false;
		this.repaint();
	}

	public void render(Graphics2D _graphics2D, Rectangle _rectangleBounds)
	{
		// Top-left of the copy is pointer plus offset; mode 1 is TileImage.I_DRAW_MODE_USER.
		this.pointDragImageLocation.setLocation(this.pointDragLocation.x + this.pointDragOffset.x,
											    this.pointDragLocation.y + this.pointDragOffset.y);

		this.doPaintComponentForeground(_graphics2D, this.pointDragImageLocation, 1);
	}


	protected void doPaintComponentForeground(Graphics2D _graphics2D, Point _pointOffset, int _iDrawMode)
	{
		// While it is being dragged, the tile draws itself only in user mode for the overlay, so
		// its own paintComponent leaves just the grey background where it sits.
		if (this.isDraging())
		{
			if (_iDrawMode == 1)
			{
				AlphaComposite alphaCompositeDisplaced = getLookAndFeel().getAlphaCompositeDisplaced();
				this.drawImage(_graphics2D, alphaCompositeDisplaced, _pointOffset, _iDrawMode);
			}
		}
		else // not isDraging()
		if (this.dragAndDropAdapter.isDraging() && this.bIsMouseOver)
		{
			this.drawImage(_graphics2D,  this.alphaCompositeDragOver, _pointOffset, _iDrawMode);
		}
		else
		{
			super.doPaintComponentForeground(_graphics2D, _pointOffset, _iDrawMode);
		}
	}


	protected void doDrawImage(Graphics2D _graphics2D, int _iPosX, int _iPosY, int _iTileWidth, int _iTileHeight, Point _pointOffset, int _iDrawMode)
	{
		// do normal super draw if not dragging
		// or with dragoffset for dragging component
		super.doDrawImage(_graphics2D, _iPosX, _iPosY, _iTileWidth, _iTileHeight, _pointOffset, _iDrawMode);

		// The frame appears only in normal painting, when not dragging, under the pointer and
		// unlocked; the size minus one keeps the rectangle inside the tile clip set by super.
		if ( (!this.isDraging())
				&&
			  (_iDrawMode != 1)
				&&
			 (this.bIsMouseOver)
			    &&
			 (! isLocked())
		   )
		{
			_graphics2D.setColor(this.colorFrame);
			_graphics2D.drawRect(_pointOffset.x, _pointOffset.y, _iTileWidth - 1, _iTileHeight - 1);
		}
	}


	public static void main(String[] _args)
	{
		// Demo with a 2x2 grid, visible and preferred tile both (1,1); the tile itself serves as
		// the overlay's drag context.
		DragAndDropTileImage dragAndDropTileImage = new DragAndDropTileImage(null, 2, 2, new Point(1, 1), new Point(1, 1));
		dragAndDropTileImage.setDragAndDropAdapter(new DragAndDropAdapter(new DragAndDropHandlerImpl(new DragAndDropVisualRepresentationImpl(dragAndDropTileImage))));

		try
		{
			// If loading fails, the stack trace is printed and the image stays null, so
			// paintComponent skips the foreground.
			Image image = ImageUtil.getTrackedImage(new File("test/de/cydeto/swing/tiles/resources/eule.jpg"), dragAndDropTileImage);
			dragAndDropTileImage.setImage(image);
		}
		catch (Exception _e)
		{
			_e.printStackTrace(System.err);
		}

		SimpleComponentTesterApplication.setVisible(dragAndDropTileImage, 740, 580);
	}
}
