/*
 * SVG canvas with a transparent background whose mouse input goes to an owning component instead
 * of the canvas itself.
 */
package de.cydeto.swing.svg;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import org.apache.batik.swing.JSVGCanvas;

public class TransparentJSVGCanvas extends JSVGCanvas {
    /**
     * With hasalpha true the alpha comes from the top byte, which is 0, so the colour is fully
     * transparent.
     */
    static final Color COLOR_TRANSPARENT = new Color(0x00FF00, true);
    
    protected Component component;
    
    public TransparentJSVGCanvas(Component _component) {
        component = _component;
        setOpaque(false);
        setBackground(COLOR_TRANSPARENT);
    }
    
    // Mouse events are forwarded to the owning component instead of being handled here
    public void processMouseEvent(MouseEvent _event) {
        _event.setSource(component);
        component.dispatchEvent(_event);
    }
    
    /**
     * Motion events are retargeted too; neither override calls super, so the canvas's own mouse
     * handling never receives them.
     */
    public void processMouseMotionEvent(MouseEvent _event) {
        _event.setSource(component);
        component.dispatchEvent(_event);
    }
}
