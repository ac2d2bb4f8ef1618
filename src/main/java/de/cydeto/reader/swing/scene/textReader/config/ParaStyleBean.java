/*
 * Groups three TextStyleBean instances (unvisited, current and visited text) into one paragraph
 * style. Each child is registered through the base class so that its changes reach this bean's
 * listeners. Copying and resetting work child by child on the instances this bean already owns,
 * while each child setter swaps the child and moves the registration with it. The font setters fan
 * one value out to all three children.
 */
package de.cydeto.reader.swing.scene.textReader.config;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.awt.Font;
import java.util.logging.Logger;

public class ParaStyleBean extends AbstractConfigurationBean {
	
	protected static Logger logger = Logger.getLogger(ParaStyleBean.class.getName());

	/**
	 * The children come from field initializers, which run before this body, so both init paths
	 * can use them; registration happens once their values are set.
	 */
	public ParaStyleBean() {
		initConfigurationBeanDefaults();
		addChildPropertyChangeBeans();
	}	
	
	public ParaStyleBean(ParaStyleBean _paraStyleBean) {
		initConfigurationBean(_paraStyleBean);
		addChildPropertyChangeBeans();
	}	
	
	protected void addChildPropertyChangeBeans() {
		addChildPropertyChangeBean(textStyleBeanUnvisited);
		addChildPropertyChangeBean(textStyleBeanCurrent);
		addChildPropertyChangeBean(textStyleBeanVisited);
	}
	
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((ParaStyleBean)_abstractConfigurationBean);		
	}
	
	/**
	 * Copies values into this bean's own children rather than adopting the source's objects, so
	 * the two paragraph styles stay independent and the existing child registrations stay valid.
	 */
	public void initConfigurationBean(ParaStyleBean _paraStyleBean) {
		
		this.textStyleBeanUnvisited.initConfigurationBean(_paraStyleBean.getTextStyleBeanUnvisited());
		this.textStyleBeanCurrent.initConfigurationBean(_paraStyleBean.getTextStyleBeanCurrent());
		this.textStyleBeanVisited.initConfigurationBean(_paraStyleBean.getTextStyleBeanVisited());
	}	
	
	public void initConfigurationBeanDefaults() {
		this.textStyleBeanUnvisited.initConfigurationBeanDefaults();
		this.textStyleBeanCurrent.initConfigurationBeanDefaults();
		this.textStyleBeanVisited.initConfigurationBeanDefaults();
	}
	
	

	protected TextStyleBean textStyleBeanCurrent = new TextStyleBean();

	public TextStyleBean getTextStyleBeanCurrent() {
		return textStyleBeanCurrent;
	}
	
	/**
	 * The old child is unregistered before the swap so it stops forwarding into this bean, and the
	 * new child is registered after it.
	 */
	public void setTextStyleBeanCurrent(TextStyleBean _textStyleBeanCurrent) {
  		removeChildPropertyChangeBean(this.textStyleBeanCurrent);
		this.textStyleBeanCurrent = _textStyleBeanCurrent; 
  		addChildPropertyChangeBean(this.textStyleBeanCurrent);
	}
	

	
	protected TextStyleBean textStyleBeanUnvisited = new TextStyleBean();

	public TextStyleBean getTextStyleBeanUnvisited() {
		return textStyleBeanUnvisited;
	}
		
	public void setTextStyleBeanUnvisited(TextStyleBean _textStyleBeanUnvisited) {
  		removeChildPropertyChangeBean(this.textStyleBeanUnvisited);
		this.textStyleBeanUnvisited = _textStyleBeanUnvisited; 
  		addChildPropertyChangeBean(this.textStyleBeanUnvisited);
	}
	
	
	
	protected TextStyleBean textStyleBeanVisited = new TextStyleBean();

	public TextStyleBean getTextStyleBeanVisited() {
		return textStyleBeanVisited;
	}
	
	
	public void setTextStyleBeanVisited(TextStyleBean _textStyleBeanVisited) {
  		removeChildPropertyChangeBean(this.textStyleBeanVisited);
		this.textStyleBeanVisited = _textStyleBeanVisited; 
  		addChildPropertyChangeBean(this.textStyleBeanVisited);
	}
	
	
	/**
	 * Each child's setter runs its own firePropertyChange, so one call here goes through three of
	 * them.
	 */
	public void setFontSize(int _iFontSize) {
		this.textStyleBeanUnvisited.setFontSize(_iFontSize);
		this.textStyleBeanCurrent.setFontSize(_iFontSize);
		this.textStyleBeanVisited.setFontSize(_iFontSize);
	}
	
	public void setFontScale(double _dScale) {
		this.textStyleBeanUnvisited.setFontScale(_dScale);
		this.textStyleBeanCurrent.setFontScale(_dScale);
		this.textStyleBeanVisited.setFontScale(_dScale);
	}

	
	/**
	 * TextStyleBean.setTextFont also takes the font's point size, so this resets all three base
	 * font sizes to that size.
	 */
	public void setTextFont(Font _font) {
		this.textStyleBeanUnvisited.setTextFont(_font);
		this.textStyleBeanCurrent.setTextFont(_font);
		this.textStyleBeanVisited.setTextFont(_font);	
	}
	
	
	
}
