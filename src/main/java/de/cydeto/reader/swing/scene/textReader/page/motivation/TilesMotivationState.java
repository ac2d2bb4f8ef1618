/*
 * Holds the settings for a tiled motivation image: image resource names, animation flags and
 * delay, and a tile grid (columns x rows) for each level. initFromPropertyTypeList fills these
 * from name/value properties, falling back to defaults where a property is missing or does not
 * parse. initLevel, initColumnsAndRows and initIncrementVisibleTilesSteps then push the chosen
 * grid into the inherited TilesImage.State. When the level, the grid or the step count changes,
 * they call setEntryCollection(null) to discard the current tiles. Level lookup is clamped to the
 * last configured level.
 */
package de.cydeto.reader.swing.scene.textReader.page.motivation;

import de.cydeto.document.unit.reading.PropertyType;
import de.cydeto.reader.api.document.MotivationState;
import de.cydeto.swing.tiles.TilesImage;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

public class TilesMotivationState extends TilesImage.State implements MotivationState {
	/**
	 * Splits on one or more of 'x', ',', ';', '|' or whitespace, so "4x3", "4,3" and "4 ; 3" all
	 * yield the integers 4 and 3.
	 */
	protected static final Pattern PATTERN_POINT_DELIMITER = Pattern.compile("[x,;\\|\\s]+");
	protected static final String STR_PROPERTY_NAME_IMAGE = "image";
	protected static final String STR_PROPERTY_NAME_IMAGE_COUNT = "image.count";
	protected static final String STR_PROPERTY_NAME_IMAGE_ANIMATE_INACTIVE = "image.animate.inactive";
	protected static final String STR_PROPERTY_NAME_IMAGE_ANIMATE_ACTIVE = "image.animate.active";
	protected static final String STR_PROPERTY_NAME_IMAGE_ANIMATE_READY = "image.animate.ready";
	protected static final String STR_PROPERTY_NAME_IMAGE_ANIMATE_DELAY = "image.animate.delay";
	protected static final String STR_PROPERTY_NAME_LEVEL_TILES_ALL = "level";
	/**
	 * Formatted with the level index, giving keys such as "level-0.tiles" and "level-1.tiles".
	 */
	protected static final String STR_PROPERTY_NAME_LEVEL_TILES = "level-%d.tiles";
	/**
	 * These three grids fill levels 0 to 2 only when neither a per-level key nor the "level" key
	 * supplies a value.
	 */
	protected static final Point POINT_LEVEL_0_DEFAULT = new Point(3, 2);
	protected static final Point POINT_LEVEL_1_DEFAULT = new Point(4, 3);
	protected static final Point POINT_LEVEL_2_DEFAULT = new Point(6, 4);

