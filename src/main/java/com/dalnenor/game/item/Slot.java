/*
 * Runs one slot spin at a time from a per-frame update. While stopped with games in stock, it
 * draws a weighted random lot, starts the three Reel objects on the chosen pattern and flags a
 * reach for some outer-reel pairs. Once all reels stop, it compares their stops, moves to a timed
 * HIT or WAIT state and extends the suika or big timers that callers read.
 */
package com.dalnenor.game.item;

import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;

/** Game logic */
public class Slot {
	public final static int STATE_STOP = 0;
	public final static int STATE_ROLL = 1;
	public final static int STATE_WAIT = 2;
	public final static int STATE_HIT = 3;
	/**
	 * Holds one of the STATE_ constants; a new spin can begin only in STATE_STOP.
	 */
	public int state;
	public float waitTime;
	public float stateTime;
	public Reel[] reel;
	/**
	 * Spins waiting to be played; callers add to it, and update takes from it when it starts each
	 * spin.
	 */
	public int stockGameCnt;
	public boolean isHitMotion;// BIGボーナス当選時のdisplay演出 or 小役演出ON
	public boolean isHitMotionEnd;// BIGボーナス中のdisplay演出 or 小役演出にかかわらず1経過
	/**
	 * Seconds left on the suika and big effects; update subtracts delta each frame and clamps at
	 * zero.
	 */
	public float suikaTime;
	public float bigTime;

	// 各当選パターンの重み（判定順）
	public final static int bounus[] = { 1, 2, 4, 8, 8, 8, 8, 8 };

	public Slot() {
		reel = new Reel[3];
		reel[0] = new Reel(2.6f, 10.75f, 2.5f);
		reel[1] = new Reel(4.0f, 10.75f, 3.7f);
		reel[2] = new Reel(5.4f, 10.75f, 3.1f);
		state = STATE_STOP;
		stockGameCnt = 0;
		suikaTime = 0;
		bigTime = 0;
	}

