package de.cydeto.swing.tiles;

import java.util.EventListener;

/**
 * Implementing this allows listening to a TilesImageModelChangeEvent.
 */
public interface TilesImageModelChangeListener extends EventListener {
	/**
	 * Will be called by source when some change has happened.
	 * @param _event the change event
	 */
	public void stateChanged(TilesImageModelChangeEvent _event); }
