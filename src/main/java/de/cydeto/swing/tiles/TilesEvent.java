package de.cydeto.swing.tiles;

import java.awt.Point;
import java.util.EventObject;

/** Event class for tile events.
 * This class is the event class for tile matrix events.
 */
public class TilesEvent extends EventObject {

	/**
	 * Copied into on set, so the event never keeps the caller's Point.
	 */
	protected Point pointIndex = new Point();

	/** The tile of the event. */
	protected TileImage tileImage;

	/** Creates an instanze of a tile event.
	 * @param _objSource The tile matrix generating the event.
	 * @param _tileImage The tile of the event.
	 */
	public TilesEvent(Object _objSource, TileImage _tileImage) {

		super(_objSource);

		tileImage = _tileImage;
	}

	/** Creates a new instance of a tiles event.
	 * @param _objSource The tile matrix generating the event.
	 * @param _tileImage The tile of the event.
	 * @param _pointIndex The index of the tile.
	 */
	public TilesEvent(Object _objSource, TileImage _tileImage, Point _pointIndex) {

		this(_objSource, _tileImage);

		// Copies the values, so later changes to the argument do not reach the event.
		pointIndex.setLocation(_pointIndex);
	}

	/** Sets the index.
	 * @param _point The index.
	 */
	public void setIndex(Point _point) {

		pointIndex.setLocation(_point);
	}

	/** Gets the index.
	 * @return The index.
	 */
	public Point getIndex() {

		// Returns the internal Point; changing it changes the event.
		return pointIndex;
	}

	/** Sets the source tile.
	 * @param _tileImage The source tile
	 */
	public void setTileImage(TileImage _tileImage) {

		tileImage = _tileImage;
	}

	/** Gets the source tile.
	 * @return The source tile.
	 */
	public TileImage getTileImage() {

		return tileImage;
	}
}
