package de.cydeto.swing.dnd;

/**
 * Shows a drag on screen; its handler passes the drag steps on to it.
 */
public interface DragAndDropVisualRepresentation
{
	/**
	 * These mirror the step methods of DragAndDropHandler, which passes its events on.
	 */
	public void dragStart(DragAndDropEvent _event);

	public void dragDraging(DragAndDropEvent _event);

	public void dragEnd(DragAndDropEvent _event);

	public void drop(DragAndDropEvent _event);
}
