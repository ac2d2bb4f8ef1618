/*
 * Base for makers that fill a fixed-point displacement map, where DISP_ONE (4096) stands for one
 * pixel.
 */
package de.cydeto.swing.renderer.zoomy;

public abstract class AbstractDisplacementMapMaker {
    public static final int DISP_SHIFT = 12;
    public static final int DISP_ONE = (1 << DISP_SHIFT);

    public abstract void makeMap(int dispmap[], int w, int h);
}
