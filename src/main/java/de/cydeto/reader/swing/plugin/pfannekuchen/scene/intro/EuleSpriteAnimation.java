/*
 * Builds a sprite that plays twelve numbered PNG frames while it moves along a path from a start
 * point to an end point. A main method shows one such sprite in an animated panel. EuleSprite
 * hands Sprite a fresh SpriteAnimation and an EuleSpriteMotion, then loads and scales each frame,
 * adding every frame with the same delay. Drawing is anchored at the sprite's lower-left corner. A
 * frame that fails to load is logged and comes back as null, and that null is still added as a
 * frame.
 */
package de.cydeto.reader.swing.plugin.pfannekuchen.scene.intro;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.PathSpriteMotion;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Image;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EuleSpriteAnimation
{

//---- inner classes: ------------------------------------------------------------------------------------------------
	
	protected static class EuleSpriteMotion extends PathSpriteMotion
	{
	
	public EuleSpriteMotion(int _iPosXStart, int _iPosYStart, int _iPosEndX, int _iPosEndY, long _lMillisMaxAnimation)
	{
		super(_iPosXStart, _iPosYStart, _iPosEndX, _iPosEndY, _lMillisMaxAnimation);
	}
	}
		
	public static class EuleSprite extends Sprite
	{	
		protected final static String STR_RESOURCE_PATH	= "resources/eule-anim_%02d.png";
		protected long lMillisFrameDelay				= 90L;
        
		EuleSprite(int _iPosXStart, int _iPosYStart, int _iPosEndX, int _iPosEndY, long _lMillisFrameDelay, long _lMillisMaxAnimation, double _dScale)
		{
			super(new SpriteAnimation(), new EuleSpriteMotion(_iPosXStart, _iPosYStart, _iPosEndX, _iPosEndY, _lMillisMaxAnimation));
			// Runs after the field initializer, so it replaces the 90 ms default.
			lMillisFrameDelay = _lMillisFrameDelay;
			
			// Must come after the delay is assigned, because each frame is added with
			// lMillisFrameDelay.
			loadImages(_dScale);
			setHotSpotLocation(HotSpotLocation.SOUTH_WEST);
		}

 		/**
		 * Loads all frame images. 
		 */
		public void loadImages(double _dScale)
		{
			// The %02d format turns indices 1 to 12 into resource names ending in _01 through _12.
			for(int iIndex = 1; iIndex <= 12; ++iIndex)
			{
				Image image = loadImage(String.format(STR_RESOURCE_PATH, iIndex), _dScale);
				getSpriteAnimation().addFrame(image, lMillisFrameDelay);
			}
		}
	// helper:
        
	/**
		 * Loads an image from the given URL and returns it. 
		 * 
		 * @param _strURL	URL to the image.
		 * 
		 * @return	The loaded image. <b>null</b> if an error occurs.
		 */
		protected Image loadImage(String _strURL, double _dScale) 
		{
			Image image = null;
         
			try {
				image = ImageUtil.getTrackedImage(EuleSprite.class.getResource(_strURL));   	  
				// Scales the tracked image by _dScale, so a value of 0.5 halves its width and
				// height.
				image = ImageUtil.getZoomedBufferedImage(image, _dScale, null, 2);
			} catch (Exception _e) {
				Logger.getLogger(EuleSprite.class.getName()).log(Level.SEVERE, null, _e);
			}

         return image;
		}
	}
	
//---- static: -------------------------------------------------------------------------------------------------------
	
	public static void main(String [] args)
	{
		JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
		
		// Runs from (400, 0) to (300, 400) with 88 ms per frame, at most 5000 ms of motion, and
		// half size.
		jAnimatedSpritePanel.addSprite(new EuleSprite( 400,   0, 300, 400, 88,  5000, 0.5));
		
		SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);
      
		jAnimatedSpritePanel.animationStart();
	}
    
	
	
}
