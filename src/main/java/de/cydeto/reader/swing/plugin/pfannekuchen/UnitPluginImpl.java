package de.cydeto.reader.swing.plugin.pfannekuchen;

import de.cydeto.reader.api.plugin.UnitPlugin;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.swing.plugin.pfannekuchen.scene.intro.IntroSwingSceneComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Unit-Plugin der Einheit Pfannekuchen.
 */
public class UnitPluginImpl implements UnitPlugin {

    /**
     * Die OSGI Service Namen
     */
    public static final String STR_SERVICE_NAME = "unit-plugin-pfannekuchen";

    /**
     * Short form of the unit name, distinct from STR_SERVICE_NAME, which also serves as the
     * registered service name.
     */
    public static final String STR_UNIT_ID_SHORT = "pfannekuchen";
    
	/**
	 * Liste von SceneComponenten.
	 * 
	 */	
	protected List<SceneComponent> listSceneComponent = null;
		
	/** Properties der Einheit. */
	Properties properties = new Properties();  
	  
    /**
     * Liefert den Namen dieses Unit-Plugins.<br>
     * Der Name wird im Framework verwendet und sollte möglichst
     * nur diesem Namen entsprechende Instanzen referenzieren.
     * @return String
     */
    public String getID() {
        // Equals the "unit.plugin.name" value the activator registers with, so both identify the
        // same service.
        return STR_SERVICE_NAME;
    } 
    
    
    public String getIDShort() {
        return STR_UNIT_ID_SHORT;
    } 

    /**
     * Liefert die ID der Einheit.
     * @return String
     */
    public String getUnitID() {
        // Used in the log message when a scene component fails to load.
        return "Vom_dicken_fetten_Pfannekuchen";
    } 

    /**
     * Liefert die URL in der die Resourcen der Einheit
     * liegen. Es ermöglicht die Abtrennung der Implementation und 
     * der Resourcen.
     * @return String MRL zu Datendateien 
     */
    public String getUnitResourceLocationURL() {
        // Relative path under which images and audio of this unit are expected, matching the audio
        // path set in EndSwingSceneComponent.
        return "resources/unit/pfannekuchen";
    } 

    
    
    /**
     * Liefert die Properties einer Einheit.
     * 
     * @return Properties
     */
    public Properties getProperties() {
    	// Returns the live Properties object, so changes by a caller are visible to every later
    	// reader of this plugin.
    	return properties;
    } 
    
    
	/**
	 * Konstruktor. 
	 * 
	 */
	public UnitPluginImpl () {

		/* Mögliche Ausprägungen: "current.unit.background.color.default",
		 * "list-of-colors-as-hex-rgb-comma-separated"
		 * Beispiel: "0x80B6EC, 0xF4FAFF, 0xc4e0fd"
		 * 
		 */ 
		properties.setProperty("current.unit.background.color.default", "0xDCDDD8"); 
		
		/* Mögliche Ausprägungen: "current.unit.background.color.text.default",
		 * "list-of-colors-as-hex-rgb-comma-separated"
		 * Beispiel: "0xDDEDED"
		 * 
		 */
		properties.setProperty("current.unit.background.color.text.default", "0xf4f4f2");
		
		/* Mögliche Ausprägungen: "current.unit.color.text.default",
		 * "list-of-colors-as-hex-rgb-comma-separated"
		 * Beispiel: "0x000000"
		 * 
		 */
		properties.setProperty("current.unit.color.text.default", "0x186500");

		
		/* Mögliche Ausprägungen: "current.unit.button.border.color.default",
		 * "list-of-colors-as-hex-rgb-comma-separated"
		 * Beispiel: "0xEEDED2"
		 * 
		 */
		properties.setProperty("current.unit.button.border.color.default", "0x186500");
		
		
		/* Mögliche Ausprägungen: "current.unit.button.image.postfix.default",
		 * "Das ist ein Postfix für den Button"
		 * Beispiel: "_small" bedeutet das Bild <name>_small.<gif,png,..>
		 * 
		 */
		properties.setProperty("current.unit.button.image.postfix.default", "");
		// An empty postfix means the plain image name is used, without a suffix such as "_small".
		properties.setProperty("current.unit.button.image.postfix.chapter", "");

		
		/* Mögliche Ausprägungen: "current.unit.text.extra.chapter",
		 * Das ist ein Text!
		 * Beispiel: (leer) 
		 * 
		 */
		properties.setProperty("current.unit.text.extra.chapter", "ein schon einmal gelesenes Kapitel");


		// Texts shown on the chapter selection screen.
		properties.setProperty("current.unit.text.chapter-select.title", "Kapitelauswahl");
		properties.setProperty("current.unit.text.chapter-select.text", "Klicke auf das Kapitel, das Du noch einmal lesen möchtest");
		properties.setProperty("current.unit.text.home.chapter-select", "Ein Kapitel noch mal lesen");

		// The key is spelled "devide" and must stay that way for whoever reads it.
		properties.setProperty("current.unit.devide.id", "Pfannekuchen");
		
	} // Konstruktor abschliessen
    
    
	
	
	
	/**
	 * Liefert eine Liste von SceneComponenten dieser Einheit zurück, die 
	 * dem ContentManager zum Registrieren übergeben werden können.
	 * 
	 * @return List mit dem Typ SceneComponent
	 */	
	public java.util.List<SceneComponent> getSceneComponentList() {
		// Built lazily on the first call; later calls return the same list object.
		if (listSceneComponent == null) {
			listSceneComponent = new ArrayList<SceneComponent>();
			try {
				// A failing component is logged and left out, so the list may be empty but is
				// never null.
				listSceneComponent.add(new IntroSwingSceneComponent());
			} catch (Exception _e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, 
						"Failed to load IntroSwingSceneComponent: " + getUnitID(), _e);
			}
		} // if erzeugen
		return listSceneComponent;	
	} // getSceneComponentList()
} // UnitPluginImpl
