/*
 * Holds an x, y position and a colour, all three set together by init.
 */
package com.dalnenor.game.item;

public class Match {
	public int x;
	public int y;
	public int color;
	
	public void init(int x, int y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
