/*
 * Button that shows an SVG through a child transparent canvas, which hands its mouse events back
 * to the button. The icon URL is kept so that each resize of the button sets the same URI again on
 * the canvas, which reloads and renders the picture for the new size.
 */
package de.cydeto.swing.svg;

import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.JButton;

import org.apache.batik.swing.JSVGCanvas;

/**
 * @see TransparentJSVGCanvas
 */
public class SVGJButton extends JButton {
	
	/**
	 * Passing this makes the button the target of the canvas's mouse events; field initializers
	 * run before the constructor body adds the canvas.
	 */
	protected JSVGCanvas svgCanvas = new TransparentJSVGCanvas(this);
	protected URL urlSVGIcon;
	
	public SVGJButton() {
		add(svgCanvas);
		// The canvas only shows the picture: the focus, and with it the keys, stay with the button
		// or the window.
		svgCanvas.setFocusable(false);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent _event) {
				// Only resizes of the button itself count.
				if(_event.getSource() == SVGJButton.this) {
					SVGJButton.this.redsiplayIcon();
				}
			}
		});
	}

	public SVGJButton(URL _urlSVGIcon) {
		this();
		setSVGIcon(_urlSVGIcon);
	}
	
	public void setSVGIcon(URL _urlSVGIcon) {
		urlSVGIcon = _urlSVGIcon;
		// A null URL throws NullPointerException on toString.
		svgCanvas.setURI(_urlSVGIcon.toString());
	}
	
	public JSVGCanvas getJSVGCanvas() {
		return svgCanvas;
	}
	
	public void redsiplayIcon() {
		// Does nothing until an icon has been set.
		if(urlSVGIcon != null) svgCanvas.setURI(urlSVGIcon.toString());
	}
	
	public static void main(String[] args) {
		SVGJButton svgJButton = new SVGJButton();
		svgJButton.setSVGIcon(SVGJButton.class.getResource("resources/arrow-right-blue.svg"));
		
		SimpleComponentTesterApplication.setVisible(svgJButton);
	}
}
