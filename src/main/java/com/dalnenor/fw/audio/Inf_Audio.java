/*
 * Factory for music tracks and sound effects, loaded by asset file name.
 */
package com.dalnenor.fw.audio;

public interface Inf_Audio
{
    public Inf_Music	newMusic(String filename);
    public Inf_Sound	newSound(String filename);
}
