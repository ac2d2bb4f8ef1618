/*
 * Base class for unit plugins that holds one Properties object and a lazily built list of scene
 * components. The constructor seeds the properties with two empty button image postfixes and three
 * chapter-select texts read from a resource bundle named after UnitPlugin. Subclasses supply the
 * identifiers and resource location, and they fill the component list through
 * initSceneComponentList.
 */
package de.cydeto.reader.api.plugin;

import de.cydeto.reader.api.scene.SceneComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public abstract class
	AbstractUnitPlugin
implements
	UnitPlugin
{
// Attributes
	protected Properties properties = new Properties();
	protected List<SceneComponent> listSceneComponent = null;
// Constructors
	public
	AbstractUnitPlugin()
	{
		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent, so constructing any subclass fails without them.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(UnitPlugin.class.getName());
		// Both postfixes default to empty; subclasses can overwrite them through the protected
		// properties field.
		properties.setProperty(Constants.STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_DEFAULT, "");
		properties.setProperty(Constants.STR_CURRENT_UNIT_BUTTON_IMAGE_POSTFIX_CHAPTER, "");
		properties.setProperty(Constants.STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TITLE, resourceBundle.getString("plugin.text.chapter-select.title"));
		properties.setProperty(Constants.STR_CURRENT_UNIT_TEXT_CHAPTER_SELECT_TEXT, resourceBundle.getString("plugin.text.chapter-select.text"));
		properties.setProperty(Constants.STR_CURRENT_UNIT_TEXT_HOME_CHAPTER_SELECT, resourceBundle.getString("plugin.text.chapter-select.button-home.title"));
	}
// Interface UnitPlugin
	public abstract String getID();
	public abstract String getIDShort();
	public abstract String getUnitID();
	public abstract String getUnitResourceLocationURL();
	public Properties getProperties(){ return properties; }
	public List<SceneComponent> getSceneComponentList(){
		// Builds the list on the first call only, so the subclass hook runs once per instance and
		// later calls return the same list, including any changes callers made to it.
		if(listSceneComponent == null){
			listSceneComponent = new ArrayList<SceneComponent>();
			initSceneComponentList(listSceneComponent);
		}
		return listSceneComponent;
	}
// Interface
	protected abstract void initSceneComponentList(List<SceneComponent> _listSceneComponent);
}
