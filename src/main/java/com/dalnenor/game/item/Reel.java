/*
 * One slot reel showing eight symbols in a loop, drawn as a centre pattern with one neighbour
 * above and two below. start sets the symbol to stop on and starts spinning. update speeds the
 * reel up while scrolling down, moves to the next symbol each time one cell has passed, and stops
 * only once fixeRollTime has passed and the stop symbol is centred. isReach is set by other code
 * and slows the final spin, with a one-time sound.
 */
package com.dalnenor.game.item;

import com.dalnenor.fw.object.DynamicGameObject;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.main.Settings;

public class Reel extends DynamicGameObject {
	
	public static final float REEL_WIDTH = 1.3f;
	public static final float REEL_HEIGHT = 1.3f;
	public static final int PTN_BELL = 0;
	public static final int PTN_PLUM = 1;
	public static final int PTN_SUIKA = 2;
	public static final int PTN_GLASS = 3;
	public static final int PTN_ORANGE = 4;
	public static final int PTN_BAR = 5;
	public static final int PTN_CHERRY = 6;
	public static final int PTN_7 = 7;
	public static final int STATE_STOP = 0;
	public static final int STATE_ROLL = 1;
	
	private static final float BLOCK_ROLL_VELOCITY = 20.8f;
	private static final float ROLL_ABS = 0.5f;
	private static final float ROLL_ABS8 = ROLL_ABS / 8f;  


	public float dy;
	
	public int state;
	public int pattern;
	public int patternUp1, patternDown1, patternDown2;
	public int patternStop;
	private float rollTime;
	private float fixeRollTime;	// リール回転完了時間
	public boolean isReach;
	private boolean isReachSe;
	
	public Reel(float x, float dy, float fixeRollTime) {
		super(x, dy, REEL_WIDTH, REEL_HEIGHT);

		this.dy = dy;
		pattern = Settings.rand.nextInt(8);
		// Neighbours wrap around 0..7. For example, pattern 0 gives up 1, down 7 and down 2 6.
		patternUp1 =  (pattern != 7)? pattern + 1 : 0;
		patternDown1 =  (pattern != 0)? pattern - 1 : 7;
		patternDown2 =  (patternDown1 != 0)? patternDown1 - 1 : 7;
		state = STATE_STOP;
		this.fixeRollTime = fixeRollTime;
	}
	
	public void start(int patternStop) {
		this.patternStop = patternStop;
		state = STATE_ROLL;
		rollTime = 0f;
		velocity.set(0f, 0f);
		isReach = false;
		isReachSe = false;
	}
	
	public void update(float delta) {
		if (state == STATE_ROLL) {
			rollTime += delta;
			// The reel speeds up downward at 30 units/s² until it reaches -20.8 units/s.
			velocity.y = ((velocity.y - 30f * delta) < -BLOCK_ROLL_VELOCITY )?
					-BLOCK_ROLL_VELOCITY  : velocity.y - 30f * delta;
			// When isReach is set and the minimum spin time has passed, the reel slows to a tenth
			// of full speed, and the reach sound plays only on the first such frame.
			if (isReach && rollTime > fixeRollTime) {
				velocity.y = -BLOCK_ROLL_VELOCITY / 10f;
				if (!isReachSe) {
					AstAudio.playSound(AstAudio.reachSound);
					isReachSe = true;
				}
			}
			
			position.add(0f, velocity.y * delta);
			
			// Each time the reel drops below its rest height, it either stops or jumps back up one
			// cell while the symbols shift down, with the new top symbol following the old one in
			// the 0..7 loop.
			if (position.y < dy) {
				if (rollTime > fixeRollTime && pattern == patternStop) {
					state = STATE_STOP;
					position.y = dy;
					AstAudio.playSound(AstAudio.slotstopSound);
				} else {
					position.y += REEL_HEIGHT;
					patternDown2 = patternDown1;
					patternDown1 = pattern;
					pattern = patternUp1;
					patternUp1 = (pattern != 7)? pattern + 1 : 0;
				}
			}
		}
	}
}
