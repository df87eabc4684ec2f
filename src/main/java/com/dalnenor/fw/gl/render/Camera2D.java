/*
 * Orthographic camera over a frustum of world units (y up), centred on the frustum, so the world
 * runs from 0, 0 to its width and height. It sets the viewport and projection either for the whole
 * view or for one world rectangle of it, so that drawing is clipped to that rectangle, and turns
 * touch positions in view pixels into world units.
 */
package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.fw.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class Camera2D
{
	final float			frustumWidth;
	final float			frustumHeight;
	final GLGraphics	glGraphics;

	public Camera2D (GLGraphics glGraphics, float frustumWidth, float frustumHeight)
	{
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices ()
	{
		GL10 gl = this.glGraphics.getGL();
		gl.glViewport(0, 0, this.glGraphics.getWidth(), this.glGraphics.getHeight());
		this.setMatrices(gl, 0, 0, this.frustumWidth, this.frustumHeight);
	}

	/**
	 * x, y is the lower-left corner of the world rectangle; width and height are in world units.
	 */
	public void setViewportAndMatrices (float x, float y, float width, float height)
	{
		GL10 gl = this.glGraphics.getGL();
		// World units to pixels, both counted from the view's lower-left corner as glViewport
		// counts them. With the 8 x 12.8 frustum on a 320 x 470 view, (0, 1.7, 8, 8) gives
		// x 0 to 320 and y 62 to 356. The edges are rounded, so that neighbouring rectangles meet.
		float pixelsX = this.glGraphics.getWidth() / this.frustumWidth;
		float pixelsY = this.glGraphics.getHeight() / this.frustumHeight;
		int x1 = Math.round(x * pixelsX);
		int y1 = Math.round(y * pixelsY);
		int x2 = Math.round((x + width) * pixelsX);
		int y2 = Math.round((y + height) * pixelsY);
		gl.glViewport(x1, y1, x2 - x1, y2 - y1);
		this.setMatrices(gl, x, y, width, height);
	}

	private void setMatrices (GL10 gl, float x, float y, float width, float height)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(x, x + width, y, y + height, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a touch in view pixels (y down) into world units (y up) over the whole view.
	 */
	public void touchToWorld (Vector2 touch)
	{
		touch.x = touch.x / this.glGraphics.getWidth() * this.frustumWidth;
		touch.y = (1.0f - touch.y / this.glGraphics.getHeight()) * this.frustumHeight;
	}
}
