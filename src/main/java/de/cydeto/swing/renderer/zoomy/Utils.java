/*
 * Two passes that keep a displacement map's sources inside the image: one clamps each offset to
 * the edge, the other wraps it around. Both walk the map as x,y pairs, row by row, in fixed point
 * with the given shift.
 */
package de.cydeto.swing.renderer.zoomy;

public class Utils {
    public static void clipValidateDisplacementMap(int[] dispmap, int w, int h, int _iDispShift) {
        int index = 0;

        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                // The arithmetic shift floors, so an offset just under zero counts as -1 pixel.
                int dx = dispmap[index] >> _iDispShift;
                int dy = dispmap[index + 1] >> _iDispShift;
                int sx = x + dx;
                int sy = y + dy;
                // Too far left sets the offset to -x, so the source is column 0; too far right,
                // e.g. w=100 and x=90, gives (9<<12)-1, a source just under 99, whose integer part
                // is 98.
                if (sx < 0)
                    dispmap[index] = (0 - x) << _iDispShift;
                else if (sx > w - 2)
                    dispmap[index] = (((w - 1) - x) << _iDispShift) - 1;

                if (sy < 0)
                    dispmap[index + 1] = (0 - y) << _iDispShift;
                else if (sy > h - 2)
                    dispmap[index + 1] = (((h - 1) - y) << _iDispShift) - 1;

                index += 2;
            }
    }

    public static void wrapValidateDisplacementMap(int[] dispmap, int w, int h, int _iDispShift) {
        int index = 0;
        // The wrap period is the span 0..w-1 in fixed point; it must be positive for the loops
        // below to end, so w and h must exceed 1.
        int wmax = (w - 1) << _iDispShift;
        int hmax = (h - 1) << _iDispShift;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int d;

                // This is the absolute source coordinate, folded into [0, wmax) and turned back
                // into an offset: w=101, x=99 and an offset of 3 pixels give 102, which folds to 2
                // and is stored as -97.
                d = dispmap[index] + (x << _iDispShift);

                if (d < 0)
                    do {
                        d += wmax;
                    } while (d < 0);
                else
                    while (d >= wmax)
                        d -= wmax;

                dispmap[index++] = d - (x << _iDispShift);

                d = dispmap[index] + (y << _iDispShift);

                if (d < 0)
                    do {
                        d += hmax;
                    } while (d < 0);
                else
                    while (d >= hmax)
                        d -= hmax;

                dispmap[index++] = d - (y << _iDispShift);
            }
        }
    }
}
