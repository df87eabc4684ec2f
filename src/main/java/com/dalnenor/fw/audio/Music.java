/*
 * Wraps one MediaPlayer for a single asset track and makes every failure silent. Any exception
 * from the player sets isDisabled, after which every method does nothing and the queries return
 * false. isPrepared records whether the player must be prepared again before starting: stop and
 * the completion callback clear it, and play prepares again when it is false. The synchronized
 * blocks guard that flag because onCompletion is called by the player, not by the game loop.
 */
package com.dalnenor.fw.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalnenor.fw.utility.Info;

public class Music implements Inf_Music,
                              MediaPlayer.OnCompletionListener
{
    MediaPlayer	mediaPlayer;
    boolean		isPrepared;
    // isDisabled:リリース後使用禁止処理のため
    boolean		isDisabled;

    /**
     * Prepares synchronously, so construction blocks until the track is ready. Outside debug mode
     * a load failure leaves a disabled object instead of throwing.
     */
    public Music(AssetFileDescriptor assetDescriptor)
    {
    	this.isPrepared = false;
    	this.isDisabled = false;

        try
        {
            this.mediaPlayer = new MediaPlayer();

            this.mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                                           assetDescriptor.getStartOffset(),
                                           assetDescriptor.getLength());

            this.mediaPlayer.prepare();
            this.isPrepared = true;
            this.mediaPlayer.setOnCompletionListener(this);
            this.isDisabled = false;
        } catch (Exception e)
        {
        	this.isDisabled = true;
        	if (this.mediaPlayer != null)
        	{
        	    this.mediaPlayer.release();
        	}

        	// Only in debug mode does a bad asset stop the game; otherwise the game keeps running
        	// with a silent track.
        	if (Info.isDebugMode)
        	{
                throw new RuntimeException("Couldn't load music");
        	}
        }
    }

    @Override
    public void dispose()
    {
        if (this.isDisabled == false)
        {
            try
            {
                this.mediaPlayer.release();
            }
            catch (Exception e)
            {
                this.isDisabled = true;
            }
        }
    }

	@Override
	public void setLooping (boolean looping)
	{
        if (this.isDisabled == false)
        {
            try
            {
            	this.mediaPlayer.setLooping(looping);
            }
            catch (Exception e)
            {
                this.isDisabled = true;
            }
        }
	}

	@Override
    public boolean isLooping()
    {
        if (this.isDisabled == false)
        {
            try
            {
            	return this.mediaPlayer.isLooping();
            }
            catch (Exception e)
            {
                this.isDisabled = true;
                return false;
            }
        }
    	return false;
    }

	@Override
	public boolean isPlaying()
	{
        if (this.isDisabled == false)
        {
            try
            {
            	return this.mediaPlayer.isPlaying();
            }
            catch (Exception e)
            {
                this.isDisabled = true;
                return false;
            }
        }
    	return false;
	}

	@Override
	public boolean isStopped()
	{
        if (this.isDisabled == false)
        {
            try
            {
                // Reports stopped whenever the player is not prepared, which holds after stop or
                // after the track has finished.
                return !this.isPrepared;
            }
            catch (Exception e)
            {
                this.isDisabled = true;
                return false;
            }
        }
    	return false;
	}

	@Override
	public void pause()
	{
        if (this.isDisabled == false)
        {
            try
            {
                // MediaPlayer rejects pause in the prepared or stopped state. That exception would
                // disable the object, so pause is only called while playing.
                if (this.mediaPlayer.isPlaying())
                {
                	this.mediaPlayer.pause();
                }
            }
            catch (Exception e)
            {
                this.isDisabled = true;
            }
        }
	}

	@Override
	public void play()
	{
		// 初期化した後、再生開始するためにこのメソッドが実行されている
        if (this.isDisabled == false)
        {
            try
            {
                // A play call while the track is already playing is ignored rather than restarting
                // it.
                if (this.mediaPlayer.isPlaying())
                {
                	return;
                }

                synchronized(this)
                {
                    // After stop or completion the player must be prepared again before start. The
                    // flag check and start run under the lock so onCompletion cannot change
                    // isPrepared in between.
                    if (this.isPrepared == false)
                    {
                        this.mediaPlayer.prepare();
                        this.isPrepared = true;
                    }
                    this.mediaPlayer.start();
                }
            }
            catch (Exception e)
            {
                this.isDisabled = true;
            }
        }
	}

	@Override
	public void setVolume (float volume)
	{
        if (this.isDisabled == false)
        {
            try
            {
            	this.mediaPlayer.setVolume(volume, volume);
            }
            catch (Exception e)
            {
                this.isDisabled = true;
                return;
            }
        }
	}

	@Override
	public void stop()
	{
        if (this.isDisabled == false)
        {
            try
            {
                this.mediaPlayer.stop();
            }
            catch (Exception e)
            {
                this.isDisabled = true;
            }
        }

        // The flag is cleared even if stop failed, so a later play tries prepare before start.
        synchronized (this)
        {
            this.isPrepared = false;
        }		
	}

	/**
	 * The player calls this when a track reaches its end without looping. The player is stopped,
	 * since prepare is not allowed in the completed state, and clearing isPrepared makes the next
	 * play prepare again and makes isStopped report true.
	 */
	@Override
	public void onCompletion (MediaPlayer player)
	{
		// finishedイベント
        synchronized (this)
        {
            player.stop();
            this.isPrepared = false;
        }
	}
}
