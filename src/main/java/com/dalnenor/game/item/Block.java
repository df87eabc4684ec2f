/*
 * One coloured tile of a 1x1 grid block, driven by an int state machine that moves it to a
 * destination cell. Callers start animations with down, change, match and gameover, and update
 * advances the state once per frame. The position snaps onto destination when a move finishes.
 * STATE_NOTHING marks a tile that has finished matching or scattering.
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.object.DynamicGameObject;
import com.dalnenor.game.main.Settings;

public class Block extends DynamicGameObject {
	public static final float BLOCK_WIDTH = 1f;
	public static final float BLOCK_HEIGHT = 1f;
	
	public static final float BLOCK_DOWN_VELOCITY = 8f;
	public static final float BLOCK_CHANGE_VELOCITY = 6f;
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_MOVE_DOWN = 1;
	public static final int STATE_CHANGE_1 = 2;
	public static final int STATE_CHANGE_2 = 3;
	public static final int STATE_CHANGE_3 = 4;
	public static final int STATE_MATCH_1 = 5;
	public static final int STATE_MATCH_2 = 6;
	public static final int STATE_NOTHING = 7;
	public static final int STATE_GAMEOVER_ACT_1 = 8;
	public static final int STATE_GAMEOVER_ACT_2 = 9;
	
	public int state;
	
	public float stateTime;
	/**
	 * This is the grid cell the tile is moving to. down and change shift it relative to its
	 * current value, so repeated calls add up.
	 */
	final public Vector2 destination;
	public boolean isSelect;
	public int blockColor;
	public boolean isReach;
	
	public Block(float x, float y, float dx, float dy, int color) {
		super(x, y, BLOCK_WIDTH, BLOCK_HEIGHT);
		blockColor = color;
		state = STATE_MOVE_DOWN;
		velocity.set(0, -BLOCK_DOWN_VELOCITY);
		stateTime = 0f;
		isSelect = false;
		destination = new Vector2(dx, dy);
	}
	
	public void init(float x, float y, float dx, float dy, int color) {
		blockColor = color;
		position.set(x, y);
		state = STATE_MOVE_DOWN;
		velocity.set(0, -BLOCK_DOWN_VELOCITY);
		stateTime = 0f;
		isSelect = false;
		destination.set(dx, dy);
	}
	
	public void update(float deltaTime) {
		// stateTime always counts up. The one-shot states MATCH_1 and GAMEOVER_ACT_1 reset it, so
		// the phases after them are timed from that frame.
		stateTime += deltaTime;
		if (state == STATE_MATCH_1) {
			state = STATE_MATCH_2;
			stateTime = 0;
		}
		// The matched tile stays in MATCH_2 for 1 second and then becomes STATE_NOTHING.
		if (state == STATE_MATCH_2 && stateTime >= 1f) {
			state = STATE_NOTHING;
		}
		if (state == STATE_MOVE_DOWN) {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (position.y <= destination.y) {
				position.y = destination.y;
				state = STATE_NORMAL;
			}
		}
		if (state == STATE_CHANGE_3) {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// A move ends when the tile reaches or passes its destination along the axis it is
			// moving on. The sign of the velocity picks which axis to test and which way to
			// compare, and the tile is then snapped exactly onto destination.
			if (velocity.y < 0 && position.y <= destination.y) {
				state = STATE_NORMAL;
			} else if (velocity.y > 0 && position.y >= destination.y) {
				state = STATE_NORMAL;
			} else if (velocity.x < 0 && position.x <= destination.x) {
				state = STATE_NORMAL;
			} else if (velocity.x > 0 && position.x >= destination.x) {
				state = STATE_NORMAL;
			}
			if (state == STATE_NORMAL) {
				position.y = destination.y;
				position.x = destination.x;
			}
		}
		// Moves the same way as CHANGE_3 but ends in CHANGE_2, which update never leaves on its
		// own. Some other code must move the tile on from that state.
		if (state == STATE_CHANGE_1) {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			if (velocity.y < 0 && position.y <= destination.y) {
				state = STATE_CHANGE_2;
			} else if (velocity.y > 0 && position.y >= destination.y) {
				state = STATE_CHANGE_2;
			} else if (velocity.x < 0 && position.x <= destination.x) {
				state = STATE_CHANGE_2;
			} else if (velocity.x > 0 && position.x >= destination.x) {
				state = STATE_CHANGE_2;
			}
			if (state == STATE_CHANGE_2) {
				position.y = destination.y;
				position.x = destination.x;
			}
		}
		if (state == STATE_GAMEOVER_ACT_1) {
			state = STATE_GAMEOVER_ACT_2;
			stateTime = 0f;
		}
		if (state == STATE_GAMEOVER_ACT_2) {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// The tile scatters at its random drift speed for 2.5 seconds, counted from entering
			// ACT_2, and then becomes STATE_NOTHING.
			if (stateTime >= 2.5f) {
				state = STATE_NOTHING;
			}
		}
		// The bounds are 1x1, so subtracting 0.5 centres the hit box on position.
		bounds.lowerLeft.set(position).sub(0.5f, 0.5f);
	}
	
	public void match() {
		state = STATE_MATCH_1;
		isSelect = false;
	}
	
	public void gameover() {
		state = STATE_GAMEOVER_ACT_1;
		// Drift speed on each axis is random in [-0.5, 0.5).
		velocity.set(Settings.rand.nextFloat() - 0.5f, Settings.rand.nextFloat() - 0.5f);
	}
	
	/**
	 * The destination moves one cell down. A tile that is already falling keeps falling toward the
	 * new lower cell, and only a resting tile is switched back to MOVE_DOWN.
	 */
	public void down() {
		if (state == STATE_NORMAL) {
			state = STATE_MOVE_DOWN;
		}
		velocity.set(0f, -Block.BLOCK_DOWN_VELOCITY);
		destination.add(0f, -1f);
		isSelect = false;
	}
	
	public void change(int mode, float change_x, float change_y) {
		state = mode;
		// For a one-cell step such as (1, 0) the tile moves at 6 units per second, so it covers
		// the cell in about 1/6 second.
		velocity.set(change_x * BLOCK_CHANGE_VELOCITY, change_y * BLOCK_CHANGE_VELOCITY);
		destination.add(change_x, change_y);
	}
}
