/*
 * Keeps an ordered set of source images as animation frames, with one current frame index, and
 * paints that frame into a given rectangle. Frames come from URLs, files or ready images, and are
 * loaded through ImageUtil with the observer component. A load failure is printed and leaves a
 * null frame, or no frames at all. On render, every frame is rescaled into a parallel buffered
 * array only when the bounds differ from the last ones, so resizing costs work and plain repaints
 * do not. The index methods step through the frames. Painting uses the alignment flags, and a red
 * fill is drawn when there are no frames.
 */
package de.cydeto.swing.renderer;

import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.Renderable2D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnimatedImageRenderer implements Renderable2D {
	protected static Logger logger = Logger.getLogger(AnimatedImageRenderer.class.getName());

	/**
	 * Selects the ImageUtil helper used in recalculate: ZOOM applies dZoomFactor, while
	 * SHRINK_IF_SMALLER and FITT (also taken for any other value) use the current bounds size.
	 */
	public static enum ScaleMode { SCALE_MODE_ZOOM, SCALE_MODE_FITT, SCALE_MODE_SHRINK_IF_SMALLER };

	/**
	 * Bit flags: the low two bits are horizontal and the next two are vertical, and each center
	 * value sets both bits of its pair, so CENTER (0x0F) is both centers combined.
	 */
	public static final int I_IMAGE_ALIGN_DEFAULT = 0x0000;
	public static final int I_IMAGE_ALIGN_LEFT = 0x0001;
	public static final int I_IMAGE_ALIGN_RIGHT = 0x0002;
	public static final int I_IMAGE_ALIGN_HORIZONTAL_CENTER = 0x0003;
	public static final int I_IMAGE_ALIGN_TOP = 0x0004;
	public static final int I_IMAGE_ALIGN_BOTTOM  = 0x0008;
	public static final int I_IMAGE_ALIGN_VERTICAL_CENTER  = 0x000C;
	public static final int I_IMAGE_ALIGN_CENTER  = 0x000F;
	/**
	 * Any value above zero draws the scaled image at its own size, while DEFAULT (0) stretches it
	 * over the whole bounds.
	 */
	protected int iImageAlign = I_IMAGE_ALIGN_CENTER;
	
	protected ScaleMode scaleMode = ScaleMode.SCALE_MODE_FITT;
	protected double dZoomFactor=1.0;

	/**
	 * Source frames; aBufferedImage always has the same length and holds their scaled copies,
	 * which stay null until recalculate fills them.
	 */
	private Image[] aImage;
	private BufferedImage[] aBufferedImage;
	/**
	 * Shared index into both arrays; setImage resets it to 0 when it falls outside a new, shorter
	 * array.
	 */
	private int iIndexCurrentImage = 0;
	private int iDelay = 60;
	
	public static final int I_IMAGE_TYPE_DEFAULT = BufferedImage.TYPE_INT_ARGB;
	protected int iImageType = I_IMAGE_TYPE_DEFAULT;
	
	/**
	 * Passed to every ImageUtil call and to drawImage as the image observer.
	 */
	protected Component componentImageOvserver;

	/**
	 * Bounds the buffered copies were last scaled for; render skips rescaling while the incoming
	 * bounds equal these.
	 */
	protected Rectangle rectangleCurrent = new Rectangle();

	public AnimatedImageRenderer(Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		// Empty arrays, not null, so the length checks in isValidImage and the index methods work
		// and render paints the fallback.
		setNoImage();
	}

	public AnimatedImageRenderer(URL _urlImage, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_urlImage);
	}

	public AnimatedImageRenderer(URL[] _aURLImage, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_aURLImage);
	}

	public AnimatedImageRenderer(File _fileImage, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_fileImage);
	}

	public AnimatedImageRenderer(File[] _aFileImage, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_aFileImage);
	}

	public AnimatedImageRenderer(Image _image, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_image);
	}

	public AnimatedImageRenderer(Image[] _aImage, Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
		setImage(_aImage);
	}
	
	public synchronized void setImageObserverComponent(Component _componentImageOvserver) {
		componentImageOvserver = _componentImageOvserver;
	}

	public synchronized Component getImageObserverComponent() {
		return componentImageOvserver;
	}

	public synchronized void setImageAlign(int _iImageAlign) {
		iImageAlign = _iImageAlign;
	}

	public synchronized int getImageAlign() {
		return iImageAlign;
	}

	/**
	 * Only checks that the index lies inside both arrays, not that the entries are non-null.
	 */
	public synchronized boolean isValid() {
		return isValidImage() && isValidBufferedImage();
	}

	public synchronized boolean isValidImage() {
		return aImage!=null && iIndexCurrentImage < aImage.length;
	}

	public synchronized boolean isValidBufferedImage() {
		return aBufferedImage!=null && iIndexCurrentImage < aBufferedImage.length;
	}

	public synchronized void setImageType(int _iImageType) {
		iImageType = _iImageType;
	}

	public synchronized int getImageTyped() {
		return iImageType;
	}

	public synchronized double getZoomFactor() {
		return dZoomFactor;
	}

	public synchronized void setZoomFactor(double _dZoomFactor) {
		dZoomFactor=_dZoomFactor;
	}

	public synchronized ScaleMode getScaleMode() {
		return scaleMode;
	}

	public synchronized void setScaleMode(ScaleMode _scaleMode) {
		scaleMode=_scaleMode;
	}

	public void setFittImageMode() {
		setScaleMode(ScaleMode.SCALE_MODE_FITT);
	}
	
	public void setNoScaleMode() {
		setScaleMode(ScaleMode.SCALE_MODE_ZOOM);
		setZoomFactor(1.0);
	}

	public void setShrinkIfSmallerImageMode() {
		setScaleMode(ScaleMode.SCALE_MODE_SHRINK_IF_SMALLER);
	}

	protected void setNoImage() {
		aImage = new Image[0];
		aBufferedImage = new BufferedImage[0];
	}
	
	/**
	 * Drops any earlier scaled copies; because render rescales only when bounds change,
	 * forceUpdate makes the next render fill the new slots.
	 */
	protected void resizeBufferedImageArray() {
		aBufferedImage = new BufferedImage[aImage.length];
	}

	/**
	 * A failed load leaves image null, which setImage(Image) turns into the empty no-image state.
	 */
	public synchronized void setImage(URL _urlImage) {
		Image image = null;
		try {		
			image = getImage(_urlImage);
		} catch (Exception _e){
			_e.printStackTrace(System.err);
		}
		setImage(image);
	}

	/**
	 * A URL that fails leaves a null slot but keeps the array length; a null array throws inside
	 * the outer try, so aImage stays null and the no-image state follows.
	 */
	public synchronized void setImage(URL[] _aURLImage) {
		Image[] aImage = null;
		try {
			aImage = new Image[_aURLImage.length];
			for (int iIndex=0; iIndex<_aURLImage.length; iIndex++) {
				try {
					aImage[iIndex] = getImage(_aURLImage[iIndex]);
				} catch (Exception _e){
					_e.printStackTrace(System.err);
				}
			}
		} catch (Exception _e){
			_e.printStackTrace(System.err);
		}
		setImage(aImage);
	}

	public synchronized void setImage(File _fileImage) {
		Image image = null;
		try {
			image = getImage(_fileImage);
		} catch (Exception _e){
			_e.printStackTrace(System.err);
		}
		setImage(image);
	}

	public synchronized void setImage(File[] _aFileImage) {
		Image[] aImage = null;
		try {
			aImage = new Image[_aFileImage.length];
			for (int iIndex=0; iIndex<_aFileImage.length; iIndex++) {
				try {
					aImage[iIndex] = getImage(_aFileImage[iIndex]);
				} catch (Exception _e){
					_e.printStackTrace(System.err);
				}
			}
		} catch (Exception _e){
			_e.printStackTrace(System.err);
		}
		setImage(aImage);
	}

	public synchronized void setImage(Image _image) {
		// A single image becomes a one-frame array; null clears all frames.
		setImage(_image!=null?new Image[] { _image } : null);
	}

	public synchronized void setImage(Image[] _aImage) {
		// The caller's array is kept by reference, so later changes to it show up here.
		aImage = _aImage;
		if (_aImage!=null) {
			resizeBufferedImageArray();
		} else {
			setNoImage();
		}
		// Example: index 3 with a new two-frame array resets to 0; after setNoImage the length is
		// 0, so it also resets.
		if (iIndexCurrentImage>=aImage.length) iIndexCurrentImage = 0;
	}

	public synchronized Image getCurrentImage() {
		return isValidImage()?aImage[iIndexCurrentImage]:null;
	}

	public synchronized BufferedImage getCurrentBufferedImage() {
		return isValidBufferedImage()?aBufferedImage[iIndexCurrentImage]:null;
	}
	
	public synchronized Rectangle getBounds() {
		return rectangleCurrent;
	}
	
	public synchronized void forceUpdate() {
		// Stored bounds always have width and height of at least 1 after recalculate, so an
		// all-zero rectangle never equals them and the next render rescales.
		rectangleCurrent.setRect(0,0,0,0);
	}
	
	@Override
	public synchronized void render(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
		if (isValidImage()) {
			// Rescale first so renderImage draws copies made for these bounds.
			recalculateIfNeccessary(_rectangleBounds, false);
			renderImage(_graphics2D, _rectangleBounds);
		} else {
			renderFallBack(_graphics2D, _rectangleBounds);
		}
	}

	public synchronized boolean recalculateIfNeccessary(Rectangle _rectangleBounds, boolean _bForeceUpdate) {
		// Rectangle.equals compares position as well as size, so moving the bounds also rescales.
		if (!_bForeceUpdate && _rectangleBounds.equals(rectangleCurrent)) return false;
		
		recalculate(_rectangleBounds);
		return true;
	}

	public synchronized void recalculate(Rectangle _rectangleBounds) {
		if(logger.isLoggable(Level.FINE)){
			logger.fine("old: "+rectangleCurrent+" new: "+_rectangleBounds);
		}
		// Width and height are kept at 1 or more so the fitting helpers never get an empty size; a
		// zero-sized bounds therefore never matches later and rescales on each render.
		rectangleCurrent.setRect(_rectangleBounds.x, _rectangleBounds.y, Math.max(_rectangleBounds.width, 1), Math.max(_rectangleBounds.height, 1));
		rectangleCurrent.getBounds();
	
		try {
			if (scaleMode==ScaleMode.SCALE_MODE_ZOOM) {
				// Each frame is scaled on its own, so one failure leaves only that slot at its
				// previous value or null.
				for (int iIndex=0; iIndex<aImage.length; iIndex++) {
					try {
						aBufferedImage[iIndex] = ImageUtil.getZoomedBufferedImage(aImage[iIndex], dZoomFactor, componentImageOvserver, iImageType);
					} catch (Exception _e){
						_e.printStackTrace(System.err);
					}
				}
			} else if (scaleMode==ScaleMode.SCALE_MODE_SHRINK_IF_SMALLER) {
				for (int iIndex=0; iIndex<aImage.length; iIndex++) {
					try {
						aBufferedImage[iIndex] = ImageUtil.getShrinkedIfSmallerBufferedImage(aImage[iIndex], rectangleCurrent.getSize(), componentImageOvserver, iImageType);
					} catch (Exception _e){
						_e.printStackTrace(System.err);
					}
				}
		  } else {
			  for (int iIndex=0; iIndex<aImage.length; iIndex++) {
				  try {
					  aBufferedImage[iIndex] = ImageUtil.getFittingBufferedImage(aImage[iIndex], rectangleCurrent.getSize(), componentImageOvserver, iImageType); 
				  } catch (Exception _e){
					  _e.printStackTrace(System.err);
				  }
			  }
		  }
		} catch (Exception _e) { 
			// An error outside the per-frame handling clears all frames, so render falls back to
			// the red fill.
			_e.printStackTrace(System.err); 
			setNoImage();
		}
	}

	public synchronized void renderImage(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
		// A null slot, from a failed load or scale, draws nothing at all.
		if (isValidBufferedImage() && aBufferedImage[iIndexCurrentImage]!=null) {
			int iPosX = _rectangleBounds.x;
			int iPosY = _rectangleBounds.y;
			int iWidth = _rectangleBounds.width;
			int iHeight = _rectangleBounds.height;

			if (iImageAlign>0) {
				BufferedImage bufferedImage = aBufferedImage[iIndexCurrentImage];
				iWidth = Math.max(bufferedImage.getWidth(componentImageOvserver), 1);
				iHeight = Math.max(bufferedImage.getHeight(componentImageOvserver), 1);

				if (iImageAlign==I_IMAGE_ALIGN_CENTER) {
					// Positions here are offset by the bounds origin x and y. For example a width
					// of 200 at x 0 and an image 50 wide gives x 75.
					iPosX = _rectangleBounds.x+(_rectangleBounds.width-iWidth)/2;
					iPosY = _rectangleBounds.y+(_rectangleBounds.height-iHeight)/2;
				} else {

					// HORIZONTAL_CENTER (0x3) contains the RIGHT bit (0x2), so it must be tested
					// first; LEFT alone keeps x at the bounds origin. Example: RIGHT with a width
					// of 200 at x 10 and an image 50 wide gives x 160.
					if ((iImageAlign & I_IMAGE_ALIGN_HORIZONTAL_CENTER)==I_IMAGE_ALIGN_HORIZONTAL_CENTER) {
						iPosX = _rectangleBounds.x+(_rectangleBounds.width-iWidth)/2;
					} else if ((iImageAlign & I_IMAGE_ALIGN_RIGHT)==I_IMAGE_ALIGN_RIGHT) {
						iPosX = _rectangleBounds.x+_rectangleBounds.width-iWidth;
					}

					// VERTICAL_CENTER (0x0C) likewise contains the BOTTOM bit (0x08), so it is
					// tested first; TOP keeps y at the bounds origin.
					if ((iImageAlign & I_IMAGE_ALIGN_VERTICAL_CENTER)==I_IMAGE_ALIGN_VERTICAL_CENTER) {
						iPosY = _rectangleBounds.y+(_rectangleBounds.height-iHeight)/2;
					} else if ((iImageAlign & I_IMAGE_ALIGN_BOTTOM)==I_IMAGE_ALIGN_BOTTOM) {
						iPosY = _rectangleBounds.y+_rectangleBounds.height-iHeight;
					}
				}
			} 
			
			_graphics2D.drawImage(aBufferedImage[iIndexCurrentImage], iPosX, iPosY, iWidth, iHeight, componentImageOvserver);
		}
	}

	/** No Image to paint. */
	public void renderFallBack(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
		// A solid red area marks that no frame is loaded.
		_graphics2D.setColor(Color.red);
		_graphics2D.fillRect(_rectangleBounds.x, _rectangleBounds.y, _rectangleBounds.width, _rectangleBounds.height);
	}

	public synchronized Image getImage(File _file) throws InterruptedException, IOException {
		// Exceptions reach the setImage overloads, which catch them.
		return ImageUtil.getTrackedImage(_file, componentImageOvserver);
	}

	public synchronized Image getImage(URL _url) throws InterruptedException, IOException {
		return ImageUtil.getTrackedImage(_url, componentImageOvserver);
	}

	public synchronized void setNextIndex() {
		// Example: with three frames, index 2 wraps to 0.
		if (aBufferedImage!=null&&aBufferedImage.length>0) iIndexCurrentImage = (iIndexCurrentImage+1)%aBufferedImage.length;
	}
	
	public synchronized void setPreviousIndex() {
		// wrap around to the last image instead of going negative
		if (aBufferedImage!=null&&aBufferedImage.length>0) iIndexCurrentImage = (iIndexCurrentImage-1+aBufferedImage.length)%aBufferedImage.length;
	}
	
	public synchronized void setFirstIndex() {
		iIndexCurrentImage = 0;
	}
	
	public synchronized void setLastIndex() {
		// An empty array gives index 0 instead of -1.
		iIndexCurrentImage = Math.max(0, aBufferedImage.length-1);
	}

}
