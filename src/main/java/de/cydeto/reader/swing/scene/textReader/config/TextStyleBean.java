/*
 * Describes how one kind of text is drawn (font, base size, scale, and text, arc and background
 * colours) and mirrors the text-related parts into a TextAttribute map that callers read through
 * getAttributeMap. Each setter that affects the drawn text updates its map entries, then rebuilds
 * the FONT entry from the whole map so the derived font reflects the latest size, scale and
 * colour. Construction and copying rebuild the map as well, while the arc colour stays outside it.
 */
package de.cydeto.reader.swing.scene.textReader.config;

import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.swing.FontUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class TextStyleBean extends AbstractConfigurationBean {
	
	protected static Logger logger = Logger.getLogger(TextStyleBean.class.getName());
	
	public TextStyleBean() {
		initConfigurationBeanDefaults();
	}	
	
	public TextStyleBean(TextStyleBean _textStyleBean) {
		initConfigurationBean(_textStyleBean);
	}
	
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((TextStyleBean)_abstractConfigurationBean);		
	}	
	
	/**
	 * Takes the source's Font and Color objects by reference and then rebuilds this bean's own
	 * map; no events fire.
	 */
	public void initConfigurationBean(TextStyleBean _textStyleBean) {
		
		this.fontText 	 	= _textStyleBean.getTextFont();
		this.iFontSize 		= _textStyleBean.getFontSize();
		this.dFontScale		= _textStyleBean.getFontScale();
		this.colorText      = _textStyleBean.getTextColor();
		this.colorArc    	= _textStyleBean.getArcColor();
	    this.colorBackground= _textStyleBean.getBackgroundColor();
	    
	    updateAttributeMap();

	}
	
	public void initConfigurationBeanDefaults() {
		this.fontText 	  	= FONT_TEXT_DEFAULT;
		this.iFontSize 		= I_FONT_SIZE_DEFAULT;
		this.dFontScale		= D_FONT_SCALE_DEFAULT;
		this.colorText      = COLOR_TEXT_DEFAULT;
	    this.colorArc    	= COLOR_ARC_DEFAULT;
	    this.colorBackground= COLOR_BACKGROUND_DEFAULT;
	    updateAttributeMap();

	}

	
	
	
		/**
		 * getAttributeMap hands out this same instance, not a copy, so holders see every later
		 * update.
		 */
		protected Map<AttributedCharacterIterator.Attribute, Object> mapAttribute = new HashMap<AttributedCharacterIterator.Attribute, Object>();
		public static final String STR_PROPERTY_MAP_ATTRIBUTE = "attributeMap";

	  public Map<AttributedCharacterIterator.Attribute, Object> getAttributeMap() {
	    return mapAttribute;
	  }
	  

	    /**
	     * SIZE is set before FONT because the font is derived from the map as it stands; reversing
	     * the order would build the font with the previous size.
	     */
	    protected void updateAttributeMap() {
	        mapAttribute.put(TextAttribute.FOREGROUND	, colorText	);
	        mapAttribute.put(TextAttribute.WIDTH		, TextAttribute.WIDTH_REGULAR		);
	        updateFontSizeAttribute();
	        updateFontAttribute();
	    }
	    
	    protected void updateFontAttribute() {
	    	mapAttribute.put(TextAttribute.FONT			, fontText.deriveFont(mapAttribute ) 	);
	    }

			
		protected void updateFontSizeAttribute() {
			// The effective size is the base size times the scale, truncated: 22 × 1.5 gives 33,
			// and 22 × 1.1 gives 24.
			mapAttribute.put(TextAttribute.SIZE			, new Integer((int) (iFontSize * dFontScale))		);
	     }

	

	  
		public static final String 	STR_PROPERTY_FONT_SIZE= "fontSize"; 
		public static final int 	I_FONT_SIZE_DEFAULT = 22;
		
		// the attribute map is derived state and is marked transient so it is not persisted
		static {
			
				try {
					BeanInfo beanInfo = Introspector.getBeanInfo(TextStyleBean.class);
					PropertyDescriptor[] descriptors  = beanInfo.getPropertyDescriptors();
					
					for (int i = 0; i < descriptors.length; i++) {
						  PropertyDescriptor descriptor = descriptors[i];
						  
						  if(descriptor.getName().equals(STR_PROPERTY_MAP_ATTRIBUTE)) {
								descriptor.setValue("transient", Boolean.TRUE);
						  }
					}
				} catch (IntrospectionException _e) {
					logger.severe(_e.getMessage());
				}
			
		}
		
		/**
		 * Base size before scaling; the map's SIZE entry holds the scaled value.
		 */
		protected int iFontSize;
		
		/**
		 * SIZE and FONT are updated before the event fires, so listeners that read the map in
		 * response see the new size.
		 */
		public void setFontSize(int _iFontSize) {
			int iValueOld = this.iFontSize;
			this.iFontSize = _iFontSize;
			
			updateFontSizeAttribute();
			updateFontAttribute();
			firePropertyChange(STR_PROPERTY_FONT_SIZE, iValueOld, this.iFontSize);
		}
		
		public int getFontSize() {
			return this.iFontSize;
		}
		
	

	


		public static final String 	STR_PROPERTY_TEXT_FONT = "textFont";
		protected static final String STR_FONT_PATH_ROOT = "/de/cydeto/reader/swing/base/resources/fonts";
		
	    /**
	     * Obtained once through FontUtil during class initialization, from a resource path
	     * resolved against this class.
	     */
	    protected static final Font FONT_TEXT_DEFAULT 	= FontUtil.getFont(STR_FONT_PATH_ROOT + "/Dr_by.ttf", TextStyleBean.class);
    
	  	public static final	Font  FONT_TITLE 						= FontUtil.getFont(STR_FONT_PATH_ROOT + "/ArialBold.ttf", TextStyleBean.class);
		/**
		 * FONT_PARA and FONT_PARA_EMPHASIS are the same objects as FONT_TEXT_DEFAULT and
		 * FONT_TITLE.
		 */
		public static final	Font  FONT_PARA 							= FONT_TEXT_DEFAULT;
		public static final	Font  FONT_PARA_EMPHASIS 				= FONT_TITLE;
		public static final	Font  FONT_PARA_MONOSPACE 			= FontUtil.getFont(STR_FONT_PATH_ROOT + "/comic.ttf", TextStyleBean.class);
		public static final	Font  FONT_PARA_MONOSPACE_EMPHASIS 	= FontUtil.getFont(STR_FONT_PATH_ROOT + "/comicbd.ttf", TextStyleBean.class);
		
	  	protected Font fontText;
		
		 /**
		  * Replaces the base size with the font's own point size, overriding any earlier
		  * setFontSize, while the current scale still applies. The font must not be null, because
		  * its size is read at once.
		  */
		 public void setTextFont(Font _fontText) {
			Font fontValueOld = this.fontText;
		    this.fontText = _fontText;
		    this.iFontSize =  fontText.getSize();
		    updateFontSizeAttribute();
	    	updateFontAttribute();
   			firePropertyChange(STR_PROPERTY_TEXT_FONT, fontValueOld, this.fontText);        

		}

		public Font getTextFont() {
		    return this.fontText;
		}
		
		public static final	String 	STR_PROPERTY_FONT_SCALE = "fontScale";
		protected static final double 	D_FONT_SCALE_DEFAULT = 1.0d;
		protected double dFontScale;
		
	
		/**
		 * A scale of 0 gives a SIZE entry of 0, since the product is truncated.
		 */
		public void setFontScale(double _dScale) {
			double dValueOld = this.dFontScale;
			this.dFontScale = _dScale;
			
			updateFontSizeAttribute();
			updateFontAttribute();
			firePropertyChange(STR_PROPERTY_FONT_SCALE, dValueOld, this.dFontScale);
		}
		
		public double getFontScale() {
			return this.dFontScale;
		}

		
		
		public static final	String 	STR_PROPERTY_TEXT_COLOR = "textColor";
	    protected static final Color 	COLOR_TEXT_DEFAULT = new Color(0,0,136);

		
		protected Color colorText;

	    /**
	     * Only FOREGROUND changes here; the other entries keep their values before FONT is
	     * rebuilt.
	     */
	    public void setTextColor(Color _color) {
	    	Color colorOld = this.colorText;
			this.colorText = _color; 
			mapAttribute.put(TextAttribute.FOREGROUND		, colorText	);
	    	updateFontAttribute();
	    	firePropertyChange(STR_PROPERTY_TEXT_COLOR, colorOld, _color);        
	    }
	    
	    public Color getTextColor() {
	        return this.colorText;
	    }

	
	
	    public static final	String 	STR_PROPERTY_ARC_COLOR = "arcColor";
	    protected static final Color 	COLOR_ARC_DEFAULT = new Color(170,170,221);
	    
		protected Color colorArc;

	    /**
	     * The arc colour is only stored and announced; it is not a text attribute and leaves the
	     * map untouched.
	     */
	    public void setArcColor(Color _color) {
	            Color colorOld = this.colorArc;
				this.colorArc = _color; 
				firePropertyChange(STR_PROPERTY_ARC_COLOR, colorOld, _color);        
	    }
	    
	    public Color getArcColor() {
	        return this.colorArc;
	    }    
	    
	    

     	public static final	String 	STR_PROPERTY_BACKGROUND_COLOR = "backgroundColor";
		protected static final Color	COLOR_BACKGROUND_DEFAULT = new Color(221,221,221);
		
		protected Color colorBackground;

		/**
		 * This setter is the only place that puts TextAttribute.BACKGROUND into the map;
		 * updateAttributeMap does not set it.
		 */
		public void setBackgroundColor(Color _color) {
			Color colorOld = this.colorBackground;
			this.colorBackground = _color;
			mapAttribute.put(TextAttribute.BACKGROUND	, colorBackground  		);
	    	updateFontAttribute();
			firePropertyChange(STR_PROPERTY_BACKGROUND_COLOR, colorOld, _color);        
		}

		public Color getBackgroundColor() {
			return colorBackground;
		}
		
	

	
	
	
}
