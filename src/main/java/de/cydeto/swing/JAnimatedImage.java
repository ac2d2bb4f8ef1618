/*
 * Swing component that displays images held by an AnimatedImageRenderer created with this
 * component. Image sources, alignment, zoom and scale mode all live in that renderer, and most
 * methods here forward to it. Painting hands the whole component area to the renderer.
 * runNextStepBeforeSleep repaints and runNextStepAfterSleep advances the renderer's index, so
 * calling them alternately shows the images in turn. The setFirst, setPrevious, setNext and
 * setLast methods move the index by hand and then call an overridable hook that repaints by
 * default.
 */
package de.cydeto.swing;

import de.cydeto.swing.renderer.AnimatedImageRenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

public class JAnimatedImage extends AbstractAnimatedJComponent {

	//-----------------------------------------------------------------
	//--- Constants
	//-----------------------------------------------------------------

	protected static Logger logger = Logger.getLogger(JAnimatedImage.class.getName());

	//----------------------------------------------------------------
	//--- Attributes
	//----------------------------------------------------------------

	protected Thread thread;
	
	/**
	 * Each constructor creates this renderer with the component itself and the given image source.
	 */
	protected AnimatedImageRenderer animatedImageRenderer;
	
	protected int iDelay = 60;

	//----------------------------------------------------------------
	//--- Constructors
	//----------------------------------------------------------------

	public JAnimatedImage() {
		animatedImageRenderer = new AnimatedImageRenderer(this);
	}
	
	public JAnimatedImage(URL _urlImage) {
		animatedImageRenderer = new AnimatedImageRenderer(_urlImage, this);
	}
	
	public JAnimatedImage(URL[] _aURLImage) {
		animatedImageRenderer = new AnimatedImageRenderer(_aURLImage, this);
	}
	
	public JAnimatedImage(File _fileImage) {
		animatedImageRenderer = new AnimatedImageRenderer(_fileImage, this);
	}
	
	public JAnimatedImage(File[] _aFileImage) {
		animatedImageRenderer = new AnimatedImageRenderer(_aFileImage, this);
	}
	
	public JAnimatedImage(Image _image) {
		animatedImageRenderer = new AnimatedImageRenderer(_image, this);
	}

	public JAnimatedImage(Image[] _aImage) {
		animatedImageRenderer = new AnimatedImageRenderer(_aImage, this);
	}
	
	//----------------------------------------------------------------
	//--- Accessor Methods
	//----------------------------------------------------------------
	
	public void setImage(URL _urlImage) {
		animatedImageRenderer.setImage(_urlImage);
	}
	
	public void setImage(URL[] _aURLImage) {
		animatedImageRenderer.setImage(_aURLImage);
	}
	
	public void setImage(File _fileImage) {
		animatedImageRenderer.setImage(_fileImage);
	}
	
	public void setImage(File[] _aFileImage) {
		animatedImageRenderer.setImage(_aFileImage);
	}
	
	public void setImage(Image _image) {
		animatedImageRenderer.setImage(_image);
	}

	public void setImage(Image[] _aImage) {
		animatedImageRenderer.setImage(_aImage);
	}

	public Image getCurrentImage() {
		return animatedImageRenderer.getCurrentImage();
	}

	public Image getCurrentBufferedImage() {
		return animatedImageRenderer.getCurrentBufferedImage();
	}

	/**
	 * The alignment, zoom and scale-mode accessors lock on this component, while the setImage and
	 * stepping methods do not.
	 */
	public synchronized void setImageAlign(int _iImageAlign) {
		animatedImageRenderer.setImageAlign(_iImageAlign);
	}

	public synchronized int getImageAlign() {
		return animatedImageRenderer.getImageAlign();
	}

	public synchronized double getZoomFactor() {
		return animatedImageRenderer.getZoomFactor();
	}

	public synchronized void setZoomFactor(double _dZoomFactor) {
		animatedImageRenderer.setZoomFactor(_dZoomFactor);
	}

	public synchronized AnimatedImageRenderer.ScaleMode getScaleMode() {
		return animatedImageRenderer.getScaleMode();
	}

	public synchronized void setScaleMode(AnimatedImageRenderer.ScaleMode _scaleMode) {
		animatedImageRenderer.setScaleMode(_scaleMode);
	}

	public void setFittImageMode() {
		animatedImageRenderer.setFittImageMode();
	}
	
	public void setNoScaleMode() {
		animatedImageRenderer.setNoScaleMode();
	}
	
	public void setShrinkIfSmallerImageMode() {
		animatedImageRenderer.setShrinkIfSmallerImageMode();
	}
	
	//----------------------------------------------------------------
	//--- Figure methods
	//----------------------------------------------------------------
	
	public void setNextImage() {
		// Manual stepping takes effect only while thread is null; otherwise the call changes
		// nothing.
		if (thread == null) {
			animatedImageRenderer.setNextIndex();
			doSetNextImage();
		}
	}

	/**
	 * Runs after the index has moved; subclasses can override it to react to the step, and the
	 * default only repaints.
	 */
	protected void doSetNextImage() {
		requestUpdate();
	}

	public void setPreviousImage() {
		if (thread == null) {
			animatedImageRenderer.setPreviousIndex();
			doSetPreviousImage();
		}
	}

	protected void doSetPreviousImage() {
		requestUpdate();
	}
	
	public void setFirstImage() {
		if (thread == null) {
			animatedImageRenderer.setFirstIndex();
			doSetFirstImage();
		}
	}
	
	protected void doSetFirstImage() {
		requestUpdate();
	}
	
	public void setLastImage() {
		if (thread == null) {
			animatedImageRenderer.setLastIndex();
			doSetLastImage();
		}
	}
	
	protected void doSetLastImage() {
		requestUpdate();
	}
	
	/**
	 * All index changes and animation steps request their repaint through this single method.
	 */
	protected void requestUpdate() {
		repaint();
	}
	
	public void paintComponent(Graphics _graphics) {
		// The renderer receives the full component bounds at the origin, and super.paintComponent
		// is not called, so the renderer alone decides what fills the area.
		animatedImageRenderer.render((Graphics2D) _graphics, new Rectangle(0, 0, getWidth(), getHeight()));
	}

	/**
	 * Only repaints; the image shown is the one selected by the preceding runNextStepAfterSleep or
	 * stepping call.
	 */
	public void runNextStepBeforeSleep() {
		requestUpdate();
	}

	public void runNextStepAfterSleep() {
		animatedImageRenderer.setNextIndex();
	}

}
