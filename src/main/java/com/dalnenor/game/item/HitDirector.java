/*
 * Holds one effect position with countdown timers and a fixed pool of ten Ball particles. init
 * places the effect and starts a 0.5-second countdown. outBall launches balls from the pool in
 * turn, and update ticks every timer and every ball, idle ones included.
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.object.StaticObject;

public class HitDirector extends StaticObject {
	public float stateTime = 0f;
	public int actionPtn = 0;
	public float arrowTimeUp = 0f;
	public float arrowTimeDown = 0f;
	
	public HitDirector() {
		super(1f, 1f, 1f, 1f);
		
		for (int i = 0, length = ball.length; i < length; i++) {
			ball[i] = new Ball();
		}
		
		outBallNo = 0;
	}
	
	public void init(float x, float y, int actionPtn) {
		position.set(x, y);
		stateTime = 0.5f;
		this.actionPtn = actionPtn;
	}
	
	public void update(float delta) {
		stateTime = (stateTime - delta < 0)? 0f : stateTime - delta;
		// Both arrow timers only count down to 0. This class never sets them, so other code must
		// do that.
		arrowTimeUp = (arrowTimeUp - delta < 0)? 0f : arrowTimeUp - delta;
		arrowTimeDown = (arrowTimeDown - delta < 0)? 0f : arrowTimeDown - delta;

		for (int i = 0, length = ball.length; i < length; i++) {
			ball[i].update(delta);
		}
	}

	public Ball [] ball = new Ball[10];
	
	/**
	 * Ring index of the next ball to launch. It wraps from 9 to 0, so launching more than ten
	 * balls reuses the ones started earliest.
	 */
	int outBallNo;

	public void outBall(int ballNum, float x, float y, float tx, float ty) {
		int length = ball.length;
		for (int i = 0; i < ballNum; i++) {
			ball[outBallNo].init(x, y, tx, ty);
			if (outBallNo >= length - 1) {
				outBallNo = 0;
			} else {
				outBallNo++;
			}
		}
	}
}
