/*
 * Routes drag-and-drop callbacks for tile components. It decides which components may be dragged
 * or dropped on, and passes the start, move and end of a drag to the dragged tile and to a shared
 * overlay component. On a drop it swaps the visible tile positions of the source and the target.
 * The overlay given to the constructor is the one getVisualRepresentation returns, and the tile
 * reads it back from each event to convert screen coordinates. dragStart must register the tile as
 * the overlay's renderer before the overlay starts painting.
 */
package de.cydeto.swing.tiles;

import de.cydeto.swing.dnd.DragAndDropEvent;
import de.cydeto.swing.dnd.DragAndDropHandler;
import de.cydeto.swing.dnd.DragAndDropVisualRepresentation;

import java.awt.Component;
import java.awt.Point;

class DragAndDropHandlerImpl
	implements DragAndDropHandler
{
	protected DragAndDropVisualRepresentationImpl dragAndDropVisualRepresentation;


	public DragAndDropHandlerImpl(DragAndDropVisualRepresentationImpl _dragAndDropVisualRepresentation)
	{
		this.dragAndDropVisualRepresentation = _dragAndDropVisualRepresentation;
	}

	/**
	 * Only unlocked DragAndDropTileImage components can be dragged.
	 */
	public boolean isDragEnabled(Component _component)
	{
		return ((_component instanceof DragAndDropTileImage) && (! ((DragAndDropTileImage)_component).isLocked()));
	}

	/**
	 * Only unlocked DragAndDropTileImage components accept drops.
	 */
	public boolean isDropEnabled(Component _component)
	{
		return ((_component instanceof DragAndDropTileImage) && (! ((DragAndDropTileImage)_component).isLocked()));
	}


	public void dragStart(DragAndDropEvent _event) 
	{
		DragAndDropTileImage dragAndDropTileImage = (DragAndDropTileImage)_event.getSourceComponent();
		dragAndDropTileImage.dragStart(_event);
		// The tile becomes the overlay's renderer before the overlay's dragStart makes it visible,
		// so the first overlay paint already has something to draw.
		dragAndDropVisualRepresentation.setDragDragingRenderer(dragAndDropTileImage);
		dragAndDropVisualRepresentation.dragStart(_event);	
	}


	public void dragDraging(DragAndDropEvent _event)
	{
		DragAndDropTileImage dragAndDropTileImage = (DragAndDropTileImage)_event.getSourceComponent();
		dragAndDropTileImage.dragDraging(_event);
	}


	public void dragEnd(DragAndDropEvent _event)
	{
		DragAndDropTileImage dragAndDropTileImage = (DragAndDropTileImage)_event.getSourceComponent();
		// The overlay ends first, which hides it and restores the glass pane; then the tile clears
		// its dragging flag and location.
		dragAndDropVisualRepresentation.dragEnd(_event);
		dragAndDropTileImage.dragEnd(_event);	
	}


	/**
	 * Swaps the positions of the two tiles.
	 */
	public void drop(DragAndDropEvent _event)
	{
		DragAndDropTileImage tileImageSource = ((DragAndDropTileImage)_event.getSourceComponent());
		DragAndDropTileImage tileImageTarget = ((DragAndDropTileImage)_event.getTargetComponent());

		// The source position is copied so the value given to the target is still the old one,
		// whatever the model does with the Point object it returned; e.g. source (0,1) and target
		// (1,1) end up as (1,1) and (0,1), and each setter may fire a reached-preferred-position
		// event.
		Point pointSource = new Point(tileImageSource.getVisibleTilePosition());
		Point pointTarget = tileImageTarget.getVisibleTilePosition();

		tileImageSource.setVisibleTilePosition(pointTarget);
		tileImageTarget.setVisibleTilePosition(pointSource);
	}


	public DragAndDropVisualRepresentation getVisualRepresentation()
	{
		return this.dragAndDropVisualRepresentation;
	}
}