	public void update(float delta) {

		// STOP & START run
		switch (state) {
		case STATE_WAIT:
		case STATE_HIT:
			stateTime += delta;
			// A hit or miss holds the machine for waitTime seconds before another spin may start.
			// The seconds are counted from the stateTime reset in the judge step.
			if (stateTime > waitTime) {
				state = STATE_STOP;
			}
			break;
		}

		// ITEM TIMER
		suikaTime -= delta;
		suikaTime = (suikaTime < 0) ? 0 : suikaTime;
		bigTime -= delta;
		bigTime = (bigTime < 0) ? 0 : bigTime;

		// play
		if (state == STATE_STOP && stockGameCnt > 0) {

			// Counts above 7 are cut to 7 instead of decremented, so a stock of 10 becomes 7 on
			// this spin while 3 becomes 2.
			stockGameCnt = (stockGameCnt > 7) ? 7 : stockGameCnt - 1;

			// lot is uniform in [0, getLot()), so each weight's chance is that weight divided by
			// getLot().
			int lot = Settings.rand.nextInt(User.level.getLot());
			// Thresholds are running sums of bounus: 1, 3, 7, 15, 23, 31, 39 and 47, so lot 5
			// fails the first two tests and lands on suika. While firstBonus is set, the first
			// threshold is 71, so every lot below 71 gives sevens and larger lots fall through to
			// the losing branch.
			if (lot < bounus[0] + ((Settings.firstBonus) ? 70 : 0)) {// Supernoba
				reel[0].start(Reel.PTN_7);
				reel[1].start(Reel.PTN_7);
				reel[2].start(Reel.PTN_7);
				Settings.firstBonus = false;
			} else if (lot < bounus[0] + bounus[1]) {// RedCharyBonus
				reel[0].start(Reel.PTN_BAR);
				reel[1].start(Reel.PTN_BAR);
				reel[2].start(Reel.PTN_BAR);
			} else if (lot < bounus[0] + bounus[1] + bounus[2]) {// WaterMelon
				reel[0].start(Reel.PTN_SUIKA);
				reel[1].start(Reel.PTN_SUIKA);
				reel[2].start(Reel.PTN_SUIKA);
			} else if (lot < bounus[0] + bounus[1] + bounus[2] + bounus[3]) {// B15Downst
				reel[0].start(Reel.PTN_ORANGE);
				reel[1].start(Reel.PTN_ORANGE);
				reel[2].start(Reel.PTN_ORANGE);
			} else if (lot < bounus[0] + bounus[1] + bounus[2] + bounus[3] + bounus[4]) {// B15UPst
				reel[0].start(Reel.PTN_BELL);
				reel[1].start(Reel.PTN_BELL);
				reel[2].start(Reel.PTN_BELL);
			} else if (lot < bounus[0] + bounus[1] + bounus[2] + bounus[3] + bounus[4] + bounus[5]) {// B15DownA
				reel[0].start(Reel.PTN_PLUM);
				reel[1].start(Reel.PTN_PLUM);
				reel[2].start(Reel.PTN_PLUM);
			} else if (lot < bounus[0] + bounus[1] + bounus[2] + bounus[3] + bounus[4] + bounus[5] + bounus[6]) {// B15UpA
				reel[0].start(Reel.PTN_GLASS);
				reel[1].start(Reel.PTN_GLASS);
				reel[2].start(Reel.PTN_GLASS);
			} else if (lot < bounus[0] + bounus[1] + bounus[2] + bounus[3] + bounus[4] + bounus[5] + bounus[6]
					+ bounus[7]) {// BlackCharyBonus
				reel[0].start(Reel.PTN_CHERRY);
				reel[1].start(Reel.PTN_CHERRY);
				reel[2].start(Reel.PTN_CHERRY);
			} else {// NONE
				reel[0].start(Settings.rand.nextInt(8));
				reel[1].start(Settings.rand.nextInt(8));
				// A third of losing spins copy reel 0 onto reel 2 as a near miss. The loop then
				// restarts reel 1 until the three stops are not all equal, so a losing lot never
				// lines up.
				if (Settings.rand.nextInt(3) == 0) {
					reel[2].start(reel[0].patternStop);
				} else {
					reel[2].start(Settings.rand.nextInt(8));
				}
				while (reel[0].patternStop == reel[1].patternStop && reel[0].patternStop == reel[2].patternStop) {
					reel[1].start(Settings.rand.nextInt(8));
				}
			}

			// Reach Motion Start? @ Center stop
			if (reel[0].patternStop == Reel.PTN_7 && reel[1].patternStop == Reel.PTN_CHERRY && reel[2].patternStop == Reel.PTN_7 || reel[0].patternStop == Reel.PTN_7 && reel[1].patternStop == Reel.PTN_7 && reel[2].patternStop == Reel.PTN_7
					|| reel[0].patternStop == Reel.PTN_7 && reel[1].patternStop == Reel.PTN_BELL && reel[2].patternStop == Reel.PTN_7 || reel[0].patternStop == Reel.PTN_BAR && reel[1].patternStop == Reel.PTN_ORANGE && reel[2].patternStop == Reel.PTN_BAR
					|| reel[0].patternStop == Reel.PTN_BAR && reel[1].patternStop == Reel.PTN_BAR && reel[2].patternStop == Reel.PTN_BAR || reel[0].patternStop == Reel.PTN_BAR && reel[1].patternStop == Reel.PTN_CHERRY
					&& reel[2].patternStop == Reel.PTN_BAR) {
				// Reach is flagged only on the middle reel, for a 7 or BAR pair on the outer reels
				// with a matching or listed middle stop.
				reel[1].isReach = true;
			}

			state = STATE_ROLL;
			AstAudio.playSound(AstAudio.slotstartSound);
		}

		// Reels advance every frame in every state, so a spin started above already moves on this
		// frame.
		for (Reel r : reel) {
			r.update(delta);
		}

		// judge hit
		if (state == STATE_ROLL && reel[0].state == Reel.STATE_STOP && reel[1].state == Reel.STATE_STOP && reel[2].state == Reel.STATE_STOP) {
			if (reel[0].patternStop == reel[1].patternStop && reel[0].patternStop == reel[2].patternStop) {
				state = STATE_HIT;
				waitTime = 2.0F;
				isHitMotion = true;
				switch (reel[0].patternStop) {
				case Reel.PTN_SUIKA:// suika
					// This sets rather than adds, so a second suika restarts the timer at 30.
					suikaTime = 30.0F;
					AstAudio.playSound(AstAudio.hit_sSound);
					break;
				case Reel.PTN_BAR:// RedCharyBonus
				case Reel.PTN_7:// Supernoba
					// A big hit during running big time suppresses the hit motion but still stacks
					// time: 10 seconds left plus a BAR hit gives 25.
					if (bigTime > 0F) {
						isHitMotion = false;
					}
					bigTime += (reel[0].patternStop == Reel.PTN_BAR) ? 15 : 30;
					isHitMotionEnd = true;
					AstAudio.playSound(AstAudio.hit_bSound);
					break;
				default:
					AstAudio.playSound(AstAudio.hit_sSound);
					break;
				}
			} else {
				state = STATE_WAIT;
				waitTime = 2.0f;// 2の演出 Wait
			}
			// Resetting here starts the HIT or WAIT countdown checked at the top of update.
			stateTime = 0.0F;
		}

	}

}
