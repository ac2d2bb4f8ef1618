/*
 * Animates the intro figure along a path from a start point to an end point within a fixed time.
 * IntroFigureSprite passes its coordinates and duration to a PathSpriteMotion subclass. The main
 * method runs one such sprite in a test window.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.intro;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.PathSpriteMotion;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.reader.swing.plugin.sternchen.scene.animation.FigureSprite;
import de.cydeto.swing.SimpleComponentTesterApplication;

public class IntroFigureSpriteAnimation {
    protected static class FigureSpriteMotion extends PathSpriteMotion {

        public FigureSpriteMotion(int _iPosXStart, int _iPosYStart, int _iPosEndX, int _iPosEndY, long _lMillisMaxAnimation) {
            super(_iPosXStart, _iPosYStart, _iPosEndX, _iPosEndY, _lMillisMaxAnimation);
        }

    }


    public static class IntroFigureSprite extends FigureSprite {

        /**
         * The figure uses the south-west hot spot, and the duration limits how long the path
         * motion takes. An exception from setting the hot spot is ignored, so the sprite is still
         * built.
         */
        public IntroFigureSprite(int _iPosXStart, int _iPosYStart, int _iPosEndX, int _iPosEndY, long _lMillisFrameDelay, long _lMillisMaxAnimation, double _dScale) {
            super (
                    new SpriteAnimation(),
                    new FigureSpriteMotion (_iPosXStart, _iPosYStart, _iPosEndX, _iPosEndY, _lMillisMaxAnimation),
                    _lMillisFrameDelay,
                    _dScale
            );

            try {
                setHotSpotLocation(Sprite.HotSpotLocation.SOUTH_WEST);
            }
            catch (Exception exc) {
            }
        }

    }


    public static void main(String[] _args) {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        // The figure moves from (400, 0) to (300, 400) over 5000 ms, at 88 ms per frame and half
        // scale.
        jAnimatedSpritePanel.addSprite(new IntroFigureSprite(400, 0, 300, 400, 88, 5000, 0.5));

        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);

        jAnimatedSpritePanel.animationStart();
    }

}
