package de.cydeto.swing;

import de.cydeto.swing.svg.SVGIconRenderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button that shows its icon scaled to its size and fades or pulses it with a
 * {@link JComponentFader}.
 */
@SuppressWarnings("serial")
public class FaderJButton extends JButton {

    /**
     * Renders the icon of a {@link FaderJButton} in the size of the button.
     */
    public interface IconRenderer {

        public void setIconURL(URL _urlIcon, Component _component);

        public BufferedImage getBufferedImage(int _iWidth, int _iHeight, ImageObserver _imageObserver);

        public IconRenderer newInstance();
    }

    protected static final String STR_MIME_TYPE_SVG = "image/svg";

    /**
     * The fader is created with the field, so it already exists when the first paint happens.
     */
    protected JComponentFader jComponentFader = new JComponentFader(this);

    protected IconRenderer iconRenderer;

    /**
     * @param _strMimeType "image/svg" for SVG icons, any other type is loaded as a plain image
     */
    public void setIcon(URL _urlIcon, String _strMimeType) {
        // Calling equals on the constant sends a null type to the plain image branch. Only the
        // exact "image/svg" is rendered as SVG, so "image/svg+xml" loads as a plain image.
        if (STR_MIME_TYPE_SVG.equals(_strMimeType)) {
            iconRenderer = new SVGIconRenderer();
            iconRenderer.setIconURL(_urlIcon, this);
        } else {
            // Clearing the renderer makes paintComponent fall back to the plain ImageIcon.
            iconRenderer = null;
            setIcon(new ImageIcon(_urlIcon));
        }
        // The SVG branch sets no Swing icon property, so Swing would not repaint on its own.
        repaint();
    }

    public void setSVGIcon(URL _urlIcon) {
        setIcon(_urlIcon, STR_MIME_TYPE_SVG);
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

    public void setDirect(double _dPercent) {
        jComponentFader.setDirect(_dPercent);
    }

    @Override
    protected void paintComponent(Graphics _graphics) {
        Graphics2D graphics2D = (Graphics2D) _graphics;
        // Both branches run between startPainting and endPainting, so any new drawing belongs
        // between these two calls.
        jComponentFader.startPainting(graphics2D);
        // A zero width or height, e.g. before layout, falls back to super instead of asking the
        // renderer for an empty image.
        if (iconRenderer != null && getWidth() > 0 && getHeight() > 0) {
            // The rendered image replaces the whole super.paintComponent call, so the button's own
            // text and border are not painted.
            graphics2D.drawImage(iconRenderer.getBufferedImage(getWidth(), getHeight(), this), 0, 0, this);
        } else {
            super.paintComponent(graphics2D);
        }
        jComponentFader.endPainting(graphics2D);
    }
}
