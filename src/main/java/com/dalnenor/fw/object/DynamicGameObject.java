/*
 * A game object that moves: velocity and acceleration in world units per second, which the
 * subclasses apply to the position themselves.
 */
package com.dalnenor.fw.object;

import com.dalnenor.fw.math.Vector2;

public class DynamicGameObject extends StaticObject
{
	public final Vector2	velocity;
	public final Vector2	accel;

	public DynamicGameObject(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		this.velocity = new Vector2();
		this.accel = new Vector2();
	}
}
