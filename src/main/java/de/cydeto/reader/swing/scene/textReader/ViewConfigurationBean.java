/*
 * Holds the text reader's view settings as one bean: a page style, a show style, a name-keyed map
 * of paragraph styles, the current paragraph style name and the current font setting name. Each
 * child bean it holds is passed to addChildPropertyChangeBean, and each setter that swaps a child
 * first passes the old one to removeChildPropertyChangeBean, so the registered set follows the
 * fields. Construction runs the instance initializers, registers the children, then either fills
 * in five default paragraph styles or deep-copies another instance's paragraph styles. A static
 * block flags derived properties as transient for java.beans persistence.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.reader.api.config.AbstractConfigurationBean;
import de.cydeto.reader.swing.scene.textReader.config.PageStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.ParaStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.ShowStyleBean;
import de.cydeto.reader.swing.scene.textReader.config.TextStyleBean;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.AttributedCharacterIterator;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ViewConfigurationBean extends AbstractConfigurationBean{

	/**
	 * Declared before the static block so it is already initialized when that block logs an
	 * introspection failure.
	 */
	protected static Logger logger = Logger.getLogger(ViewConfigurationBean.class.getName());


	/**
	 * The instance initializer creates it before any constructor body runs, so the constructors
	 * can register it at once. setPageStyleBean replaces the instance, while initConfigurationBean
	 * only copies state into it.
	 */
	protected PageStyleBean pageStyleBean;
	{
		pageStyleBean = new PageStyleBean();
	}

	public PageStyleBean getPageStyleBean() {
		return pageStyleBean;
	}
	public void setPageStyleBean(PageStyleBean _pageStyleBean) {
		// The old bean must be unregistered before the field is overwritten; after the assignment
		// nothing refers to it and it would stay registered.
		removeChildPropertyChangeBean(pageStyleBean);
		pageStyleBean = _pageStyleBean;
		addChildPropertyChangeBean(pageStyleBean);
	}





	/**
	 * Same lifecycle as pageStyleBean: created by the initializer, replaced only by its setter.
	 */
	protected ShowStyleBean showStyleBean;
	{
		showStyleBean = new ShowStyleBean();
	}

	public ShowStyleBean getShowStyleBean() {
		return showStyleBean;
	}
	public void setShowStyleBean(ShowStyleBean _showStyleBean) {
		removeChildPropertyChangeBean(showStyleBean);
		showStyleBean = _showStyleBean;
		addChildPropertyChangeBean(showStyleBean);
	}





	/**
	 * Keyed by paragraph style name; the defaults use para, para-em, monospace, monospace-em and
	 * title, and para is the fallback key for lookups.
	 */
	protected Map<String, ParaStyleBean> mapParaStyleBean;
	/**
	 * These three names and STR_PROPERTY_GET_MAP_ATTRIBUTE_MAP are read only by the static block,
	 * which matches them against introspected property names.
	 */
	protected static final String STR_PROPERTY_GET_PARA_STYLE_BEAN = "paraStyleBean";
	protected static final String STR_PROPERTY_CURRENT_PARA_STYLE_BEAN = "currentParaStyleBean";
	protected static final String STR_PROPERTY_PARA_STYLE_KEY_LIST = "paraStyleKeyList";


	{
		mapParaStyleBean = new HashMap<String, ParaStyleBean>();
	}

	public Map<String, ParaStyleBean> getMapParaStyleBean() {

		// Returns the live map. Entries put into it directly are not passed to
		// addChildPropertyChangeBean, so callers that add entries must register them as
		// initConfigurationBeanDefaults does.
		return mapParaStyleBean;
	}
	public void setMapParaStyleBean(Map<String, ParaStyleBean> _mapParaStyleBean) {
		// A null argument is ignored, leaving the current map and its registrations unchanged.
		if (_mapParaStyleBean != null){

			for(ParaStyleBean paraStyleBean : mapParaStyleBean.values()){
				removeChildPropertyChangeBean(paraStyleBean);
			}

			// The caller's map is kept by reference, so later changes the caller makes to it show
			// up here.
			mapParaStyleBean = _mapParaStyleBean;

			for(ParaStyleBean paraStyleBean : mapParaStyleBean.values()){
				addChildPropertyChangeBean(paraStyleBean);
			}
		}
	}

	public ParaStyleBean getParaStyleBean(String _strStyle){
		ParaStyleBean paraStyleBean = mapParaStyleBean.get(_strStyle);
		// An unknown name falls back to the para entry; for example, getParaStyleBean("heading")
		// returns the para style. If there is no para entry either, the result is null.
		if (paraStyleBean == null) paraStyleBean = mapParaStyleBean.get("para");
		return paraStyleBean;
	}


	/**
	 * Starts at para, the same key getParaStyleBean falls back to.
	 */
	protected String strCurrentParaStyle = "para";

	public void setCurrentParaStyleBean(String _strStyle){
		// Names that are not map keys are ignored. If the map is later replaced and the key is
		// gone, getCurrentParaStyleBean still resolves through the para fallback.
		if (mapParaStyleBean.containsKey(_strStyle)) strCurrentParaStyle = _strStyle;
	}
	public ParaStyleBean getCurrentParaStyleBean(){
		return getParaStyleBean(strCurrentParaStyle);
	}


	public String[] getParaStyleKeyList(){
		// Builds a new array on each call; its order follows HashMap iteration and is unspecified.
		return mapParaStyleBean.keySet().toArray(new String[0]);
	}


	/**
	 * Names of the font settings the appearance settings offer: the standard fonts first, then
	 * OpenDyslexic.
	 */
	protected static final List<String> LIST_FONT_SETTING_NAME = Collections.unmodifiableList(Arrays.asList("Standard", "OpenDyslexic"));
	protected static final String STR_PROPERTY_CURRENT_FONT_SETTING_NAME = "currentFontSettingName";

	/**
	 * Starts as Standard, the first list entry.
	 */
	protected String strCurrentFontSettingName = LIST_FONT_SETTING_NAME.get(0);

	public List<String> getFontSettingNameList() {
		return LIST_FONT_SETTING_NAME;
	}
	public String getCurrentFontSettingName() {
		return strCurrentFontSettingName;
	}
	public void setCurrentFontSettingName(String _strCurrentFontSettingName) {
		String strCurrentFontSettingNameOld = strCurrentFontSettingName;
		strCurrentFontSettingName = _strCurrentFontSettingName;
		// Stores the value as given, then passes old and new values under currentFontSettingName.
		firePropertyChange(STR_PROPERTY_CURRENT_FONT_SETTING_NAME, strCurrentFontSettingNameOld, strCurrentFontSettingName);
	}


	protected static final String STR_PROPERTY_GET_MAP_ATTRIBUTE_MAP = "mapAttributeMap";

	public Map<String, Map<AttributedCharacterIterator.Attribute, Object>> getMapAttributeMap(){

		// Rebuilt on each call and not cached. Only each paragraph style's visited-state attribute
		// map is collected; current and unvisited states are left out.
		Map<String, Map<AttributedCharacterIterator.Attribute, Object>> mapAttributeMap = new HashMap<String, Map<AttributedCharacterIterator.Attribute, Object>>();

		for(Map.Entry<String, ParaStyleBean> entry : mapParaStyleBean.entrySet()){
			mapAttributeMap.put(entry.getKey(), entry.getValue().getTextStyleBeanVisited().getAttributeMap());
		}
		return mapAttributeMap;
	}



	// mark derived properties as transient so they are not persisted
	static{
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(ViewConfigurationBean.class);
			PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			for (int i = 0; i < propertyDescriptors.length; i++) {
				PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
				// Only descriptors whose name equals one of the four constants get the transient
				// flag; all others are left as introspected.
				if (	propertyDescriptor.getName().equals(STR_PROPERTY_GET_PARA_STYLE_BEAN) ||
						propertyDescriptor.getName().equals(STR_PROPERTY_GET_MAP_ATTRIBUTE_MAP) ||
						propertyDescriptor.getName().equals(STR_PROPERTY_CURRENT_PARA_STYLE_BEAN) ||
						propertyDescriptor.getName().equals(STR_PROPERTY_PARA_STYLE_KEY_LIST)
						) propertyDescriptor.setValue("transient", Boolean.TRUE);
			}
		} catch (IntrospectionException _e) {
			// The failure is logged and class initialization continues, leaving no property
			// flagged transient.
			logger.severe(_e.getMessage());
		}
	}


	/**
	 * Instance initializers have already created the child beans and map by this point, so the
	 * listeners can be attached before the defaults are filled in.
	 */
	public ViewConfigurationBean(){
		addChildPropertyChangeBeans();
		initConfigurationBeanDefaults();
	}

	/**
	 * Page and show listeners are attached before the copy, and the copy attaches the paragraph
	 * beans it creates.
	 */
	public ViewConfigurationBean(ViewConfigurationBean _viewConfigurationBean){
		addChildPropertyChangeBeans();
		initConfigurationBean(_viewConfigurationBean);
	}


	/**
	 * Under either constructor the map is still empty here, so the loop registers nothing at that
	 * point and only the page and show beans are registered.
	 */
	protected void addChildPropertyChangeBeans(){
		addChildPropertyChangeBean(pageStyleBean);
		addChildPropertyChangeBean(showStyleBean);

		for(ParaStyleBean paraStyleBean : mapParaStyleBean.values()){
			addChildPropertyChangeBean(paraStyleBean);
		}

	}


	@Override
	public void initConfigurationBean(AbstractConfigurationBean _abstractConfigurationBean) {
		// Passing any other AbstractConfigurationBean subtype throws ClassCastException from this
		// cast.
		initConfigurationBean((ViewConfigurationBean) _abstractConfigurationBean);
	}

	public void initConfigurationBean(ViewConfigurationBean _viewConfigurationBean) {
		// Page and show beans are updated in place, so their existing registrations stay valid.
		pageStyleBean.initConfigurationBean(_viewConfigurationBean.getPageStyleBean());
		showStyleBean.initConfigurationBean(_viewConfigurationBean.getShowStyleBean());
		Map<String, ParaStyleBean> mapParaStyleBeanCopy = new HashMap<String, ParaStyleBean>();
		for(Map.Entry<String, ParaStyleBean> entry : _viewConfigurationBean.getMapParaStyleBean().entrySet()){
			// Each paragraph style is copied with the ParaStyleBean copy constructor, so the two
			// configurations share no paragraph bean.
			mapParaStyleBeanCopy.put(entry.getKey(), new ParaStyleBean(entry.getValue())); 
		}
		// Going through the setter unregisters the previous paragraph beans and registers the
		// copies.
		setMapParaStyleBean(mapParaStyleBeanCopy);
	}


	
	public void initConfigurationBeanDefaults() {

		pageStyleBean.initConfigurationBeanDefaults();
		showStyleBean.initConfigurationBeanDefaults();

		// Resetting through the setter unregisters whatever paragraph beans were there, so calling
		// this on a used instance leaves no old beans registered.
		setMapParaStyleBean(new HashMap<String, ParaStyleBean>());


		ParaStyleBean paraStyleBeanText = new ParaStyleBean();

		// These Color instances are shared by all five styles. Color is immutable, so one style
		// cannot change another's colours through them.
		Color colorParaVisited = new Color(0x000088);
		Color colorParaCurrent = new Color(0xFF00AA);
		Color colorParaUnvisited = new Color(0xDDDDDD);
		Color colorParaBackground = new Color(0xDDDDDD);
		Color colorParaArcVisited = new Color(0xAAAADD);
		Color colorParaArcCurrent = new Color(0xFF82D5);

		paraStyleBeanText.getTextStyleBeanVisited().setTextColor(colorParaVisited);
		paraStyleBeanText.getTextStyleBeanCurrent().setTextColor(colorParaCurrent);
		paraStyleBeanText.getTextStyleBeanUnvisited().setTextColor(colorParaUnvisited);

		// Unvisited text and its background are given the same value, here and in the title style
		// below.
		paraStyleBeanText.getTextStyleBeanUnvisited().setBackgroundColor(colorParaBackground);

		paraStyleBeanText.getTextStyleBeanVisited().setArcColor(colorParaArcVisited);
		paraStyleBeanText.getTextStyleBeanCurrent().setArcColor(colorParaArcCurrent);

		// The para style keeps ParaStyleBean's default font; only the other four styles get
		// setTextFont.
		mapParaStyleBean.put("para", paraStyleBeanText);


		ParaStyleBean paraStyleBeanParaEmphasis = new ParaStyleBean();

		paraStyleBeanParaEmphasis.getTextStyleBeanVisited().setTextColor(colorParaVisited);
		paraStyleBeanParaEmphasis.getTextStyleBeanCurrent().setTextColor(colorParaCurrent);
		paraStyleBeanParaEmphasis.getTextStyleBeanUnvisited().setTextColor(colorParaUnvisited);

		paraStyleBeanParaEmphasis.getTextStyleBeanUnvisited().setBackgroundColor(colorParaBackground);

		paraStyleBeanParaEmphasis.getTextStyleBeanVisited().setArcColor(colorParaArcVisited);
		paraStyleBeanParaEmphasis.getTextStyleBeanCurrent().setArcColor(colorParaArcCurrent);

		// The font is derived from a TextStyleBean font constant by passing the current-state text
		// style's getFontSize() to deriveFont.
		paraStyleBeanParaEmphasis.setTextFont(TextStyleBean.FONT_PARA_EMPHASIS.deriveFont(paraStyleBeanParaEmphasis.getTextStyleBeanCurrent().getFontSize()));

		mapParaStyleBean.put("para-em", paraStyleBeanParaEmphasis);


		ParaStyleBean paraStyleBeanParaMonospace = new ParaStyleBean();

		paraStyleBeanParaMonospace.getTextStyleBeanVisited().setTextColor(colorParaVisited);
		paraStyleBeanParaMonospace.getTextStyleBeanCurrent().setTextColor(colorParaCurrent);
		paraStyleBeanParaMonospace.getTextStyleBeanUnvisited().setTextColor(colorParaUnvisited);

		paraStyleBeanParaMonospace.getTextStyleBeanUnvisited().setBackgroundColor(colorParaBackground);

		paraStyleBeanParaMonospace.getTextStyleBeanVisited().setArcColor(colorParaArcVisited);
		paraStyleBeanParaMonospace.getTextStyleBeanCurrent().setArcColor(colorParaArcCurrent);

		paraStyleBeanParaMonospace.setTextFont(TextStyleBean.FONT_PARA_MONOSPACE.deriveFont(paraStyleBeanParaMonospace.getTextStyleBeanCurrent().getFontSize()));

		mapParaStyleBean.put("monospace", paraStyleBeanParaMonospace);

		ParaStyleBean paraStyleBeanParaMonospaceEmphasis = new ParaStyleBean();

		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanVisited().setTextColor(colorParaVisited);
		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanCurrent().setTextColor(colorParaCurrent);
		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanUnvisited().setTextColor(colorParaUnvisited);

		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanUnvisited().setBackgroundColor(colorParaBackground);

		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanVisited().setArcColor(colorParaArcVisited);
		paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanCurrent().setArcColor(colorParaArcCurrent);

		paraStyleBeanParaMonospaceEmphasis.setTextFont(TextStyleBean.FONT_PARA_MONOSPACE_EMPHASIS.deriveFont(paraStyleBeanParaMonospaceEmphasis.getTextStyleBeanCurrent().getFontSize()));

		mapParaStyleBean.put("monospace-em", paraStyleBeanParaMonospaceEmphasis);

		ParaStyleBean paraStyleBeanTitle = new ParaStyleBean();

		paraStyleBeanTitle.getTextStyleBeanVisited().setTextColor(colorParaVisited);
		paraStyleBeanTitle.getTextStyleBeanCurrent().setTextColor(colorParaCurrent);
		// The title style differs from the others only in this unvisited text value, its
		// background value and its font.
		paraStyleBeanTitle.getTextStyleBeanUnvisited().setTextColor(new Color(0xAAAAAA));

		paraStyleBeanTitle.getTextStyleBeanUnvisited().setBackgroundColor(new Color(0xAAAAAA));

		paraStyleBeanTitle.getTextStyleBeanVisited().setArcColor(colorParaArcVisited);
		paraStyleBeanTitle.getTextStyleBeanCurrent().setArcColor(colorParaArcCurrent);

		paraStyleBeanTitle.setTextFont(TextStyleBean.FONT_TITLE.deriveFont(paraStyleBeanTitle.getTextStyleBeanCurrent().getFontSize()));

		mapParaStyleBean.put("title", paraStyleBeanTitle);

		// The five defaults were put directly into the map, bypassing setMapParaStyleBean, so this
		// loop is what registers them.
		for(ParaStyleBean paraStyleBean : mapParaStyleBean.values()){
			addChildPropertyChangeBean(paraStyleBean);
		}

	}

	public void updateTextParameterFromBoundRectangle(double _dViewHeight){

		// The page style is updated first, so getFontSize below reads the updated size and every
		// paragraph style gets that same value.
		pageStyleBean.updateFromPageWidth(_dViewHeight);
		for(Map.Entry<String, ParaStyleBean> entry : getMapParaStyleBean().entrySet()){
			entry.getValue().setFontSize(pageStyleBean.getFontSize());
		}

	}

	public static void main(String[] args) {
		// Builds a default-configured instance and prints its toString output.
		ViewConfigurationBean viewConfigurationBean = new ViewConfigurationBean();

		System.out.println(viewConfigurationBean);

	}

}
