package de.cydeto.swing.dnd;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The mouse listener that drives a {@link DragAndDropHandler}: pressing the left button on a drag
 * enabled component and moving starts a drag, moving goes on with it, and releasing drops on the
 * drop enabled component under the pointer and ends it. Registered through
 * {@link DragAndDropManager#registerDragAndDrop(Component, DragAndDropAdapter)}.
 */
public class DragAndDropAdapter
	extends MouseAdapter
{
	protected DragAndDropHandler handler;

	protected Component componentPressed = null;
	protected boolean bIsDraging = false;


	public DragAndDropAdapter(DragAndDropHandler _handler)
	{
		this.handler = _handler;
	}


	public DragAndDropHandler getHandler()
	{
		return this.handler;
	}

	public boolean isDraging()
	{
		return this.bIsDraging;
	}


	public void mousePressed(MouseEvent _event)
	{
		// Only a left press on a drag enabled component arms a drag. Any other press leaves the
		// previous value in place.
		if (SwingUtilities.isLeftMouseButton(_event) && this.handler.isDragEnabled(_event.getComponent()))
		{
			this.componentPressed = _event.getComponent();
		}
	}

	public void mouseDragged(MouseEvent _event)
	{
		// Motion without an armed press is ignored, e.g. a right button drag.
		if (this.componentPressed == null)
		{
			return;
		}

		// The target stays null while dragging. Screen coordinates match the ones
		// DragAndDropManager compares against.
		DragAndDropEvent event = new DragAndDropEvent(this.componentPressed, null, this.handler, _event.getLocationOnScreen());

		// The first motion after a press starts the drag, so a press and release without motion
		// never calls dragStart.
		if (! this.bIsDraging)
		{
			this.bIsDraging = true;
			this.handler.dragStart(event);
		}
		else
		{
			this.handler.dragDraging(event);
		}

		// The dragged image is drawn at the new pointer location.
		if (this.handler.getVisualRepresentation() instanceof Component)
		{
			((Component)this.handler.getVisualRepresentation()).repaint();
		}
	}

	public void mouseReleased(MouseEvent _event)
	{
		Component componentSource = this.componentPressed;
		// The press is cleared before the check, so a plain click also disarms the next motion.
		this.componentPressed = null;

		if (! this.bIsDraging)
		{
			return;
		}

		// This finds only showing components registered with this same adapter.
		Component componentTarget = DragAndDropManager.getInstance().getComponentAt(_event.getLocationOnScreen(), this);
		DragAndDropEvent event = new DragAndDropEvent(componentSource, componentTarget, this.handler, _event.getLocationOnScreen());

		// Releasing over the source, outside every registered component, or over a component that
		// is not drop enabled gives no drop. dragEnd still follows.
		if ((componentTarget != null) && (componentTarget != componentSource) && this.handler.isDropEnabled(componentTarget))
		{
			this.handler.drop(event);
		}

		// The flag is reset before dragEnd, so isDraging() is already false inside dragEnd.
		this.bIsDraging = false;
		this.handler.dragEnd(event);
	}
}
