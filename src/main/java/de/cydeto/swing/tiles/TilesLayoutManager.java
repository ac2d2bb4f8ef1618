package de.cydeto.swing.tiles;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A layout manager the arrangement of components in a tiles like fashion.
 * Used to arrange tiles that draw image parts.
 */
public class TilesLayoutManager implements LayoutManager {
	//////////////////////////////////////////////////////////////////////////
	//////// Members /////////////////////////////////////////////////////////
	/**
	 * Number of columns to place the tiles.
	 */
	protected int iColumns = 1;
	/**
	 * Number of rows to place the tiles.
	 */
	protected int iRows = 1;



	//////////////////////////////////////////////////////////////////////////
	//////// Methods /////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public TilesLayoutManager() {}
	/**
	 * Constructor
	 */
	public TilesLayoutManager(int _iColumns, int _iRows) { iColumns = _iColumns; iRows = _iRows; }

	/**
	 * Set number of columns to place the tiles.
	 * @param _iColumns the number placed tile columns from text start (west).
	 */
	public void setColumns(int _iColumns) {
		iColumns = _iColumns;
	}
	/**
	 * Set number rows to place the tiles.
	 * @param _iRows the number placed tile rows from top (north).
	 */
	public void setRows(int _iRows) {
		iRows = _iRows;
	}

	/**
	 * Not used by this layout.
	 * @param _str the name
	 * @param _component the containers component to layout
	 */
	public void addLayoutComponent(String _str, Component _component) {

	}
	/**
	 * Remove component from layout arrangement. Not used by this layout.
	 * @param _component the tile to remove
	 */
	public void removeLayoutComponent(Component _component) {
	}
	/**
	 * Arrange components in the {@link Container} <i>parent</i>.
	 * @param _container the parent container to layout its components
	 */
	public void layoutContainer(Container _container) {
		synchronized (_container.getTreeLock()) {
			//...get parent size
			Dimension dimensionContainer = _container.getSize();
			//...get tile size
			Dimension dimensionTile = getTileSize(_container);
			//...get size of the layouted tiles
			Dimension dimensionTiles = getTilesSize(dimensionTile);
			//...Determine starting x for centered tiles
			int iPosXStart = ((dimensionContainer.width - dimensionTiles.width) / 2);
			//...Determine starting y for centered tiles
			int iPosYStart = ((dimensionContainer.height - dimensionTiles.height) / 2);
			//...Iterate components
			int iComponentCount = _container.getComponentCount();
			int iComponentIndex = 0;
			// The loop always goes through every row, even after all components are placed; those
			// rows just place nothing.
			for (int iPosY = iPosYStart, iRowIndex = 0; iRowIndex < iRows; iRowIndex++, iPosY += dimensionTile.height) {
				// Components fill the grid row by row in index order; the inner loop stops as soon
				// as the components run out, so extra grid cells stay empty.
				for (int iPosX = iPosXStart, iColumnIndex = 0; (iComponentIndex < iComponentCount) && (iColumnIndex < iColumns); iColumnIndex++, iComponentIndex++, iPosX += dimensionTile.width) {
					Component component = _container.getComponent(iComponentIndex);
					// Only the location is set; each tile keeps the size it already had.
					component.setLocation(iPosX, iPosY);
				}
			}
		}//...synchronized		
	}
	/**
	 * Get minimum size of layout.
	 * @param _container the container to get minimum layout size
	 * @return minimum layout size
	 */
	public Dimension minimumLayoutSize(Container _container) {
		// The minimum size is the same as the preferred size, so the layout never shrinks below
		// the full grid.
		return preferredLayoutSize(_container);
	}
	/**
	 * Get preferred size of layout.
	 * @param _container the container to get ideal layout size
	 * @return preferred layout size
	 */
	public Dimension preferredLayoutSize(Container _container) {
		synchronized (_container.getTreeLock()) {
			return getTilesSize(_container);
		}
	}
	/**
	 * Get size of a tile for visual representation, taken from the first component.
	 * @param _container the container holding the tiles
	 * @return the size of one tile, or 0x0 if there are no components
	 */
	protected Dimension getTileSize(Container _container) {
		Dimension dimension = new Dimension(0, 0);
		// Every tile is assumed to have the size of component 0; with no components the size is
		// 0x0, so the layout size is also 0x0.
		if (_container.getComponentCount() > 0) {dimension.setSize(_container.getComponent(0).getSize());}
		return dimension;
	}
	/**
	 * Computes the size of tiles defined by the number of its columns and rows multiplied with the size of one tile.
	 * @param _container container to get container size of.
	 * @return the container's size of tiles.
	 */
	protected Dimension getTilesSize(Container _container) {
		return setTilesSize(getTileSize(_container));
	}

	/**
	 * Computes the total Dimension of tiles defined by the number of its columns and rows multiplied with the size of one tile.
	 * @param _dimensionTile the dimension of a single tile
	 * @return the tiled dimension
	 */
	protected Dimension getTilesSize(Dimension _dimensionTile) {
		// The tile dimension is copied first, because setTilesSize changes the object it is given.
		Dimension dimension = new Dimension(_dimensionTile); return  setTilesSize(dimension);
	}

	/**
	 * Size will be multiplied by the number of columns in x-axis and the number of rows in y-axis. 
	 * @param _dimensionTile the dimension to "inflate".
	 * @return _dimensionTile argument
	 */
	protected Dimension setTilesSize(Dimension _dimensionTile) {
		// With a 40x30 tile and a 4 by 3 grid, the result is 160x90.
		_dimensionTile.width *= iColumns; _dimensionTile.height *= iRows; return _dimensionTile;
	}	
}
