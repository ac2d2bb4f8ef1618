/*
 * Holds the page-level look of the text reader and announces each change through
 * firePropertyChange: background and text-border colours, how many lines fit on a page, and the
 * ratios that size text and syllable arcs. A bean is filled either from the defaults or by copying
 * another bean; copying assigns fields directly and fires no events. updateFromPageWidth turns a
 * view height into line height, font size, arc height and arc stroke, in that order, because each
 * step reads the value the step before it set. The static block flags those derived values as
 * transient.
 */
package de.cydeto.reader.swing.scene.textReader.config;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PageStyleBean extends AbstractConfigurationBean {

	private static Logger logger = Logger.getLogger(PageStyleBean.class.getName());

	public static final String STR_PROPERTY_BACKGROUND_COLOR = "backgroundColor"; 

	
	/**
	 * Fields that initConfigurationBeanDefaults does not touch (line height, arc height, font
	 * size) keep their field initializers of 1, 1 and 22.
	 */
	public PageStyleBean() {
		initConfigurationBeanDefaults();
	}	
	
	public PageStyleBean(PageStyleBean _pageStyleBean) {
		initConfigurationBean(_pageStyleBean);
	}	
	
	/**
	 * Narrows the generic call to the typed overload, so passing any other
	 * AbstractConfigurationBean subclass fails with ClassCastException.
	 */
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((PageStyleBean)_abstractConfigurationBean);		
	}
	
	/**
	 * Copies the nine persisted settings by reference and writes the fields directly, so no
	 * property-change events fire and the clamps in the setters are not applied. The derived
	 * lineHeight, arcHeight and fontSize are not copied; call updateFromPageWidth to recompute
	 * them.
	 */
	public void initConfigurationBean(PageStyleBean _pageStyleBean) {
		
		this.colorBackground	= _pageStyleBean.getBackgroundColor();
		this.colorTextBorder	= _pageStyleBean.getTextBorderColor();
		this.iVisibleLines		= _pageStyleBean.getVisibleLines();
		this.dTextToLineRatio	= _pageStyleBean.getTextToLineRatio();
		this.dAspectRatio		= _pageStyleBean.getAspectRatio();
		this.dArcToTextRatio	= _pageStyleBean.getArcToTextRatio();
		this.fArcStrokeSize		= _pageStyleBean.getArcStrokeSize();
		// The stroke is copied as an object rather than rebuilt from fArcStrokeSize, so the copy
		// keeps whatever stroke the source holds.
		this.strokeArc			= _pageStyleBean.getArcStroke();
		this.dArcHightScale		= _pageStyleBean.getArcHightScale();
	}	
	
	public void initConfigurationBeanDefaults() {
		this.colorBackground	= COLOR_BACKGROUND_DEFAULT;
		this.colorTextBorder	= COLOR_TEXTBORDER_DEFAULT;
		this.iVisibleLines		= I_VISIBLE_LINES_DEFAULT;
		this.dTextToLineRatio	= D_TEXT_TO_LINE_RATIO_DEFAULT; 
		this.dAspectRatio		= D_ASPECT_RATIO_DEFAULT; 
		this.dArcToTextRatio	= D_ARC_TO_TEXT_RATIO_DEFAULT; 
		// STROKE_ARC_DEFAULT is built from F_ARC_STROKE_SIZE_DEFAULT, so these two assignments
		// keep the stroke and its size in step.
		this.fArcStrokeSize	= F_ARC_STROKE_SIZE_DEFAULT;
		this.strokeArc			= STROKE_ARC_DEFAULT;
		this.dArcHightScale		= D_ARC_HIGHT_SCALE_DEFAULT; 
	}
	
	
	
	protected static final Color	COLOR_BACKGROUND_DEFAULT = new Color(238, 238,238);
	
	protected Color colorBackground;

	public void setBackgroundColor(Color _color) {
		Color colorOld = this.colorBackground;
		this.colorBackground = _color;
		firePropertyChange(STR_PROPERTY_BACKGROUND_COLOR, colorOld, _color);        
	}

	public Color getBackgroundColor() {
		return colorBackground;
	}
	
	
	
	
	public static final String 	STR_PROPERTY_TEXTBORDER_COLOR= "textBorderColor"; 

	protected static final Color	COLOR_TEXTBORDER_DEFAULT = Color.LIGHT_GRAY;

	protected Color colorTextBorder;

	public void setTextBorderColor(Color _color) {
		Color colorOld = this.colorTextBorder;
		this.colorTextBorder = _color;
		firePropertyChange(STR_PROPERTY_TEXTBORDER_COLOR, colorOld, _color);        
	}

	public Color getTextBorderColor() {
		return colorTextBorder;
	}
	
	
	
	
	public static final String 	STR_PROPERTY_VISIBLE_LINES = "visibleLines"; 
	protected static final int I_VISIBLE_LINES_DEFAULT = 6;		
	protected int iVisibleLines = I_VISIBLE_LINES_DEFAULT;

	/**
	 * Values of zero or below are raised to 1, which keeps the division in updateFromPageWidth
	 * away from zero. The event reports the clamped value: setVisibleLines(-3) stores and
	 * announces 1.
	 */
	public void setVisibleLines(int _iVal) {
		int iValueOld = this.iVisibleLines;
		this.iVisibleLines = _iVal;
		if(this.iVisibleLines <= 0) {
			this.iVisibleLines = 1;
		}
		firePropertyChange(STR_PROPERTY_VISIBLE_LINES, iValueOld, this.iVisibleLines);        
	}

	public int getVisibleLines() {
		return iVisibleLines;
	}
	
	
	
	public static final String 	STR_PROPERTY_TEXT_TO_LINE_RATIO = "textToLineRatio"; 
	
	protected static final double D_TEXT_TO_LINE_RATIO_DEFAULT = 0.4;
	protected double dTextToLineRatio = D_TEXT_TO_LINE_RATIO_DEFAULT;

	public void setTextToLineRatio(double _dVal) {
		double dValueOld = this.dTextToLineRatio;
		this.dTextToLineRatio = _dVal;
		firePropertyChange(STR_PROPERTY_TEXT_TO_LINE_RATIO, dValueOld, this.dTextToLineRatio);        
	}

	public double getTextToLineRatio() {
		return dTextToLineRatio;
	}

	
	
	public static final String 	STR_PROPERTY_ASPECT_RATIO = "aspectRatio"; 
	protected static final double D_ASPECT_RATIO_DEFAULT = 0.7272727272727273;
	protected double dAspectRatio = D_ASPECT_RATIO_DEFAULT;

	public void setAspectRatio(double _dAspectRatio) {
		double dValueOld = this.dAspectRatio;
		this.dAspectRatio = _dAspectRatio; 
		firePropertyChange(STR_PROPERTY_ASPECT_RATIO, dValueOld, this.dAspectRatio);
	}

	public double getAspectRatio() {
		return dAspectRatio;
	}

	
	
	public static final String 	STR_PROPERTY_ARC_TO_TEXT_RATIO = "arcToTextRatio"; 
	protected static final double D_ARC_TO_TEXT_RATIO_DEFAULT = 0.09090909090909091;
	
	protected double dArcToTextRatio = D_ARC_TO_TEXT_RATIO_DEFAULT;
	
	/**
	 * A ratio of zero or below becomes 1, not the default, so with a font size of 40 the arc
	 * stroke would then be 40.
	 */
	public void setArcToTextRatio(double _dVal) {
		double dValueOld = this.dArcToTextRatio;
		this.dArcToTextRatio = _dVal; 
		if(this.dArcToTextRatio <= 0) {
			dArcToTextRatio = 1;
		}
		firePropertyChange(STR_PROPERTY_ARC_TO_TEXT_RATIO, dValueOld, this.dArcToTextRatio);        
	}

	public double getArcToTextRatio() {
		return dArcToTextRatio;
	}
	
	public static final String 	STR_PROPERTY_ARC_STROKE_SIZE = "arcStrokeSize"; 
	protected static final float		F_ARC_STROKE_SIZE_DEFAULT = 2;
	
	/**
	 * Has no field initializer; the constructors set it through initConfigurationBeanDefaults or
	 * the copy.
	 */
	protected float fArcStrokeSize; 

	/**
	 * Non-positive sizes become 1. The stroke object is rebuilt and an event fired only when the
	 * size actually changes, which keeps fArcStrokeSize and strokeArc in step. A repeat call with
	 * the same size does nothing beyond logging.
	 */
	public void setArcStrokeSize(float _fStrokeSize) {
		if (_fStrokeSize <= 0) {
			_fStrokeSize = 1;
		}
		
		if (logger.isLoggable(Level.CONFIG)) { logger.log(Level.CONFIG, "SET: fArcStrokeSize=[" + _fStrokeSize + "]"); }

		if (this.fArcStrokeSize != _fStrokeSize) {			
			float fValueOld = this.fArcStrokeSize;
			this.fArcStrokeSize = _fStrokeSize; 
			this.strokeArc = new BasicStroke(_fStrokeSize);
			firePropertyChange(STR_PROPERTY_ARC_STROKE_SIZE, fValueOld, this.fArcStrokeSize);}
	}

	public float getArcStrokeSize() {
		if (logger.isLoggable(Level.CONFIG)) { logger.log(Level.CONFIG, "GET: fArcStrokeSize=[" + this.fArcStrokeSize + "]"); }
		return this.fArcStrokeSize; 
	}
	
	
	public static final String 	STR_PROPERTY_ARC_STROKE = "arcStroke"; 
	protected static final Stroke		STROKE_ARC_DEFAULT = new BasicStroke(F_ARC_STROKE_SIZE_DEFAULT); 
	protected Stroke strokeArc;

	/**
	 * The stroke has no setter of its own; it changes only through setArcStrokeSize, the defaults
	 * or a copy. The cast to BasicStroke runs only when CONFIG logging is enabled.
	 */
	public Stroke getArcStroke() {
		if (logger.isLoggable(Level.CONFIG)) { logger.log(Level.CONFIG, "GET: strokeArc.getLineWidth()=[" + ((BasicStroke)strokeArc).getLineWidth() + "]"); }
		return strokeArc;
	}
	
	
	
	
	public static final String 	STR_PROPERTY_ARC_HEIGHT = "arcHeight"; 
	/**
	 * Arc height, like line height and font size below, is a derived value whose setter fires no
	 * event; updateFromPageWidth writes it.
	 */
	protected double dArcHeight = 1;
	public  void setArcHeight(double _dArcHeight) {
		this.dArcHeight = _dArcHeight; 
	}
	public double getArcHeight() {
		return this.dArcHeight;
	}
	
	
	
	
	public static final String 	STR_PROPERTY_ARC_HIGHT_SCALE = "arcHightScale"; 
	protected static final double D_ARC_HIGHT_SCALE_DEFAULT = 1.5;
	protected double dArcHightScale = D_ARC_HIGHT_SCALE_DEFAULT;
	
	public void setArcHightScale(double _dVal) {
		double dValueOld = this.dArcHightScale;
		this.dArcHightScale = _dVal; 
		firePropertyChange(STR_PROPERTY_ARC_HIGHT_SCALE, dValueOld, this.dArcHightScale);        
	}

	public double getArcHightScale() {
		return dArcHightScale;
	}
	
	
	public static final String 	STR_PROPERTY_LINE_HEIGHT = "lineHeight"; 
	protected double dLineHeight = 1;
	public void setLineHeight(double _dLineHeight) {
		
		this.dLineHeight = _dLineHeight; 
	}
	
	public double getLineHeight() {
		return this.dLineHeight;
	}
	
	
	
	
	public static final String 	STR_PROPERTY_FONT_SIZE= "fontSize"; 
	/**
	 * This is the page's derived font size, a separate field from the font sizes held in
	 * TextStyleBean.
	 */
	protected int iFontSize = 22;
	// derived layout values are marked transient so they are not persisted with the bean
	static {
	       // Matches on literal names rather than the STR_PROPERTY_ constants; these names must
	       // equal the getter and setter property names for the flag to reach the right
	       // descriptor.
	       try {
	            BeanInfo beanInfo = Introspector.getBeanInfo(PageStyleBean.class);
	            PropertyDescriptor[] descriptors  = beanInfo.getPropertyDescriptors();
	            
	            for (int i = 0; i < descriptors.length; i++) {
	                PropertyDescriptor descriptor = descriptors[i];
	                
	                if(descriptor.getName().equals("lineHeight") 
	                	|| descriptor.getName().equals("arcHeight") 
	                	|| descriptor.getName().equals("fontSize")
	                 ) {
	                	descriptor.setValue("transient", Boolean.TRUE);
	                }
	                
	            }
	       } catch (IntrospectionException _e) {
	            logger.severe(_e.getMessage());
	       }
	}  
	
	
	public void setFontSize(int _iFontSize) {
		this.iFontSize = _iFontSize;
	}
	
	
	
	public int getFontSize() {
		return iFontSize;
	}
	
	
	
	
	/**
	 * With defaults and a height of 600: line height 600 / 6 = 100, font size 100 × 0.4 = 40, arc
	 * height 40 × 1.5 = 60.0, and arc stroke 40 × the arc-to-text ratio, about 3.64. Of these four
	 * setters only setArcStrokeSize fires an event, and only when the size changes.
	 */
	public void updateFromPageWidth(double _dViewHeight) {
		setLineHeight(	_dViewHeight / getVisibleLines());

		// The result is truncated to an int, and Math.max keeps it at least 1 for tiny heights: a
		// height of 10 with 6 lines gives a line height of about 1.67 and a product of about 0.67,
		// which is raised to 1.
		setFontSize( (int) Math.max( getLineHeight() * getTextToLineRatio(), 1) );

		setArcHeight(					getFontSize() * getArcHightScale());

		setArcStrokeSize( (float) (		getFontSize() * getArcToTextRatio() ));

	}

	
	
}
