/*
 * Hit tests between points and rectangles in world units.
 */
package com.dalnenor.fw.utility;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

public class OverlapTester
{
	/**
	 * True when the point lies in the rectangle, edges included.
	 */
	public static boolean pointInRectangle(Rectangle rectangle, Vector2 point)
	{
		return rectangle.lowerLeft.x <= point.x && point.x <= rectangle.lowerLeft.x + rectangle.width &&
		       rectangle.lowerLeft.y <= point.y && point.y <= rectangle.lowerLeft.y + rectangle.height;
	}
}
