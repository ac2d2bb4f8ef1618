/*
 * Draws a background image and a list of sprites on each render, moving every sprite forward by
 * the wall-clock time since the previous render. SpriteRenderable2D owns the shared state: the
 * sprite list, the background and the last render time. The constructor installs it as the panel's
 * renderable, and the panel's sprite and background methods forward to it. runStart calls reset,
 * which sets the time baseline so that elapsed time is measured from that point.
 */
package de.cydeto.game;

import de.cydeto.swing.Renderable2D;
import de.cydeto.swing.RendererAnimatedJPanel;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JAnimatedSpritePanel extends RendererAnimatedJPanel {
	
	//===========================================================================

	public static class SpriteRenderable2D implements Renderable2D {
		
		/**
		 * Stored by reference: setSpriteList keeps the caller's list, and the panel's add and
		 * remove methods change that same list.
		 */
		protected List<Sprite> listSprite;
		protected Image imageBackground;
		/**
		 * Zero until reset is called. A render before that would pass the full current epoch
		 * milliseconds as elapsed time.
		 */
		protected long lMillisLastTime;

		//..................................................................
		
		public SpriteRenderable2D() {
			this.listSprite = new ArrayList<Sprite>();
		}
		
		//..................................................................

		public List<Sprite> getSpriteList() {
			return listSprite;
		}
		
		public void setSpriteList(List<Sprite> _listSprite) {
			this.listSprite = _listSprite;
			if (this.listSprite == null) {
				 this.listSprite = new ArrayList<Sprite>();
			}
		}
		
		public Image getBackgroundImage() {
			return this.imageBackground;
		}
		
		public void setBackgroundImage(Image _imageBackground) {
			this.imageBackground = _imageBackground;
		}
		
		//..................................................................

		public void reset() {
			this.lMillisLastTime = System.currentTimeMillis();
		}

		//..................................................................
		
		@Override
		public void render(Graphics2D _graphics2D, Rectangle _rectangleBounds) {
			// The background is drawn first, at the origin, so every sprite appears over it.
			// Sprites later in the list cover earlier ones.
			if (this.imageBackground != null) {
				_graphics2D.drawImage(this.imageBackground, 0, 0, null);
			}
			
			// Every sprite in one render gets the same elapsed value, and the baseline moves to
			// now before the loop.
			long lMillisCurrentTime = System.currentTimeMillis();
			long lMillisTimeDiffElapsed = lMillisCurrentTime - this.lMillisLastTime;
			this.lMillisLastTime = lMillisCurrentTime;
			
			for (Sprite sprite : this.listSprite) {
				sprite.update(lMillisTimeDiffElapsed, _rectangleBounds);
				// Positions are rounded to whole pixels, so a sprite at 10.6, 4.4 is drawn at 11,
				// 4.
				_graphics2D.drawImage(sprite.getImage(), 
						      Math.round(sprite.getImageX()), Math.round(sprite.getImageY()),
						      null);
			}
		}

	}

	//===========================================================================
	
	public JAnimatedSpritePanel() {
		super();
		setRenderable2D(new SpriteRenderable2D());
	}
	
	//..................................................................
	
	@Override
	protected void runStart() {
		getSpriteRenderable2D().reset();
	}

	//..................................................................
	
	public SpriteRenderable2D getSpriteRenderable2D() {
		// The cast matches the renderable that the constructor installs.
		return (SpriteRenderable2D) getRenderable2D();
	}
	
	public Image getBackgroundImage() {
		return getSpriteRenderable2D().getBackgroundImage();
	}
	
	public void setBackgroundImage(Image _imageBackground) {
		getSpriteRenderable2D().setBackgroundImage(_imageBackground);
	}
	
	//..................................................................

	public List<Sprite> getSpriteList() {
		return getSpriteRenderable2D().getSpriteList();
	}
	
	public void setSpriteList(List<Sprite> _listSprite) {
		if (_listSprite == null) {
			_listSprite = new ArrayList<Sprite>();
		}
		
		getSpriteRenderable2D().setSpriteList(_listSprite);
	}
	
	public void addSprite(Sprite _sprite) {
		getSpriteList().add(_sprite);
	}
	
	public boolean removeSprite(Sprite _sprite) {
		return getSpriteList().remove(_sprite);
	}
	
	public void removeAllSprites() {
		getSpriteList().clear();
	}

}
