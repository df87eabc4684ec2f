/*
 * Picks which frame to show for an elapsed time, from a list of equally long frames.
 */
package com.dalnenor.fw.gl.region;

public class Animation
{
    public static final int		ANIMATION_LOOPING = 0;
    public static final int		ANIMATION_NONLOOPING = 1;

    final float					frameDuration;
    final TextureRegion[]		keyFrames;

    public Animation (float frameDuration, TextureRegion ...keyFrames)
    {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    public TextureRegion getKeyFrame (float stateTime, int mode)
    {
        // With 0.1 s frames and 3 frames, 0.45 s truncates to index 4. Looping wraps it to 1, and
        // non-looping clamps it to the last frame, 2. Any mode other than non-looping loops.
        int frameNumber = (int)(stateTime / this.frameDuration);

        if (mode == ANIMATION_NONLOOPING)
    	{
            frameNumber = Math.min(this.keyFrames.length-1, frameNumber);
    	}
    	else
    	{
            frameNumber = frameNumber % this.keyFrames.length;
    	}

    	return this.keyFrames[frameNumber];
    }
}
