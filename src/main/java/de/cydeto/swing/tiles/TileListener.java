/*
 * Callback a tile uses to report arriving at its home cell.
 */
package de.cydeto.swing.tiles;

import java.util.EventListener;

public interface TileListener extends EventListener {

	public void tileReachedPreferredPosition(TileEvent _tileEvent);
}
