package de.cydeto.swing.tiles;

import java.awt.AlphaComposite;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * Models an image's internal attributes such as tiles organization, missing tiles.
 * A change of whose attributes will broadcast changes to a {@link TilesImageModelChangeListener}.
 */
public class TilesImageModel {
	//////////////////////////////////////////////////////////////////////////
	//////// Members /////////////////////////////////////////////////////////
	/**
	 * Tile image model changed event for columns and/or rows. 
	 */
	protected transient TilesImageModelChangeEvent changeEventRowsAndColumns = null;
	/**
	 * Tile image model changed event for locked state. 
	 */
	protected transient TilesImageModelChangeEvent changeEventIsLocked = null;
	/**
	 * Contains multiple listener for changes.
	 */
	protected transient EventListenerList listEventListener = new EventListenerList();


	/**
	 * Number of columns the tiles are organized
	 */
	protected int iColumns = 1;

	/**
	 * Number of rows the tiles are organized. 
	 */
	protected int iRows = 1;


	/**
	 * Fraction of tiles to be revealed from the missing ones and for the available ones resulting in a progressive animation completed in
	 * 'Solved' state.<br>
	 * If increment steps=1 then no progressive animation will be done when showing the image.
	 * Shall be greater equal 1
	 */
	protected int iIncrementVisibleTilesSteps = 1;
	/**
	 * Shuffled indexing of visible tiles by index. The value at a position is the shuffled index of the tile at that position.
	 */
	protected List<Integer> listShuffledTileIndex = null;
	/**
	 * Consecutive incremental step of next amount of revealing/animating.
	 */
	protected int iIndexVisibleTilesStep = 0;
	/**
	 * Starting index and ending index for next visible tiles. Start index is included, end index is excluded.
	 * Thus at 'from 0 to 1' the first tile is visible (point(shuffled tile #='0' to shuffled tile #)='(0,1)'.
	 */
	protected Point pointNextVisibleTilesIndexesFromTo = new Point();

