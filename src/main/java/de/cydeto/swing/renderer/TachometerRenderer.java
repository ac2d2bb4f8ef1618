/*
 * Draws a gauge for a JTachometer: an ellipse whose centre sits at three quarters of the height,
 * one tick per unit from 0 to the maximum across its upper half, a red triangular pointer for the
 * current value, a boxed number readout, and optional decrement and increment images at the
 * bottom. calculateGeometry works out all shapes once and stores them in fields, and render reuses
 * them until the bounds change. Listeners registered on the component redo this work on resize,
 * rebuild only the pointer on a "value" change, and force a full rebuild on a "maximum" change.
 * getValueFromPoint maps a point back onto the same 0..π arc, so a click lands where the pointer
 * would be drawn.
 */
package de.cydeto.swing.renderer;

import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.JTachometer;
import de.cydeto.swing.Renderable2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;

public class TachometerRenderer implements Renderable2D {

    // Members
    protected Image imageDecrement;
    /**
     * Either image may be null; it is then neither positioned nor drawn.
     */
    protected Image imageIncrement;

    protected JTachometer jTachometer;

    /**
     * Keeps the cached geometry in step with the component size; only resizing matters here.
     */
    protected class TachometerComponentListener implements ComponentListener {
        public void componentResized(ComponentEvent _event) {
            calculateGeometry();
        }

        public void componentHidden(ComponentEvent _event) {
        }

        public void componentMoved(ComponentEvent _event) {
        }

        public void componentShown(ComponentEvent _event) {
        }

        public void stateChanged(ComponentEvent _event) {
        }
    }

