/*
 * Animates a stationary end sign that cycles through five image frames. EndSignSpriteMotion gives
 * the sprite zero velocity, so the sign stays at its start point. EndSignSprite loads the frames
 * in order, each shown for the frame delay, and the main method shows the sign in a test window.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.end;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.VelocitySpriteMotion;
import de.cydeto.reader.swing.base.AbstractAnimatedSprite;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Image;

public class EndSignSpriteAnimation {

    protected static class EndSignSpriteMotion extends VelocitySpriteMotion {

        /**
         * Both speeds are zero, so the sign never leaves its start position.
         */
        public EndSignSpriteMotion (int _iPosX, int _iPosY) {
            super(_iPosX, _iPosY, 0, 0);
        }

    }


    public static class EndSignSprite extends AbstractAnimatedSprite {
        protected static final String STR_RESOURCE_PATH = "resources/end-anim_%02d.png";

        public EndSignSprite() {
            this(0, 0, 170, -1);
        }

        public EndSignSprite(int _iPosXStart, int _iPosYStart, long _lMillisFrameDelay, double _dScale) {
            super (
                    new SpriteAnimation(),
                    new EndSignSpriteMotion (_iPosXStart, _iPosYStart),
                    _lMillisFrameDelay,
                    _dScale
            );
        }


        /**
         * The %02d pads the index to two digits, so index 3 loads resources/end-anim_03.png.
         * Frames are added in order from 1 to 5, and the centre hot spot is set after all of them
         * are loaded.
         */
        @Override
        public void loadImages(double _dScale) {
            for (int iIndex = 1; iIndex <= 5; iIndex++) {
                Image image = loadImage(
                        EndSignSprite.class,
                        String.format(STR_RESOURCE_PATH, iIndex),
                        _dScale
                );

                getSpriteAnimation().addFrame(image, lMillisFrameDelay);
            }

            setHotSpotLocation(Sprite.HotSpotLocation.CENTER);
        }

    }

    public static void main(String[] _args) {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        // The sign starts at (110, 110) with 170 ms per frame at half scale.
        jAnimatedSpritePanel.addSprite(new EndSignSprite(110, 110, 170, 0.5));

        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);

        jAnimatedSpritePanel.animationStart();
    }

}
