/*
 * Creates images through the AWT toolkit, waits for them with a MediaTracker and copies them into
 * BufferedImages that are zoomed, fitted into a box with their aspect ratio kept, or drawn
 * centered in a rectangle. WeakImageCache sits on top of these helpers. It loads a file with
 * getTrackedImage, optionally fits it to a requested size with getFittingBufferedImage, and keeps
 * the result under a file-and-size key through a soft reference. Every zooming and fitting path
 * ends in getScaledBufferedImage, which does the actual drawing.
 */
package de.cydeto.swing;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImageUtil {
	
	
	//---------------------------------------------------------------
	//--- Constants
	//---------------------------------------------------------------

	protected static Logger logger = Logger.getLogger(ImageUtil.class.getName());
	
	//----------------------------------------------------------------
	//--- Inner Class WeakImageCache
	//----------------------------------------------------------------
	
	public static class WeakImageCache {
		
		//-------------------------------------------------------------------
		//--- Inner Class Key
		//-------------------------------------------------------------------
		
		protected class Key {
			/**
			 * A null dimension stands for the unscaled image, so one file can be cached once per
			 * requested size.
			 */
			protected File file;
			protected Dimension dimension;

			public Key() {
			}

			public Key(File _file, Dimension _dimension) {
				file = _file;
				dimension = _dimension;
			}
			
			public void set(File _file, Dimension _dimension) {
				file = _file;
				dimension = _dimension;
			}

			/**
			 * Files match when both are equal or both are null, and the same holds for dimensions;
			 * hashCode mixes the same two fields so that HashMap lookups agree with this test.
			 */
			public boolean equals(Object _obj) {
				if (_obj instanceof Key) {
					Key key = (Key) _obj;
					boolean bFilesAreEqual = (file == null) ? (key.file == null) : file.equals(key.file);
					if (bFilesAreEqual) {
						return (dimension == null) ? (key.dimension == null) : dimension.equals(key.dimension);
					}
				}
				return false;
			}

			public int hashCode() {
				int hash = 5;
				hash = 89 * hash + (this.file != null ? this.file.hashCode() : 0);
				hash = 89 * hash + (this.dimension != null ? this.dimension.hashCode() : 0);
				return hash;
			}
		}
		
		//----------------------------------------------------------------
		//--- Attributes
		//----------------------------------------------------------------

		/**
		 * The images are held softly, so the garbage collector may clear them when memory runs low.
		 */
		protected HashMap<Key, SoftReference<Image>> mapImageCache = new HashMap<Key, SoftReference<Image>>();
		/**
		 * One key is reused for every lookup instead of being allocated per call; because it is
		 * mutated, it is only touched inside synchronized methods and is never stored in the map.
		 */
		protected Key key = new Key();

		//----------------------------------------------------------------
		//--- Methods
		//----------------------------------------------------------------
		
		public synchronized void clear() {
			mapImageCache.clear();
		}

		public synchronized Image getImage(File _file, Component _component) {
			return getImage(_file, null, _component);
		}

		public synchronized Image getImage(File _file, Dimension _dimension, Component _component) {
			key.set(_file, _dimension);
			// A missing entry and a soft reference the garbage collector has already cleared both
			// leave image null and trigger a reload.
			SoftReference<Image> softReferenceImage = mapImageCache.get(key);
			Image image = (softReferenceImage != null) ? softReferenceImage.get() : null;
			if (image == null) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Load from file: " + _file);
				}
				// An exception from loading or fitting is swallowed, and image keeps whatever was
				// last assigned to it, which is null only when loading itself produced nothing.
				try {
					image = getTrackedImage(_file, _component);
					if ((_dimension != null) && (image != null)) {
						image = getFittingBufferedImage(image, _dimension, _component);
					}
				}
				catch (Exception _eIgnore) {
				}
				if (image != null) {
					// A fresh Key is stored because the shared lookup key changes on the next
					// call.
					mapImageCache.put(new Key(_file, _dimension), new SoftReference<Image>(image));
				}
			}
			return image;
		}
		
	}
	
	//----------------------------------------------------------------
	//--- Get Image Methods
	//----------------------------------------------------------------
	
	public static Image getTrackedImage(File _file) throws InterruptedException, IOException {
		// A throwaway Panel serves as the component that the MediaTracker constructor requires.
		return getTrackedImage(_file.toURI().toURL(), new Panel());
	}

	public static Image getTrackedImage(File _file, Component _component) throws InterruptedException, IOException {
		return getTrackedImage(_file.toURI().toURL(), _component);
	}

	public static Image getTrackedImage(URL _url) throws InterruptedException, IOException {
		return getTrackedImage(_url, new Panel());
	}

	public static Image getTrackedImage(URL _url, Component _component) throws InterruptedException, IOException {
		Image image = null;
		try {
			image = getImage(_url);
			MediaTracker tracker = new MediaTracker(_component);
			tracker.addImage(image, 0);
			try  {
				// Waits at most 5000 ms; after a timeout, the image is returned even if it is
				// still loading.
				tracker.waitForID(0, 5000);
			}
			catch (InterruptedException _eIgnore) {
				// interruption is ignored, the tracker state is checked below
			}
			if (tracker.isErrorAny()) {
				throw new IOException("Error loading image: " + _url.toString());
			}
		}
		catch (Exception _e) {
			// Tracker errors are raised as an IOException inside this try, so this catch prints
			// them to standard error and the caller still receives the image object.
			_e.printStackTrace(System.err);
		}
		return image;
	}

	public static Image trackedImage(Image _image) throws InterruptedException, IOException {
		return trackedImage(_image, new Panel());
	}

	public static Image trackedImage(Image _image, Component _component) throws InterruptedException, IOException {
		MediaTracker tracker = new MediaTracker(_component);
		tracker.addImage(_image, 0);
		try  {
			// Unlike getTrackedImage, this waits with no time limit and lets the IOException for a
			// load error reach the caller.
			tracker.waitForID(0);
		}
		catch (InterruptedException _eIgnore) {
			// interruption is ignored, the tracker state is checked below
		}
		if (tracker.isErrorAny()) {
			throw new IOException("Error tracking image: " + _image);
		}
		return _image;
	}

	public static Image getImage(URL _url) throws IOException {
		Image image = null;
		try {
			// createImage only starts loading asynchronously, so the returned image is generally
			// incomplete until it has been tracked.
			image = Toolkit.getDefaultToolkit().createImage(_url);
			return image;
		}
		catch (Exception _e) {
			throw new IOException("Error loading image: " + _url.toString() + "\n\tcause: " + _e.getMessage());
		}
	}
	
	public static Image getImage(File _file) throws IOException {
		Image image = null;
		String strPath = _file.getPath();
		try {
			image = Toolkit.getDefaultToolkit().createImage(strPath);
			// A path that does not exist on disk is retried as a class-path resource with a
			// leading slash and backslashes turned into slashes, so img\logo.png becomes
			// /img/logo.png.
			if (!_file.exists()) {
				URL url = ImageUtil.class.getResource("/" + strPath.replace('\\','/'));
				image = Toolkit.getDefaultToolkit().createImage(url);
			}
			return image;
		}
		catch (Exception _e) {
			throw new IOException("Error loading image: " + strPath + "\n\tcause: " + _e.getMessage());
		}
	}
	
	//----------------------------------------------------------------
	//--- Scale to BufferedImage methods
	//----------------------------------------------------------------
	
	public static BufferedImage getZoomedBufferedImage(
			Image _image, double _dZoomFactor, ImageObserver _imageObserver) 
	{
		return getZoomedBufferedImage(_image, _dZoomFactor, _imageObserver,
			BufferedImage.TYPE_INT_RGB);
	}

	public static BufferedImage getZoomedBufferedImage(
			Image _image, double _dZoomFactor, ImageObserver _imageObserver, 
			int _imageType) 
	{
		// Each side is the original size times the zoom factor, truncated and kept at least 1; a
		// 100 x 50 image at zoom 0.01 becomes 1 x 1 rather than 1 x 0.
		return getScaledBufferedImage(_image, 
			Math.max((int) (_image.getWidth(_imageObserver) * _dZoomFactor), 1), 
			Math.max((int) (_image.getHeight(_imageObserver) * _dZoomFactor), 1), 
			_imageObserver, _imageType);
	}

	public static BufferedImage getFittingBufferedImage(
			Image _image, Dimension _dimensionToFitt, ImageObserver _imageObserver) 
	{
		return getFittingBufferedImage(_image, _dimensionToFitt, _imageObserver, BufferedImage.TYPE_INT_RGB);
	}

	public static BufferedImage getFittingBufferedImage(
			Image _image, Dimension _dimensionToFitt, ImageObserver _imageObserver, 
			int _imageType) 
	{
		return getFittingBufferedImage(_image, 
			_image.getWidth(_imageObserver), _image.getHeight(_imageObserver), 
			_dimensionToFitt.getWidth(), _dimensionToFitt.getHeight(), _imageObserver, _imageType);
	}

	public static BufferedImage getShrinkedIfSmallerBufferedImage(
			Image _image, Dimension _dimensionToFitt, ImageObserver _imageObserver, 
			int _imageType) 
	{
		double dWidthToFitt = _dimensionToFitt.getWidth();
		double dHeightToFitt = _dimensionToFitt.getHeight();
		int iWidthImage = _image.getWidth(_imageObserver);
		int iHeightImage = _image.getHeight(_imageObserver);
		// An image that already fits within both limits is copied at its own size and never
		// enlarged; only an image larger in some direction is scaled down to fit.
		if ((iWidthImage <= dWidthToFitt) && (iHeightImage <= dHeightToFitt)) {
			return getScaledBufferedImage(_image, iWidthImage, iHeightImage, _imageObserver, _imageType);
		}
		return getFittingBufferedImage(_image, 
			iWidthImage, iHeightImage, 
			dWidthToFitt, dHeightToFitt, 
			_imageObserver, _imageType);
	}
		
	public static BufferedImage getFittingBufferedImage(
			Image _image, double _dImageWidth, double _dImageHeight, 
			double _dNewWidthToFitt, double _dNewHeightToFitt, 
			ImageObserver _imageObserver, 
			int _imageType) 
	{
		// Clamping every size to at least 1 keeps the divisions finite for a zero size, or for the
		// -1 that getWidth and getHeight return while an image is still loading.
		double dWidthImage = Math.max(_dImageWidth, 1);
		double dHeightImage = Math.max(_dImageHeight, 1);
		double dWidthToFitt = Math.max(_dNewWidthToFitt, 1);
		double dHeightToFitt = Math.max(_dNewHeightToFitt, 1);
		double dScaleXImage = dWidthToFitt/dWidthImage;
		double dScaleYImage = dHeightToFitt/dHeightImage;
		// Taking the smaller ratio keeps the aspect ratio; a 400 x 200 image fitted into 100 x 100
		// gets min(0.25, 0.5) = 0.25 and becomes 100 x 50.
		double dScaleImage = Math.min(dScaleXImage, dScaleYImage);
		int iWidthImage = (int) (dWidthImage * dScaleImage);
		int iHeightImage = (int) (dHeightImage * dScaleImage);
		return getScaledBufferedImage(_image, iWidthImage, iHeightImage, _imageObserver, _imageType);
	}

	public static BufferedImage getScaledBufferedImage(
			Image _image, int _iNewImageWidth, int _iNewImageHeight, 
			ImageObserver _imageObserver, 
			int _imageType) 
	{
		// With the default TYPE_INT_RGB, the new image has no alpha channel, so transparent source
		// pixels end up over its initially black pixels.
		BufferedImage bufferedImage = new BufferedImage(
			_iNewImageWidth, _iNewImageHeight, _imageType);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setRenderingHint(
			RenderingHints.KEY_INTERPOLATION,                
			RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setComposite(AlphaComposite.SrcOver);
		// The source is stretched to the target size with bilinear interpolation; if it is not
		// fully loaded, only what is available at this moment gets drawn.
		graphics2D.drawImage(_image, 0, 0, _iNewImageWidth, _iNewImageHeight, _imageObserver);
		return bufferedImage;
	}

	//----------------------------------------------------------------
	//--- Draw to graphics
	//----------------------------------------------------------------

	public static void drawImageFittingCentered(Image _image,
		Rectangle _rectangleBounds, Graphics _graphics, ImageObserver _imageObserver)
	{
		double dWidthImage = Math.max(_image.getWidth(_imageObserver), 1);
		double dHeightImage = Math.max(_image.getHeight(_imageObserver), 1);
		double dWidth = Math.max(_rectangleBounds.getWidth(), 1);
		double dHeight = Math.max(_rectangleBounds.getHeight(), 1);
		double dScaleX = dWidth/dWidthImage;
		double dScaleY = dHeight/dHeightImage;
		double dScale = Math.min(dScaleX, dScaleY);
		int iWidthImage = (int) (dWidthImage * dScale);
		int iHeightImage = (int) (dHeightImage * dScale);
		// The leftover space is split evenly on both sides; a 50 x 50 image in a 200 x 100
		// rectangle at (0, 0) is scaled by min(4, 2) = 2 to 100 x 100 and drawn at (50, 0).
		int iPosX = (int) (_rectangleBounds.getX() + (dWidth - iWidthImage) / 2);
		int iPosY = (int) (_rectangleBounds.getY() + (dHeight - iHeightImage) / 2);
		_graphics.drawImage(_image, iPosX, iPosY, iWidthImage, iHeightImage, _imageObserver);
	}
	

}
