/*
 * Builds an owl sprite that plays twelve scaled animation frames while a PathSpriteMotion moves it
 * from a start point to an end point within a maximum time. The constructor passes the motion to
 * the base class, sets the frame delay, and then loads the frames, because each frame is added
 * with that delay. main places one owl in a test panel and starts the animation.
 */
package de.cydeto.reader.swing.plugin.pfannekuchen.scene.end;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.PathSpriteMotion;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Image;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Animation einer Eule, die sich entlang eines Pfades bewegt
 * und dabei mit den Flügeln schlägt.
 *
 */
public class EuleSpriteAnimation {

	
	/**
	 * Adds nothing to PathSpriteMotion; it passes the start point, the end point and the maximum
	 * animation time on unchanged.
	 */
	protected static class EuleSpriteMotion extends PathSpriteMotion {
		
		public EuleSpriteMotion(int _iPosXStart, int _iPosYStart, int _iPosEndX, 
				int _iPosEndY, long _lMillisMaxAnimation) {
			
			super(_iPosXStart, _iPosYStart, _iPosEndX, _iPosEndY, _lMillisMaxAnimation);
		}
		
	} // EuleSpriteMotion
	
	/**
	 * Sprite der Eule.
	 * 
	 */	
	public static class EuleSprite extends Sprite {

		/** Pfadmuster der Animationsbilder der Eule. */
		protected static final String STR_RESOURCE_PATH = 
			"resources/eule-anim_%02d.png";
				
		/** Verzögerungszeit pro Animation-Frame in Millisekunden. */
		protected long lMillisFrameDelay = 90;
	
		
		EuleSprite(int _iPosXStart, int _iPosYStart, int _iPosEndX, 
				int _iPosEndY, long _lMillisFrameDelay, long _lMillisMaxAnimation
				, double _dScale) {
			
			super(new SpriteAnimation(), 
					new EuleSpriteMotion(_iPosXStart, _iPosYStart, 
							_iPosEndX, _iPosEndY, _lMillisMaxAnimation));
			
			// The field starts at 90 ms, and this argument replaces it before loadImages reads it
			// for every frame.
			lMillisFrameDelay = _lMillisFrameDelay;
			
			loadImages(_dScale);
			
			setHotSpotLocation(HotSpotLocation.SOUTH_WEST);
			
		} // Konstruktor
		
		public void loadImages(double _dScale) {
			
			// Indices 1 to 12 with "%02d" give resources/eule-anim_01.png through
			// resources/eule-anim_12.png, each resolved relative to EuleSprite's package.
			for (int iIndex = 1; iIndex <= 12; iIndex++) {
				Image image = loadImage(String.format(STR_RESOURCE_PATH, iIndex), _dScale);
				getSpriteAnimation().addFrame(image, lMillisFrameDelay);
			} // for alle Animationsbilder
			
			
		} // loadImages()
		
		protected Image loadImage(String _strURL, double _dScale) {
			Image image = null;
			try {
				
				// On any failure the error is logged at SEVERE and null is returned, and addFrame
				// still receives that null.
				image = ImageUtil.getTrackedImage(EuleSprite.class.getResource(_strURL));
				
				// _dScale multiplies both dimensions: 0.5 halves the width and the height of each
				// frame.
				image = ImageUtil.getZoomedBufferedImage(image, _dScale, null
						, 2); 
				
			} catch  (Exception _e)  {
				Logger.getLogger(EuleSprite.class.getName()).log(Level.SEVERE, null, _e);
			}
			
			return image;
		} // loadImage()	
	} // EuleSprite

	/**
	 * main-Methode zum Testen des Panels.
	 * @param args String[], nicht unterstützt.
	 */
	public static void main(String[] args) {
		
		JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel(); 
		
		// Test owl: starts at (400,0), ends at (300,400), uses 88 ms per frame and at most 5000 ms
		// for the path, and is drawn at half size.
		jAnimatedSpritePanel.addSprite(new EuleSprite(400, 0, 300, 400, 88, 5000, 0.5));
		
		SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);
		
		// Started after the panel is shown, so the animation runs in a visible window.
		jAnimatedSpritePanel.animationStart();
		
	} // main()
	
} // EuleSpriteAnimation
