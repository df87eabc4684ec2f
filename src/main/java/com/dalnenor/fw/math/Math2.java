/*
 * Small math helpers for the game. Angles are in degrees, counter-clockwise from the positive x
 * axis, as the sprite batcher turns sprites. getAlpha evaluates a cubic Bezier curve over time, so
 * that one call gives a fade, blink or pulse value from four control values.
 */
package com.dalnenor.fw.math;

public class Math2
{
	/**
	 * The direction of a vector in degrees, -180 to 180: (0, 1) gives 90 and (-1, 0) gives 180.
	 */
	public static float getRadian(Vector2 vector)
	{
		return (float)Math.toDegrees(Math.atan2(vector.y, vector.x));
	}

	/**
	 * The unit vector for an angle in degrees: 90 gives (0, 1).
	 */
	public static Vector2 getCircleVector(float angle)
	{
		double rad = Math.toRadians(angle);
		return new Vector2((float)Math.cos(rad), (float)Math.sin(rad));
	}

	/**
	 * The cubic Bezier curve with control values p0 to p3 at time t: p0 at t 0, p3 at t 1, pulled
	 * towards p1 and p2 in between. Time before 0 or after 1 holds the end values, so a caller that
	 * wraps t at 4 seconds plays the curve in the first second and then keeps p3. For example
	 * (0, 1, 6.5, 0) rises quickly from 0, stays above 1 in the middle and falls back to 0, and
	 * (0, 2, 1, 0.05) peaks at about 1.16 near t 0.42. The result is not clamped.
	 */
	public static float getAlpha(float p0, float p1, float p2, float p3, float t)
	{
		if (t <= 0.0f)
		{
			return p0;
		}
		if (t >= 1.0f)
		{
			return p3;
		}

		float u = 1.0f - t;
		return u * u * u * p0 +
		       3.0f * u * u * t * p1 +
		       3.0f * u * t * t * p2 +
		       t * t * t * p3;
	}
}
