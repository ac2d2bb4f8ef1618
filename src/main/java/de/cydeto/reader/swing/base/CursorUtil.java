package de.cydeto.reader.swing.base;

import de.cydeto.swing.AnimatedCursor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared cursor stack for all components, so set and restore calls must pair up in the
 * order they were made.
 */
public class CursorUtil {
	/**
	 * The default {@link Cursor}.
	 */
	protected static Cursor CURSOR_DEFAULT = Cursor.getDefaultCursor();
	/**
	 * The {@link Cursor} HAND.
	 */
	protected static Cursor CURSOR_HAND = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	/**
	 * The speaking {@link Cursor}.
	 */
	protected static Cursor CURSOR_SPEAK = SwingContext.getDefaultSpeakingCursor();
	/**
	 * The waiting {@link Cursor}.
	 */
	protected static Cursor CURSOR_WAIT = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	
	/**
	 * The Cursor stack.
	 */
	protected static Deque<Cursor> dequeCursor = new ArrayDeque<Cursor>();
	
	/**
	 * The Cursor map for default Cursors.
	 */
	protected static Map<String, Cursor> mapCursor  = new HashMap<String, Cursor>();
	
	/**
	 * Fill the map.
	 */
	static {
		// Keyed by cursor name so a component's cursor can be mapped back to these shared
		// instances; cursors with the same name overwrite each other.
		mapCursor.put(CURSOR_DEFAULT.getName(), CURSOR_DEFAULT);
		mapCursor.put(CURSOR_HAND.getName(), CURSOR_HAND);
		mapCursor.put(CURSOR_SPEAK.getName(), CURSOR_SPEAK);
		mapCursor.put(CURSOR_WAIT.getName(), CURSOR_WAIT);
	}
	
	/**
	 * Set default {@link Cursor} for a {@link Component}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void setDefaultCursor(Component _component) {
		setCursor(_component, CURSOR_DEFAULT);
	}
	
	/**
	 * Set default {@link Cursor} for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void setDefaultCursorForRootContainer(Container _container) {
		setDefaultCursor(SwingContext.getRootContainer(_container));
	}
	
	/**
	 * Restore default {@link Cursor} for a {@link Component} without stacking.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void restoreDefaultCursor(Component _component) {
		// Drops every stacked cursor, so later restoreCursor calls fall back to the default
		// cursor.
		dequeCursor.clear();
		_component.setCursor(CURSOR_DEFAULT);
	}
	
	/**
	 * Restore default {@link Cursor} for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void restoreDefaultCursorForRootContainer(Container _container) {
		restoreDefaultCursor(SwingContext.getRootContainer(_container));
	}
	
	/**
	 * Set speak {@link Cursor} for a {@link Component}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void setSpeakCursor(Component _component) {
		setCursor(_component, CURSOR_SPEAK);
	}
	
	/**
	 * Set speak {@link Cursor} for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void setSpeakCursorForRootContainer(Container _container) {
		setSpeakCursor(SwingContext.getRootContainer(_container));
	}
	
	/**
	 * Set wait {@link Cursor} for a {@link Component}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void setWaitCursor(Component _component) {
		setCursor(_component, CURSOR_WAIT);
	}
	
	/**
	 * Set wait {@link Cursor} for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void setWaitCursorForRootContainer(Container _container) {
		setWaitCursor(SwingContext.getRootContainer(_container));
	}
	
	/**
	 * Set hand {@link Cursor} for a {@link Component}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void setHandCursor(Component _component) {
		setCursor(_component, CURSOR_HAND);
	}
	
	/**
	 * Set hand {@link Cursor} for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void setHandCursorForRootContainer(Container _container) {
		setHandCursor(SwingContext.getRootContainer(_container));
	}
	
	/**
	 * Get the current {@link Cursor} of a {@link Component}.
	 * Search in the delivered map.
	 * 
	 * @param _component
	 *    the {@link Component} to get the {@link Cursor} from
	 * 
	 * @return
	 *    the mapped {@link Cursor} or else the {@link Cursor} of the delivered {@link Component}
	 */
	protected static Cursor getCurrentCursorFrom(Component _component) {
		Cursor cursorComponent = _component.getCursor();
		// Returns the shared instance when the name matches, so an AnimatedCursor that is set can
		// later be recognized and its animation stopped.
		Cursor cursorReturn = mapCursor.get(cursorComponent.getName());
		return cursorReturn != null ? cursorReturn : cursorComponent;
	}
	
	/**
	 * Set the {@link Component Componente's} {@link Cursor}.
	 * Starts a {@link Cursor} animation if {@link Cursor} is an {@link AnimatedCursor}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 * 
	 * @param _cursor
	 *    the {@link Cursor} to set
	 */
	protected static void setComponentCursor(Component _component, Cursor _cursor) {
		if (_cursor instanceof AnimatedCursor) {
			AnimatedCursor animatedCursor = (AnimatedCursor) _cursor;
			// The animated cursor is bound to the component before starting, since it drives that
			// component's cursor itself.
			animatedCursor.setComponent(_component);
			animatedCursor.startAnimation();
		} else
			_component.setCursor(_cursor);
	}
	
	/**
	 * Set the {@link Component Component's} {@link Cursor}.
	 * Stacks the old {@link Component Component's} {@link Cursor}.
	 * 
	 * @param _component
	 *    the {@link Component}
	 * 
	 * @param _cursor
	 *    the {@link Cursor} to set
	 */
	public static void setCursor(Component _component, Cursor _cursor) {
		Cursor cursorLast = getCurrentCursorFrom(_component);
		// Stops the running animation before stacking it, so it does not keep running under the
		// new cursor.
		if (cursorLast instanceof AnimatedCursor)
			((AnimatedCursor)cursorLast).stopAnimation();
		dequeCursor.push(cursorLast);
		setComponentCursor(_component, _cursor);
	}
	
	/**
	 * Restore the {@link Cursor} of a {@link Component Component's} {@link Cursor} stack.
	 * Set the default {@link Cursor} if now no {@link Cursor} was available from the stack.
	 * 
	 * @param _component
	 *    the {@link Component}
	 */
	public static void restoreCursor(Component _component) {
		Cursor cursorLast = getCurrentCursorFrom(_component);
		if (cursorLast instanceof AnimatedCursor)
			((AnimatedCursor)cursorLast).stopAnimation();
		Cursor cursor = null;
		if (!dequeCursor.isEmpty())
			cursor = dequeCursor.pop();
		if (cursor == null)
			cursor = Cursor.getDefaultCursor();
		
		setComponentCursor(_component, cursor);
	}
	
	/**
	 * Restore the {@link Cursor} of a {@link Component Component's} {@link Cursor} stack for the root {@link Container}.
	 * 
	 * @param _container
	 *    the {@link Container} to get the root {@link Container} from
	 * 
	 * @see {@link SwingContext#getRootContainer(Container)}
	 */
	public static void restoreCursorForRootContainer(Container _container) {
		restoreCursor(SwingContext.getRootContainer(_container));
	}
}
