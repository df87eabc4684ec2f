/*
 * A fixed 1x1 board cell that stores a light or dark pattern and a start delay taken from its
 * column and row.
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.object.StaticObject;

public class Checked extends StaticObject {
	public static final float CHECKED_WIDTH = 1f;
	public static final float CHECKED_HEIGHT = 1f;
	
	public float lateTime;
	public int pattern;
	
	public Checked(float x, float y, int col, int row) {
		super(x, y, CHECKED_WIDTH, CHECKED_HEIGHT);
		// (col - row) / 20. For example, col 6 and row 2 give 4 / 20 = 0.2.
		lateTime = col - 4 - (row - 4);
		lateTime = lateTime / 20f;
		pattern = (col%2) + (row%2) == 1 ? 0 : 1;
	}
}
