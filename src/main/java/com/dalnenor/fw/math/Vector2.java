/*
 * A 2D point or direction in world units. The changing methods work in place and return this, so
 * calls can be chained (position.cpy().sub(target)); cpy gives a new vector when the original must
 * stay as it is.
 */
package com.dalnenor.fw.math;

public class Vector2
{
	public float	x, y;

	public Vector2()
	{
	}

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 other)
	{
		this.x = other.x;
		this.y = other.y;
	}

	public Vector2 cpy()
	{
		return new Vector2(this.x, this.y);
	}

	public Vector2 set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other)
	{
		this.x = other.x;
		this.y = other.y;
		return this;
	}

	public Vector2 add(float x, float y)
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 sub(float x, float y)
	{
		this.x -= x;
		this.y -= y;
		return this;
	}

	public Vector2 sub(Vector2 other)
	{
		this.x -= other.x;
		this.y -= other.y;
		return this;
	}

	public Vector2 mul(float scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		return this;
	}

	public float dist(Vector2 other)
	{
		// (0, 0) to (3, 4) gives 5.
		float distX = this.x - other.x;
		float distY = this.y - other.y;
		return (float)Math.sqrt(distX * distX + distY * distY);
	}
}
