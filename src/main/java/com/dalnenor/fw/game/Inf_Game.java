/*
 * Services a game gives its screens: input, file access and audio, plus the current, starting and
 * replacement screen.
 */
package com.dalnenor.fw.game;

import com.dalnenor.fw.audio.Inf_Audio;
import com.dalnenor.fw.file.Inf_FileIO;
import com.dalnenor.fw.input.Inf_Input;

public interface Inf_Game
{
	public Inf_Input		getInput();
	public Inf_FileIO		getFileIO();
    public Inf_Audio		getAudio();
	public void				setScreen(Abs_Screen screen);
	public Abs_Screen		getCurrentScreen();
	public Abs_Screen		getStartScreen();
}
