/*
 * A short preloaded effect that can be played at a given volume and then released.
 */
package com.dalnenor.fw.audio;

public interface Inf_Sound
{
    public void dispose();
    public void play(float volume);
}
