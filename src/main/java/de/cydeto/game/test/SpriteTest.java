/*
 * Shows two animated sprites that bounce off the edges of the panel. Each EuleSprite loads twelve
 * numbered PNG frames as class resources, scales them and pairs the animation with a
 * BounceVelocitySpriteMotion. main adds both sprites to a JAnimatedSpritePanel, shows it and
 * starts its animation.
 */
package de.cydeto.game.test;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.VelocitySpriteMotion;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpriteTest {
    protected static class BounceVelocitySpriteMotion extends VelocitySpriteMotion {
        public BounceVelocitySpriteMotion(int _iPosX, int _iPosY, float _fDeltaXPerMillis, float _fDeltaYPerMillis) {
            super(_iPosX, _iPosY, _fDeltaXPerMillis, _fDeltaYPerMillis);
        }

        @Override
        public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite) {
            // Moves first and tests afterwards, so a sprite may overshoot an edge by one step;
            // because the sign is set with Math.abs rather than flipped, a sprite still past the
            // edge on the next frame keeps heading back instead of reversing again.
            super.update(_lMillisTimeDiffElapsed, _rectangleScreenBounds, _dimensionSprite);
            if (fPosX <= 0) {
                setDeltaXPerMillis(Math.abs(fDeltaXPerMillis));
            } else {
                // The bounds width is compared with the sprite's right edge: with width 800 and a
                // 100-pixel sprite, the direction turns left once x reaches 700.
                if (fPosX + _dimensionSprite.width >= _rectangleScreenBounds.width) {
                    setDeltaXPerMillis(-Math.abs(fDeltaXPerMillis));
                }
            }
            if (fPosY <= 0) {
                setDeltaYPerMillis(Math.abs(fDeltaYPerMillis));
            } else {
                if (fPosY + _dimensionSprite.height >= _rectangleScreenBounds.height) {
                    setDeltaYPerMillis(-Math.abs(fDeltaYPerMillis));
                }
            }
        }
    }

    protected static class EuleSprite extends Sprite {
        /**
         * %02d pads the index, giving eule-anim_01.png through eule-anim_12.png relative to the
         * SpriteTest class.
         */
        protected static final String STR_RESOURCE_PATH = "resources/eule-anim_%02d.png";
        protected long lMillisFrameDelay = 90;

        EuleSprite(int _iPosX, int _iPosY, float _fDeltaXPerMillis, float _fDeltaYPerMillis, long _lMillisFrameDelay, double _dScale) {
            super(new SpriteAnimation(), new BounceVelocitySpriteMotion(_iPosX, _iPosY, _fDeltaXPerMillis, _fDeltaYPerMillis));
            // Assigned before loadImages because each frame added there takes lMillisFrameDelay as
            // its display time.
            lMillisFrameDelay = _lMillisFrameDelay;
            loadImages(_dScale);
        }

        public void loadImages(double _dScale) {
            for (int iIndex = 1; iIndex <= 12; iIndex++) {
                Image image = loadImage(String.format(STR_RESOURCE_PATH, iIndex), _dScale);
                getSpriteAnimation().addFrame(image, lMillisFrameDelay);
            }
        }

        protected Image loadImage(String _strURL, double _dScale) {
            Image image = null;
            try {
                image = ImageUtil.getTrackedImage(SpriteTest.class.getResource(_strURL));
                image = ImageUtil.getZoomedBufferedImage(image, _dScale, null, BufferedImage.TYPE_INT_ARGB);
            } catch (Exception _e) {
                // On any failure the exception is logged and null is returned as the frame image.
                Logger.getLogger(SpriteTest.class.getName()).log(Level.SEVERE, null, _e);
            }
            return image;
        }
    }

    public static void main(String[] args) {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        jAnimatedSpritePanel.addSprite(new EuleSprite(0, 0, 0.2f, 0.2f, 90, 1.0d));
        // The second sprite starts at 400,400 at half scale, with slightly different speeds and
        // frame delay, so the two drift out of step.
        jAnimatedSpritePanel.addSprite(new EuleSprite(400, 400, 0.19f, 0.21f, 88, 0.5d));

        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);
        jAnimatedSpritePanel.animationStart();
    }

}
