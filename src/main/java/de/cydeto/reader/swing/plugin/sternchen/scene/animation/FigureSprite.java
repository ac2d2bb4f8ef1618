/*
 * Loads an animated sprite from twelve numbered PNG frames, each scaled and appended to the
 * animation with the same frame delay.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.animation;

import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.SpriteMotion;
import de.cydeto.reader.swing.base.AbstractAnimatedSprite;

import java.awt.Image;

public class FigureSprite extends AbstractAnimatedSprite {
    
    /**
     * The index is zero-padded to two digits, so index 3 yields resources/eule-anim_03.png.
     */
    protected static final String STR_RESOURCE_PATH = "resources/eule-anim_%02d.png";
    
    protected FigureSprite(SpriteAnimation _spriteAnimation, SpriteMotion _spriteMotion, long _lMillisFrameDelay, double _dScale) {
        super(_spriteAnimation, _spriteMotion, _lMillisFrameDelay, _dScale);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void loadImages(double _dScale) {
        // Runs from 1 through 12 inclusive, adding frames _01 to _12 in order.
        for(int iIndex = 1; iIndex <= 12; iIndex += 1) {
            Image image = loadImage(FigureSprite.class, String.format(FigureSprite.STR_RESOURCE_PATH, iIndex), _dScale);
            getSpriteAnimation().addFrame(image, lMillisFrameDelay);
        }
        // The anchor is set to the south-west corner once all frames have been added.
        setHotSpotLocation(Sprite.HotSpotLocation.SOUTH_WEST);
    }
    
}
