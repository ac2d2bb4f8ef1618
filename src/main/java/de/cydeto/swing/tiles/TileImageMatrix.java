/*
 * Splits one image into a grid of drag-and-drop tiles and tracks whether every tile is back at its
 * home cell. setColumnsAndRows must run first: it creates or removes tiles on the host component,
 * wires each to this matrix as a listener, and gives each a home (preferred) and shown (visible)
 * cell. shuffle scatters the visible cells. Each tile reports reaching home through
 * tileReachedPreferredPosition, which notifies the registered TilesListeners once per tile and
 * again when all tiles are home.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.dnd.DragAndDropAdapter;
import de.cydeto.swing.dnd.DragAndDropManager;

import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public class TileImageMatrix implements TileListener {

	/**
	 * Created on first firing and reused for every later firing and every listener, so listeners
	 * must not keep it.
	 */
	protected transient TilesEvent tilesEvent = null;

	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Static, so every matrix shuffles with the same generator.
	 */
	protected static Random random = new TilesRandom();

	protected JComponent jComponent = null;

	protected int iColumns = 1;

	protected int iRows = 1;

	/**
	 * Row-major: the tile for column c, row r sits at index r * iColumns + c.
	 */
	protected List<TileImage> listTileImage = new ArrayList<TileImage>();

	protected TileImageLookAndFeel tileImageLookAndFeel = null;

	protected Image image = null;

	/**
	 * Static and built around the first matrix's component; later matrices reuse that adapter.
	 */
	protected static DragAndDropAdapter dragAndDropAdapter = null;

	public TileImageMatrix(JComponent _jComponent) {

		jComponent = _jComponent;

		if (dragAndDropAdapter == null) {
			dragAndDropAdapter = new DragAndDropAdapter(new DragAndDropHandlerImpl(new DragAndDropVisualRepresentationImpl(
					jComponent)));
		}
	}

	/**
	 * Inputs below 1 are raised to 1, so (0, 5) gives a 1x5 grid. Going from 2x2 to 3x2 keeps the
	 * four existing tiles and appends two; shrinking removes tiles from the end. Every remaining
	 * tile is then placed in row-major order, so tile i lands at (i % iColumns, i / iColumns) for
	 * both its home and shown cell.
	 */
	public void setColumnsAndRows(int _iColumns, int _iRows) {

		iColumns = Math.max(_iColumns, 1);
		iRows = Math.max(_iRows, 1);

		int iListSizeNew = iColumns * iRows;
		int iListSizeOld = listTileImage.size();

		for (int iIndex = iListSizeOld; iIndex < iListSizeNew; iIndex++) {

			DragAndDropTileImage dragAndDropTileImage = new DragAndDropTileImage();
			dragAndDropTileImage.addTileListener(this);
			DragAndDropManager.getInstance().registerDragAndDrop(dragAndDropTileImage, dragAndDropAdapter);
			dragAndDropTileImage.setDragAndDropAdapter(dragAndDropAdapter);
			dragAndDropTileImage.setLookAndFeel(getLookAndFeel());
			// New tiles take the stored image and look and feel, so values set before this call
			// reach them.
			dragAndDropTileImage.setImage(image, false);
			listTileImage.add(dragAndDropTileImage);
			jComponent.add(dragAndDropTileImage);
		}

		// Walks backwards so each removal does not shift the indices still to be removed.
		for (int iIndex = iListSizeOld - 1; iIndex >= iListSizeNew; iIndex--) {

			TileImage tileImage = listTileImage.get(iIndex);
			tileImage.removeTileListener(this);
			jComponent.remove(tileImage);
			listTileImage.remove(iIndex);
		}

		Iterator<TileImage> iter = listTileImage.iterator();

		for (int iRow = 0; iRow < iRows; iRow++) {
			for (int iColumn = 0; iColumn < iColumns; iColumn++) {

				TileImage tileImage = iter.next();
				tileImage.setColumnsAndRows(iColumns, iRows);
				tileImage.setPreferredTilePosition(new Point(iColumn, iRow), false);
				tileImage.setVisibleTilePosition(new Point(iColumn, iRow), false);
				tileImage.setSize(100, 100);
			}
		}
	}

	public TileImage getTileImage(int _iColumn, int _iRow) {

		// With 3 columns, column 1 of row 2 gives index 2 * 3 + 1 = 7.
		return listTileImage.get((_iRow * iColumns) + _iColumn);
	}

	public TileImage getTileImage(int _iIndex) {

		return listTileImage.get(_iIndex);
	}

	public List<TileImage> getTileImageList() {

		// Returns the live list, so changes to it skip the listener and component wiring done in
		// setColumnsAndRows.
		return listTileImage;
	}

	public int getTileListSize() {

		return listTileImage.size();
	}

	public void setImage(Image _image) {

		setImage(_image, true);
	}

	/**
	 * The image is also kept for tiles that later resizes create.
	 */
	public void setImage(Image _image, boolean _bRepaint) {

		image = _image;

		for (TileImage tileImage : listTileImage) {
			tileImage.setImage(image, _bRepaint);
		}
	}

	public void setSize(int _iWidth, int _iHeight) {

		for (TileImage tileImage : listTileImage) {
			tileImage.setSize(_iWidth, _iHeight);
		}
	}

	public Image getImage() {

		return image;
	}

	public TileImageLookAndFeel getLookAndFeel() {

		if (tileImageLookAndFeel == null) {
			tileImageLookAndFeel = new TileImageLookAndFeel();
		}

		return tileImageLookAndFeel;
	}

	public void setLookAndFeel(TileImageLookAndFeel _tileImageLookAndFeel) {

		// Only tiles created afterwards receive this value; existing tiles keep the one they were
		// given.
		tileImageLookAndFeel = _tileImageLookAndFeel;
	}

	public void setLocked(boolean _bIsLocked) {

		for (TileImage tileImage : listTileImage) {
			tileImage.setLocked(_bIsLocked);
		}
	}

	public void setVisible(boolean _bIsVisible) {

		for (TileImage tileImage : listTileImage) {
			tileImage.setVisible(_bIsVisible);
		}
	}

	/**
	 * Tile i gets as its shown cell the home cell of whichever tile the shuffle moved to index i.
	 * Because setColumnsAndRows gives each tile a distinct home cell, the shown cells end up as a
	 * permutation of the grid.
	 */
	public void shuffle() {

		List<TileImage> listTileImageShuffled = new ArrayList<TileImage>(listTileImage);

		Collections.shuffle(listTileImageShuffled, random);

		listTileImageShuffled.size();

		for (int iIndex = listTileImageShuffled.size() - 1; iIndex >= 0; iIndex--) {

			TileImage tileImage = listTileImage.get(iIndex);
			TileImage tileImageShuffled = listTileImageShuffled.get(iIndex);

			tileImage.setVisibleTilePosition(tileImageShuffled.getPreferredTilePosition());
		}
	}

	/**
	 * Called by each tile. It notifies listeners about that tile first, then sends the all-home
	 * event if no tile is still away.
	 */
	@Override
	public void tileReachedPreferredPosition(TileEvent _event) {

		fireTileReachedPreferredPosition(_event.getTileImage());

		if (isAllTilesReachedPreferredPosition()) {
			fireAllTilesReachedPreferredPosition();
		}
	}

	/**
	 * Returns true for an empty list, which is the state before setColumnsAndRows.
	 */
	public boolean isAllTilesReachedPreferredPosition() {

		for (TileImage tileImage : listTileImage) {
			if (!tileImage.isPreferredTilePosition()) {
				return false;
			}
		}

		return true;
	}

	public void addTilesListener(TilesListener _listener) {

		listenerList.add(TilesListener.class, _listener);
	}

	public void removeTilesListener(TilesListener _listener) {

		listenerList.remove(TilesListener.class, _listener);
	}

	public TilesListener[] getTilesListeners() {

		return listenerList.getListeners(TilesListener.class);
	}

	/**
	 * EventListenerList stores class and listener pairs in one flat array, so the loop steps by
	 * two from the last pair, and listeners are notified in reverse order of registration. The
	 * index is taken from the tile's home cell.
	 */
	protected void fireTileReachedPreferredPosition(TileImage _tileImage) {

		Object[] aobjListener = listenerList.getListenerList();

		for (int i = aobjListener.length - 2; i >= 0; i -= 2) {
			if (aobjListener[i] == TilesListener.class) {

				if (tilesEvent == null) {
					tilesEvent = new TilesEvent(this, _tileImage);
				}

				tilesEvent.setTileImage(_tileImage);
				tilesEvent.setIndex(_tileImage.getPreferredTilePosition());

				((TilesListener) aobjListener[i + 1]).tileReachedPreferredPosition(tilesEvent);
			}
		}
	}

	/**
	 * Reuses the shared event, so its tile and index are whatever the last per-tile firing left in
	 * it.
	 */
	protected void fireAllTilesReachedPreferredPosition() {

		Object[] aobjListener = listenerList.getListenerList();

		for (int i = aobjListener.length - 2; i >= 0; i -= 2) {
			if (aobjListener[i] == TilesListener.class) {

				if (tilesEvent == null) {
					tilesEvent = new TilesEvent(this, null);
				}

				((TilesListener) aobjListener[i + 1]).allTilesReachedPreferredPosition(tilesEvent);
			}
		}
	}
}
