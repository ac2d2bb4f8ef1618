/*
 * A Swing component that shows one cell of an image cut into a grid of rows and columns. The
 * visible tile position picks the cell, which is drawn faded when it differs from the preferred
 * position. State lives in a lazily created TileImageModel, and alpha settings in a lazily created
 * TileImageLookAndFeel. Painting goes from paintComponent to background, foreground, drawImage and
 * then doDrawImage, and subclasses override single steps; the draw mode tells normal painting
 * apart from rendering elsewhere. Setting either position notifies TileListeners when the two
 * positions then match.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.File;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

/**
 * A panel for an image.
 *
 */
public class TileImage
		extends JComponent
		implements Accessible
{
	public static final int I_DRAW_MODE_DEFAULT = 0; // paintComponent(...)
	public static final int I_DRAW_MODE_USER = 1;    // render(...)

	/**
	 * A single event is created on first use and reused for every notification, since its source
	 * is always this component.
	 */
	protected transient TileEvent tileEvent = null;
	protected EventListenerList listenerList = new EventListenerList();

	protected TileImageModel tileImageModel = null;
	protected TileImageLookAndFeel tileImageLookAndFeel = null;

	protected boolean bIsImageVisible = true;
	/**
	 * Zero offset for normal painting; render paths elsewhere pass other offsets.
	 */
	protected Point pointOffsetPaint = new Point();


	public TileImage()
	{
		super();
	}

	public TileImage(Image _image,
					 int _iRows,
					 int _iColumns,
					 Point _pointVisibleTilePosition,
					 Point _pointPreferredTilePosition)
	{
		super();

		// No model is set yet, so getModel creates a fresh one that the constructor then fills.
		TileImageModel tileImageModel = this.getModel();

		tileImageModel.setImage(_image);
		tileImageModel.setRows(_iRows);
		tileImageModel.setColumns(_iColumns);
		tileImageModel.setVisibleTilePosition(_pointVisibleTilePosition);
		tileImageModel.setPreferredTilePosition(_pointPreferredTilePosition);
	}


	public void setModel(TileImageModel _model)
	{
		this.tileImageModel = _model;
	}

	public TileImageModel getModel()
	{
		// Lazy creation means getModel never returns null, even after setModel(null).
		if (this.tileImageModel == null)
		{
			this.tileImageModel = new TileImageModel();
		}

		return this.tileImageModel;
	}


	public void setLookAndFeel(TileImageLookAndFeel _lookAndFeel)
	{
		this.tileImageLookAndFeel = _lookAndFeel;
	}

	public TileImageLookAndFeel getLookAndFeel()
	{
		if (this.tileImageLookAndFeel == null)
		{
			this.tileImageLookAndFeel = new TileImageLookAndFeel();
		}

		return this.tileImageLookAndFeel;
	}


	public void setImage(Image _image)
	{
		this.getModel().setImage(_image);
	}

	public void setImage(Image _image, boolean _bRepaint)
	{
		this.setImage(_image);

		if (_bRepaint)
		{
			this.repaint();
		}
	}

	public Image getImage()
	{
		return this.getModel().getImage();
	}

	public void setColumnsAndRows(int _iColumns,
								  int _iRows)
	{
		this.getModel().setColumnsAndRows(_iColumns, _iRows);
	}
	

	protected void paintComponent(Graphics _graphics)
	{
		Graphics2D graphics2D = (Graphics2D)_graphics;
		
		this.doPaintComponentBackground(graphics2D, this.pointOffsetPaint, TileImage.I_DRAW_MODE_DEFAULT);

		// The background is always filled; the foreground is skipped when there is no image or it
		// is set invisible.
		if ((this.getModel().getImage() != null) && this.getModel().isImageVisible())
		{
			this.doPaintComponentForeground(graphics2D, this.pointOffsetPaint, TileImage.I_DRAW_MODE_DEFAULT);
		}

		graphics2D.dispose();
	}


	protected void doPaintComponentBackground(Graphics2D _graphics2D, Point _pointOffset, int _iDrawMode)
	{
		_graphics2D.setColor(Color.GRAY);
		// Fills the whole component grey, regardless of offset or mode.
		_graphics2D.fillRect(0, 0, this.getSize().width, this.getSize().height);
	}


	protected void doPaintComponentForeground(Graphics2D _graphics2D, Point _pointOffset, int _iDrawMode)
	{
		// A tile at its preferred position is drawn fully opaque, and a displaced tile with the
		// displaced composite, which defaults to 0.6.
		if (this.getModel().isPreferredTilePosition())
		{
			this.drawImage(_graphics2D, _pointOffset, _iDrawMode);
		}
		else
		{
			AlphaComposite alphaComposite = this.getLookAndFeel().getAlphaCompositeDisplaced();
			this.drawImage(_graphics2D, alphaComposite, _pointOffset, _iDrawMode);
		}
	}


	protected void drawImage(Graphics2D _graphics2D, Composite _composite, Point _pointOffset, int _iDrawMode)
	{
		// The previous composite is restored afterwards so that later drawing on the same graphics
		// is not faded.
		Composite compositeOld = _graphics2D.getComposite();
		_graphics2D.setComposite(_composite);
		
		this.drawImage(_graphics2D, _pointOffset, _iDrawMode);
		
		_graphics2D.setComposite(compositeOld);
	}


	protected void drawImage(Graphics2D _graphics2D, Point _pointOffset, int _iDrawMode)
	{
		Image                         image             =    this.getModel().getImage();
		int                           iImageWidth       =    image.getWidth(this);
		// Tile size is rounded up; e.g. a 401x300 image in 2 columns and 2 rows gives 201x150
		// tiles, and visible tile (1,1) shifts the image by (-201,-150) so that cell lands at the
		// offset.
		int                           iTileWidth        =    (int)Math.ceil((double)iImageWidth / (double)this.getModel().getColumns());
		int                           iImageHeight      =    image.getHeight(this);
		int                           iTileHeight       =    (int)Math.ceil((double)iImageHeight / (double)this.getModel().getRows());
		int                           iPosX             =    - iTileWidth  * this.getModel().getVisibleTilePosition().x;
		int                           iPosY             =    - iTileHeight * this.getModel().getVisibleTilePosition().y;

		this.doDrawImage(_graphics2D, iPosX, iPosY, iTileWidth, iTileHeight, _pointOffset, _iDrawMode);
	}


	protected void doDrawImage(Graphics2D _graphics2D, int _iPosX, int _iPosY, int _iTileWidth, int _iTileHeight, Point _pointOffset, int _iDrawMode)
	{
		// The clip limits drawing to one tile at the offset; setClip replaces any clip already
		// set.
		_graphics2D.setClip(_pointOffset.x, _pointOffset.y, _iTileWidth, _iTileHeight);
		// The component is the image observer, so it repaints as the image loads.
		_graphics2D.drawImage(this.getModel().getImage(), _iPosX + _pointOffset.x, _iPosY + _pointOffset.y, this);
	}


	public void setLocked(boolean _bIsLocked)
	{
		this.getModel().setLocked(_bIsLocked);
	}

	public boolean isLocked()
	{
		return this.getModel().isLocked();
	}



	/*
	 * Preferred position
	 */
	public void setPreferredTilePosition(Point _point)
	{
		this.setPreferredTilePosition(_point, true);
	}
	
	public void setPreferredTilePosition(Point _point, boolean _bFireEvent)
	{
		// An event fires only if the positions match after the change; a non-matching position
		// fires nothing.
		this.getModel().setPreferredTilePosition(_point);
		
		if (_bFireEvent)
		{
			if (this.getModel().isPreferredTilePosition())
			{
				this.fireTileReachedPreferredPosition();
			}	
		}
	}

	public Point getPreferredTilePosition()
	{
		return this.getModel().getPreferredTilePosition();
	}


	public void setVisibleTilePosition(Point _point)
	{
		this.setVisibleTilePosition(_point, true);
	}

	public void setVisibleTilePosition(Point _point, boolean _bFireEvent)
	{
		this.getModel().setVisibleTilePosition(_point);

		if (_bFireEvent)
		{
			if (this.getModel().isPreferredTilePosition())
			{
				this.fireTileReachedPreferredPosition();
			}	
		}
	}

	public Point getVisibleTilePosition()
	{
		return this.getModel().getVisibleTilePosition();
	}


	public boolean  isPreferredTilePosition()
	{
		return this.getModel().isPreferredTilePosition();
	}


	/*
	 * Events
	 */

	public void addTileListener(TileListener _listener)
	{
		this.listenerList.add(TileListener.class, _listener);
	}


	public void removeTileListener(TileListener _listener)
	{
		this.listenerList.remove(TileListener.class, _listener);
	}


	public TileListener[] getTileListeners()
	{
		return this.listenerList.getListeners(TileListener.class);
	}


	protected void fireTileReachedPreferredPosition()
	{
		Object[] aobjListener = this.listenerList.getListenerList();

		// Walks the list of class/listener pairs from the end, so the most recently added listener
		// is notified first.
		for (int i = (aobjListener.length - 2); i >= 0; i -= 2)
		{
			if (aobjListener[i] == TileListener.class)
			{
				if (this.tileEvent == null)
				{
					this.tileEvent = new TileEvent(this);
				}

				((TileListener)aobjListener[i + 1]).tileReachedPreferredPosition(this.tileEvent);
			}

		}
	}

	
	public static void main(String[] _args)
	{
		// Demo with visible tile (0,1) and preferred (1,1), so the tile is shown faded as
		// displaced.
		TileImage tileImage = new TileImage(null, 2, 2, new Point(0, 1), new Point(1, 1));

		try
		{
			Image image = ImageUtil.getTrackedImage(new File("test/de/cydeto/swing/tiles/resources/eule.jpg"), tileImage);
			tileImage.setImage(image);
		}
		catch (Exception _e)
		{
			_e.printStackTrace(System.err);
		}

		SimpleComponentTesterApplication.setVisible(tileImage, 740, 580);
	}
}
