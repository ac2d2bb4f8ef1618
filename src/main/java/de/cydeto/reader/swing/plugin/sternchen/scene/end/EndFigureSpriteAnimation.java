/*
 * Animates an end-scene figure that drifts across the sprite panel and bounces off its edges.
 * EndFigureSprite pairs a FigureSprite with FigureSpriteMotion. On each update the motion first
 * lets VelocitySpriteMotion move the sprite. It then reverses any speed component whose edge the
 * sprite has reached, adding a small random change from DiffRandom. The main method shows one such
 * sprite in a test window.
 */
package de.cydeto.reader.swing.plugin.sternchen.scene.end;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.VelocitySpriteMotion;
import de.cydeto.reader.swing.plugin.sternchen.scene.animation.FigureSprite;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Random;

public class EndFigureSpriteAnimation {


    /**
     * Random source whose nextDiff returns a value in [-fMaxFloat/2, fMaxFloat/2); with the
     * default 0.1 that range is [-0.05, 0.05).
     */
    protected static class DiffRandom extends Random {
        protected float fMaxFloat = 0.1f;

        public DiffRandom() {
            super();
        }


        public DiffRandom(float _fMaxFloat) {
            super();

            fMaxFloat = _fMaxFloat;
        }


        public float nextDiff() {
            return (nextFloat() - 0.5f) * fMaxFloat;
        }

    }

    protected static class FigureSpriteMotion extends VelocitySpriteMotion {
        protected DiffRandom diffRandom;
        protected float fDeltaXPerMillisMax;
        protected float fDeltaYPerMillisMax;

        /**
         * The sprite starts at half the given speeds, and the full speeds become the lowest speeds
         * allowed after a bounce. With 0.06 and 0.07 the random spread is 0.007, so each nudge
         * lies in [-0.0035, 0.0035).
         */
        public FigureSpriteMotion(int _iPosX, int _iPosY, float _fDeltaXPerMillisMax, float _fDeltaYPerMillisMax) {
            super(_iPosX, _iPosY, _fDeltaXPerMillisMax / 2, _fDeltaYPerMillisMax / 2);

            fDeltaXPerMillisMax = _fDeltaXPerMillisMax;
            fDeltaYPerMillisMax = _fDeltaYPerMillisMax;

            diffRandom = new DiffRandom(Math.max(_fDeltaXPerMillisMax, _fDeltaYPerMillisMax)/ 10);
        }


        @Override
        public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite) {
            super.update(_lMillisTimeDiffElapsed, _rectangleScreenBounds, _dimensionSprite);

            // The edge tests run after the move and treat the position as the sprite's top-left
            // corner. The left and top edges force a positive speed, and the right and bottom
            // edges force a negative one.
            if (fPosX <= 0) {
                setDeltaXPerMillis(makeDeltaX(fDeltaXPerMillis));
            }
            else if (fPosX + _dimensionSprite.width >= _rectangleScreenBounds.width) {
                setDeltaXPerMillis(-makeDeltaX(fDeltaXPerMillis));
            }

            if (fPosY <= 0) {
                setDeltaYPerMillis(makeDeltaY(fDeltaYPerMillis));
            }
            else if (fPosY + _dimensionSprite.height >= _rectangleScreenBounds.height) {
                setDeltaYPerMillis(-makeDeltaY(fDeltaYPerMillis));
            }
        }


        /**
         * Returns a magnitude that is never below fDeltaXPerMillisMax, and the caller supplies the
         * sign. For a start speed of 0.03, a nudge of 0.002 and a floor of 0.06, 0.032 loses to
         * 0.06. A speed already at the floor can rise above it by the nudge, so speeds may creep
         * upward over many bounces.
         */
        protected float makeDeltaX(float _floatDelta) {
            return Math.max(
                    fDeltaXPerMillisMax,
                    Math.abs(_floatDelta + diffRandom.nextDiff())
            );
        }


        protected float makeDeltaY(float _floatDelta) {
            return Math.max(
                    fDeltaYPerMillisMax,
                    Math.abs(_floatDelta + diffRandom.nextDiff())
            );
        }

    }


    public static class EndFigureSprite extends FigureSprite {

        public EndFigureSprite() {
            this(0, 0, 0.06f, 0.07f, 88, -1);
        }

        public EndFigureSprite(int _iPosXStart, int _iPosYStart, float _fDeltaXPerMillis, float _fDeltaYPerMillis, long _lMillisFrameDelay, double _dScale) {
            super (
                    new SpriteAnimation(),
                    new FigureSpriteMotion (_iPosXStart, _iPosYStart, _fDeltaXPerMillis, _fDeltaYPerMillis),
                    _lMillisFrameDelay,
                    _dScale
            );

            // The north-west hot spot goes with the top-left edge tests in update. An exception
            // here is ignored, so construction still completes.
            try {
                setHotSpotLocation(Sprite.HotSpotLocation.NORTH_WEST);
            }
            catch (Exception exc) {
            }
        }

    }


    /**
     * Opens a test window with one bouncing figure at half scale, 88 ms per frame, and starts its
     * animation.
     */
    public static void main(String[] _args) {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        jAnimatedSpritePanel.addSprite(new EndFigureSprite(0, 0, 0.06f, 0.07f, 88, 0.5));

        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);

        jAnimatedSpritePanel.animationStart();
    }


}
