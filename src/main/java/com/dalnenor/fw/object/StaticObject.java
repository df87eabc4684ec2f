/*
 * A game object with a centre position and a touch or hit area around it. The drawn size
 * (outWidth, outHeight, times outZoom) is kept apart from the area, so a button can be drawn
 * smaller than the region that reacts to a finger; a negative outWidth mirrors the sprite. a is
 * the object's alpha and angle its turn in degrees, both read when it is drawn.
 */
package com.dalnenor.fw.object;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

public class StaticObject
{
	public final Vector2	position;
	public final Rectangle	bounds;
	public float			outWidth, outHeight;
	public float			outZoom;
	public float			a;
	public float			angle;

	public StaticObject(float x, float y, float width, float height)
	{
		// A 2 by 1 object at (4, 3) has bounds from (3, 2.5) to (5, 3.5).
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.outWidth = width;
		this.outHeight = height;
		this.outZoom = 1.0f;
		this.a = 1.0f;
		this.angle = 0.0f;
	}
}
