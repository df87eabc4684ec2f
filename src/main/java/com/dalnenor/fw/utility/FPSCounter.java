/*
 * Counts frames and writes the frames per second to the log once a second. logFrame is called
 * once per drawn frame.
 */
package com.dalnenor.fw.utility;

import android.util.Log;

public class FPSCounter
{
	long	startTime = System.nanoTime();
	int		frames = 0;

	public void logFrame()
	{
		this.frames++;
		if (System.nanoTime() - this.startTime >= 1000000000L)
		{
			Log.d("FPSCounter", "fps: " + this.frames);
			this.frames = 0;
			this.startTime = System.nanoTime();
		}
	}
}
