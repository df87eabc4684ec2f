/*
 * Activity that runs a game of GLScreens on a GLSurfaceView (a CaptureView) and is its renderer.
 * onCreate builds the full-screen view and the services the screens use: graphics, file access,
 * audio, input, then Info. On the GL thread, onSurfaceCreated creates the start screen the first
 * time and resumes the current screen; onDrawFrame runs the current screen's fade or update, then
 * draws it. One lock, shared by onDrawFrame and onPause, guards the screen, so onPause can pause
 * it without waiting for the GL thread. The lifecycle calls are handed on to Info and the view.
 */
package com.dalnenor.fw.game;

import android.app.Activity;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalnenor.fw.audio.Audio;
import com.dalnenor.fw.audio.Inf_Audio;
import com.dalnenor.fw.file.FileIO;
import com.dalnenor.fw.file.Inf_FileIO;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.input.Input;
import com.dalnenor.fw.utility.Info;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements Inf_Game, Renderer
{
	CaptureView			glView;
	GLGraphics			glGraphics;
	Inf_FileIO			fileIO;
	Inf_Audio			audio;
	Inf_Input			input;
	Abs_Screen			screen;
	final Object		screenLock = new Object();
	long				startTime;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.glView = new CaptureView(this);
		this.glView.setRenderer(this);
		this.setContentView(this.glView);

		this.glGraphics = new GLGraphics(this.glView);
		this.fileIO = new FileIO(this);
		this.audio = new Audio(this);
		this.input = new Input(this.glView);
		// Settings and the screens read Info, so it comes before any of them.
		Info.init(this);
	}

	@Override
	public void onSurfaceCreated (GL10 gl, EGLConfig config)
	{
		this.glGraphics.setGL(gl);

		synchronized (this.screenLock)
		{
			if (this.screen == null)
			{
				this.screen = this.getStartScreen();
			}
			// Also after the GL context was lost, so the screen loads its textures again.
			this.screen.resume();
			this.startTime = System.nanoTime();
		}
	}

	@Override
	public void onSurfaceChanged (GL10 gl, int width, int height)
	{
		// Nothing to do: the cameras read the view's size each frame.
	}

	@Override
	public void onDrawFrame (GL10 gl)
	{
		synchronized (this.screenLock)
		{
			long now = System.nanoTime();
			float deltaTime = (now - this.startTime) / 1000000000.0f;
			this.startTime = now;

			GLScreen glScreen = (GLScreen)this.screen;
			if (glScreen.isFadeout)
			{
				glScreen.fadeout(deltaTime);
			}
			else if (glScreen.isFadein)
			{
				glScreen.fadein(deltaTime);
			}
			else
			{
				glScreen.update(deltaTime);
			}
			// A fadeout that ended has set the next screen; that one is drawn.
			this.screen.present(deltaTime);
		}
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		this.glView.onResume();
		Info.onResume();
	}

	@Override
	public void onPause ()
	{
		this.glView.onPause();
		synchronized (this.screenLock)
		{
			// The GL thread creates the start screen, so a pause may come before there is one.
			if (this.screen != null)
			{
				this.screen.pause();
				if (this.isFinishing())
				{
					this.screen.dispose();
				}
			}
		}
		Info.onPause();
		super.onPause();
	}

	@Override
	public void onStart ()
	{
		super.onStart();
		Info.onStart();
	}

	@Override
	public void onStop ()
	{
		super.onStop();
		Info.onStop();
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		Info.onDestroy();
	}

	public void onSignInSucceeded ()
	{
	}

	public void onSignInFailed ()
	{
	}

	public GLGraphics getGLGraphics ()
	{
		return this.glGraphics;
	}

	public CaptureView getGLSurfaceView ()
	{
		return this.glView;
	}

	@Override
	public Inf_FileIO getFileIO ()
	{
		return this.fileIO;
	}

	@Override
	public Inf_Audio getAudio ()
	{
		return this.audio;
	}

	@Override
	public Inf_Input getInput ()
	{
		return this.input;
	}

	/**
	 * Called on the GL thread within onDrawFrame (a fadeout that ended), so under the screen lock.
	 */
	@Override
	public void setScreen (Abs_Screen screen)
	{
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;

		Info.ad.setBannerVisible(((GLScreen)screen).isOutBannerAd());
	}

	@Override
	public Abs_Screen getCurrentScreen ()
	{
		return this.screen;
	}

	@Override
	public abstract Abs_Screen getStartScreen ();
}

