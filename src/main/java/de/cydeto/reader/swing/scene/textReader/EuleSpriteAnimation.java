/*
 * Builds a sprite that plays a twelve-frame animation while drifting across its panel and bouncing
 * off the edges, plus a main method that shows one. EuleSpriteMotion lets the superclass advance
 * the position, then checks each axis against the screen bounds. On contact it sets a velocity
 * pointing back inward, whose magnitude is the old one plus a small random jitter from DiffRandom
 * but never below the configured value. All frames share one delay and one scale factor.
 */
package de.cydeto.reader.swing.scene.textReader;

import de.cydeto.game.JAnimatedSpritePanel;
import de.cydeto.game.Sprite;
import de.cydeto.game.SpriteAnimation;
import de.cydeto.game.VelocitySpriteMotion;
import de.cydeto.swing.ImageUtil;
import de.cydeto.swing.SimpleComponentTesterApplication;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EuleSpriteAnimation 
{
    
    /**
     * Random source for small offsets spread evenly around zero.
     */
    protected static class DiffRandom extends Random
    {
        protected float fMaxFloat = 0.1F;
        
        public DiffRandom(){}
        
        public DiffRandom(float _fMaxFloat){ fMaxFloat = _fMaxFloat; }
        
        public float nextDiff()
        {
            // nextFloat is in [0, 1), so the result lies in [-fMaxFloat/2, fMaxFloat/2); with the
            // default 0.1 that is -0.05 up to just under 0.05.
            return (nextFloat() - 0.5F) * fMaxFloat;
        }
    }
    
    protected static class EuleSpriteMotion extends VelocitySpriteMotion
    {
        protected float fDeltaXPerMillisMax ;
        protected float fDeltaYPerMillisMax ;
        
        protected DiffRandom diffRandom ;
        
        
        public EuleSpriteMotion(int _iPosX, int _iPosY, float _fDeltaXPerMillisMax, float _fDeltaYPerMillisMax)
        {
            // Starts at half the given per-millisecond values; 0.06 and 0.07 from main give 0.03
            // and 0.035.
            super(_iPosX, _iPosY, _fDeltaXPerMillisMax / 2.F, _fDeltaYPerMillisMax / 2.F);
            fDeltaXPerMillisMax = _fDeltaXPerMillisMax;
            fDeltaYPerMillisMax = _fDeltaYPerMillisMax;
            
            // The jitter width is a tenth of the larger axis value: 0.07 gives 0.007, so each
            // nextDiff adds between -0.0035 and just under 0.0035.
            diffRandom = new DiffRandom(Math.max(_fDeltaXPerMillisMax, _fDeltaYPerMillisMax) / 10.F);
        }
        
        @Override
        public void update(long _lMillisTimeDiffElapsed, Rectangle _rectangleScreenBounds, Dimension _dimensionSprite)
        {
            // The position is advanced first, so the edge checks below see the new position.
            super.update(_lMillisTimeDiffElapsed, _rectangleScreenBounds, _dimensionSprite);
            
            // At or past the left edge, makeDeltaX returns a non-negative X velocity pointing
            // right; the right-edge branch negates it to point left. The edges are 0 and the
            // bounds width, so the bounds' x offset is not used.
            if(fPosX <= 0){
                setDeltaXPerMillis(makeDeltaX(fDeltaXPerMillis));
            }else if(fPosX + _dimensionSprite.width >= _rectangleScreenBounds.width){
                setDeltaXPerMillis(-makeDeltaX(fDeltaXPerMillis));
            }
            
            // Same rule for the top and bottom edges, using 0 and the bounds height.
            if(fPosY <= 0){
                setDeltaYPerMillis(makeDeltaY(fDeltaYPerMillis));
            }else if(fPosY + _dimensionSprite.height >= _rectangleScreenBounds.height){
                setDeltaYPerMillis(-makeDeltaY(fDeltaYPerMillis));
            }
        }
        
        protected float makeDeltaX(float _floatDelta)
        {
            // The magnitude is jittered but floored at the configured value. With main's values,
            // the first right-edge bounce gives |0.03 + jitter| of at most 0.0335, so 0.06 is
            // returned; later bounces start near 0.06 and can land slightly above it.
            return Math.max(fDeltaXPerMillisMax,  Math.abs(_floatDelta + diffRandom.nextDiff()));
        }

        protected float makeDeltaY(float _floatDelta)
        {
            return Math.max(fDeltaYPerMillisMax,  Math.abs(_floatDelta + diffRandom.nextDiff()));
        }
    }
    
    public static class EuleSprite extends Sprite
    {
        protected static final String STR_RESOURCE_PATH = "resources/animation/eule-anim_%02d.png";

        protected long lMillisFrameDelay = 90;
        

        EuleSprite( int _iPosXStart
                    , int _iPosYStart
                    , float _fDeltaXPerMillis
                    , float _fDeltaYPerMillis
                    , long _lMillisFrameDelay
                    , double _dScale)
        {
            super(new SpriteAnimation(), new EuleSpriteMotion(_iPosXStart, _iPosYStart, _fDeltaXPerMillis, _fDeltaYPerMillis));
            
            // Set before loadImages, which reads it for each of the twelve frames.
            lMillisFrameDelay = _lMillisFrameDelay;
            
            loadImages(_dScale);
            // Uses NORTH_WEST, whereas EndSprite uses CENTER.
            setHotSpotLocation(HotSpotLocation.NORTH_WEST);
        }
        
        
        public void loadImages(double _dScale)
        {
            Image image = null;
            for(int iIndex = 1;iIndex <= 12;++iIndex)
            {
                image = loadImage(String.format(STR_RESOURCE_PATH, iIndex), _dScale);
                getSpriteAnimation().addFrame(image, lMillisFrameDelay);
            }
        }

        protected Image loadImage(String _strURL, double _dScale)
        {
            Image image = null;
            // On any exception the error is logged and null is returned, or the unscaled image if
            // only the zoom failed, and that value is still added as a frame.
            try{
                image = ImageUtil.getTrackedImage(EuleSpriteAnimation.EuleSprite.class.getResource(_strURL));
                image = ImageUtil.getZoomedBufferedImage(image, _dScale, null, BufferedImage.TYPE_INT_ARGB);
            }catch(Exception _e){
                Logger.getLogger(EuleSpriteAnimation.EuleSprite.class.getName()).log(Level.SEVERE, null, _e);
            }
            return image;
        }
    }
    
    public static void main(String args[])
    {
        JAnimatedSpritePanel jAnimatedSpritePanel = new JAnimatedSpritePanel();
        // Starts at the top-left corner with 0.06 and 0.07 as the per-millisecond values, 88 ms
        // per frame, half size.
        jAnimatedSpritePanel.addSprite(new EuleSpriteAnimation.EuleSprite(0, 0, 0.06F, 0.07F, 88, 0.5D));
        SimpleComponentTesterApplication.setVisible(jAnimatedSpritePanel);
        jAnimatedSpritePanel.animationStart();
    
    }
    
}
