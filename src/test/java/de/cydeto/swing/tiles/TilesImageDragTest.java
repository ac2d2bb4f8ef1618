/*
 * Builds a two-tile puzzle on the event thread with the tiles swapped and the puzzle locked, then
 * sends synthetic press, drag and release events from one tile onto the other. The locked drag
 * must change nothing; after unlocking, the same drag swaps the tiles, the listener counts one
 * solved report and the adapter has left its dragging state.
 */
package de.cydeto.swing.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A tile is dragged onto another through the DragAndDropAdapter that TileImageMatrix registers;
 * the two swap and the puzzle reports the solved state. Needs a display (xvfb-run).
 */
public class TilesImageDragTest
{
	protected JFrame jFrame;
	protected TilesImage tilesImage;
	/**
	 * Counts allTilesReachedPreferredPosition calls; exactly one is expected after the swap.
	 */
	protected int iSolved = 0;

	@After
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> jFrame.dispose());
	}

	@Test
	public void dragSwapsTilesAndReportsSolved() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			tilesImage = new TilesImage(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), 2, 1);
			tilesImage.addTilesListener(new TilesListener() {
				public void tileReachedPreferredPosition(TilesEvent _event) {}
				public void allTilesReachedPreferredPosition(TilesEvent _event) { iSolved++; }
			});
			jFrame = new JFrame();
			jFrame.add(tilesImage);
			jFrame.setSize(400, 300);
			jFrame.setVisible(true);
			// Each tile starts on the other's place, so exactly one swap solves the puzzle.
			tileAt(0).setVisibleTilePosition(new Point(1, 0), false);
			tileAt(1).setVisibleTilePosition(new Point(0, 0), false);
			tilesImage.setLocked(true);
		});
		// The tiles are laid out side by side on the first paint.
		for (int i = 0; i < 100 && tileAt(0).getX() == tileAt(1).getX(); i++)
		{
			// Polls every 50 ms, at most 100 times, until the tiles have different x; before
			// layout both centres would be the same point.
			Thread.sleep(50);
		}

		// A locked puzzle cannot be dragged.
		drag(tileAt(0), tileAt(1));
		assertEquals(new Point(1, 0), tileAt(0).getVisibleTilePosition());

		SwingUtilities.invokeAndWait(() -> tilesImage.setLocked(false));
		drag(tileAt(0), tileAt(1));

		assertEquals(new Point(0, 0), tileAt(0).getVisibleTilePosition());
		assertEquals(new Point(1, 0), tileAt(1).getVisibleTilePosition());
		assertTrue(tilesImage.isAllTilesReachedPreferredPosition());
		assertEquals(1, iSolved);
		assertFalse(((DragAndDropTileImage)tileAt(0)).getDragAndDropAdapter().isDraging());
	}

	protected TileImage tileAt(int _iIndex)
	{
		return (TileImage)tilesImage.getComponent(_iIndex);
	}

	/**
	 * Press on the source, move and release over the target, as the mouse delivers it to the
	 * pressed component.
	 */
	protected void drag(Component _componentSource, Component _componentTarget) throws Exception
	{
		// All four events run inside one invokeAndWait, so the handlers have finished on the event
		// thread before the asserts read the tiles.
		SwingUtilities.invokeAndWait(() -> {
			Point pointFrom = centreOnScreen(_componentSource);
			Point pointTo = centreOnScreen(_componentTarget);
			mouse(_componentSource, MouseEvent.MOUSE_PRESSED, pointFrom);
			// Dragged events go to the source even at the target point, as Swing delivers them
			// while the button stays held.
			mouse(_componentSource, MouseEvent.MOUSE_DRAGGED, pointFrom);
			mouse(_componentSource, MouseEvent.MOUSE_DRAGGED, pointTo);
			mouse(_componentSource, MouseEvent.MOUSE_RELEASED, pointTo);
		});
	}

	protected static Point centreOnScreen(Component _component)
	{
		Point point = _component.getLocationOnScreen();
		// Adding half the width and height to the top-left screen point gives the centre, e.g. a
		// 100 by 60 tile at (50,80) gives (100,110).
		point.translate(_component.getWidth() / 2, _component.getHeight() / 2);
		return point;
	}

	protected static void mouse(Component _component, int _iId, Point _pointScreen)
	{
		Point point = new Point(_pointScreen);
		SwingUtilities.convertPointFromScreen(point, _component);
		// The button mask is set for press and drag but cleared on release, as AWT reports once
		// the button is let go.
		int iModifiers = (_iId == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		_component.dispatchEvent(new MouseEvent(_component, _iId, System.currentTimeMillis(), iModifiers,
				point.x, point.y, _pointScreen.x, _pointScreen.y, 1, false, MouseEvent.BUTTON1));
	}
}
