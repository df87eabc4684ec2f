/*
 * Input a game reads once a frame: the touches and the key presses and releases received since
 * the previous call, each handed out once.
 */
package com.dalnenor.fw.input;

import java.util.List;

public interface Inf_Input
{
	public static class TouchEvent
	{
		/** 0 down, 1 up, 2 dragged. */
		public int	type;
		/** Position in view pixels, y down. */
		public int	x, y;
		/** Id of the pointer (finger), kept from down to up. */
		public int	pointer;
	}

	public static class KeyEvent
	{
		/** 0 down, 1 up. */
		public int	type;
		/** android.view.KeyEvent's key code; 4 is the back key. */
		public int	keyCode;
	}

	public List<TouchEvent>	getTouchEvents();
	public List<KeyEvent>	getKeyEvents();
}
