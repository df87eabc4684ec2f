/*
 * A coin that pops upward from a point, falls under gravity and goes idle after 1 second. init
 * launches it, and update moves it each frame while it is in Move.
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.object.DynamicGameObject;
import com.dalnenor.game.main.Settings;

public class Coin extends DynamicGameObject {
	public enum State {
		Move,
		Nothing
	}
	
	public State state;
	public float size;
	public float stateTime;
	
	public Coin() {
		super(1f, 1f, 0.5f, 0.5f);
		size = 0.5f;
		state = State.Nothing;
	}
	
	public void init(float x, float y) {
		position.set(x, y);
		state = State.Move;
		stateTime = 0f;
		
		// Sideways speed is one of -0.4..0.4 in 0.1 steps, and upward speed is 5.
		velocity.set((Settings.rand.nextInt(9) - 4) / 10f, 5f);
		accel.set(0f, -9.8f);
	}
	
	public void update(float delta) {
		switch (state) {
		case Move:
			stateTime += delta;
			velocity.add(accel.x * delta, accel.y * delta);
			position.add(velocity.x * delta, velocity.y * delta);
			
			bounds.lowerLeft.set(position).sub(size / 2f, size / 2f);
			
			if (stateTime > 1f) {
				state = State.Nothing;
			}
			break;
		}
	}
}