	/**
	 * If locked then shuffling strategy for solving involves.
	 */
	protected boolean bIsLocked = false;
	/**
	 * Prefered image type/format for unlocked state.
	 */
	public static final int I_IMAGE_TYPE_UNLOCKED_DEFAULT = BufferedImage.TYPE_INT_RGB;
	/**
	 * Prefered image type/format for locked state. 
	 */
	public static final int I_IMAGE_TYPE_LOCKED_DEFAULT = BufferedImage.TYPE_BYTE_GRAY;
	/**
	 * Prefered image type/format for unlocked state.
	 */
	protected int iImageTypeUnlocked = TilesImageModel.I_IMAGE_TYPE_UNLOCKED_DEFAULT;
	/**
	 * Prefered image type/format for locked state.
	 */
	protected int iImageTypeLocked = TilesImageModel.I_IMAGE_TYPE_LOCKED_DEFAULT;
	/**
	 * Blending method while drawing image tiles when locked. 3=SRC_OVER, 0.2f=alpha
	 */
	public static final AlphaComposite ALPHA_COMPOSITE_DEFAULT = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
	/**
	 * Alpha composite for displaced (non-solved) tiles. 
	 */
	public static final AlphaComposite ALPHA_COMPOSITE_DISPLACED_DEFAULT = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
	/**
	 * Blending method while drawing image tiles when locked. 3=SRC_OVER, 0.2f=alpha
	 */
	protected AlphaComposite alphaComposite = TilesImageModel.ALPHA_COMPOSITE_DEFAULT;
	/**
	 * Alpha composite for displaced (non-solved) tiles. 
	 */
	protected AlphaComposite alphaCompositeDisplaced = TilesImageModel.ALPHA_COMPOSITE_DISPLACED_DEFAULT;
	//////////////////////////////////////////////////////////////////////////
	//////// Methods /////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public TilesImageModel() {
		//...initialize change events
		changeEventRowsAndColumns = new TilesImageModelChangeEvent(this, TilesImageModelChangeEvent.Type.COLUMNS_AND_ROWS);
		changeEventIsLocked = new TilesImageModelChangeEvent(this, TilesImageModelChangeEvent.Type.IS_LOCKED);
	}
	/**
	 * Constructor
	 * @param _tileImageModel the model to take columns and rows from
	 */
	public TilesImageModel(TilesImageModel _tileImageModel) {
		// Only the columns and rows are copied; the lock state, image types, alpha composites,
		// shuffle state and listeners keep their defaults.
		this(_tileImageModel.iColumns, _tileImageModel.iRows);
	}
	/**
	 * Constructor with columns and rows
	 * @param _iColumns the number of columns
	 * @param _iRows the number of rows
	 */
	public TilesImageModel(int _iColumns, int _iRows) {
		//...initialize change events
		changeEventRowsAndColumns = new TilesImageModelChangeEvent(this, TilesImageModelChangeEvent.Type.COLUMNS_AND_ROWS);
		changeEventIsLocked = new TilesImageModelChangeEvent(this, TilesImageModelChangeEvent.Type.IS_LOCKED);

		// This constructor does not clamp its arguments, unlike setColumnsAndRows, so zero or
		// negative values are stored unchanged.
		iColumns = _iColumns;
		iRows = _iRows;
	}
	/**
	 * Set columns and rows. At least one columns and one row.
	 * @param _iColumns the number of columns
	 * @param _iRows the number of rows
	 */
	public void setColumnsAndRows(int _iColumns, int _iRows) {
		//...check columns and rows are positive
		_iColumns = Math.max(_iColumns, 1);
		// Values below 1 are raised to 1, so the tile count is never zero or negative.
		_iRows = Math.max(_iRows, 1);
		boolean bHasChanged = false;
		if (iRows != _iRows) {
			//...modify
			iRows = _iRows;
			bHasChanged = true;
		}
		if (iColumns != _iColumns) {
			//...modify
			iColumns = _iColumns;
			bHasChanged = true;
		}
		// Changing the grid size drops the shuffled list, because its length must equal columns
		// times rows; listeners are notified only on a real change.
		if (bHasChanged) {
			//...invalidate missing tiles
			listShuffledTileIndex = null;
			//...inform about change of size of the image
			fireStateChanged(changeEventRowsAndColumns);
		}
	}
	/**
	 * Set rows. At least 1 row expected.
	 * @param _iRows the new number of rows
	 */
	public void setRows(int _iRows) { setColumnsAndRows(iColumns, _iRows); }
	/**
	 * Get the number of rows
	 * @return the number of rows
	 */
	public int getRows() { return iRows; }	
	/**
	 * Set number of columns. At least 1 columns expected.
	 * @param _iColumns the new number of columns
	 */
	public void setColumns(int _iColumns) { setColumnsAndRows(_iColumns, iRows); }
	/**
	 * Get the number of columns.
	 * @return the number of columns
	 */
	public int getColumns() { return iColumns; }

	/**
	 * Get if tiles image is locked and fading into the rect.
	 * @return true = locked, false = not locked.
	 */
	public boolean isLocked() {return bIsLocked;}
	/**
	 * Set if tiles image is locked. textImage is fading into the rect when locked set to true.
	 * @param _bIsLocked if set to true then textImage is fading into the rect when locked
	 */
	public void setLocked(boolean _bIsLocked) {
		// The event is sent only when the value actually changes.
		if (_bIsLocked != bIsLocked) {
			bIsLocked = _bIsLocked;
			//...send message to listeners
			fireStateChanged(changeEventIsLocked);
		}
	}
	/**
	 * Set image format/type used to draw the image tiles not locked.
	 * @param _iImageTypeUnlocked the image type/format to set
	 */
	public void setImageTypeUnlocked(int _iImageTypeUnlocked) {iImageTypeUnlocked = _iImageTypeUnlocked;}
	/**
	 * Get the image format/type used to draw the image tiles.
	 * @return the image format/type
	 */
	public int getImageTypeUnlocked() {return iImageTypeUnlocked;}
	
	/**
	 * Set image format/type used to draw the image tiles when locked.
	 * @param _iImageTypeLocked the image type/format to set
	 */
	public void setImageTypeLocked(int _iImageTypeLocked) {iImageTypeLocked = _iImageTypeLocked;}
	/**
	 * Get the image format/type used to draw the image tiles when locked.
	 * @return the image format/type
	 */
	public int getImageTypeLocked() {return iImageTypeLocked;}

	/**
	 * Set the alpha amount or rather blending mode or amount of blending
	 * @param _alphaComposite alpha amount >=0 && <1f are valid (alpha composite)
	 */
	public void setAlphaComposite(AlphaComposite _alphaComposite) {alphaComposite = _alphaComposite;}
	/**
	 * Get the alpha amount on drawing a tile
	 * @return the alpha amount.
	 */
	public AlphaComposite getAlphaComposite() {return alphaComposite;}

	/**
	 * Set the alpha amount or rather blending mode or amount of blending for displaced (unsolved) tiles
	 * @param _alphaComposite alpha amount >=0 && <1f are valid (alpha composite)
	 */
	public void setAlphaCompositeDisplaced(AlphaComposite _alphaComposite) {alphaCompositeDisplaced = _alphaComposite;}
	/**
	 * Get the alpha amount on drawing displaced (unsolved) tile
	 * @return the alpha composite amount.
	 */
	public AlphaComposite getAlphaCompositeDisplaced() {return alphaCompositeDisplaced;}

	/**
	 * Set the number of steps for (solving) revealing tiles.
	 * @param _iSteps number of steps required for revealing every tile
	 */
	public void setIncrementVisibleTilesSteps(int _iSteps) {
		//...if no steps then show/reveal all tiles
		iIncrementVisibleTilesSteps = (_iSteps <= 0) ? getNumberOfTiles() : _iSteps;
		// Changing the step count restarts the reveal range at 0 to 0, but the current step index
		// is kept as it is.
		pointNextVisibleTilesIndexesFromTo.setLocation(0, 0);
	}
	/**
	 * The number of steps for (solving) revealing tiles.
	 * @return the number of steps until all tiles get revealed
	 */
	public int getIncrementVisibleTilesSteps() {return iIncrementVisibleTilesSteps;}
	/**
	 * Get a list of shuffled indexes. The list will be done upon first  call.
	 * @return the shuffled index list.
	 */
	public List<Integer> getShuffledTileIndexList() {
		// The list is built lazily as the identity order 0 to n-1 and is rebuilt the same way
		// after the columns or rows change.
		if (null == listShuffledTileIndex) {
			int iListSize = getNumberOfTiles();
			listShuffledTileIndex = new ArrayList<Integer>(iListSize);
			for (int iIndex = 0; iIndex < iListSize; iIndex++) {listShuffledTileIndex.add(iIndex);}
		}
		return listShuffledTileIndex;
	}
	/**
	 * Set a shuffled tile index.
	 * @param _iIndex the index of tile
	 * @param _iIndexVisible the shuffled index
	 */
	public void setShuffledTileIndex(int _iIndex, int _iIndexVisible) { getShuffledTileIndexList().set(_iIndex, new Integer(_iIndexVisible));}
	/**
	 * Returns shuffled index at passed position
	 * @param _iTileIndex the tile index
	 * @return the shuffled index
	 */
	public int getShuffledTileIndex(int _iTileIndex) { return getShuffledTileIndexList().get(_iTileIndex).intValue();}
	/**
	 * Gets tile's index from a shuffled index
	 * @param _iShuffledTileIndex the shuffled index
	 * @return tile index of passed shuffled index
	 */
	public int getTileIndexFromShuffledIndex(int _iShuffledTileIndex) {
		int iIndex = 0;
		// This is a linear search that compares boxed values with unboxing, so it costs time in
		// proportion to the number of tiles.
		for (Integer iTileIndex : getShuffledTileIndexList()) {if (iTileIndex == _iShuffledTileIndex) {return iIndex;}
			iIndex++;
		}
		// A shuffled index that is not found gives tile 0, so a result of 0 cannot tell a match at
		// position 0 from a missing value.
		return 0; //...default
	}
	/**
	 * Set visible tiles index, thus a constant number of tiles. This requires a prior shuffle()!
	 * @param _iIndex the last tile position showing static amount of available tiles
	 */
	public void setVisibleTilesIndex(int _iIndex) {
		pointNextVisibleTilesIndexesFromTo.x = 0;
		// The end index is clamped to the range 0 to the number of tiles; the list is built here
		// if it does not exist yet.
		pointNextVisibleTilesIndexesFromTo.y = Math.min(Math.max(0, _iIndex), getShuffledTileIndexList().size());
		// The step index is set to one less than the end index, never below 0.
		iIndexVisibleTilesStep = Math.max(0, pointNextVisibleTilesIndexesFromTo.y - 1);
	}
	/**
	 * Return visible tiles index, thus the constant number of static tiles. This requires a prior shuffle()!
	 * @return the last tile position index showing a static amount of available tiles
	 */
	public int getVisibleTilesIndex() {return pointNextVisibleTilesIndexesFromTo.y;}
	/**
	 * Shuffle the visible tiles in an indexed fashion.
	 */
	public void shuffleVisibleTileIndexList() {
		Collections.shuffle(getShuffledTileIndexList());
		iIndexVisibleTilesStep = 0;
		// After a shuffle, both the step index and the reveal range start over from the beginning.
		pointNextVisibleTilesIndexesFromTo.setLocation(0, 0);
	}
	/**
	 * Prepares shuffled list so that the tiles are already set at the right (solved) position in 0 steps
	 */
	public void setSolved() {
		//...put the tiles in the right order, thus solved the shuffle game.
		List<Integer> listShuffledTileIndex = getShuffledTileIndexList();
		int iListSize = listShuffledTileIndex.size();
		for (int iIndex = 0; iIndex < iListSize; iIndex++) {
			listShuffledTileIndex.set(iIndex, iIndex);
		}
		// The range start and end are both set to the tile count, so a following range request
		// returns null.
		pointNextVisibleTilesIndexesFromTo.setLocation(iListSize, iListSize);
	}
	/**
	 * Gets current step of revealing tiles.
	 * @return the current step index.
	 */
	public int getVisibleTilesStepIndex() {return iIndexVisibleTilesStep;}
	/**
	 * Set the index of step to reveal tiles until _iStepIndex is reached.
	 * Set index will be normalized to 0 to steps.
	 * @param _iStep the max-index of steps that will be performed to reveal the complete tile set.
	 * Thus reveal the tile set from #0 to #_iStepIndex.
	 * @return  the next tiles range to reveal. Will be null if there is no next tile range after until the end.
	 */
	public Point setVisibleTilesStepIndex(int _iStep) {
		// The range is reset before the step is set, so the returned range always starts at tile 0
		// instead of continuing from an earlier range.
		pointNextVisibleTilesIndexesFromTo.setLocation(0, 0);
		// The step is clamped to the range 0 to steps-1; with 5 steps, a request for 9 becomes 4.
		iIndexVisibleTilesStep = Math.max(0, Math.min(_iStep, iIncrementVisibleTilesSteps-1));
		return makeNextVisibleTilesIndexesFromTo(makeTileIndexFromStep(iIndexVisibleTilesStep));
	}
	/**
	 * Gets next set of tiles from the revealed set of tiles to make the next step of revealing tiles.
	 * @return the next tiles range to reveal. Will be null if there is no next tile range after until the end.
	 */
	public Point getNextVisibleTilesIndexesFromTo() {
		// The step index can rise up to the step count itself, one past the clamp used in
		// setVisibleTilesStepIndex, so the final call maps to the last tile.
		if (iIndexVisibleTilesStep < iIncrementVisibleTilesSteps) {
			iIndexVisibleTilesStep++;
			return makeNextVisibleTilesIndexesFromTo(makeTileIndexFromStep(iIndexVisibleTilesStep));
		}
		return null;
	}
	/**
	 * Takes a step index and transforms it to a tile index.
	 * @param _iStep the tile index beginning from 0
	 * @return the index of shuffled index array of tiles, end index.
	 */
	protected int makeTileIndexFromStep(int _iStep) {
		// Step 0 and negative steps always map to tile index 0, so the first range revealed starts
		// empty.
		if (_iStep <= 0) {return 0;
		} else {
			if (iIncrementVisibleTilesSteps > 1) {
				if (_iStep < iIncrementVisibleTilesSteps) {
					// Step s of n maps to round(size / (n-1) * s); with 10 tiles and 5 steps, step
					// 2 gives round(2.5 * 2) = 5, and step 4 gives 10, which equals the list size.
					int iIndex = (int)Math.round((getShuffledTileIndexList().size() / ((double)(iIncrementVisibleTilesSteps-1))) * _iStep);
					// Only steps before the last one are clamped back to size-1, so the last step
					// may return the full list size as an exclusive end index.
					if ((_iStep < iIncrementVisibleTilesSteps-1) && (iIndex >= getShuffledTileIndexList().size())) {
						iIndex = Math.max(0, getShuffledTileIndexList().size()-1);
					}
					return iIndex;
				} else {	return Math.max(0, getShuffledTileIndexList().size()-1);}
			} else {	return getShuffledTileIndexList().size();}
		}
	}
	/**
	 * Takes current step start and end from passed last index to visible tiles
	 * and the last end index of revealed tiles.
	 * @param _iIndexVisibleTiles amount of tiles
	 * @return the Point instance containing the start tile index and end tile index or null if end tile index exceeds the number of tiles.
	 */
	protected Point makeNextVisibleTilesIndexesFromTo(int _iIndexVisibleTiles) {
		int iListSize = getShuffledTileIndexList().size();
		// Once the previous end index has reached the list size, no further range exists and null
		// is returned, which ends the reveal loop.
		if (pointNextVisibleTilesIndexesFromTo.y < iListSize) {
			// The previous end becomes the new start, so consecutive calls produce adjoining
			// ranges with no gap and no overlap.
			pointNextVisibleTilesIndexesFromTo.x = pointNextVisibleTilesIndexesFromTo.y;
			pointNextVisibleTilesIndexesFromTo.y = _iIndexVisibleTiles;
			// The same Point instance is returned on every call and changed by later calls, so
			// callers must copy it if they keep it.
			return pointNextVisibleTilesIndexesFromTo;
		} else {	return null;	}
	}
	/**
	 * Get the number of tiles ie. columns multiplied by rows.
	 * @return the number of tiles.
	 */
	public int getNumberOfTiles() { return iColumns * iRows; }

	/**
	 * Adds a TilesImageModelChangeListener
	 * @param _changeListener the TilesImageModelChangeListener to add to the listener's list
	 */
	public void addTilesImageModelChangeListener(TilesImageModelChangeListener _changeListener) { listEventListener.add(TilesImageModelChangeListener.class, _changeListener);	}
	/**
	 * Remove a TilesImageModelChangeListener.
	 * @param _changeListener the TilesImageModelChangeListener to remove from list
	 */
	public void removeTilesImageModelChangeListener(TilesImageModelChangeListener _changeListener) { listEventListener.remove(TilesImageModelChangeListener.class, _changeListener);}
	/**
	 * Get change listener array.
	 * @return array of TilesImageModelChangeListener
	 */
	public TilesImageModelChangeListener[] getChangeListeners() {return listEventListener.getListeners(TilesImageModelChangeListener.class); }
	/**
	 * Allows getting a certain listener-class. 
	 * @param <T> the type of listener-class to get
	 * @param _classListener the listener class
	 * @return a list of listeners implementing the interface
	 */
	public <T extends EventListener> T[] getListeners(Class<T> _classListener) {return listEventListener.getListeners(_classListener);	}

	/**
	 * Informs listeners about change of this TilesImageModel instance.
	 * @param _event the event fired
	 */
	protected void fireStateChanged(TilesImageModelChangeEvent _event) {
		//...get listener array and iterate perform calling with the event
		Object[] aobjListener = listEventListener.getListenerList();
		// Listeners are stored as class and instance pairs, so the loop steps by 2 and goes
		// backwards, calling the most recently added listener first.
		for (int iIndex = aobjListener.length-2;  iIndex>=0; iIndex-=2) {
			if (aobjListener[iIndex] == TilesImageModelChangeListener.class) {((TilesImageModelChangeListener)aobjListener[iIndex+1]).stateChanged(_event);}
		}
	}
	@Override
	public String toString() {
		// The model string is always empty, so the output shows only the class name.
		String strModel = "";
		return getClass().getName()+"<tilesImage "+strModel+"/>";
	}
}
