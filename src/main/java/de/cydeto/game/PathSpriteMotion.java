/*
 * Moves a point in a straight line from a start point to an end point at constant speed over a
 * given number of milliseconds. update adds each elapsed time to a running total and recomputes
 * the position from the start, rather than adding steps. Once the total would reach the duration,
 * the point stays on the end point. The screen bounds and sprite size that update receives are not
 * used. The direction comes from the whole start-to-end vector, so it is the same all along the
 * path.
 */
package de.cydeto.game;

import java.awt.Dimension;
import java.awt.Rectangle;

public class PathSpriteMotion implements SpriteMotion {

	protected float fPosX;

	protected float fPosY;

	protected float fPosXStart;

	protected float fPosYStart;

	protected float fPosXEnd;

	protected float fPosYEnd;

	protected float fDeltaX;

	protected float fDeltaY;

	/**
	 * With the no-argument constructor every field stays zero, so the first update puts the point
	 * on the end point 0, 0.
	 */
	protected long lMillisMaxAnimation;

	protected float fFactorX;

	protected float fFactorY;

	protected long lMillsCurrent;

	// ---------------------------------------------------------------------------------------------------

	public PathSpriteMotion() {
	}

	// ---------------------------------------------------------------------------------------------------

	public PathSpriteMotion(float _fPosXStart, float _fPosYStart, float _fPosXEnd, float _fPosYEnd,
			long _lMillisMaxAnimation) {

		this.fPosX = _fPosXStart;
		this.fPosY = _fPosYStart;

		this.fPosXStart = _fPosXStart;
		this.fPosYStart = _fPosYStart;
		this.fPosXEnd = _fPosXEnd;
		this.fPosYEnd = _fPosYEnd;

		this.lMillisMaxAnimation = _lMillisMaxAnimation;
		this.lMillsCurrent = 0l;

		this.fDeltaX = this.fPosXEnd - this.fPosXStart;
		this.fDeltaY = this.fPosYEnd - this.fPosYStart;

		// Speed in units per millisecond. From 0, 0 to 100, 50 over 1000 ms gives 0.1 and 0.05, so
		// after 400 ms the point is at 40, 20. A zero duration gives infinite or NaN factors;
		// these go unused when elapsed times are not negative, because the first update then takes
		// the end-point branch.
		this.fFactorX = this.fDeltaX / _lMillisMaxAnimation;
		this.fFactorY = this.fDeltaY / _lMillisMaxAnimation;
	}

	// ---------------------------------------------------------------------------------------------------

	@Override
	public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite) {
		// An update that would reach or pass the duration places the sprite on the end point.
		if ((this.lMillsCurrent + _lMillisTimeDiffElapsed) < this.lMillisMaxAnimation) {
			this.lMillsCurrent += _lMillisTimeDiffElapsed;
			this.fPosX = this.fPosXStart + this.fFactorX * this.lMillsCurrent;
			this.fPosY = this.fPosYStart + this.fFactorY * this.lMillsCurrent;
		} else {
			this.lMillsCurrent = this.lMillisMaxAnimation;
			this.fPosX = this.fPosXEnd;
			this.fPosY = this.fPosYEnd;
		}
	}

	// ---------------------------------------------------------------------------------------------------

	@Override
	public float getX() {
		return this.fPosX;
	}

	@Override
	public float getY() {
		return this.fPosY;
	}

	@Override
	public void setX(float _fPosX) {
		// The value lasts only until the next update, which recomputes the position from the start
		// or sets the end point.
		this.fPosX = _fPosX;
	}

	@Override
	public void setY(float _fPosY) {
		this.fPosY = _fPosY;
	}

	// ---------------------------------------------------------------------------------------------------

	@Override
	public float getDirectionDegree() {
		// atan2 of x and negated screen y gives a bearing clockwise from north, as in Direction.
		double fDirectionDegree = (Math.atan2(this.fDeltaX, 0.0f - this.fDeltaY) / Math.PI) * 180d;
		// Examples: a path to the right gives 90 degrees, EST. A path to the left gives -90, which
		// becomes 270, WEST. A zero-length path gives 0, NORTH.
		if (fDirectionDegree < 0) {
			fDirectionDegree += 360d;
		}
		return (float) fDirectionDegree;
	}

	@Override
	public Direction getDirection() {
		return Direction.degreeToDirection(getDirectionDegree());
	}

}
