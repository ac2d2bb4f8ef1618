/*
 * Moves a sprite along a straight line at constant speed: update adds velocity times elapsed
 * milliseconds to a float position, and the direction methods turn that velocity into a compass
 * heading. The screen bounds and sprite size handed to update are not used here, which leaves edge
 * handling to subclasses.
 */
package de.cydeto.game;

import java.awt.Dimension;
import java.awt.Rectangle;

public class VelocitySpriteMotion implements SpriteMotion {
    protected float fPosX;
    protected float fPosY;
    protected float fDeltaXPerMillis;
    protected float fDeltaYPerMillis;

    public VelocitySpriteMotion() {
    }

    public VelocitySpriteMotion(float _fPosX, float _fPosY, float _fDeltaXPerMillis, float _fDeltaYPerMillis) {
        fPosX = _fPosX;
        fPosY = _fPosY;
        fDeltaXPerMillis = _fDeltaXPerMillis;
        fDeltaYPerMillis = _fDeltaYPerMillis;
    }

    @Override
    public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite) {
        // The long milliseconds are promoted to float; with 0.2 per millisecond and 16 ms elapsed,
        // x grows by 3.2.
        fPosX += fDeltaXPerMillis * _lMillisTimeDiffElapsed;
        fPosY += fDeltaYPerMillis * _lMillisTimeDiffElapsed;
    }

    @Override
    public float getX() {
        return fPosX;
    }

    @Override
    public float getY() {
        return fPosY;
    }

    @Override
    public void setX(float _fPosX) {
        fPosX = _fPosX;
    }

    @Override
    public void setY(float _fPosY) {
        fPosY = _fPosY;
    }

    public float getDeltaXPerMillis() {
        return fDeltaXPerMillis;
    }

    public float getDeltaYPerMillis() {
        return fDeltaYPerMillis;
    }

    public void setDeltaXPerMillis(float _fDeltaXPerMillis) {
        fDeltaXPerMillis = _fDeltaXPerMillis;
    }

    public void setDeltaYPerMillis(float _fDeltaXPerMillis) {
        fDeltaYPerMillis = _fDeltaXPerMillis;
    }

    @Override
    public float getDirectionDegree() {
        // atan2 of x and negated screen y gives a bearing clockwise from north in radians in
        // -pi..pi, converted here to degrees in -180..180.
        double fDirectionDegree = Math.atan2(fDeltaXPerMillis, 0.0f - fDeltaYPerMillis) / Math.PI * 180.0d;
        // Folds negative bearings into 0..360: velocity (-1, 0) gives atan2(-1, 0) = -90, returned
        // as 270, while (0, -1), moving up the screen, gives 0.
        if (fDirectionDegree < 0) {
            fDirectionDegree += 360.0d;
        }
        return (float) fDirectionDegree;
    }

    @Override
    public Direction getDirection() {
        return Direction.degreeToDirection(getDirectionDegree());
    }

}