	@Override
	public void initFromPropertyTypeList(final List<PropertyType> _listProperty) {
		// transform into property mapping table
		Map<String, String> mapNameValue = new HashMap<>();
		// If two properties share a name, the later one overwrites the earlier one.
		for (PropertyType property : _listProperty) {
			mapNameValue.put(property.getName(), property.getValue());
		}

		// get image arguments
		String strImage = getStringValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE), "default.jpg");
		int iImageCount = getIntegerValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE_COUNT), 1);
		this.bIsAnimateInactive = getBooleanValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE_ANIMATE_INACTIVE), false);
		this.bIsAnimateActive = getBooleanValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE_ANIMATE_ACTIVE), false);
		this.bIsAnimateReady = getBooleanValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE_ANIMATE_READY), false);
		this.iAnimateDelay = getIntegerValue(mapNameValue.get(STR_PROPERTY_NAME_IMAGE_ANIMATE_DELAY), 1000);
		// build list
		this.listImageResourceURLString.clear();
		// The image name is used as a format pattern with the index. For example, "img-%d.png"
		// with count 3 gives img-0.png, img-1.png and img-2.png. A name with no specifier is added
		// count times unchanged, and a count of 0 or less leaves the list empty.
		for (int iIndex = 0; iIndex < iImageCount; iIndex++) {
			String strFile = String.format(strImage, iIndex);
			if (strFile != null) {
				this.listImageResourceURLString.add(strFile);
			}
		}

		// get tiles columns and rows per level arguments (level-0.tiles, level-1.tiles, ...)
		this.listTilesColumnsAndRowsInLevel.clear();
		int iIndex = 0;
		Point pointTileColumnsAndRows = null;
		// Reads consecutive level-N.tiles keys until the first one that is missing or unparsable.
		// If level-0 and level-2 are set but level-1 is not, only level-0 is taken.
		while (true) {
			pointTileColumnsAndRows = getPointValue(mapNameValue.get(String.format(STR_PROPERTY_NAME_LEVEL_TILES, iIndex)), null);
			if (pointTileColumnsAndRows != null) {
				this.listTilesColumnsAndRowsInLevel.add(pointTileColumnsAndRows);
				iIndex++;
			} else {
				break;
			}
		}
		// get tiles columns and rows for all levels arguments (all levels)
		if (iIndex <= 2) {
			pointTileColumnsAndRows = getPointValue(mapNameValue.get(STR_PROPERTY_NAME_LEVEL_TILES_ALL), null);
			if (pointTileColumnsAndRows != null) {
				for (; iIndex <= 2; iIndex++) {
					this.listTilesColumnsAndRowsInLevel.add(pointTileColumnsAndRows);
				}
			} else {
				// build list out of default values
				for (; iIndex <= 2; iIndex++) {
					if (iIndex == 0) {
						this.listTilesColumnsAndRowsInLevel.add(POINT_LEVEL_0_DEFAULT);
					} else if (iIndex == 1) {
						this.listTilesColumnsAndRowsInLevel.add(POINT_LEVEL_1_DEFAULT);
					} else {
						this.listTilesColumnsAndRowsInLevel.add(POINT_LEVEL_2_DEFAULT);
					}
				}
			}
		}
	}
	/**
	 * The getter returns this live list, so callers share it with initFromPropertyTypeList and
	 * getTilesColumnsAndRows.
	 */
	protected List<String> listImageResourceURLString = new ArrayList<>();
	public List<String> getImageResourceURLStringList() {
		return this.listImageResourceURLString;
	}
	public void setImageResourceURLStringList(final List<String> _listImageResourceURLString) {
		this.listImageResourceURLString = _listImageResourceURLString;
	}
	protected int iLevel = 1;
	public void setLevel(final int _iLevel) {
		this.iLevel  = _iLevel;
	}
	public int getLevel() {
		return this.iLevel;
	}
	/**
	 * A level change discards the tiles first. The grid for the new level is then applied, which
	 * may discard them again if its size differs. The grid is re-applied even when the level is
	 * unchanged.
	 */
	public void initLevel(int _iLevel) {
		if (this.iLevel  != _iLevel) {
			this.iLevel = _iLevel;
			// invalidate all tiles
			this.setEntryCollection(null);
		}
		// also init columns and rows
		initColumnsAndRows(this.getTilesColumnsAndRows());
	}
	/**
	 * The point must not be null. Columns and rows are only set, and the tiles only discarded,
	 * when either dimension differs.
	 */
	public void initColumnsAndRows(final Point _pointColumnsAndRows) {
		if (_pointColumnsAndRows.x != this.getColumns() ||
			_pointColumnsAndRows.y != this.getRows()) {
			// invalidate all tiles
			this.setEntryCollection(null);
			this.setColumns(_pointColumnsAndRows.x);
			this.setRows(_pointColumnsAndRows.y);
		}
	}
	/**
	 * The step count is always stored, but the tiles are discarded only when it actually changes.
	 */
	public void initIncrementVisibleTilesSteps(final int _iIncrementVisibleTilesSteps) {
		if (this.getIncrementVisibleTilesSteps() != _iIncrementVisibleTilesSteps) {
			// invalidate all tiles
			this.setEntryCollection(null);
		}
		this.setIncrementVisibleTilesSteps(_iIncrementVisibleTilesSteps); 
	}
	protected List<Point> listTilesColumnsAndRowsInLevel = new ArrayList<>();
	public List<Point> getTilesColumnsAndRowsInLevelList() {
		return this.listTilesColumnsAndRowsInLevel;
	}
	public void setTilesColumnsAndRowsInLevelList(List<Point> _listTilesColumnsAndRowsInLevel) {
		this.listTilesColumnsAndRowsInLevel = _listTilesColumnsAndRowsInLevel;
	}
	/**
	 * The level is clamped to the last index. With three entries and level 7, index 2 is used. An
	 * empty list, or a negative level, gives a negative index and so the fixed 5x5 grid.
	 */
	public Point getTilesColumnsAndRows() {
		int iLevelMax = listTilesColumnsAndRowsInLevel.size()-1;
		int iLevel = Math.min(iLevelMax, this.getLevel());
		return (iLevel < 0 ? new Point(5,5) : listTilesColumnsAndRowsInLevel.get(iLevel));
	}
	protected boolean bIsAnimateInactive = false;
	public boolean isAnimateInactive() {
		return this.bIsAnimateInactive;
	}
	public void setAnimateInactive(boolean _bIsAnimateInactive) {
		this.bIsAnimateInactive = _bIsAnimateInactive;
	}
	protected boolean bIsAnimateActive = false;
	public boolean isAnimateActive() {
		return this.bIsAnimateActive;
	}
	public void setAnimateActive(boolean _bIsAnimateActive) {
		this.bIsAnimateActive = _bIsAnimateActive;
	}
	protected boolean bIsAnimateReady = false;
	public boolean isAnimateReady() {
		return this.bIsAnimateReady;
	}
	public void setAnimateReady(boolean _bIsAnimateReady) {
		this.bIsAnimateReady = _bIsAnimateReady;
	}
	protected int iAnimateDelay = 1000;
	public int getAmimateDelay() {
		return this.iAnimateDelay;
	}
	public void setAmimateDelay(int _iAnimateDelay) {
		this.iAnimateDelay = _iAnimateDelay;
	}
	/** The group index is utilized for grouping MotivationState.
	 *  The motivation states which have the same index are grouped together.
	 */
	protected int iGroupIndex = 0;
	public int getGroupIndex() {
		return this.iGroupIndex;
	}
	public void setGroupIndex(int _iGroupIndex) {
		this.iGroupIndex = _iGroupIndex;
	}
	@Override
	public void reset() {
		// not yet implemented
	}
	protected boolean bIsVisited = false;
	@Override
	public boolean isVisited() {
		return this.bIsVisited;
	}
	@Override
	public void setVisited(boolean _bIsVisited) {
		this.bIsVisited = _bIsVisited;
	}
	protected String getStringValue(final String _strValue, final String _strDefault) {
		if (_strValue != null) {
			return _strValue;
		}
		return(_strDefault);
	}
	/**
	 * Any parse failure, such as non-numeric text or a value outside int range, returns the
	 * default.
	 */
	protected int getIntegerValue(final String _strValue, final int _iDefault) {
		if (_strValue != null) {
			try {
				return Integer.parseInt(_strValue);
			} catch (Exception _eIgnore) {
				// do nothing
			}
		}
		return(_iDefault);
	}
	/**
	 * Boolean.parseBoolean does not throw. Any present text other than "true" (case ignored) gives
	 * false, not the default.
	 */
	protected boolean getBooleanValue(final String _strValue, final boolean _bDefault) {
		if (_strValue != null) {
			try {
				return Boolean.parseBoolean(_strValue);
			} catch (Exception _eIgnore) {
				// do nothing
			}
		}
		return(_bDefault);
	}
	/**
	 * Only the first two integers are read, so extra tokens are ignored. A missing or non-integer
	 * token throws, the stack trace goes to stderr, and the default is returned. A null value, as
	 * at the end of the level scan, returns the default silently.
	 */
	protected Point getPointValue(final String _strValue, final Point _pointDefault) {
		if (_strValue != null) {
			try {
				Scanner scanner = new Scanner(_strValue).useDelimiter(PATTERN_POINT_DELIMITER);
				return new Point(scanner.nextInt(), scanner.nextInt());
			} catch (Exception _e) {
				_e.printStackTrace(System.err);
			}
		}
		return (_pointDefault);
	}
}
