/*
 * Runs one play session as a state machine over six int states. update clamps the frame time,
 * reads touch and key events and hands them to one handler per state. present draws the World and
 * then a HUD and overlay chosen by the same state. The running handler leaves play to World and
 * watches World.state to switch to level end, game over or the "cannot" state. The level-end and
 * "cannot" handlers rebuild the World and carry the score across. waitTime is a single timer
 * shared by all states and reset to 0 on each transition.
 */
package com.dalnenor.game.screen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.region.TextureString.Align;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input.KeyEvent;
import com.dalnenor.fw.input.Inf_Input.TouchEvent;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.object.Button;
import com.dalnenor.fw.object.DynamicGameObject;
import com.dalnenor.fw.utility.FPSCounter;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.fw.utility.OverlapTester;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.assets.AstAudio.MusicId;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;
import com.dalnenor.game.item.Slot;
import com.dalnenor.game.main.R;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;
import com.dalnenor.game.world.World;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("FloatMath")
public class GameScreen extends GLScreen
{
	/**
	 * Values held in state; update and present each switch on them, so a new value needs a case in
	 * both.
	 */
	public static final int GAME_READY = 0;
	public static final int GAME_RUNNING = 1;
	public static final int GAME_PAUSED = 2;
	public static final int GAME_LEVEL_END = 3;
	public static final int GAME_OVER = 4;
	public static final int GAME_CANNOT = 5;
	
	// State
	public int state;
	/**
	 * Seconds spent in the current state. updatePaused wraps it within 0..1 to drive the resume
	 * button pulse.
	 */
	float waitTime;
	
	// Pause buttons
	Button resumeButton;
	Button quitButton;
	
	// World
	World world;
	/**
	 * Cached HUD text, rebuilt only when the score or level changes, not on every frame.
	 */
	String scoreString, levelString;
	/**
	 * Position of the combo-odds label drawn by presentRunning; only its y changes.
	 */
	DynamicGameObject oddsOut;
	
	// etc
	Vector2 touchPoint;
	FPSCounter fpsCounter;

	public GameScreen (Inf_Game game)
	{
		super(game);
		
		state = GAME_READY;
		waitTime = 0f;
		
		// GUI camera 8 by 12.8 units; every HUD coordinate below uses this space. The two pause
		// buttons sit 0.825 either side of the centre x of 4.
		guiCam = new Camera2D(glGraphics, 8f, 12.8f);
		resumeButton = new Button(btnList, 3.175f, 5.4f, 1.5f,1.5f);
		quitButton = new Button(btnList, 4.825f, 5.4f, 1.5f,1.5f);
		oddsOut = new DynamicGameObject(7.28f, 10.75f, 1f,1f);
		touchPoint = new Vector2();
		
		batcher = new SpriteBatcher(glGraphics, 1000);
		scoreString = "0";
		levelString = "1";
		fpsCounter = new FPSCounter();

		world = new World(glGraphics, batcher);
	}

