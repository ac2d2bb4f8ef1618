/*
 * Defines what a sprite needs from a motion: moving forward by elapsed milliseconds given the
 * screen bounds and sprite size, reading and setting its position, and reporting its heading.
 * Direction names the eight compass headings as degrees clockwise from north, with north pointing
 * up the screen, and maps any angle to the nearest of them.
 */
package de.cydeto.game;

import java.awt.Dimension;
import java.awt.Rectangle;

public interface SpriteMotion {
	
	//===========================================================================
	
	public enum Direction {

		NORTH(0f), NORTH_EST(45.0f), EST(90f), SOUTH_EST(135f), SOUTH(180f), SOUTH_WEST(225f), WEST(270f), NORTH_WEST(315f);

		protected float fDirection;

		// -----------------------------------------------------------------------------------------------------

		Direction(float _fDirection) {
			this.fDirection = _fDirection;
		}

		public float getDegree() {
			return this.fDirection;
		}

		// -----------------------------------------------------------------------------------------------------

		public static Direction degreeToDirection(float _fDegree) {
			// The angle is first brought into the range 0 up to below 360, then divided into
			// 45-degree sectors and rounded to the nearest. Examples: 100 gives 2.22, rounded to
			// 2, EST. 350 gives 7.78, rounded to 8, which falls to the default NORTH. -10 becomes
			// 350 and is also NORTH.
			_fDegree = _fDegree % 360f;
			if (_fDegree < 0f) {
				_fDegree += 360f;
			}

			_fDegree /= 45f;

			switch (Math.round(_fDegree)) {
			case 1:
				return NORTH_EST;
			case 2:
				return EST;
			case 3:
				return SOUTH_EST;
			case 4:
				return SOUTH;
			case 5:
				return SOUTH_WEST;
			case 6:
				return WEST;
			case 7:
				return NORTH_WEST;
			default:
				return NORTH;
			}
		}
		
		// -----------------------------------------------------------------------------------------------------
	}

	//===========================================================================
	
	public abstract void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite);
	
	public float getX();

	public void setX(float _fPosX);

	public float getY();

	public void setY(float _fPosY);
	
	// ---------------------------------------------------------------------------------------------------

	public float getDirectionDegree();
	public Direction getDirection();

}
