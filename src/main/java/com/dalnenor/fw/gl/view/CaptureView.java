/*
 * GLSurfaceView that can hand out a picture of what it draws. setRenderer wraps the given renderer,
 * and after requestCapture the wrapper reads the next drawn frame with glReadPixels, turns GL's
 * bottom-up RGBA rows into a Bitmap the right way up, and passes it to the capture listener. The
 * listener is called on the GL thread, right after that frame was drawn.
 */
package com.dalnenor.fw.gl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CaptureView extends GLSurfaceView
{
	public interface OnCaptureListener
	{
		void onCapture(Bitmap bitmap);
	}

	OnCaptureListener		captureListener;
	volatile boolean		isCaptureRequested;

	public CaptureView (Context context)
	{
		super(context);
	}

	public void setOnCaptureListener (OnCaptureListener listener)
	{
		this.captureListener = listener;
	}

	public void requestCapture ()
	{
		this.isCaptureRequested = true;
	}

	@Override
	public void setRenderer (final Renderer renderer)
	{
		super.setRenderer(new Renderer()
		{
			@Override
			public void onSurfaceCreated (GL10 gl, EGLConfig config)
			{
				renderer.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged (GL10 gl, int width, int height)
			{
				renderer.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame (GL10 gl)
			{
				renderer.onDrawFrame(gl);

				if (CaptureView.this.isCaptureRequested)
				{
					CaptureView.this.isCaptureRequested = false;
					CaptureView.this.captureListener.onCapture(CaptureView.this.capture(gl));
				}
			}
		});
	}

	private Bitmap capture (GL10 gl)
	{
		int width = this.getWidth();
		int height = this.getHeight();

		ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
		// Bytes come as R, G, B, A; read little-endian, a pixel's int is 0xAABBGGRR.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		IntBuffer source = buffer.asIntBuffer();

		// GL's first row is the bottom one, a Bitmap's the top one; red and blue swap places
		// to give Bitmap's 0xAARRGGBB.
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				int p = source.get(row * width + col);
				pixels[(height - 1 - row) * width + col] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0x000000ff);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
