/*
 * Builds a sprite that plays a five-frame animation from a fixed start position, with its hot spot
 * set to CENTER, plus a main method that shows one in a test panel. Frames come from numbered PNG
 * resources next to the class. Each frame is scaled by the same factor and given the same delay.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.VelocitySpriteMotion;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EndSpriteAnimation 
{
    protected static class EndSpriteMotion extends VelocitySpriteMotion
    {
        public EndSpriteMotion(int _iPosX, int _iPosY)
        {
            // Both velocity arguments are 0, so this motion carries no velocity.
            super(_iPosX, _iPosY, 0.F, 0.F);
        }
    }
    
    public static class EndSprite extends Sprite
    {
        /**
         * %02d pads the index to two digits, so index 3 resolves to end-anim_03.png relative to
         * this class's package.
         */
        protected static final String STR_RESOURCE_PATH = "resources/animation/end-anim_%02d.png";

        protected long lMillisFrameDelay = 90;
        

        EndSprite(int _iPosXStart, int _iPosYStart, long _lMillisFrameDelay, double _dScale)
        {
            super(new SpriteAnimation(), new EndSpriteMotion(_iPosXStart, _iPosYStart));
            
            // Must be assigned before loadImages, which reads this field for every frame; the
            // initializer value 90 is always overwritten here first.
            lMillisFrameDelay = _lMillisFrameDelay;
            
            loadImages(_dScale);
            setHotSpotLocation(HotSpotLocation.CENTER);
        }
        
        public void loadImages(double _dScale)
        {
            Image image = null;
            // Indices 1 to 5 inclusive, one frame each, added in that order.
            for(int iIndex = 1;iIndex <= 5;++iIndex)
            {
                image = loadImage(String.format(STR_RESOURCE_PATH, iIndex), _dScale);
                getSpriteAnimation().addFrame(image, lMillisFrameDelay);
            }
        }

        protected Image loadImage(String _strURL, double _dScale)
        {
            // If either call throws, the exception is logged and whatever was assigned so far is
            // returned: null when loading failed, or the unscaled image when only the zoom failed.
            // That value is still added as a frame.
            Image image = null;
            try{
                image = ImageUtil.getTrackedImage(EndSpriteAnimation.EndSprite.class.getResource(_strURL));
                image = ImageUtil.getZoomedBufferedImage(image, _dScale, null, BufferedImage.TYPE_INT_ARGB);
            }catch(Exception _e){
                Logger.getLogger(EndSpriteAnimation.EndSprite.class.getName()).log(Level.SEVERE, null, _e);
            }
            return image;
        }
    
    }
    
    public static void main(String args[])
    {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        // Start at (110, 110), 170 ms per frame, half size.
        jAnimatedSpritePanel.addSprite(new EndSpriteAnimation.EndSprite(110, 110, 170, 0.5D));
        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);
        jAnimatedSpritePanel.animationStart();
    
    }
    
    
}
