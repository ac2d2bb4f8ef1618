/*
 * Joins an animation, which supplies the current image and its size, with a motion, which supplies
 * a position. The image is drawn at that position plus an offset. update moves both forward by the
 * same elapsed time, motion first, and passes the motion the current image size. The offset, set
 * directly or from a hot spot, picks which point of the image the motion position marks. Both
 * parts must be set before update or any position, size or image getter is called, because the
 * no-argument constructor leaves them null.
 */
package de.cydeto.game;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

public class Sprite {
	
	//===========================================================================

	public enum HotSpotLocation {
		/**
		 * Names where on the image the motion position sits. NORTH_WEST is the top-left corner and
		 * matches the default zero offset.
		 */
		NORTH, NORTH_EST, EST, SOUTH_EST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, CENTER
	}
	
	//===========================================================================

	protected SpriteAnimation spriteAnimation;
	protected SpriteMotion spriteMotion;
	
	/**
	 * Added to the motion position to give the image's top-left corner.
	 */
	protected float fOffsetX = 0, fOffsetY = 0;
	
	//===========================================================================

	public Sprite() {
	}
	
	public Sprite(SpriteAnimation _spriteAnimation, SpriteMotion _spriteMotion) {
		this.spriteAnimation = _spriteAnimation;
		this.spriteMotion = _spriteMotion;
	}
	
	//---------------------------------------------------------------------------------------------------
	
	public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleBounds) {
		// The Dimension is built from the frame shown before the animation advances in this same
		// call.
		this.spriteMotion.update(_lMillisTimeDiffElapsed, _rectangleBounds, new Dimension(getWidth(), getHeight()));
		this.spriteAnimation.update(_lMillisTimeDiffElapsed);
	}

	//---------------------------------------------------------------------------------------------------

	public SpriteAnimation getSpriteAnimation() {
		return this.spriteAnimation;
	}
	
	public void setSpriteAnimation(SpriteAnimation _spriteAnimation) {
		this.spriteAnimation = _spriteAnimation;
	}
	
	//---------------------------------------------------------------------------------------------------

	public SpriteMotion getSpriteMotion() {
		return this.spriteMotion;
	}
	
	public void setSpriteMotion(SpriteMotion _spriteMotion) {
		this.spriteMotion = _spriteMotion;
	}
	
	//---------------------------------------------------------------------------------------------------

	public float getImageX() {
		return this.spriteMotion.getX() + this.fOffsetX;
	}

	public float getImageY() {
		return this.spriteMotion.getY() + this.fOffsetY;
	}
	
	//---------------------------------------------------------------------------------------------------

	public void setHotSpotLocation(HotSpotLocation _hotSpotLocation) {
		// Offsets are computed once from the current image size and are not updated if later
		// frames differ in size. Example: a 32 by 16 image with CENTER gives -16, -8, so a motion
		// position of 100, 50 puts the top-left corner at 84, 42. The animation needs at least one
		// frame, since the size comes from its image.
		switch (_hotSpotLocation) {
		case NORTH:
			this.fOffsetX = -getWidth() / 2f;
			this.fOffsetY = 0f;
			break;
		case NORTH_EST:
			this.fOffsetX = -getWidth();
			this.fOffsetY = 0f;
			break;
		case EST:
			this.fOffsetX = -getWidth();
			this.fOffsetY = -getHeight() / 2f;
			break;
		case SOUTH_EST:
			this.fOffsetX = -getWidth();
			this.fOffsetY = -getHeight();
			break;
		case SOUTH:
			this.fOffsetX = -getWidth() / 2f;
			this.fOffsetY = -getHeight();
			break;
		case SOUTH_WEST:
			this.fOffsetX = 0f;
			this.fOffsetY = -getHeight();
			break;
		case WEST:
			this.fOffsetX = 0f;
			this.fOffsetY = -getHeight() / 2f;
			break;
		case NORTH_WEST:
			this.fOffsetX = 0f;
			this.fOffsetY = 0f;
			break;
		case CENTER:
			this.fOffsetX = -getWidth() / 2f;
			this.fOffsetY = -getHeight() / 2f;
			break;
		}
	}

	public void setOffsetX(float _fOffsetX) {
		this.fOffsetX = _fOffsetX;
	}

	public float getOffsetX() {
		return this.fOffsetX;
	}

	public void setOffsetY(float _fOffsetY) {
		this.fOffsetY = _fOffsetY;
	}

	public float getOffsetY() {
		return this.fOffsetY;
	}
	
	//---------------------------------------------------------------------------------------------------

	public float getX() {
		// Unlike getImageX, this is the hot-spot position without the offset.
		return this.spriteMotion.getX();
	}

	public float getY() {
		return this.spriteMotion.getY();
	}

	/**
	 * Writes through to the motion. PathSpriteMotion overwrites the value again on its next
	 * update.
	 */
	public void setX(float _fPosX) {
		this.spriteMotion.setX(_fPosX);
	}

	public void setY(float _fPosY) {
		this.spriteMotion.setY(_fPosY);
	}
	
	//---------------------------------------------------------------------------------------------------

	public int getWidth() {
		return this.spriteAnimation.getWidth();
	}

	public int getHeight() {
		return this.spriteAnimation.getHeight();
	}
	
	//---------------------------------------------------------------------------------------------------

	public Image getImage() {
		return this.spriteAnimation.getImage();
	}
	
}
