/*
 * Defines a unit plugin with fixed identifiers and a fixed resource location. The constructor
 * seeds the inherited property table with default colours, an empty dedication text, end and
 * figure sprite class names and a device id. initSceneComponentList fills the scene list with the
 * intro component only.
 */
package de.cydeto.reader.swing.plugin.sternchen;

import de.cydeto.reader.api.plugin.AbstractUnitPlugin;
import de.cydeto.reader.api.scene.SceneComponent;
import de.cydeto.reader.swing.plugin.sternchen.scene.end.EndFigureSpriteAnimation;
import de.cydeto.reader.swing.plugin.sternchen.scene.end.EndSignSpriteAnimation;
import de.cydeto.reader.swing.plugin.sternchen.scene.intro.IntroSwingSceneComponent;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UnitPluginImpl extends AbstractUnitPlugin {
    
    /** ID service property. */
    public final static String STR_SERVICE_NAME = "unit-plugin-sternchen";
    
    public final static String STR_UNIT_ID_SHORT = "sternchen";
    
    public UnitPluginImpl() {
        // Colours are stored as strings in 0x-prefixed hex form, not as colour objects.
        properties.setProperty("current.unit.background.color.default", "0x99E052");
        properties.setProperty("current.unit.background.color.text.default", "0xD6F3BA");
        properties.setProperty("current.unit.color.text.default", "0x186500");
        properties.setProperty("current.unit.button.border.color.default", "0x186500");
        properties.setProperty("current.unit.dedication.text", "");
        // The sprite classes are recorded by their fully qualified names, so these properties hold
        // class names rather than sprite instances.
        properties.setProperty("current.unit.end-sprite.class", EndSignSpriteAnimation.EndSignSprite.class.getName());
        properties.setProperty("current.unit.figure-sprite.class",
                EndFigureSpriteAnimation.EndFigureSprite.class.getName());
        properties.setProperty("current.unit.devide.id", "Sternchen");
    }
    
    @Override
    public String getID() {
        return STR_SERVICE_NAME;
    }
    
    @Override
    public String getIDShort() {
        return STR_UNIT_ID_SHORT;
    }
    
    @Override
    public String getUnitID() {
        // This unit ID is separate from the service ID and the short ID, so the plugin exposes
        // three different identifiers.
        return "Keine_Angst_Sternchen";
    }
    
    @Override
    public String getUnitResourceLocationURL() {
        return "resources/unit/sternchen";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initSceneComponentList(List<SceneComponent> _listSceneComponent) {
        // If constructing the intro component throws, the error is logged at SEVERE with the unit
        // ID and the list stays without that scene instead of the exception propagating.
        try {
            _listSceneComponent.add(new IntroSwingSceneComponent());
        } catch(Exception _e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE,
                    "Failed to load IntroSwingSceneComponent: " + getUnitID(), _e);
        }
    }
    
}
