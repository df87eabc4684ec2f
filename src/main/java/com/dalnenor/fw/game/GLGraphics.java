/*
 * Keeps the game's GLSurfaceView and the GL10 that its renderer was last handed. The size is the
 * view's size in pixels, which cameras map their world units onto.
 */
package com.dalnenor.fw.game;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class GLGraphics
{
	final GLSurfaceView	glView;
	GL10				gl;

	public GLGraphics (GLSurfaceView glView)
	{
		this.glView = glView;
	}

	public GL10 getGL ()
	{
		return this.gl;
	}

	public void setGL (GL10 gl)
	{
		this.gl = gl;
	}

	public int getWidth ()
	{
		return this.glView.getWidth();
	}

	public int getHeight ()
	{
		return this.glView.getHeight();
	}
}
