/*
 * Base for sprites that pair an animation and a motion with a frame delay, loading scaled images
 * through a subclass hook during construction.
 */
package de.cydeto.reader.swing.base;

import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.SpriteMotion;
import de.cydeto.swing.ImageUtil;

import java.awt.Image;
import java.awt.Transparency;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractAnimatedSprite extends Sprite {

    /**
     * Milliseconds between frames; the constructor always replaces the 90 default.
     */
    protected long lMillisFrameDelay = 90;

    protected AbstractAnimatedSprite(SpriteAnimation _spriteAnimation,
        SpriteMotion _spriteMotion, long _lMillisFrameDelay, double _dScale)
    {
        super(_spriteAnimation, _spriteMotion);
        lMillisFrameDelay = _lMillisFrameDelay;
        // A scale of zero or below skips loading; when it runs, subclass field initializers have
        // not executed yet.
        if (_dScale > 0) loadImages(_dScale);
    }

    public abstract void loadImages(double _dScale);

    protected Image loadImage(Class _classResource, String _strURL, double _dScale) {
        Image image = null;
        try {
            image = ImageUtil.getTrackedImage(_classResource.getResource(_strURL));
            image = ImageUtil.getZoomedBufferedImage(image, _dScale, null, Transparency.BITMASK);
        }
        catch (Exception _e) {
            // Any failure is logged, and the method returns null, or the unzoomed image if only
            // scaling threw.
            Logger.getLogger(AbstractAnimatedSprite.class.getName()).log(Level.SEVERE, null, _e);
        }
        return image;
    }

}
