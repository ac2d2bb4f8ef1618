/*
 * Draws one cubic curve from eight coordinates that drift by small random steps on each render and
 * bounce back beyond the edges. When more than half of them bounce in one frame, the curve is
 * randomized again. The colour comes from a shared 256-hue palette indexed by a time-based base
 * plus a per-instance offset.
 */
package de.cydeto.swing.renderer;

import de.cydeto.swing.Renderable2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.CubicCurve2D;
import java.util.Random;

/**
 * Simple funky line
 */
public class FunkyLineRenderer implements Renderable2D {
	protected static Random rand = new Random();

	private static Color[] aColor;
	private static int iHueBase;

	private int iHueOffset;

	private int[] aiCoord;
	private int[] aiDelta;

	public void init(int w, int h) {
		if (aColor == null) {
			aColor = new Color[256];
			for (int i = 0; i < 256; i++)
				aColor[i] = Color.getHSBColor(((float) i) / 256f, 1, 1);
		}

		if (aiCoord == null || aiDelta == null) {
			aiCoord = new int[8];
			aiDelta = new int[8];
		}

		// Coordinate limits alternate between w and h, so even indexes act as x values and odd
		// ones as y values.
		int lim = w;
		for (int i = 0; i < aiCoord.length; i++) {
			aiCoord[i] = rand.nextInt(lim);
			aiDelta[i] = rand.nextInt(5) - 2;
			lim = w + h - lim;
		}
		iHueOffset = rand.nextInt(32);
	}

	public static void nextSet() {
		iHueBase = (int) (System.currentTimeMillis() >> 7);
	}

	@Override
	public synchronized void render(Graphics2D _graphics, Rectangle _rectangleBounds) {
		nextSet();

		int w = _rectangleBounds.width;
		int h = _rectangleBounds.height;

		if (aiCoord == null || aiDelta == null)
			init(w, h);

		int lim = w;
		int numlims = 0;
		for (int i = 0; i < aiCoord.length; i++) {
			int c = aiCoord[i];
			int d = aiDelta[i];

			d += rand.nextInt(3) - 1;

			// The speed cap is the limit divided by 100, clamped to 1 through 5; a width of 300
			// gives 3.
			int speedlim = Math.min(Math.max(1, lim / 100), 5);
			if (d > speedlim)
				d = speedlim;
			else if (d < -speedlim)
				d = -speedlim;

			c += d;
			// A coordinate may move 10 past either edge before its direction flips, and its
			// position is not clamped.
			if (c < -10) {
				d = -d;
				numlims++;
			} else if (c >= lim + 10) {
				d = -d;
				numlims++;
			}
			aiCoord[i] = c;
			aiDelta[i] = d;
			lim = w + h - lim;
		}

		if (numlims > (aiCoord.length / 2))
			init(w, h);

		// Masking keeps the index within 0 to 255; the time base advances once every 128
		// milliseconds.
		_graphics.setColor(aColor[(iHueBase + iHueOffset) & 0xFF]);
		// start point, two control points, end point
		_graphics.draw(new CubicCurve2D.Float(aiCoord[0], aiCoord[1],
				aiCoord[2], aiCoord[3], aiCoord[4], aiCoord[5], aiCoord[6],
				aiCoord[7]));
	}
}