    /**
     * A "value" change moves only the pointer, so just the thumb shape is rebuilt; a "maximum"
     * change alters tick count and step, so everything is rebuilt.
     */
    protected class TachometerPropertyChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent _event) {
            String strPropertyName = _event.getPropertyName();
            if ("value".equals(strPropertyName)) {
                calculateThumb();
                jTachometer.repaint();
            } else if ("maximum".equals(strPropertyName)) {
                // The bounds are unchanged in this case, so the cache has to be cleared or
                // calculateGeometry would return early and keep the old ticks.
                calculateGeometry(true);

            jTachometer.repaint();
            }
        }
    }

    protected Shape shapeThumb = null;
    /**
     * Reused and reshaped with setFrame in calculateGeometry rather than reallocated.
     */
    private Ellipse2D ellipse = new Ellipse2D.Double();
    protected TachometerComponentListener tachometerComponentListener;
    protected TachometerPropertyChangeListener tachometerPropertyChangeListener;
    /**
     * Once calculateGeometry has run, only the face and style of this font matter, because both
     * text fonts are re-derived from it at sizes scaled to the component.
     */
    protected Font FONT_DEFAULT = new Font("DR BY", Font.PLAIN, 12);
    protected Font fontText = FONT_DEFAULT;
    protected Font fontTextPostfix = FONT_DEFAULT;
    protected Color colorText = Color.BLACK;

    // Constructor
    public TachometerRenderer(JTachometer _jTachometer, Image _imageDecrement, Image _imageIncrement) {
        initTachometerRendererComponent(_jTachometer, _imageDecrement, _imageIncrement);
    }

    /**
     * If any exception occurs while loading, the stack trace goes to stderr and the renderer is
     * built without images.
     */
    public TachometerRenderer(JTachometer _jTachometer, URL _urlImageDecrement, URL _urlImageIncrement) {
        try {
            initTachometerRendererComponent(_jTachometer, ImageUtil.getTrackedImage(_urlImageDecrement, _jTachometer), ImageUtil.getTrackedImage(_urlImageIncrement, _jTachometer));
        } catch (Exception _e) {
            _e.printStackTrace(System.err);
            initTachometerRendererComponent(_jTachometer, null, null);
        }
    }

    public TachometerRenderer(JTachometer _jTachometer, File _fileImageDecrement, File _fileImageIncrement) {
        try {
            initTachometerRendererComponent(_jTachometer, ImageUtil.getTrackedImage(_fileImageDecrement, _jTachometer), ImageUtil.getTrackedImage(_fileImageIncrement, _jTachometer));
        } catch (Exception _e) {
            _e.printStackTrace(System.err);
            initTachometerRendererComponent(_jTachometer, null, null);
        }
    }

    // Methods/Functions
    public void initTachometerRendererComponent(JTachometer _jTachometer, Image _imageDecrement, Image _imageIncrement) {
        jTachometer = _jTachometer;
        imageDecrement = _imageDecrement;
        imageIncrement = _imageIncrement;

        tachometerComponentListener = new TachometerComponentListener();
        _jTachometer.addComponentListener(tachometerComponentListener);

        tachometerPropertyChangeListener = new TachometerPropertyChangeListener();
        _jTachometer.addPropertyChangeListener(tachometerPropertyChangeListener);

        calculateGeometry();
    }

    public JTachometer getJTachometer() {
        return jTachometer;
    }

    /**
     * Inverts the pointer angle. Example with 200x100 and maximum 10: the centre is (100,75); the
     * point (150,25) gives dx 50, dy -50, scaled to -66.7; atan is -0.927, which becomes 2.214
     * rad, and 2.214/π*10 rounds to 7.
     */
    public synchronized int getValueFromPoint(Point _point, Dimension _dimension) {
        int w = _dimension.width;
        int h = _dimension.height;

        final double dPosXEllipse = w / 2;
        final double dPosYEllipse = h * 3 / 4;

        // Points below the centre are pulled up onto the horizontal line, so they map to 0 or the
        // maximum.
        double dPosYPoint = Math.min(_point.y, dPosYEllipse);
        double dDeltaX = _point.x - dPosXEllipse;
        double dDeltaY = dPosYPoint - dPosYEllipse;

        // On the horizontal line, the right side is the maximum and the left side is 0.
        if (dDeltaY == 0) {
            return dDeltaX >= 0 ? getMaximum() : 0;
        }

        // Scaling dy by cx/cy turns the elliptical arc into a circle, so the angle is measured
        // evenly.
        dDeltaY *= (dPosXEllipse / dPosYEllipse);

        try {
            // When dx is 0, the division gives negative infinity and atan returns -π/2, which ends
            // up as half the maximum.
            double dArc = Math.atan(dDeltaY / dDeltaX);

            // Right of the centre, atan is negative and the result becomes π-|atan|. Left of the
            // centre, atan is positive and the two subtractions cancel to atan. Together these
            // give the angle measured from the left horizontal.
            if (dArc < 0) {
                dArc = -dArc;
            } else {
                dArc = Math.PI - dArc;
            }
            dArc = Math.PI - dArc;

            // The result is rounded to the nearest unit and clamped to 0..maximum.
            int iValueNew = Math.max(Math.min((int) Math.round(dArc / Math.PI * getMaximum()), getMaximum()), 0);
            return iValueNew;
        } catch (Exception _e) {
            return getValue();
        }
    }

    /**
     * Tests against the thumb shape from the last calculateThumb; the dimension argument is not
     * read.
     */
    public synchronized boolean isInThumb(Point _point, Dimension _dimension) {
        return shapeThumb.contains(_point);
    }


    protected int getMaximum() {
        return jTachometer.getMaximum();
    }

    protected int getValue() {
        return jTachometer.getValue();
    }

    /**
     * Order matters: the pointer is painted over the dial and the images over both.
     */
    public void render(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
        // This returns at once when the bounds equal the cached ones, so per-frame cost is only
        // the drawing.
        calculateGeometry(_rectangleBounds);

        // Turn on anti-aliased rendering
        _graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        renderBackground(_graphics2D, _rectangleBounds);
        renderThumb(_graphics2D, _rectangleBounds);
        renderForeground(_graphics2D, _rectangleBounds);
    }

    public void renderBackground(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
        // The ellipse is filled and outlined, then the ticks are stroked on top.
        final Color COLOR_BACKGROUND = new Color(170, 238, 102);
        _graphics2D.setColor(COLOR_BACKGROUND);
        _graphics2D.fill(ellipse);

        _graphics2D.setStroke(basicStrokeEllipse);
        _graphics2D.setColor(Color.BLACK);
        _graphics2D.draw(ellipse);

        _graphics2D.setStroke(basicStrokeTicks);
        _graphics2D.setColor(Color.GRAY);
        _graphics2D.draw(shapePathTicks);

        // The readout box and text are drawn only when the formatter gives a non-empty string.
        String strValue = jTachometer.getNumberFormatter().format(getValue());
        if (strValue != null && strValue.length() > 0) {
            _graphics2D.setColor(Color.WHITE);
            _graphics2D.fill(rectangle2DTextPos);
            _graphics2D.setColor(Color.BLACK);
            _graphics2D.draw(rectangle2DTextPos);

            _graphics2D.setColor(Color.BLACK);
            TextLayout textLayoutValue = new TextLayout(strValue, fontText, _graphics2D.getFontRenderContext());
            // Centres the text horizontally within the box using the layout's advance width.
            double dTextPosX = rectangle2DTextPos.getX() + (rectangle2DTextPos.getWidth() - textLayoutValue.getAdvance()) / 2.;
            // The baseline is placed one ascent below the box top and then raised by half the
            // leftover height.
            double dTextPosY = rectangle2DTextPos.getY() + textLayoutValue.getAscent() - (rectangle2DTextPos.getHeight() - textLayoutValue.getAscent()) / 2.;
            textLayoutValue.draw(_graphics2D, (float) dTextPosX, (float) dTextPosY);

            String strPostfix = jTachometer.getNumberFormatter().getPostfix();
            if (strPostfix != null && strPostfix.length() > 0) {
                TextLayout textLayoutPostfix = new TextLayout(strPostfix, fontTextPostfix, _graphics2D.getFontRenderContext());
                double dTextPostfixPosX = rectangle2DTextPos.getX() + (rectangle2DTextPos.getWidth() - textLayoutPostfix.getAdvance()) / 2.;
                // The postfix baseline is 90% of the box's y coordinate, which puts it just above
                // the box. With a box at y 33.8, it lands at 30.4.
                double dTextPostfixPosY = rectangle2DTextPos.getY() * .9;
                textLayoutPostfix.draw(_graphics2D, (float) dTextPostfixPosX, (float) dTextPostfixPosY);
            }
        }
    }

    /**
     * Draws the pointer path in black, then fills the thumb triangle red and outlines it in black.
     */
    public void renderThumb(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
        _graphics2D.setColor(Color.BLACK);
        _graphics2D.draw(shapePointer);

        _graphics2D.setColor(Color.RED);
        _graphics2D.fill(shapeThumb);

        _graphics2D.setColor(Color.BLACK);
        _graphics2D.draw(shapeThumb);
    }

    /**
     * The positions come from calculateGeometry and treat each image's top-left corner as the
     * anchor.
     */
    public void renderForeground(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
        if (imageDecrement != null) {
            _graphics2D.drawImage(imageDecrement, rectangleImageDecrement.x, rectangleImageDecrement.y, null);
        }
        if (imageIncrement != null) {
            _graphics2D.drawImage(imageIncrement, rectangleImageIncrement.x, rectangleImageIncrement.y, null);
        }
    }

    //==============================================================================
    // Geometry Data
    //==============================================================================
    protected Rectangle rectangleImageDecrement = new Rectangle();
    protected Rectangle rectangleImageIncrement = new Rectangle();
    protected BasicStroke basicStrokeEllipse;
    /**
     * Shrinks the ellipse to 91% of its frame so a margin is left around it.
     */
    protected static final double D_SCALE_ELLIPSE = .91;
    protected BasicStroke basicStrokeTicks;
    protected Shape shapePathTicks = null;
    protected AffineTransform affineTransform;
    protected Shape shapePointer = null;
    /**
     * Angle between neighbouring ticks, π divided by the maximum. It is shared with calculateThumb
     * so the pointer lines up with the ticks.
     */
    protected double dStep = 1.;
    protected double dAngleStart = 0.;
    /**
     * Half-axes of the tick arc, w/2 and 3h/4, also reused by calculateThumb.
     */
    protected double dScaleX = 1;
    protected double dScaleY = 1;
    protected Rectangle2D rectangle2DTextPos = new Rectangle2D.Double();
    /**
     * The bounds the cached geometry was built for; a match lets calculateGeometry skip all work.
     */
    protected Rectangle rectangleCurrent = new Rectangle();

    /**
     * Clearing the cache to an empty rectangle makes the equality check fail, so a full rebuild
     * follows.
     */
    protected void calculateGeometry(boolean _bForeceUpdate) {
        if (_bForeceUpdate) {
            rectangleCurrent.setRect(0, 0, 0, 0);
        }
        calculateGeometry();
    }

    protected void calculateGeometry() {
        calculateGeometry(jTachometer.getBounds());
    }

    protected void calculateGeometry(Rectangle _rectangleBounds) {
        if (_rectangleBounds.equals(rectangleCurrent)) {
            return;
        }

        rectangleCurrent.setRect(_rectangleBounds);

        int w = _rectangleBounds.width;
        int h = _rectangleBounds.height;

        if (imageDecrement != null) {
            // The decrement image's left edge sits at 8% of the width, and its bottom is aligned
            // with the bottom edge. With w 200, x is 16.
            rectangleImageDecrement.setLocation((int) (w * .08f), h - imageDecrement.getHeight(null));
        }
        if (imageIncrement != null) {
            // The increment image's right edge sits at 93% of the width. With w 200 and an image
            // 20 wide, x is 166.
            rectangleImageIncrement.setLocation((int) (w * .93f) - imageIncrement.getWidth(null), h - imageIncrement.getHeight(null));
        }

        // The outline is 1% of the shorter side, but never thinner than 1.
        basicStrokeEllipse = new BasicStroke((float) Math.max(Math.min(w, h) * .01, 1));
        double dWidthEllipse = w;
        // The frame is 1.5 times the height tall (h/2 uses integer division), so the ellipse
        // extends below the bounds and only its upper part is visible.
        double dHeightEllipse = h + h / 2;
        dWidthEllipse *= D_SCALE_ELLIPSE;
        dHeightEllipse *= D_SCALE_ELLIPSE;
        double dPosXEllipse = (w - dWidthEllipse) / 2.;
        // Centring this taller frame puts the ellipse centre at 3h/4. With 200x100: the frame is
        // 182x136.5 at (9, 6.75), and the centre is (100, 75).
        double dPosYEllipse = (h + h / 2 - dHeightEllipse) / 2.;

        ellipse.setFrame(dPosXEllipse, dPosYEllipse, dWidthEllipse, dHeightEllipse);

        basicStrokeTicks = new BasicStroke((float) Math.max(Math.min(w, h) * .003, 1));
        GeneralPath generalPathTicks = new GeneralPath();

        dStep = Math.PI / getMaximum();
        dAngleStart = 0;
        dScaleX = w / 2;
        dScaleY = h * 3 / 4;
        // There are maximum+1 ticks from angle 0 (right) to π (left), each running inward 10 units
        // from the arc. The y values are negated because screen y grows downward.
        for (int iIndex = 0; iIndex <= getMaximum(); iIndex++) {
            double dAngle = dStep * iIndex + dAngleStart;
            double dCosAngle = Math.cos(dAngle);
            double dSinAngle = Math.sin(dAngle);

            generalPathTicks.moveTo((float) ((dScaleX - 10) * dCosAngle), -(float) ((dScaleY - 10) * dSinAngle));
            generalPathTicks.lineTo((float) (dScaleX * dCosAngle), -(float) (dScaleY * dSinAngle));
        }

        // The scale is applied before the translation, so arc points shrink to 90% about the
        // origin and then move to the centre. With 200x100, tick 0 ends at (190, 75).
        affineTransform = AffineTransform.getTranslateInstance(w / 2, 3 * h / 4);
        affineTransform.scale(.9, .9);

        shapePathTicks = affineTransform.createTransformedShape(generalPathTicks);

        // Text size is 20% of the smaller half-axis and the postfix is 60% of that. With half-axes
        // 100 and 75, the fonts are 15 and 9.
        double dScaleText = Math.min(dScaleX, dScaleY);
        double dTextHeight = Math.round(dScaleText * .2);

        fontText = FONT_DEFAULT.deriveFont((float) dTextHeight);
        fontTextPostfix = FONT_DEFAULT.deriveFont((float) (dTextHeight * .6));
        dTextHeight *= 1.1;
        double dTextWidth = dScaleText * .6;

        // The box is centred horizontally, about halfway up the arc. With 200x100 it maps to about
        // (79.8, 33.8) to (120.3, 49.5).
        Point2D point2DTextPos00 = new Point2D.Double(-dTextWidth / 2., -(dScaleY * .5 + dTextHeight / 2.));
        Point2D point2DTextPos11 = new Point2D.Double(dTextWidth / 2., -(dScaleY * .5 - dTextHeight / 1.8));

        affineTransform.transform(point2DTextPos00, point2DTextPos00);
        affineTransform.transform(point2DTextPos11, point2DTextPos11);

        rectangle2DTextPos.setFrame(point2DTextPos00.getX(), point2DTextPos00.getY(), point2DTextPos11.getX() - point2DTextPos00.getX(), point2DTextPos11.getY() - point2DTextPos00.getY());

        // The pointer depends on dStep and the scales just computed, so it is rebuilt last.
        calculateThumb();
    }

    protected void calculateThumb() {
        // This guard skips calls made before the first geometry pass, since the thumb is defined
        // in transformed coordinates.
        if (affineTransform == null) {
            return;
        }

        // Value 0 gives angle π, pointing left; the maximum gives 0, pointing right.
        double dAngleValue = Math.PI - (dStep * getValue() + dAngleStart);

        double dCosAngleValue = Math.cos(dAngleValue);
        double dSinAngleValue = Math.sin(dAngleValue);
        // The tip stops 12 units inside the arc. The two base corners lie 10% of the half-axes
        // away from the centre, along the perpendicular, so the triangle keeps its width as it
        // turns.
        Point2D pointNearTicks = new Point2D.Double((dScaleX - 12) * dCosAngleValue, -(dScaleY - 12) * dSinAngleValue);
        Point2D pointRight = new Point2D.Double(dScaleX * .1 * dSinAngleValue, dScaleY * .1 * dCosAngleValue);
        Point2D pointLeft = new Point2D.Double(-(dScaleX * .1) * dSinAngleValue, -(dScaleY * .1) * dCosAngleValue);

        GeneralPath generalPathPointer = new GeneralPath();
        generalPathPointer.moveTo(0, 0);

        shapePointer = affineTransform.createTransformedShape(generalPathPointer);

        GeneralPath generalPathThumb = new GeneralPath();
        generalPathThumb.moveTo((float) pointLeft.getX(), (float) pointLeft.getY());
        generalPathThumb.lineTo((float) pointRight.getX(), (float) pointRight.getY());
        generalPathThumb.lineTo((float) pointNearTicks.getX(), (float) pointNearTicks.getY());
        generalPathThumb.closePath();

        shapeThumb = affineTransform.createTransformedShape(generalPathThumb);
    }
}
