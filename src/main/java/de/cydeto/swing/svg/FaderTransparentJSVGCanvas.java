/*
 * Paints the SVG canvas into an offscreen transparent ARGB image sized to the component, then
 * draws that image onto the screen with a single drawImage between the fader's startPainting and
 * endPainting calls. The fader is built on the component passed in, and the fade and pulse methods
 * only forward to whichever fader is currently set.
 */
package de.cydeto.swing.svg;

import de.cydeto.swing.JComponentFader;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * @see TransparentJSVGCanvas
 */
public class FaderTransparentJSVGCanvas extends TransparentJSVGCanvas {

    protected BufferedImage bufferedImage = null;
    protected JComponentFader jComponentFader;

    public FaderTransparentJSVGCanvas(JComponent _jComponent) {
        super(_jComponent);
        // The fader is tied to the passed component, not to this canvas; a later
        // setJComponentFader replaces it, and the start and finish methods then drive the new one.
        jComponentFader = new JComponentFader(_jComponent);
        // These timing and pulse values are set for every instance; callers can change them
        // through getJComponentFader.
        jComponentFader.setDelayBetweenStepsMillis(50);
        jComponentFader.setDelayFromStartToFadeStart(1000);
        jComponentFader.setSteps(50);
        jComponentFader.setStepPulseLow(0);
        jComponentFader.setStepPulseHeigh(50);
        jComponentFader.setStepEnd(100);
    }

    public JComponentFader getJComponentFader() {
        return jComponentFader;
    }

    public void setJComponentFader(JComponentFader _jComponentFader) {
        jComponentFader = _jComponentFader;
    }

    public void startFadeIn() {
        jComponentFader.startFadeIn();
    }

    public void startFadeOut() {
        jComponentFader.startFadeOut();
    }

    public void startAndPulse() {
        jComponentFader.startAndPulse();
    }

    public void finishPulse() {
        jComponentFader.finishPulse();
    }

    public void paintComponent(Graphics _graphics) {
        // The buffer is reused across paints, so it is first cleared to fully transparent; without
        // Clear, SrcOver would blend the new frame over the last one.
        ensureBufferedImage();
        Graphics2D graphics2DBuffer = (Graphics2D) bufferedImage.getGraphics();
        graphics2DBuffer.setComposite(AlphaComposite.Clear);
        graphics2DBuffer.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
        graphics2DBuffer.setComposite(AlphaComposite.SrcOver);
        graphics2DBuffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2DBuffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        // Super paints the SVG into the buffer instead of onto the screen.
        super.paintComponent(graphics2DBuffer);
        graphics2DBuffer.dispose();

        Graphics2D graphics2D = (Graphics2D) _graphics;
        jComponentFader.startPainting(graphics2D);

        // Drawn at 0,0 without scaling, since the buffer has the component's size.
        graphics2D.drawImage(bufferedImage, null, 0, 0);

        jComponentFader.endPainting(graphics2D);
    }

    /**
     * Remakes the buffer only when it is missing or the component's size changed; a zero width or
     * height makes the BufferedImage constructor throw.
     */
    protected void ensureBufferedImage() {
        if (bufferedImage == null) {
            updateBufferedImage();
        } else {
            if (bufferedImage.getWidth() != getWidth() || bufferedImage.getHeight() != getHeight()) {
                updateBufferedImage();
            }
        }
    }

    protected void updateBufferedImage() {
        bufferedImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
    }
}
