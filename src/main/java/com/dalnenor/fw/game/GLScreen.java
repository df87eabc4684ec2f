/*
 * Screen base for OpenGL drawing that adds a short fade between screens by scaling the batcher's
 * defaultRgb brightness. setFadeout records the next screen, and each fadeout call darkens the
 * screen until 0.2 s have passed. It then starts the next screen's fadein and switches to it, and
 * fadein brightens back over 0.2 s. Input is drained during both fades so taps are not acted on.
 */
package com.dalnenor.fw.game;

import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.object.ButtonList;

public abstract class GLScreen extends Abs_Screen
{
	protected final GLGame		glGame;
	protected final GLGraphics	glGraphics;

	protected Camera2D			guiCam;
	protected SpriteBatcher		batcher;
	// fade
	public boolean				isFadein;
	float						fadeinTime;
	public boolean				isFadeout;
	float						fadeoutTime;
	Abs_Screen					fadeinScreen;
	protected ButtonList		btnList;

	public GLScreen (Inf_Game game)
	{
		super(game);
		this.glGame = (GLGame)game;
		this.glGraphics = this.glGame.getGLGraphics();

		this.btnList = new ButtonList();
	}

	/**
	 * The subclass must assign batcher first, because it is set to black here.
	 */
	protected void setFadein()
	{
		this.isFadein = true;
		this.fadeinTime = 0.0f;

		this.batcher.defaultRgb = 0.0f;
	}

	protected void fadein (float deltaTime)
	{
        // フェード中の入力は捨てる
        this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();

		this.fadeinTime += deltaTime;
		if (this.fadeinTime > 0.2f)
		{
			this.isFadein = false;

			this.batcher.defaultRgb = 1.0f;
		}
		else
		{
			// Brightness rises linearly to full over 0.2 s; for example 0.1 s gives 0.5.
			this.batcher.defaultRgb = this.fadeinTime * 5.0f;
		}
	}

	protected void setFadeout (Abs_Screen nextFadein)
	{
		this.isFadeout = true;
		this.fadeoutTime = 0.0f;

		this.fadeinScreen = nextFadein;
	}

	protected void fadeout(float deltaTime)
	{
        // フェード中の入力は捨てる
        this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();

        this.fadeoutTime += deltaTime;
		// I don't use "this.isFadeout"
		if (this.fadeoutTime > 0.2f)
		{
			((GLScreen)this.fadeinScreen).setFadein();

			this.game.setScreen(this.fadeinScreen);
		}

		this.batcher.defaultRgb = 1.0f - this.fadeoutTime * 5.0f;
	}

	abstract protected boolean isOutBannerAd();

	@Override
	public void pause()
	{
		this.btnList.pointerClear();
	}

	@Override
    public abstract void resume();

	@Override
    public abstract void update(float deltaTime);

	@Override
    public abstract void present(float deltaTime);

	@Override
    public abstract void dispose();
}
