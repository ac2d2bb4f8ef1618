/*
 * Shows a centered, undecorated splash window with an image, or a gray box when no image loads,
 * plus an optional loading text, and can then start an application's static main method
 * reflectively. A single static instance is created by the first splash call and held until
 * disposeSplash clears it. The text-strip settings are static, so they apply to every instance. On
 * a single-core machine, when called off the event thread, splash blocks until the first paint or
 * a click signals through the window's monitor.
 */
package de.cydeto.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

public class SplashWindow extends Window {

	/**
	 * The single window created by splash; while non-null, further splash calls do nothing.
	 */
	private static SplashWindow splashWindow;

	/**
	 * Read during construction, so it must be set before splash to affect the window size.
	 */
	protected static int iTextFieldHeight = 0;
	protected static int iTextMarginBottom = 15;
	protected static Color colorTextField = Color.LIGHT_GRAY;

	private Image image;
	private String strSplashLoadingText;
	/**
	 * Set by the first paint or by a click; splash waits on this window's monitor until it is
	 * true.
	 */
	private boolean bPaintCalled = false;

	private SplashWindow(final Frame _frameParent, final Image _image, final String _strSplashLoadingText) {
		super(_frameParent);

		strSplashLoadingText = _strSplashLoadingText;

		// If loading fails, image stays null and the 400x200 fallback size is used.
		try {
			image = ImageUtil.trackedImage(_image);
		} catch (final Exception _eIgnore) {
		}

		int iImgWidth = 400; //no graphic
		int iImgHeight = 200;

		if (iImgHeight < getTextFieldHeight()) {
			iImgHeight = getTextFieldHeight();
		}

		if (image != null) {
			iImgWidth = image.getWidth(this);
			// The text strip is added below the image, so a 300x150 image with a 20 pixel strip
			// gives a 300x170 window.
			iImgHeight = image.getHeight(this) + getTextFieldHeight();
		}

		setSize(iImgWidth, iImgHeight);

		final Dimension dimensionScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on the screen; a 400x200 window on 1920x1080 lands at (760, 440).
		setLocation((dimensionScreen.width - iImgWidth) / 2, (dimensionScreen.height - iImgHeight) / 2);

		final MouseAdapter mouseAdapterDisposeOnClick = new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent _event) {
				// Also wakes a splash call still waiting for the first paint, so a click never
				// leaves it blocked.
				synchronized (SplashWindow.this) {
					bPaintCalled = true;
					SplashWindow.this.notifyAll();
				}

				dispose();
			}
		};
		addMouseListener(mouseAdapterDisposeOnClick);
	}

	public static int getTextFieldHeight() {
		return iTextFieldHeight;
	}

	public static void setTextFieldHeight(final int _iTextFieldHeight) {
		iTextFieldHeight = _iTextFieldHeight;
	}

	public static int getTextMarginBottom() {
		return iTextMarginBottom;
	}

	public static void setTextMarginBottom(final int _iTextMarginBottom) {
		iTextMarginBottom = _iTextMarginBottom;
	}

	public static Color getTextFieldColor() {
		return colorTextField;
	}

	public static void setTextFieldColor(final Color _colorTextField) {
		colorTextField = _colorTextField;
	}

	@Override
	public void update(final Graphics _graphics) {
		paint(_graphics);
	}

	@Override
	public void paint(final Graphics _graphics) {
		if (image != null) {
			_graphics.drawImage(image, 0, 0, this);

			if (strSplashLoadingText != null) {
				_graphics.setColor(getTextFieldColor());
				_graphics.fillRect(0, getHeight() - getTextFieldHeight(), getWidth(), getHeight());

				_graphics.setColor(Color.BLACK);
				// The baseline sits the margin above the bottom; with height 170 and margin 15 the
				// text is drawn at y=155.
				_graphics.drawString(strSplashLoadingText, 5, getHeight() - getTextMarginBottom());
			}
		} else {
			_graphics.setColor(Color.LIGHT_GRAY);
			_graphics.fillRect(0, 0, getWidth(), getHeight());

			_graphics.setColor(Color.BLACK);
			_graphics.drawString(strSplashLoadingText != null ? strSplashLoadingText : "Loading...", 10, getHeight() / 2);
		}

		if (!bPaintCalled) {
			bPaintCalled = true;

			synchronized (this) {
				notifyAll();
			}
		}
	}

	public static void splash(final Image _image) {
		splash(_image, null);
	}

	public static void splash(final Image _image, final String _strSplashLoadingText) {
		// Only the first call builds a window; later calls are ignored until disposeSplash resets
		// the field.
		if (splashWindow == null) {
			final Frame frame = new Frame();
			splashWindow = new SplashWindow(frame, _image, _strSplashLoadingText);
			splashWindow.setVisible(true);

			//Uni core machine -> SplashWindow.paint must be done to continue
			if (!EventQueue.isDispatchThread() && Runtime.getRuntime().availableProcessors() == 1) {
				synchronized (splashWindow) {
					// Loops to tolerate spurious wakeups; interrupts are swallowed and waiting
					// continues.
					while (!splashWindow.bPaintCalled) {
						try {
							splashWindow.wait();
						} catch (final InterruptedException _eIgnore) {
						}
					}
				}
			}
		}
	}

	public static void splash(final File _fileImage) {
		splash(_fileImage, null);
	}

	public static void splash(final File _fileImage, final String _strSplashLoadingText) {
		Image image = null;

		try {
			image = ImageUtil.getImage(_fileImage);
		} catch (final Exception _eIgnore) {
		}

		splash(image, _strSplashLoadingText);
	}

	public static void splash(final URL _urlImage) {
		splash(_urlImage, null);
	}

	public static void splash(final URL _urlImage, final String _strSplashLoadingText) {
		Image image = null;

		try {
			image = ImageUtil.getImage(_urlImage);
		} catch (final Exception _eIgnore) {
		}

		splash(image, _strSplashLoadingText);
	}

	public static void disposeSplash() {
		if (splashWindow != null) {
			// Disposing the owner frame also disposes the splash window it owns.
			splashWindow.getOwner().dispose();
			splashWindow = null;
		}
	}

	public static void invokeMothode(final String _strClassName, final String _strStaticMethodeName, final String[] _args) {
		try {
			// The array is wrapped in an Object[] so it is passed as one String[] argument; the
			// null target requires a public static method.
			Class.forName(_strClassName).getMethod(_strStaticMethodeName, new Class[]{String[].class}).invoke(null, new Object[]{_args});
		} catch (final Exception _e) {
			// Any lookup, access or invocation failure surfaces as an InternalError carrying the
			// original exception as cause.
			final InternalError internalError = new InternalError("Failed to invoke method: " + _strStaticMethodeName);
			internalError.initCause(_e);
			throw internalError;
		}
	}

	public static void invokeMain(final String _strClassName, final String[] _args) {
		invokeMothode(_strClassName, "main", _args);
	}
}
