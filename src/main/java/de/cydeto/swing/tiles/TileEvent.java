/*
 * Event whose source is the TileImage that has just reached its preferred tile position.
 */
package de.cydeto.swing.tiles;

import java.util.EventObject;

public class TileEvent
	extends EventObject
{
	public TileEvent(Object _objSource)
	{
		super(_objSource);
	}

	public TileImage getTileImage()
	{
		return (TileImage)this.getSource();
	}
}
