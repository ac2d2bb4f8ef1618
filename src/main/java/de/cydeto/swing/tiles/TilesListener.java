package de.cydeto.swing.tiles;

import java.util.EventListener;

/**
 * Implementing this allows listening to a TilesEvent.
 */
public interface TilesListener extends EventListener {
	/**
	 * Will be called by source when some next tile has reached its preferred destination.
	 * @param _event the event with displaced tile and image listener
	 */
	public void tileReachedPreferredPosition(TilesEvent _event);
	/**
	 * Will be called by source when all tiles have reached their preferred destination.
	 * @param _event the event with image listener
	 */
	public void allTilesReachedPreferredPosition(TilesEvent _event);
}