	@Override
	public void update (float deltaTime)
	{
		// Caps a frame at 0.1 s, so a 0.5 s stall moves the world forward by only 0.1 s.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();

		switch (state) {
		case GAME_READY:
			updateReady(touchEvents, keyEvents, deltaTime);			
			break;
		case GAME_RUNNING:
			updateRunning(touchEvents, keyEvents, deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused(touchEvents, keyEvents, deltaTime);
			break;
		case GAME_LEVEL_END:
			updateLevelEnd(touchEvents, keyEvents, deltaTime);
			break;
		case GAME_OVER:
			updateGameOver(touchEvents, keyEvents, deltaTime);
			break;
		case GAME_CANNOT:
			updateCannot(touchEvents, keyEvents, deltaTime);
			break;
		}
	}
	
	/**
	 * Ignores input and after 0.2 s switches to running and starts the game music. Level end
	 * returns here, so each level starts with this short delay.
	 */
	private void updateReady (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		waitTime += deltaTime;
		if (waitTime > 0.2f) {
			state = GAME_RUNNING;
			AstAudio.selectMusic(game, MusicId.game_bgm);
			
			waitTime = 0f;
		}
	}

	private void updateRunning (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		// 1. All touch input is handled here:		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Only type 1 events are converted here; world.update below gets the raw list,
			// coordinates unconverted.
			if (event.type != 1) continue;
			
			touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
		}
		
		boolean backPressed = false;
		len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != 1) continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				backPressed = true;
				break;
			}
		}
		// Back pauses only while the world reports running, so it is ignored during the world's
		// end-of-level, game-over or "cannot" sequences.
		if (backPressed && world.state == World.WORLD_STATE_RUNNING) {
			AstAudio.playSound(AstAudio.clickSound);
			state = GAME_PAUSED;
			AstAudio.pauseMusic();
			return;
		}
		
		// 2. Check miscellaneous events like death:
		world.update(deltaTime, touchEvents);
		if (world.score != User.score) {
			User.score = world.score;
			scoreString = "" + User.score;
		}
		
		// Each check returns at once, so oddsOut does not move on the frame the state changes.
		if (world.state == World.WORLD_STATE_NEXT_LEVEL) {
			state = GAME_LEVEL_END;
			AstAudio.pauseMusic();
			return;
		}
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
			AstAudio.pauseMusic();
			
			Settings.playGameCount++;
			Settings.incrementPlayDay();
			Settings.submitAchievements();
			// The score goes to the leaderboard for the current difficulty. Whether it ranked is
			// passed to addScore, and the position it returns is kept in User.ranking.
			boolean isRank = Info.submitScore(Settings.LB[User.level.difficult], User.score);
			User.ranking = Settings.addScore(User.level.difficult, User.score, User.level.level, isRank);
			
			return;
		}
		if (world.state == World.WORLD_STATE_CANNOT) {
			state = GAME_CANNOT;
			AstAudio.pauseMusic();
			
			return;
		}
		
		// An arrow timer pushes the label away from rest; otherwise it drifts back into the
		// 10.7..10.8 band at 1.2 units/s and snaps to 10.75. From the cap of 11.1 at 60 fps it
		// falls about 0.02 per frame and reaches the band in about 16 frames.
		if (world.hitDirector.arrowTimeUp > 0) {
			oddsOut.velocity.set(0, -1.2f);
		} else if (world.hitDirector.arrowTimeDown > 0) {
			oddsOut.velocity.set(0, 1.2f);
		} else if (oddsOut.position.y > 10.8) {
			oddsOut.velocity.set(0, -1.2f);
		} else if (oddsOut.position.y < 10.7) {
			oddsOut.velocity.set(0, 1.2f);
		} else {
			oddsOut.position.set(7.28f, 10.75f);
			oddsOut.velocity.set(0, 0);
		}

		oddsOut.position.add(0, oddsOut.velocity.y * deltaTime);

		// Clamp keeps the label within 10.4..11.1 whatever the arrow timers do.
		if (oddsOut.position.y > 11.1f) {
			oddsOut.position.y = 11.1f;
		} else if (oddsOut.position.y < 10.4f) {
			oddsOut.position.y = 10.4f;
		}
	}

	private void updatePaused (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		// Wrapping rather than resetting keeps the pulse in presentPaused cycling every second.
		waitTime += deltaTime;
		if (waitTime > 1f)
			waitTime -= 1;

		boolean actionCommand = false;
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Type 2 registers the pointer with btnList so a button shows as pressed. Type 1
			// releases it and then tests which button the point is over.
			if (event.type != 1 && event.type != 2) continue;
			
			touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
            
            if (event.type == 2) {
            	btnList.putPointer(event.pointer, touchPoint);
            	continue;
            } else if (event.type == 1) {
            	btnList.removePointer(event.pointer);

            	if (OverlapTester.pointInRectangle(resumeButton.bounds, touchPoint)) {
            		AstAudio.playSound(AstAudio.clickSound);
            		resumeButton.setUp();
            		// Returning here skips the remaining touch and key events of this frame.
            		state = GAME_RUNNING;
            		AstAudio.playMusic();
            		waitTime = 0f;
            		return;
            	}
            	if (OverlapTester.pointInRectangle(quitButton.bounds, touchPoint)) {
            		quitButton.setUp();
            		actionCommand = true;
            		break;
            	}
            }
		}
		
		len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != 1) continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				actionCommand = true;
				break;
			}
		}

		// The quit confirmation is built inside a Runnable posted to Info.handler, because Android
		// dialogs need a thread with a Looper. The game update returns without calling
		// btnList.update_After.
		if (actionCommand) {
			Runnable runner = new Runnable() {
				@Override
        		public void run() {
					OnClickListener alertListener = new OnClickListener() {
         				@Override
         				public void onClick(DialogInterface dialog, int which) {
         					AstAudio.playSound(AstAudio.clickSound);
         					
         					// The listener runs later on another thread. It acts only if the
         					// screen is still paused, then calls world.gameOver and switches to
         					// running so updateRunning handles the world's new state.
         					if (state == GAME_PAUSED) {
         						AstAudio.playMusic();
         						world.gameOver();
         						state = GAME_RUNNING;
         					}
         				}
					};
         			
					AlertDialog.Builder adb = new AlertDialog.Builder(Info.activity);
					adb.setPositiveButton(Info.res.getString(R.string.msg_yes), alertListener);
					// No has no listener: the dialog closes and the screen stays paused.
					adb.setNegativeButton(Info.res.getString(R.string.msg_no), null);
					adb.setMessage(Info.res.getString(R.string.msg_quit));
					adb.show();
        		}
			};
			
			AstAudio.playSound(AstAudio.clickSound);
			Info.handler.post(runner);
			return;
		}
		
		btnList.update_After(deltaTime);
	}

	/**
	 * Moves to the next level after 1 s, or at once on a type 1 touch or Back.
	 */
	private void updateLevelEnd (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		waitTime += deltaTime;
		
		boolean btnPress = false;
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == 1) {
				AstAudio.playSound(AstAudio.clickSound);
				btnPress = true;
				break;
			}
		}
		
		len = keyEvents.size();
		loop: for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != 1) continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				btnPress = true;
				break loop;
			}
		}
		
		if (waitTime > 1.0f || btnPress) {
			// Level stops at 99: 98 becomes 99, and 99 stays 99.
			User.level.level += (User.level.level >= 99 ? 0 : 1);
			User.life = 50f;
			User.lifePool = 0f;
			
			// A fresh World starts the level; only the running score is copied into it.
			world = new World(glGraphics, batcher);
			world.score = User.score;
			
			// Going back through READY gives the 0.2 s delay before the game music restarts.
			state = GAME_READY;
			waitTime = 0f;
			oddsOut.position.set(7.28f, 10.75f);
			oddsOut.velocity.set(0, 0);
			
			levelString = String.valueOf(User.level.level);
		}
	}

	/**
	 * Leaves for the high-score screen after 3 s, or earlier on a type 1 touch or Back.
	 */
	private void updateGameOver (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		waitTime += deltaTime;

		boolean btnPress = false;
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == 1) {
				AstAudio.playSound(AstAudio.clickSound);
				btnPress = true;
				break;
			}
		}
		
		len = keyEvents.size();
		loop: for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != 1) continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				btnPress = true;
				break loop;
			}
		}
		
		if (waitTime > 3.0f || btnPress) {
			User.isRetry = true;
			
			Settings.evaluateMsgCount++;
			// The counter rises on each game over. On the fifth (count 5 > 4) it resets to 0 and,
			// if enabled, sets the evaluate flag.
			if (Settings.evaluateMsgCount > 4) {
				if (Settings.evaluateMsgEnabled) {
					User.isEvaluateMsg = true;
				}
				Settings.evaluateMsgCount = 0;
			}
			
			setFadeout(new HighscoreScreen(game));
			
			AstAudio.selectMusic(game, MusicId.opening_bgm);
			waitTime = 0f;
			
			// The interstitial is requested only when no evaluate message is flagged.
			if (User.isEvaluateMsg == false) {
				Info.ad.showInterstitial(3);
			}
		}
	}
	
	/**
	 * Back returns to paused with the game music selected but paused, so resuming plays it. Any
	 * touch event of any type, or 1 s, restarts play.
	 */
	private void updateCannot (List<TouchEvent> touchEvents, List<KeyEvent> keyEvents, float deltaTime)
	{
		waitTime += deltaTime;

		boolean btnPress = false;
		
		int len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			KeyEvent event = keyEvents.get(i);
			if (event.type != 1) continue;
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);

				state = GAME_PAUSED;
				AstAudio.selectMusic(game, MusicId.game_bgm);
				AstAudio.pauseMusic();
				waitTime = 0f;
				return;
			}
		}
		
		if (touchEvents.size() > 0) {
			AstAudio.playSound(AstAudio.clickSound);
			btnPress = true;
		}
		
		if (btnPress || waitTime > 1.0f) {
			// Life is raised to at least 50: 30 becomes 50, 70 stays 70.
			User.life = (User.life < 50f ? 50f : User.life);
			
			// Combo time, combo odds and slot are saved before the World is replaced and put back
			// after, so a restart keeps them. The level is not advanced.
			float comboTime = world.comboTime;
			float comboOdds = world.comboOdds;
			Slot slot = world.slot;
			world = new World(glGraphics, batcher);
			world.score = User.score;
			
			world.comboTime = comboTime;
			world.comboOdds = comboOdds;
			world.slot = slot;
			
			// Unlike level end, this goes straight to RUNNING with no READY delay.
			state = GAME_RUNNING;
			AstAudio.selectMusic(game, MusicId.game_bgm);
			waitTime = 0f;
		}
	}

	@Override
	public void present (float deltaTime)
	{
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// The world draws first with its own setup; guiCam then resets the viewport and matrices
		// for the HUD.
		world.render(state);
		
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE as the source factor blends textures whose colour is already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		AstCmn.font.drawTextR(batcher, scoreString, 2.3f, 12.05f, 0.256f, 0.4f);
		AstCmn.font.drawTextR(batcher, levelString, 4.8f, 12.05f, 0.256f, 0.4f);
		
		switch (state) {
		case GAME_READY:
			presentReady();			
			break;
		case GAME_RUNNING:
			// While still running, the world's *_ACT states show the matching overlay before the
			// screen's own state changes.
			switch (world.state) {
			case World.WORLD_STATE_NEXT_LEVEL_ACT:
				presentLevelEnd();
				break;
			case World.WORLD_STATE_GAME_OVER_ACT:
				presentGameOver();
				break;
			case World.WORLD_STATE_CANNOT_ACT:
				presentCannot();
				break;
			default:
				presentRunning();
				break;
			}
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_LEVEL_END:
			presentLevelEnd();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		case GAME_CANNOT:
			presentCannot();
			break;
		}
		
		// The AstLang text sprites below are drawn after this batch closes. Helpers that draw such
		// text close and reopen the batch, so each must leave a batch open for this call.
		batcher.endBatch();
		
		AstLang.lang_score_Ts.drawSprite(batcher, 1.15f, 12.55f, 2.3f, 0.48f, 1f,0.52f,0.39f,1f, Align.Left);
		AstLang.lang_level_Ts.drawSprite(batcher, 3.65f, 12.55f, 2.3f, 0.48f, 1f,0.52f,0.39f,1f, Align.Left);
		AstLang.lang_difficulty_Ts[User.level.difficult].drawSprite(batcher, 6.4f, 12.3f, 2.8f, 0.6f, 0.98f,0.98f,0.98f,1f, Align.Right);
		gl.glDisable(GL10.GL_BLEND);
		
		if (Info.isDebugMode) {
			fpsCounter.logFrame();
		}
	}
	
	private void presentReady ()
	{
		batcher.drawSprite(4f, 5.7f, 8f, 8f, 1,1,1,0.5f, AstCmn.etc_mask);
	}

	private void presentRunning ()
	{
	 	// Odds are floored to one decimal: 2.37 gives 23.7, floored to 23, then 2.3, shown as
	 	// "x2.3". Math.floor yields a double, so 2 shows as "x2.0".
	 	AstCmn.font3.drawTextC(batcher, "x"+String.valueOf(Math.floor(world.comboOdds * 10) / 10), 7.28f, oddsOut.position.y, 0.323f, 0.608f, 0.98f, 0.94f, 0.72f, 1f);	
	}

	private void presentPaused ()
	{
		batcher.drawSprite(4f, 5.7f, 8f, 8f, 1,1,1,0.5f, AstCmn.etc_mask);
		batcher.drawSprite(4f, 5.7f, 8f, 3.6f, 1,1,1,0.75f, AstCmn.etc_mask);
		// The resume button's alpha is taken from waitTime, which updatePaused keeps within 0..1.
		resumeButton.a = Math2.getAlpha(1,1, 0.7f,0.3f, waitTime);
		
		// c is 1 normally and 0 while the button is touched. It is passed as the three colour
		// arguments to mark the press.
		float c = (!(resumeButton.isTouch()) ? 1 : 0);
		batcher.drawSpriteObj(resumeButton, AstCmn.btn_waku_big, 1,c,c,c, 1);
		batcher.drawSpriteObj(resumeButton, AstCmn.etc_next, 0.75f,c,c,c, 1);
		c = (!(quitButton.isTouch()) ? 1 : 0);
		batcher.drawSpriteObj(quitButton, AstCmn.btn_waku_big, 1,c,c,c, 1);
		batcher.drawSpriteObj(quitButton, AstCmn.etc_exit, 0.75f,c,c,c, 1);
		// The batch is closed before the text sprites and reopened at the end so present can keep
		// adding to it.
		batcher.endBatch();
		
		AstLang.lang_pause_Ts.drawSprite(batcher, 4f, 6.8f, 7.2f, 0.8f, 1,1,1,1, Align.Center);

		c = (!(resumeButton.isTouch()) ? 1 : 0);
		AstLang.lang_resume_Ts.drawSprite(batcher, resumeButton, true, c,c,c,1, Align.Center);
		c = (!(quitButton.isTouch()) ? 1 : 0);
		AstLang.lang_quit_Ts.drawSprite(batcher, quitButton, true, c,c,c,1, Align.Center);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
	}

	private void presentLevelEnd ()
	{
		batcher.drawSprite(4f, 5.7f, 8f, 8f, 1,1,1,0.5f, AstCmn.etc_mask);
		batcher.drawSprite(4f, 5.7f, 8f, 1.6f, 1,1,1,0.75f, AstCmn.etc_mask);
		batcher.endBatch();

		AstLang.lang_completed_Ts.drawSprite(batcher, 4f, 5.7f, 7.2f, 0.8f, 1,1,1,1, Align.Center);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
	}
	
	private void presentGameOver ()
	{
		batcher.drawSprite(4f, 5.7f, 8f, 8f, 1,1,1,0.5f, AstCmn.etc_mask);
		batcher.drawSprite(4f, 5.7f, 8f, 1.6f, 1,1,1,0.75f, AstCmn.etc_mask);
		batcher.endBatch();

		AstLang.lang_gameover_Ts.drawSprite(batcher, 4f, 5.7f, 7.2f, 0.8f, 1,1,1,1, Align.Center);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
	}
	
	private void presentCannot ()
	{
		batcher.drawSprite(4f, 5.7f, 8f, 8f, 1,1,1,0.5f, AstCmn.etc_mask);
		batcher.drawSprite(4f, 5.7f, 8f, 1.6f, 1,1,1,0.75f, AstCmn.etc_mask);
		batcher.endBatch();

		AstLang.lang_can_not_Ts.drawSprite(batcher, 4f, 5.7f, 7.2f, 0.8f, 1,1,1,1, Align.Center);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
	}
	
	@Override
	public void resume ()
	{
		// Each resume sets the option background texture again.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_OPTION);
	}

	@Override
	public void pause ()
	{
		// Only running play is forced to paused. Other states keep their state and timers and
		// continue on resume.
		if (state == GAME_RUNNING) {
			state = GAME_PAUSED;
			AstAudio.pauseMusic();
		}
		super.pause();
	}

	@Override
	public void dispose ()
	{

	}

	@Override
	protected boolean isOutBannerAd ()
	{
		return true;
	}
}
