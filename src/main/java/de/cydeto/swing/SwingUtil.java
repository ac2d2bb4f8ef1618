/*
 * Converts numbers to and from text components through one shared NumberFormat for the default
 * locale, and does rectangle geometry: placing a rectangle inside bounds by alignment flags,
 * scaling it into bounds while keeping its aspect ratio, and shrinking or growing it by insets.
 * Every rectangle method changes the passed Rectangle in place. Both fit methods finish by calling
 * alignRectangle, so their result is both sized and positioned.
 */
package de.cydeto.swing;

import java.awt.Insets;
import java.awt.Rectangle;
import java.text.NumberFormat;

import javax.swing.text.JTextComponent;

public class SwingUtil {

	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(); //init NumberFormat.getNumberInstance(...) ony once

	public static int parseInt(final JTextComponent _jTextComponent) {
		return parseInt(_jTextComponent, 0);
	}

	public static int parseInt(final JTextComponent _jTextComponent, final int _iDefaultValue) {
		try {
			// NumberFormat parses a leading number and ignores the rest, so in an English locale
			// "12.7kg" gives 12; any failure, including null, returns the default.
			return numberFormat.parse(_jTextComponent.getText()).intValue();
		} catch (final Throwable _eIgnore) {
		}

		return _iDefaultValue;
	}

	public static long parseLong(final JTextComponent _jTextComponent) {
		return parseLong(_jTextComponent, 0);
	}

	public static long parseLong(final JTextComponent _jTextComponent, final long _lDefaultValue) {
		try {
			// The parsed Number is narrowed with longValue, so a fractional input is truncated
			// toward zero.
			return numberFormat.parse(_jTextComponent.getText()).longValue();
		} catch (final Throwable _eIgnore) {
		}

		return _lDefaultValue;
	}

	public static double parseDouble(final JTextComponent _jTextComponent) {
		return parseDouble(_jTextComponent, 0);
	}

	public static double parseDouble(final JTextComponent _jTextComponent, final double _dDefaultValue) {
		try {
			// Same lenient parsing as parseInt, but the fraction is kept.
			return numberFormat.parse(_jTextComponent.getText()).doubleValue();
		} catch (final Throwable _eIgnore) {
		}

		return _dDefaultValue;
	}

	public static void format(final JTextComponent _jTextComponent, int _iValue) {
		// Output uses the locale's grouping, so 12345 becomes "12,345" in an English locale.
		_jTextComponent.setText(numberFormat.format(_iValue));
	}

	public static void format(final JTextComponent _jTextComponent, long _lValue) {
		_jTextComponent.setText(numberFormat.format(_lValue));
	}

	public static void format(final JTextComponent _jTextComponent, double _dValue) {
		_jTextComponent.setText(numberFormat.format(_dValue));
	}

	// ###########################################################################
	// Rechtanlge (bzw. Schrifgroesse)
	public static final int I_ALIGN_DEFAULT = 0x0;
	/**
	 * Bits 0-1 pick horizontal and bits 2-3 vertical placement; a center value sets both bits of
	 * its axis, and CENTER sets all four.
	 */
	public static final int I_ALIGN_LEFT = 0x1;
	public static final int I_ALIGN_RIGHT = 0x2;
	public static final int I_ALIGN_HORIZONTAL_CENTER = 0x3;
	public static final int I_ALIGN_TOP = 0x4;
	public static final int I_ALIGN_BOTTOM = 0x8;
	public static final int I_ALIGN_VERTICAL_CENTER = 0xC;
	public static final int I_ALIGN_CENTER = 0xF;
	public static final double D_ASPECT_RATIO_A4_PORTRAIT = 210d / 297d;
	public static final double D_ASPECT_RATIO_A4_LANDSCAPE = 297d / 210d;
	public static final Rectangle rectangleA4Portrait = new Rectangle(0, 0, 210, 297);
	public static final Rectangle rectangleA4Landscape = new Rectangle(0, 0, 297, 210);

	public static void alignRectangle(final Rectangle _rectangleToAlign, final Rectangle _rectangleBounds, final int _iAlign) {
		int iPosX = _rectangleBounds.x;
		int iPosY = _rectangleBounds.y;

		// Zero or negative flags leave the rectangle at the bounds' top-left corner.
		if (_iAlign > SwingUtil.I_ALIGN_DEFAULT) {
			if (_iAlign == SwingUtil.I_ALIGN_CENTER) {
				iPosX += (_rectangleBounds.width - _rectangleToAlign.width) / 2;
				iPosY += (_rectangleBounds.height - _rectangleToAlign.height) / 2;
			} else {
				// Horizontal center is tested before RIGHT because it contains the RIGHT bit; LEFT
				// alone needs no shift.
				if ((_iAlign & SwingUtil.I_ALIGN_HORIZONTAL_CENTER) == SwingUtil.I_ALIGN_HORIZONTAL_CENTER) {
					iPosX += (_rectangleBounds.width - _rectangleToAlign.width) / 2;
				} else if ((_iAlign & SwingUtil.I_ALIGN_RIGHT) == SwingUtil.I_ALIGN_RIGHT) {
					iPosX += _rectangleBounds.width - _rectangleToAlign.width;
				}

				if ((_iAlign & SwingUtil.I_ALIGN_VERTICAL_CENTER) == SwingUtil.I_ALIGN_VERTICAL_CENTER) {
					iPosY += (_rectangleBounds.height - _rectangleToAlign.height) / 2;
				} else if ((_iAlign & SwingUtil.I_ALIGN_BOTTOM) == SwingUtil.I_ALIGN_BOTTOM) {
					// Example: bounds (10,10,100,50), rectangle 40x20, flags RIGHT|VERTICAL_CENTER
					// (14) place it at (70,25).
					iPosY += _rectangleBounds.height - _rectangleToAlign.height;
				}
			}
		}

		_rectangleToAlign.setLocation(iPosX, iPosY);
	}

