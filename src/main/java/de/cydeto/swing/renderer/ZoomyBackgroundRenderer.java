/*
 * Produces an animated background by repeatedly warping its own previous frame. Two same-sized RGB
 * buffers alternate: displace resamples buffer 1 into buffer 2 through a per-pixel fixed-point
 * displacement map with bilinear weights, then swaps them. Registered Renderable2D objects are
 * then painted onto the new buffer 1, so their output is carried into and distorted by later
 * frames. validateSizes reallocates the buffers, clears them and rebuilds the map whenever the
 * target size changes.
 */
package de.cydeto.swing.renderer;

import de.cydeto.swing.Renderable2D;
import de.cydeto.swing.renderer.zoomy.AbstractDisplacementMapMaker;
import de.cydeto.swing.renderer.zoomy.SinDisplacementMapMaker;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.util.ArrayList;
import java.util.Collection;

public class ZoomyBackgroundRenderer implements Renderable2D {

    /**
     * Displacements are fixed point with 12 fraction bits: 0x1000 is one pixel, and this mask
     * keeps the sub-pixel part.
     */
    public static final int DISP_FRACTMASK = 0x00000FFF;

    /**
     * bufferedImage1 always holds the current frame, and bufferedImage2 is the target of the next
     * displacement.
     */
    protected BufferedImage bufferedImage1 = null;
    protected BufferedImage bufferedImage2 = null;
    protected Image imageOffScreen = null;

    /**
     * These are the buffers' own backing arrays, so writes to them change the images directly.
     */
    protected int[] aiImage1;
    protected int[] aiImage2;
    /**
     * Scanline strides, used to step from one row to the next in the backing arrays.
     */
    protected int iScan1;
    protected int iScan2;

    /**
     * Holds an x and a y offset per pixel, interleaved in row order, so its length is w*h*2.
     */
    protected int[] aiDisplacementMap = null;
    protected AbstractDisplacementMapMaker displacementMapMaker = new SinDisplacementMapMaker(.5, .5);

    /**
     * Created on the first add. It is an ArrayList, so duplicates are kept and drawn once per
     * entry.
     */
    protected Collection<Renderable2D> colRenderable2D;

    public ZoomyBackgroundRenderer() {
    }

    /**
     * A null argument is ignored and returns false.
     */
    public synchronized boolean addRenderable2DDropObject(Renderable2D _renderable2D) {
        if (_renderable2D != null) {
            if (colRenderable2D == null) {
                colRenderable2D = new ArrayList<Renderable2D>();
            }
            return colRenderable2D.add(_renderable2D);
        }
        return false;
    }

    public synchronized boolean removeRenderable2DDropObject(Renderable2D _renderable2D) {
        if (_renderable2D != null && colRenderable2D != null) {
            return colRenderable2D.remove(_renderable2D);
        }
        return false;
    }

    /**
     * Draws each registered object over the freshly displaced frame, using the full buffer as
     * bounds.
     */
    public synchronized void renderRenderable2DCollection() {
        if (bufferedImage1 != null && colRenderable2D != null && colRenderable2D.size() != 0) {
            Graphics2D graphics2D = bufferedImage1.createGraphics();
            Rectangle rectangle = new Rectangle(0, 0, bufferedImage1.getWidth(), bufferedImage1.getHeight());

            for (Renderable2D renderable2D : colRenderable2D) {
                renderable2D.render(graphics2D, rectangle);
            }
            graphics2D.dispose();
        }
    }

    /**
     * On the first call the map and buffers do not exist, so displace and the collection drawing
     * do nothing. validateSizes then creates them, and the buffer drawn is blank.
     */
    public void render(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
        displace();
        renderRenderable2DCollection();
        int w = _rectangleBounds.width;
        int h = _rectangleBounds.height;
        validateSizes(w, h);
        _graphics2D.drawImage(bufferedImage1, 0, 0, null);
    }

