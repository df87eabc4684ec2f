/*
 * A small particle that is thrown out from a start point and then pulled in toward a target point.
 * Once it reaches the target it plays a short break phase and then goes idle. init sets its random
 * size, direction and speed, and update moves it once per frame. Its state tells the caller
 * whether it is still in flight (Move), in the break phase (Break) or idle (Nothing).
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.object.DynamicGameObject;
import com.dalnenor.fw.utility.OverlapTester;
import com.dalnenor.game.main.Settings;

public class Ball extends DynamicGameObject {
	public enum State {
		Move,
		Break,
		Nothing
	}
	
	public State state;
	public float size;
	public float stateTime;
	public float rotationTime;
	Vector2 target;
	
	public Ball() {
		super(1f, 1f, 0.3f, 0.3f);
		state = State.Nothing;
	}
	
	public void init(float x, float y, float tx, float ty) {
		position.set(x, y);
		// Gives a random size in [0.2, 0.4), which is used for both the drawn size and the hit
		// box.
		size = Settings.rand.nextFloat() / 5f + 0.2f;
		bounds.width = size;
		bounds.height = size;
		state = State.Move;
		stateTime = 0f;
		rotationTime = 0f;
		
		target = new Vector2(tx, ty);
		// The base angle points from the target toward the start, and a random offset in -90..90
		// is added to it. The speed is a random whole number from 0 to 19.
		float workRad = Math2.getRadian(position.cpy().sub(target));
		float rad = workRad + Settings.rand.nextInt(181) - 90f;
		velocity.set(Math2.getCircleVector(rad)).mul(Settings.rand.nextInt(20));
	}
	
	public void update(float delta) {
		float rad;
		float distance;
		switch (state) {
		case Move:
			// Counts up and wraps back to 0 once it would pass 1 second, so it can drive a
			// repeating spin.
			rotationTime = (rotationTime + delta > 1f)? 0f : rotationTime + delta;
			rad = Math2.getRadian(target.cpy().sub(position));
			accel.set(Math2.getCircleVector(rad)).mul(20f);
			// A component that still points against the pull gets six times the acceleration,
			// which bends the ball back toward the target quickly. Otherwise it gains accel·delta.
			velocity.x = (velocity.x * accel.x < 0)? velocity.x + accel.x * delta * 6f : velocity.x +  accel.x * delta;
			velocity.y = (velocity.y * accel.y < 0)? velocity.y + accel.y * delta * 6f: velocity.y +  accel.y * delta;

			distance = position.dist(target);
			// Speed limits grow with the distance to the target. For example, at a distance of 2
			// the x speed is held within ±10.
			velocity.x = (velocity.x > (distance + 8f))? (distance + 8f): velocity.x;
			velocity.x = (velocity.x < -(distance + 8f))? -(distance + 8f) : velocity.x;
			velocity.y = (velocity.y > (0f + 8f))? (0f + 8f) : velocity.y; 
			velocity.y = (velocity.y < -(distance + 8f))? -(distance + 8f) : velocity.y; 
			
			position.add(velocity.x * delta, velocity.y * delta);
			
			bounds.lowerLeft.set(position).sub(size / 2f, size / 2f);
			// The ball counts as arrived once the target point falls inside its own box. The box
			// is recentred on position just before this test.
			if (OverlapTester.pointInRectangle(bounds, target)) {
				stateTime = 0.5f;
				state = State.Break;
			}
			break;
		case Break:
			stateTime = (stateTime - delta < 0)? 0f : stateTime - delta;
			rotationTime = (rotationTime + delta > 1f)? 0f : rotationTime + delta;
			// The countdown is clamped at 0, so this exact compare is reached.
			if (stateTime == 0) {
				state = State.Nothing;
			}
			break;
		}
	}
}
