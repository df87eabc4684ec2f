/*
 * One short effect loaded into the SoundPool that Audio shares between all effects. play starts
 * it once at the given volume on both channels, and dispose unloads it from the pool.
 */
package com.dalnenor.fw.audio;

import android.media.SoundPool;

public class Sound implements Inf_Sound
{
	int			soundId;
	SoundPool	soundPool;

	public Sound(SoundPool soundPool, int soundId)
	{
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume)
	{
		// priority 0, no loop, normal rate
		this.soundPool.play(this.soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose()
	{
		this.soundPool.unload(this.soundId);
	}
}
