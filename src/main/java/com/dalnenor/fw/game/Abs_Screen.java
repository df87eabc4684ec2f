/*
 * Base for one game screen that keeps the game it belongs to. Subclasses implement per-frame
 * update and drawing, plus pause, resume and disposal.
 */
package com.dalnenor.fw.game;

public abstract class Abs_Screen
{
    protected final Inf_Game	game;

    public Abs_Screen(Inf_Game game)
    {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
