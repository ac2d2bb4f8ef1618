package de.cydeto.swing.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registers components for drag and drop with an adapter and finds the drop target under a screen
 * location among the components registered with the same adapter.
 */
public class DragAndDropManager
{
	/**
	 * Created lazily by the synchronized getInstance.
	 */
	protected static DragAndDropManager dragAndDropManager = null;

	/**
	 * Weak keys, so a component that is removed from its container is not kept alive here.
	 */
	protected Map<Component, DragAndDropAdapter> mapComponentAdapter = new WeakHashMap<Component, DragAndDropAdapter>();


	protected DragAndDropManager()
	{
	}

	public static synchronized DragAndDropManager getInstance()
	{
		if (dragAndDropManager == null)
		{
			dragAndDropManager = new DragAndDropManager();
		}

		return dragAndDropManager;
	}


	/**
	 * The adapter listens to the component's mouse, so the component can be dragged and dropped on.
	 */
	public synchronized void registerDragAndDrop(Component _component, DragAndDropAdapter _dragAndDropAdapter)
	{
		// Register a component once. Each call adds both listeners again, while the map keeps only
		// the last adapter.
		_component.addMouseListener(_dragAndDropAdapter);
		_component.addMouseMotionListener(_dragAndDropAdapter);
		this.mapComponentAdapter.put(_component, _dragAndDropAdapter);
	}


	/**
	 * @return the showing component registered with the adapter that lies under the screen
	 * location, or null
	 */
	protected synchronized Component getComponentAt(Point _pointScreen, DragAndDropAdapter _dragAndDropAdapter)
	{
		// WeakHashMap has no iteration order, so where registered components overlap, any one of
		// them may be returned.
		for (Map.Entry<Component, DragAndDropAdapter> entry : this.mapComponentAdapter.entrySet())
		{
			Component component = entry.getKey();

			// getLocationOnScreen throws IllegalComponentStateException for a component that is
			// not showing, so hidden components are skipped first.
			if ((entry.getValue() == _dragAndDropAdapter) && component.isShowing())
			{
				Rectangle rectangle = new Rectangle(component.getLocationOnScreen(), component.getSize());

				if (rectangle.contains(_pointScreen))
				{
					return component;
				}
			}
		}

		return null;
	}
}
