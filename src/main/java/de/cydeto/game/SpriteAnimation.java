/*
 * Plays a looping sequence of timed image frames. Each added frame is stored with its cumulative
 * end time. update adds the elapsed time to a position within the cycle, wraps it by the total
 * duration, and moves the frame index forward to the first frame whose end time is not below that
 * position. getImage returns that frame's image. addFrame, start, update and getImage are
 * synchronized on the instance, so adding frames and updating do not interleave.
 */
package de.cydeto.game;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

public class SpriteAnimation {
	
	//===========================================================================
	
	protected class FrameWrapper {
		
		protected Frame frame;
		/**
		 * The sum of this frame's duration and all earlier ones. Frames of 100, 200 and 50 ms end
		 * at 100, 300 and 350.
		 */
		protected long lMillisEndTime;
		
		public FrameWrapper() {
		}
		
                public FrameWrapper(Frame _frame, long _lMillisEndTime) {
                	this.frame = _frame;
                	this.lMillisEndTime = _lMillisEndTime;
                }
		
                public Frame getFrame() {
        		return this.frame;
        	}
        
                public void setFrame(Frame _frame) {
        		this.frame = _frame;
        	}
        
        	public long getMillisEndTime() {
        	        return this.lMillisEndTime;
        	 }
                 
                  public void setMillisEndTime(long _lMillisEndTime) {
                        this.lMillisEndTime = _lMillisEndTime;
                 }

	}
	
	//===========================================================================

	public interface Frame {

		public long getDurationMillis();

		public Image getImage();

	}

	//===========================================================================
	
	protected List<FrameWrapper> listFrameWrapper;
	
	private int iIndexCurrentFrame;
        /**
         * The position in the current cycle. After each update that wraps, it is below the total
         * duration.
         */
        private long lMillisCurrentEndTime;
        private long lMillisTotalDuration;

	//---------------------------------------------------------------------------------------------------

	public SpriteAnimation() {
	        this.listFrameWrapper = new ArrayList<FrameWrapper>();
	
	        this.lMillisTotalDuration = 0l;	
	
	        start();
	}
		
	//---------------------------------------------------------------------------------------------------
	
	private Frame getFrame(int _iIndex) {
		return this.listFrameWrapper.get(_iIndex).getFrame();
	}

	//---------------------------------------------------------------------------------------------------

	public synchronized void addFrame(Frame _frame) {
		this.lMillisTotalDuration += _frame.getDurationMillis();
		this.listFrameWrapper.add(new FrameWrapper(_frame, this.lMillisTotalDuration));
	}

	public synchronized void addFrame(Image _image, long _lMillisDuration) {
		addFrame(new ImageSpriteAnimationFrame(_image, _lMillisDuration));
	}
	
	//---------------------------------------------------------------------------------------------------

	public synchronized void start() {
		// Rewinds to the first frame at the start of the cycle. The constructor calls this too.
		this.lMillisCurrentEndTime = 0;
		this.iIndexCurrentFrame = 0;
	}
	
	public synchronized void update(long _lMillisTimeDiffElapsed) {
		if (this.listFrameWrapper.size() > 1) { // no animation, if only one frame.
			this.lMillisCurrentEndTime += _lMillisTimeDiffElapsed;
			// With the frames above, 250 ms lands in frame 1 (250 > 100, but not > 300). A further
			// 120 ms reaches 370, which wraps to 20 and restarts the search at frame 0.
			if (this.lMillisCurrentEndTime >= this.lMillisTotalDuration) {
				this.lMillisCurrentEndTime %= this.lMillisTotalDuration;
				this.iIndexCurrentFrame = 0;
			}
			
			// The search starts at the current index and only moves forward. A position exactly on
			// an end time stays in that frame.
			while (this.lMillisCurrentEndTime > this.listFrameWrapper.get(this.iIndexCurrentFrame).getMillisEndTime()) {
				this.iIndexCurrentFrame++;
			}
		}
	}

	//---------------------------------------------------------------------------------------------------

	public synchronized Image getImage() {
		if (this.listFrameWrapper.size() == 0) {
			return null;
		}
		
		return getFrame(this.iIndexCurrentFrame).getImage();
	}
	
	public int getWidth() {
		// The null observer reads the width without registering for image updates. java.awt.Image
		// returns -1 while the width is not yet known.
		return getImage().getWidth(null);
	}

	public int getHeight() {
		return getImage().getHeight(null);
	}

}
