package de.cydeto.swing.dnd;

import java.awt.Component;

/**
 * Decides which components take part in a drag and does the work of each step; driven by a
 * {@link DragAndDropAdapter}.
 */
public interface DragAndDropHandler
{
	public boolean isDragEnabled(Component _component);

	public boolean isDropEnabled(Component _component);

	/**
	 * Called on the first mouse motion after a left press on a drag enabled component.
	 */
	public void dragStart(DragAndDropEvent _event);

	/**
	 * Called on each later motion until the button is released.
	 */
	public void dragDraging(DragAndDropEvent _event);

	/**
	 * Called once at the end of every drag, after a drop if there was one.
	 */
	public void dragEnd(DragAndDropEvent _event);

	/**
	 * Called when the drag is released over another drop enabled component.
	 */
	public void drop(DragAndDropEvent _event);

	/**
	 * The adapter repaints this after each motion only when it is also a Component.
	 */
	public DragAndDropVisualRepresentation getVisualRepresentation();
}
