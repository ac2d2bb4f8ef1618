/*
 * Stores two display options of the text reader: whether syllable arcs are shown and which
 * ShowNextStyle choice (syllable, word or page) applies. Each setter fires a property change with
 * the old and the new value, while copying assigns the fields directly without events.
 */
package de.cydeto.reader.swing.scene.textReader.config;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

import java.util.logging.Logger;

public class ShowStyleBean extends AbstractConfigurationBean {

	protected static Logger logger = Logger.getLogger(ShowStyleBean.class.getName());

	/**
	 * Choices for the showNextStyle property; the default is SHOW_NEXT_STYLE_SYLLABLE.
	 */
	public enum ShowNextStyle {
		 SHOW_NEXT_STYLE_SYLLABLE
		,SHOW_NEXT_STYLE_WORD
		,SHOW_NEXT_STYLE_PAGE
	}
	
	/**
	 * initConfigurationBeanDefaults resets only the arc flag, so a new bean gets showNextStyle
	 * from its field initializer.
	 */
	public ShowStyleBean() {
		initConfigurationBeanDefaults();
	}	
	
	public ShowStyleBean(ShowStyleBean _showStyleBean) {
		initConfigurationBean(_showStyleBean);
	}	
	
	/**
	 * Any other subclass passed here fails with ClassCastException.
	 */
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		initConfigurationBean((ShowStyleBean)_abstractConfigurationBean);
	}
	
	/**
	 * Copies the arc flag and showNextStyle.
	 */
	public void initConfigurationBean(ShowStyleBean _showStyleBean) {
		// Direct assignment fires no events, so listeners are not told about the copy.
		this.bShowSyllableArcs = _showStyleBean.isShowSyllableArcs();
		this.showNextStyle = _showStyleBean.getShowNextStyle();
	}	
	
	public void initConfigurationBeanDefaults() {
		this.bShowSyllableArcs = B_SHOW_SYLLABLE_ARCS_DEFAULT;
	}
	
	
	

	public static final String 	STR_PROPERTY_SHOW_SYLLABLE_ARCS = "showSyllableArcs"; 
	protected static final boolean B_SHOW_SYLLABLE_ARCS_DEFAULT = true;
	
	protected boolean bShowSyllableArcs = B_SHOW_SYLLABLE_ARCS_DEFAULT;

	public boolean isShowSyllableArcs() {
		return this.bShowSyllableArcs;
	}
	
	public void setShowSyllableArcs(boolean _bShowSyllableArcs) {
		boolean bShowSyllableArcsOld = this.bShowSyllableArcs;
		this.bShowSyllableArcs = _bShowSyllableArcs; 
		firePropertyChange(STR_PROPERTY_SHOW_SYLLABLE_ARCS, bShowSyllableArcsOld, this.bShowSyllableArcs);
	}
	
	
	
	
	
	public static final String 	STR_PROPERTY_SHOW_NEXT_STYLE = "showNextStyle";
	protected static final ShowNextStyle	SHOW_NEXT_STYLE_DEFAULT = ShowNextStyle.SHOW_NEXT_STYLE_SYLLABLE;

	protected ShowNextStyle showNextStyle= SHOW_NEXT_STYLE_DEFAULT;

	public ShowNextStyle getShowNextStyle() {
		return this.showNextStyle;
	}

	public void setShowNextStyle(ShowNextStyle _showNextStyle) {
		ShowNextStyle showNextStyleOld = this.showNextStyle;
		this.showNextStyle = _showNextStyle;
		firePropertyChange(STR_PROPERTY_SHOW_NEXT_STYLE , showNextStyleOld, this.showNextStyle);
	}
	
	
	
}
