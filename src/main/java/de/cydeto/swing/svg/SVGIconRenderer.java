/*
 * Icon renderer for FaderJButton that draws its icon from an SVG: setIconURL parses the file once,
 * and each getBufferedImage call renders a fresh image at the requested size.
 */
package de.cydeto.swing.svg;

import de.cydeto.swing.FaderJButton;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * @see de.cydeto.swing.FaderJButton
 */
public class SVGIconRenderer implements FaderJButton.IconRenderer {

    protected SVGToImageConverter svgToImageConverter;

    public void setIconURL(URL _urlIcon, Component _component) {
        try {
            svgToImageConverter = new SVGToImageConverter(_urlIcon);
        } catch (IOException _e) {
            // On a read failure the error is only logged and the converter keeps its earlier
            // value, null for a new renderer, so getBufferedImage needs a successful load first.
            Logger.getLogger(SVGIconRenderer.class.getName()).log(Level.SEVERE, null, _e);
        }
    }

    public BufferedImage getBufferedImage(int _iWidth, int _iHeight, ImageObserver _imageObserver) {
        return svgToImageConverter.getImage(_iWidth, _iHeight);
    }

    /**
     * Returns a fresh renderer with nothing loaded; setIconURL must be called on it.
     */
    public FaderJButton.IconRenderer newInstance() {
        return new SVGIconRenderer();
    }
}