	/**
	 * Skaliiere Rectangle(oder Schrift) so, dass 'rectangleToFit' mit
	 * Seitenverhaeltnis erhalten durch rectangleBounds "begrenzt" wird.
	 *
	 * @return Skalierungsfaktor.
	 */
	public static double fitRectangle(final Rectangle _rectangleToFit, final Rectangle _rectangleBounds, final int _iAlign) {
		// A zero-width rectangle gets the largest factor, so the other axis decides the scale.
		final double dZoomX = _rectangleToFit.width != 0 ? _rectangleBounds.getWidth() / _rectangleToFit.getWidth() : Double.MAX_VALUE;
		final double dZoomY = _rectangleToFit.height != 0 ? _rectangleBounds.getHeight() / _rectangleToFit.getHeight() : Double.MAX_VALUE;
		final Double dZoom;

		// The smaller factor wins; the limiting axis takes the full bounds size and the other is
		// scaled, rounded and clamped into bounds.
		if (dZoomX >= dZoomY) {
			_rectangleToFit.setSize(Math.min(_rectangleBounds.width, Math.max(0, (int) (dZoomY * _rectangleToFit.getWidth() + 0.5))), _rectangleBounds.height); //+0.5 -> gerundet + _Bounds!
			dZoom = dZoomY;
		} else {
			// Example: 200x100 into 100x100 gives factors 0.5 and 1.0, so the result is 100x50 and
			// 0.5 is returned.
			_rectangleToFit.setSize(_rectangleBounds.width, Math.min(_rectangleBounds.height, Math.max(0, (int) (dZoomX * _rectangleToFit.getHeight() + 0.5)))); //+0_5 -> gerundet + _Bounds!
			dZoom = dZoomX;
		}

		alignRectangle(_rectangleToFit, _rectangleBounds, _iAlign);

		return dZoom;
	}

	/**
	 * Skaliiere Rectangle(a4-Format(..)) so, dass 'rectangleToFit' mit
	 * Seitenverhaeltnis _dAspectRatioOfRectangleToFit durch rectangleBounds "begrenzt" wird.
	 */
	public static void fitRectangle(final Rectangle _rectangleToFit, final double _dAspectRatioOfRectangleToFit, final Rectangle _rectangleBounds, final int _iAlign) {
		// Ratios are width over height; a zero-height bounds counts as infinitely wide, selecting
		// the first branch.
		final double dAspectRatioBounds = _rectangleBounds.height != 0 ? _rectangleBounds.getWidth() / _rectangleBounds.getHeight() : Double.MAX_VALUE;
		if (dAspectRatioBounds >= _dAspectRatioOfRectangleToFit) {
			// Bounds wider than the target ratio: full height, width derived. A4 portrait (about
			// 0.707) in 400x300 gives round(212.1) = 212 by 300.
			_rectangleToFit.setSize(Math.min(_rectangleBounds.width, Math.max(0, (int) (_dAspectRatioOfRectangleToFit * _rectangleBounds.getHeight() + 0.5))), _rectangleBounds.height); //+0.5 -> gerundet
		} else {
			// Bounds narrower: full width, height is width divided by the ratio; a zero ratio
			// keeps the bounds height to avoid dividing by zero.
			_rectangleToFit.setSize(_rectangleBounds.width, _dAspectRatioOfRectangleToFit != 0 ? Math.min(_rectangleBounds.height, Math.max(0, (int) (_rectangleBounds.getWidth() / _dAspectRatioOfRectangleToFit + 0.5))) : _rectangleBounds.height); //_Max(0, int) -> vorher sicherstellen, dass nicht <0
		}

		alignRectangle(_rectangleToFit, _rectangleBounds, _iAlign);
	}

	public static void insetRectangle(final Rectangle _rectangle, final Insets _insets) {
		_rectangle.x += _insets.left;
		_rectangle.y += _insets.top;
		// Width and height shrink by both sides' insets; (0,0,100,50) with insets of 5 on every
		// side becomes (5,5,90,40).
		_rectangle.width -= _insets.left + _insets.right;
		_rectangle.height -= _insets.top + _insets.bottom;
	}

	public static void outsetRectangle(final Rectangle _rectangle, final Insets _insets) {
		// Exact inverse of insetRectangle, so applying both with the same insets restores the
		// original rectangle.
		_rectangle.x -= _insets.left;
		_rectangle.y -= _insets.top;
		_rectangle.width += _insets.left + _insets.right;
		_rectangle.height += _insets.top + _insets.bottom;
	}
}
