package de.cydeto.swing.tiles;

import javax.swing.event.ChangeEvent;

/**
 * An event extending ChangeEvent about a TilesImageModel to send changes to listeners.
 */
public class TilesImageModelChangeEvent extends ChangeEvent {
	/**
	 * Changed happened on one of the following { COLUMNS_AND_ROWS, IS_LOCKED }
	 */
	public static enum Type {
		/** The number of columns or number of rows has changed. */
		COLUMNS_AND_ROWS,
/**
 * The lock state has changed.
 */
		IS_LOCKED };
	/**
	 * Type for that this TilesImageModelChangeEvent instance was created fire on.
	 */
	Type type;
	
/**
 * Constructor.
 * @param _objSource the TilesImageModel the event is attached to
 * @param _type the type of change
 */
	public TilesImageModelChangeEvent(Object _objSource, Type _type) { super(_objSource); type = _type;}
	/**
	 * Type of change for which source fired this TilesImageModelChangeEvent instance.
	 * @return the type of change
	 */
	public Type getType() {return type;}
}
