package de.cydeto.swing.dnd;

import java.awt.Component;
import java.awt.Point;

/**
 * One step of a drag: the dragged component, the component under the pointer (drop only), the
 * handler in charge and the pointer location in screen coordinates.
 */
public class DragAndDropEvent
{
	protected Component componentSource;
	/**
	 * This is null on every event except the one built on release, and also null there when no
	 * registered showing component lies under the pointer.
	 */
	protected Component componentTarget;
	protected DragAndDropHandler handler;
	protected Point pointLocation;


	public DragAndDropEvent(Component _componentSource, Component _componentTarget, DragAndDropHandler _handler, Point _pointLocation)
	{
		this.componentSource = _componentSource;
		this.componentTarget = _componentTarget;
		this.handler = _handler;
		// The point is kept as passed. getLocation returns this same object.
		this.pointLocation = _pointLocation;
	}


	public Component getSourceComponent()
	{
		return this.componentSource;
	}

	public Component getTargetComponent()
	{
		return this.componentTarget;
	}

	public DragAndDropHandler getHandler()
	{
		return this.handler;
	}

	/**
	 * @return the pointer location in screen coordinates
	 */
	public Point getLocation()
	{
		return this.pointLocation;
	}
}
