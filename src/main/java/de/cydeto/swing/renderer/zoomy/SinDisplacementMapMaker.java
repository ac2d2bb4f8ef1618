/*
 * Fills an interleaved map of fixed-point pixel offsets, two ints per pixel, with four sine
 * periods across each axis, then wraps every offset so its source stays inside the image.
 */
package de.cydeto.swing.renderer.zoomy;

public class SinDisplacementMapMaker extends AbstractDisplacementMapMaker {

    protected double dAmplitudeX, dAmplitudeY;

    public SinDisplacementMapMaker(double _dAmplitudeX, double _dAmplitudeY) {
        dAmplitudeX = _dAmplitudeX * AbstractDisplacementMapMaker.DISP_ONE;
        dAmplitudeY = _dAmplitudeY * AbstractDisplacementMapMaker.DISP_ONE;
    }

    public void makeMap(int[] dispmap, int w, int h) {
        double dScaledAmplitudeX = dAmplitudeX;
        double dScaledAmplitudeY = dAmplitudeY;
        // Integer division: any side under 400 gives 0 and so 1, while a larger side of 1000 gives
        // 2 and doubles both amplitudes.
        double dScale = Math.max(w, h) / 400;
        if(dScale <= 0) dScale = 1;
        dScaledAmplitudeX *= dScale;
        dScaledAmplitudeY *= dScale;
        System.out.println("width: " + w + " height: " + h + " AX: " + dScaledAmplitudeX + " AY: " + dScaledAmplitudeY);
        // Row 0's odd slots, the y offsets, get a sine of x, and each row's first even slot, the x
        // offset, gets a sine of y.
        int index = 1;
        for (int x = 0; x < w; x++) {
            double angle = 2 * Math.PI * x / (w / 4.0);
            dispmap[index] = (int) (Math.sin(angle) * dScaledAmplitudeX);
            index += 2;
        }
        index = 0;
        for (int y = 0; y < h; y++) {
            double angle = 2 * Math.PI * y / (h / 4.0);
            dispmap[index] = (int) (Math.sin(angle) * dScaledAmplitudeY);
            index += (w * 2);
        }
        // Every pixel takes its row's x offset and its column's y offset from row 0, and each
        // source value is read before it is overwritten; dispmap needs at least 2*w*h ints.
        index = 0;
        for (int y = 0; y < h; y++) {
            int xval = dispmap[index];
            for (int x = 0; x < w; x++) {
                dispmap[index++] = xval;
                dispmap[index++] = dispmap[x * 2 + 1];
            }
        }
        Utils.wrapValidateDisplacementMap(dispmap, w, h, AbstractDisplacementMapMaker.DISP_SHIFT);
    }
}