    /**
     * Each destination pixel blends the 2x2 source block at its displaced position, so the map
     * must keep that block inside the buffer.
     */
    public synchronized void displace() {
        if (aiDisplacementMap == null) {
            return;
        }
        int mapindex = 0;
        int index = 0;
        int dx, dy;
        int w = bufferedImage1.getWidth();
        int h = bufferedImage1.getHeight();
        int[] imgarray1 = aiImage1;
        int[] imgarray2 = aiImage2;
        int[] dispmap = aiDisplacementMap;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dx = dispmap[mapindex++];
                dy = dispmap[mapindex++];
                // The arithmetic shift keeps the sign, so negative offsets round down to the pixel
                // on the upper or left side.
                int sindex = (y + (dy >> 12))* iScan1 + (x + (dx >> 12));
                dx &= DISP_FRACTMASK;
                dy &= DISP_FRACTMASK;
                int rgb = imgarray1[sindex+iScan1+1];
                // The four weights are bottom-right dx*dy, bottom-left (4096-dx)*dy, top-left
                // (4096-dx)*(4096-dy) and top-right dx*(4096-dy), and they sum to 2^24. With dx
                // fraction 2048 and dy 0, top-left and top-right each get 2^23, which averages the
                // two.
                int factor = dx * dy;
                int b = (rgb & 0xff) * factor;
                int g = ((rgb >> 8) & 0xff) * factor;
                int r = ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex+iScan1];
                factor = (dy << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex];
                factor = ((0x1000 - dx) << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex+1];
                factor = ((0x1000 - dy) << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                // A channel sum can reach 255*2^24, which is above Integer.MAX_VALUE, so the
                // unsigned shift reads it as a 32-bit unsigned value before taking the top 8 bits.
                imgarray2[index++] = ((r >>> 24) << 16) +
                        ((g >>> 24) << 8) +
                        ((b >>> 24) << 0);
            }
            // Skips any padding between the last pixel of a row and the start of the next
            // destination row.
            index += iScan2-w;
        }
        // After the swap, the newly written buffer becomes the current frame.
        BufferedImage tmp = bufferedImage1;
        bufferedImage1 = bufferedImage2;
        bufferedImage2 = tmp;
        aiImage1 = imgarray2;
        aiImage2 = imgarray1;
        int scan = iScan1;
        iScan2 = iScan1;
        iScan1 = scan;
    }

    /**
     * Runs the same resampling on the given arrays and leaves the result in _aiImage2. The closing
     * reassignments change only this method's parameters.
     */
    protected void displace(int[] _aiDisplacementMap, BufferedImage _bufferedImage1, BufferedImage _bufferedImage2, int[] _aiImage1, int[] _aiImage2, int _iScanLine1, int _iScanLine2) {
        if (_aiDisplacementMap == null) {
            return;
        }
        int mapindex = 0;
        int index = 0;
        int dx, dy;
        int w = _bufferedImage1.getWidth();
        int h = _bufferedImage1.getHeight();
        int[] imgarray1 = _aiImage1;
        int[] imgarray2 = _aiImage2;
        int[] dispmap = _aiDisplacementMap;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dx = dispmap[mapindex++];
                dy = dispmap[mapindex++];
                int sindex = (y + (dy >> 12))* _iScanLine1 + (x + (dx >> 12));
                dx &= DISP_FRACTMASK;
                dy &= DISP_FRACTMASK;
                int rgb = imgarray1[sindex+ _iScanLine1 +1];
                int factor = dx * dy;
                int b = (rgb & 0xff) * factor;
                int g = ((rgb >> 8) & 0xff) * factor;
                int r = ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex+ _iScanLine1];
                factor = (dy << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex];
                factor = ((0x1000 - dx) << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                rgb = imgarray1[sindex+1];
                factor = ((0x1000 - dy) << 12) - factor;
                b += (rgb & 0xff) * factor;
                g += ((rgb >> 8) & 0xff) * factor;
                r += ((rgb >> 16) & 0xff) * factor;
                imgarray2[index++] = ((r >>> 24) << 16) +
                        ((g >>> 24) << 8) +
                        ((b >>> 24) << 0);
            }
            index += _iScanLine2-w;
        }
        BufferedImage tmp = _bufferedImage1;
        _bufferedImage1 = _bufferedImage2;
        _bufferedImage2 = tmp;
        _aiImage1 = imgarray2;
        _aiImage2 = imgarray1;
        int scan = _iScanLine1;
        _iScanLine2 = _iScanLine1;
        _iScanLine1 = scan;
    }

    /**
     * Clears the current frame to black.
     */
    public synchronized void refreshSource() {
        Graphics2D g2d = bufferedImage1.createGraphics();
        int w = bufferedImage1.getWidth();
        int h = bufferedImage1.getHeight();
        g2d.setColor(Color.black);
        g2d.fillRect(0, 0, w, h);
        g2d.dispose();
    }

    /**
     * The existing array is reused when its length already matches. A 100x50 buffer needs 10000
     * ints.
     */
    public synchronized void makeDisplacementMap() {
        if (bufferedImage1 == null) {
            return;
        }
        int w = bufferedImage1.getWidth();
        int h = bufferedImage1.getHeight();
        int len = w * h * 2;
        if (aiDisplacementMap == null || aiDisplacementMap.length != len) {
            aiDisplacementMap = new int[len];
        }
        displacementMapMaker.makeMap(aiDisplacementMap, w, h);
    }

    /**
     * Both buffers are rebuilt at the same size, so the displacement loop can use one width and
     * height for both.
     */
    public synchronized void validateSizes(int w, int h) {
        if (bufferedImage1 == null || w != bufferedImage1.getWidth() || h != bufferedImage1.getHeight()) {
            bufferedImage1 = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Raster r = bufferedImage1.getRaster();
            aiImage1 = ((DataBufferInt) r.getDataBuffer()).getData();
            {
                SinglePixelPackedSampleModel sm = (SinglePixelPackedSampleModel) r.getSampleModel();
                iScan1 = sm.getScanlineStride();
            }

            bufferedImage2 = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            r = bufferedImage2.getRaster();
            aiImage2 = ((DataBufferInt) r.getDataBuffer()).getData();
            {
                SinglePixelPackedSampleModel sm = (SinglePixelPackedSampleModel) r.getSampleModel();
                iScan2 = sm.getScanlineStride();
            }

            // Clears the new frame and rebuilds the map for the new dimensions, so displace never
            // reads a map sized for old buffers.
            refreshSource();
            makeDisplacementMap();
            imageOffScreen = null;
        }
    }
}
