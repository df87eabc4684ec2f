/*
 * Controls one long audio track: start, pause, stop, looping, volume, state queries and release of
 * its player.
 */
package com.dalnenor.fw.audio;

public interface Inf_Music
{
    public void		dispose();
    public boolean	isLooping();
    public boolean	isPlaying();
    public boolean	isStopped();
    public void		pause();
    public void		play();
    public void		setLooping(boolean looping);
    public void		setVolume(float volume);
    public void		stop();
}
