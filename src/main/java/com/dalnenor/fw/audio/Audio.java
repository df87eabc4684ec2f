/*
 * Creates the game's sound objects from packaged assets. The constructor binds the hardware volume
 * keys to the music stream and builds one SoundPool that every short effect shares, while each
 * long track gets its own player through Music. Load failures surface as unchecked exceptions that
 * name the file.
 */
package com.dalnenor.fw.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

public class Audio implements Inf_Audio
{
	AssetManager	assets;
    SoundPool soundPool;

	@SuppressLint("NewApi")
	public Audio (Activity activity)
	{
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.assets = activity.getAssets();

        // Below API 21 only the older SoundPool constructor exists. Both branches allow 20
        // simultaneous streams, and the newer one tags them as media music so they follow the
        // STREAM_MUSIC volume.
        if (android.os.Build.VERSION.SDK_INT < 21)
        {
            this.soundPool = new SoundPool(20,
                                           AudioManager.STREAM_MUSIC,
                                           0);
        }
        else
        {
            AudioAttributes attributes = new AudioAttributes.Builder().
                                         setUsage(AudioAttributes.USAGE_MEDIA).
                                         setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).
                                         build();
            this.soundPool = new SoundPool.Builder().
                             setAudioAttributes(attributes).
                             setMaxStreams(20).
                             build();
        }
	}

	@Override
	public Inf_Music newMusic (String filename)
	{
		try
		{
			AssetFileDescriptor assetDescriptor = this.assets.openFd(filename);
			Inf_Music music = new Music(assetDescriptor);
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			// The checked IOException becomes unchecked so callers need no try block, and the file
			// name is kept in the message.
			throw new RuntimeException("Couldn't load music '" + filename + "'");
		}
	}

	@Override
	public Inf_Sound newSound (String filename)
	{
		try
		{
			AssetFileDescriptor assetDescriptor = this.assets.openFd(filename);
			// The sound is loaded into the shared pool, and Sound keeps that pool together with
			// the returned id.
			int soundId = this.soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new Sound(this.soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'");
		}
	}
}
