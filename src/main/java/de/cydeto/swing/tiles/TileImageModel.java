/*
 * Holds one tile's state. This includes its image, shown and home grid cells, visibility, lock,
 * and grid size. A cached flag records whether the shown cell equals the home cell, and it is
 * recomputed whenever either position setter runs.
 */
package de.cydeto.swing.tiles;

import java.awt.Image;
import java.awt.Point;

public class TileImageModel {

	protected Image image;

	/**
	 * Both cells start at (0, 0), which is why the flag starts true.
	 */
	protected Point pointVisibleTilePosition = new Point();

	protected Point pointPreferredTilePosition = new Point();

	protected boolean bIsImageVisible = true;

	protected boolean bIsLocked = false;

	protected boolean bIsPreferredTilePosition = true;

	protected int iRows = 1;

	protected int iColumns = 1;

	public TileImageModel() {

	}

	/**
	 * The two Points are passed through by reference, so the new model shares them with the source
	 * and moving one moves the other.
	 */
	public TileImageModel(TileImageModel _tileImageModel) {

		this(_tileImageModel.image, _tileImageModel.pointVisibleTilePosition, _tileImageModel.pointPreferredTilePosition,
				_tileImageModel.bIsImageVisible, _tileImageModel.bIsLocked, _tileImageModel.bIsPreferredTilePosition, _tileImageModel.iRows,
				_tileImageModel.iColumns);
	}

	public TileImageModel(Image _image, Point _pointVisibleTilePosition, Point _pointPreferredTilePosition, boolean _bIsImageVisible,
			boolean _bIsLocked, boolean _bIsPreferredTilePosition, int _iRows, int _iColumns) {

		image = _image;
		pointVisibleTilePosition = _pointVisibleTilePosition;
		pointPreferredTilePosition = _pointPreferredTilePosition;
		bIsImageVisible = _bIsImageVisible;
		bIsLocked = _bIsLocked;
		bIsPreferredTilePosition = _bIsPreferredTilePosition;
		iRows = _iRows;
		iColumns = _iColumns;
	}

	public void setImage(Image _image) {

		image = _image;
	}

	public Image getImage() {

		return image;
	}

	public void setImageVisible(boolean _bIsVisible) {

		bIsImageVisible = _bIsVisible;
	}

	public boolean isImageVisible() {

		return bIsImageVisible;
	}

	/**
	 * Copies the coordinates into the model's own Point instead of keeping the caller's.
	 */
	public void setPreferredTilePosition(Point _point) {

		pointPreferredTilePosition.setLocation(_point);

		bIsPreferredTilePosition = pointVisibleTilePosition.equals(pointPreferredTilePosition);
	}

	public Point getPreferredTilePosition() {

		// Returns the internal Point. Changing it directly leaves the cached flag stale.
		return pointPreferredTilePosition;
	}

	/**
	 * For example, with home (2, 1), setting (2, 1) makes the flag true and setting (0, 1) makes
	 * it false.
	 */
	public void setVisibleTilePosition(Point _point) {

		pointVisibleTilePosition.equals(pointPreferredTilePosition);
		pointVisibleTilePosition.setLocation(_point);

		bIsPreferredTilePosition = pointVisibleTilePosition.equals(pointPreferredTilePosition);
	}

	public Point getVisibleTilePosition() {

		return pointVisibleTilePosition;
	}

	public void setLocked(boolean _bIsLocked) {

		bIsLocked = _bIsLocked;
	}

	public boolean isLocked() {

		return bIsLocked;
	}

	public void setRows(int _iRows) {

		iRows = _iRows;
	}

	public int getRows() {

		return iRows;
	}

	public void setColumns(int _iColumns) {

		iColumns = _iColumns;
	}

	public int getColumns() {

		return iColumns;
	}

	public void setColumnsAndRows(int _iColumns, int _iRows) {

		iColumns = _iColumns;
		iRows = _iRows;
	}

	public boolean isPreferredTilePosition() {

		return bIsPreferredTilePosition;
	}
}
