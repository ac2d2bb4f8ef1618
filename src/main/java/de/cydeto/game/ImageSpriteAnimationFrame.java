/*
 * Holds one image and its display time in milliseconds as an animation frame.
 * SpriteAnimation.addFrame(Image, long) creates these and sums their durations into cumulative
 * frame end times.
 */
package de.cydeto.game;

import java.awt.Image;

public class ImageSpriteAnimationFrame implements SpriteAnimation.Frame {

	protected Image image;
	protected long lMillisDuration;

	// --------------------------------------------------------------------

	public ImageSpriteAnimationFrame(Image _image, long _lMillisDuration) {
		this.image = _image;
		this.lMillisDuration = _lMillisDuration;
	}

	// --------------------------------------------------------------------

	@Override
	public long getDurationMillis() {
		return this.lMillisDuration;
	}

	@Override
	public Image getImage() {
		return this.image;
	}

}
