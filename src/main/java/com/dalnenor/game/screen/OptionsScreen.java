/*
 * Runs the options screen. It toggles music and sound effects, opens the ad consent check, resets
 * saved data after a confirmation dialog, and cycles the date and time display formats. `init`
 * maps the format strings in `Settings` back to array indices. `update` changes those indices and
 * the `Settings` fields when a touch is released over a button. `present` reads the same indices
 * and flags to draw each button and its label. The close button or the back key fades out to
 * `MainMenuScreen`.
 */
package com.dalnenor.game.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.object.Button;
import com.dalnenor.fw.object.StaticObject;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.fw.utility.OverlapTester;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;
import com.dalnenor.game.main.R;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends GLScreen {

	/**
	 * Format patterns that are cycled through and stored as is in `Settings.yyyymmdd`. The sample
	 * year "2016" is only swapped for `Settings.yyyy` when `present` draws it, so the stored value
	 * still holds the sample year.
	 */
	String[] yyyymmddStr = {"31-12-2016","31/12/2016","31.12.2016","2016-12-31","2016/12/31","2016.12.31","2016.12.31.","12-31-2016","12/31/2016","12.31.2016",};
	String[] hhmmStr = {"23:59","23.59"};
	/**
	 * Indices into the two pattern arrays above. They start at 0 and only change in `init` or on a
	 * button release, so `present` always indexes inside the array bounds.
	 */
	int yyyymmddCnt = 0;
	int hhmmCnt = 0;
	
	StaticObject hizaGames; // 会社ロゴ
	
	// ボタン
	Button closeButton; // クローズ
	Button bgmButton; // ミュージック
	Button seButton; // サウンド
	Button agreeButton; // GDPR
	Button settingClearButton; // リセット
	Button yyyymmddButton; // 日付 / YYYYMMDD
	Button hhmmButton; // 時間 / HHMM

	String version;
	Vector2 touchPoint;
	
	public OptionsScreen(Inf_Game game) {
		super(game);
		// GUIカメラの作成
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 12.8f);

		// ボタンのインスタンス化 / 親リストとセットで
		hizaGames = new StaticObject(4f, 9.35f, 3.0f, 0.564f);
		// Button positions and sizes are in the 8 x 12.8 world units of `guiCam`, with the point
		// given as the button's centre (the close button at x 7.5 sits near the right edge). Each
		// button is added to `btnList`, which tracks its pressed state.
		closeButton = new Button(btnList, 7.5f, 12.33f, 1.0f, 1.50f);
		closeButton.outHeight = 1.0f;
		bgmButton = new Button(btnList, 1.25f, 2.71f, 1.5f, 1.50f);
		seButton = new Button(btnList, 2.90f, 2.71f, 1.5f, 1.50f);
		agreeButton = new Button(btnList, 4.55f, 2.71f, 1.5f, 1.50f);
		settingClearButton = new Button(btnList, 6.75f, 2.71f, 1.5f, 1.50f);
		yyyymmddButton = new Button(btnList, 4.0f, 5.77f, 2.80f, 1.0f);
		hhmmButton = new Button(btnList, 6.5f, 5.77f, 2.00f, 1.0f);

		version = "v"+Info.getVersionName();
		// `init` needs `Settings` to be loaded already. It must run before the first `present`,
		// because the indices pick the strings that are drawn.
		init();
		// タッチ点
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 100);
	}

	//【画面初期化】
	public void init(){
		/////////////////////////////////////////////////////////
		// yyyymmdd
		/////////////////////////////////////////////////////////
		for (int i=0;i<yyyymmddStr.length;i++){
			// If the saved string matches no pattern, the loop leaves the index unchanged (0 on
			// first construction). The format button then resumes cycling from that index.
			if (yyyymmddStr[i].equals(Settings.yyyymmdd)){
				yyyymmddCnt = i;
				break;
			}
		}

		/////////////////////////////////////////////////////////
		// hhmm
		/////////////////////////////////////////////////////////
		for (int i=0;i<hhmmStr.length;i++){
			if (hhmmStr[i].equals(Settings.hhmm)){
				hhmmCnt = i;
				break;
			}
		}
	}
	
	// 【画面計算】
	@Override
	public void update(float deltaTime) {
		List<Inf_Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<Inf_Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		// Deferred flag, set by the close button or the back key. The fade-out is started once,
		// after both event lists have been scanned.
		boolean isClosed = false;
		// タッチイベント判定
		for (Inf_Input.TouchEvent touchEvent : touchEvents) {
			touchPoint.set(touchEvent.x, touchEvent.y);
			guiCam.touchToWorld(touchPoint);
			// タッチ開始処理
			if (touchEvent.type == 2) {
				// The press is recorded per pointer at its world position, so `btnList` can report
				// `isTouch()` for highlighting while the finger is down.
				btnList.putPointer(touchEvent.pointer, touchPoint);
			// タッチ終了処理
			} else if (touchEvent.type == 1) {
				btnList.removePointer(touchEvent.pointer);
				// Every action is tested against the release point, not the press point, so a
				// finger that slides off a button before lifting does not trigger it. The `break`
				// ignores any later touch events in this frame.
				if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					closeButton.setUp();
					isClosed = true;
					break;
				}
				if (OverlapTester.pointInRectangle(bgmButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					bgmButton.setUp();
					// The flag is flipped first, then music playback follows the new value: play
					// if it is now enabled, pause otherwise.
					Settings.bgmEnabled = !Settings.bgmEnabled;
					if (Settings.bgmEnabled) {
						AstAudio.music.play();
					} else {
						AstAudio.music.pause();
					}
				}
				if (OverlapTester.pointInRectangle(seButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					seButton.setUp();
					Settings.seEnabled = !Settings.seEnabled;
				}
				// The consent button is hit-tested only when the ad layer enables it. The same
				// flag also decides whether `present` draws it.
				if (Info.ad.isEnabledAgreeButton){
					if (OverlapTester.pointInRectangle(agreeButton.bounds, touchPoint)) {
						AstAudio.playSound(AstAudio.clickSound);
						agreeButton.setUp();
						Info.ad.checkGDPR(true);
					}
				}
				if (OverlapTester.pointInRectangle(settingClearButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					settingClearButton.setUp();
					// The dialog is built inside a `Runnable` posted to `Info.handler` rather than
					// directly in this frame's `update`. The `return` skips the remaining touch
					// events, the key events and `btnList.update_After` for this frame.
					Info.handler.post(new Runnable(){
			            @Override
			            public void run() {
			            	// Dialog Button押下処理配置
			            	DialogInterface.OnClickListener listenerYes = new DialogInterface.OnClickListener()
			            	{
			            		@Override
			            		public void onClick(DialogInterface dialog, int which)
			            		{
			            			
			            			// Runs later, only when the user confirms. Scores and settings
			            			// are cleared, then `init` re-reads the now default format
			            			// strings so the on-screen indices match `Settings`. Music
			            			// restarts at full volume without checking `bgmEnabled`.
			            			Settings.clearScore();
			            			Settings.clearSetting(false);
			            			// Local Force Reload
			            			init(); 	// 本ぺージ再ロード
			            			User.ranking = 10;
			            			User.isRetry = false;
			        				AstAudio.music.setVolume(1.0f);	// 音量
			        				AstAudio.music.play(); 			// 再生
			            		}
			            	};

			            	// create alert
		            		AlertDialog.Builder builder = new AlertDialog.Builder(Info.activity);
		            		builder.setPositiveButton(Info.res.getString(R.string.msg_yes), listenerYes);
		            		// With a null listener, "No" only dismisses the dialog.
		            		builder.setNegativeButton(Info.res.getString(R.string.msg_no), null); //none
		            		builder.setMessage(Info.res.getString(R.string.msg_reset));
			            	builder.show();
			            }
					});
					return;
				}
				if (OverlapTester.pointInRectangle(yyyymmddButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					yyyymmddButton.setUp();
					//現在からの日付変更
					yyyymmddCnt = (yyyymmddCnt+1>(yyyymmddStr.length-1))?0:yyyymmddCnt+1;
					Settings.yyyymmdd = yyyymmddStr[yyyymmddCnt];
				}
				if (OverlapTester.pointInRectangle(hhmmButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					hhmmButton.setUp();
					//現在からの時刻変更
					hhmmCnt = (hhmmCnt+1>(hhmmStr.length-1))?0:hhmmCnt+1;
					Settings.hhmm = hhmmStr[hhmmCnt];
				}
			}
		}
			
		// キーイベント判定
		int len = keyEvents.size();
		for (int i = 0; i < len; i++) {
			Inf_Input.KeyEvent event = keyEvents.get(i);
			// 戻るキー
			if (event.type == 1 && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				isClosed = true;
				break;
			}
		}
		
		// Returning right after `setFadeout` skips `btnList.update_After` for a screen that is
		// being left.
		if (isClosed) {
			setFadeout(new MainMenuScreen(game));
			return;
		}
		btnList.update_After(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		
		/////////////////////////////////////////////////////
		// 開始
		/////////////////////////////////////////////////////
		GL10 gl = glGraphics.getGL();
		// Starts each frame with a cleared colour buffer, then sets the camera viewport and
		// matrices before any sprite is batched.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		/////////////////////////////////////////////////////
		// BGの描画
		/////////////////////////////////////////////////////
		batcher.beginBatch(AstBg.bg_Tx); 
		// The background is drawn 0.02 units taller than the 12.8-unit view height.
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg_Rg);
		batcher.endBatch();

		// 半透明 透過あり
		gl.glEnable(GL10.GL_BLEND);
		// A source factor of ONE with ONE_MINUS_SRC_ALPHA is the standard blend for
		// premultiplied-alpha textures. The rest of this method relies on it until blending is
		// turned off at the end.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(AstCmn.cmn_Tx);

	    /////////////////////////////////////////////////////
		// Header＆Footer
		/////////////////////////////////////////////////////
		// ★半透明サポートステージ
		batcher.drawSprite(4, 8+4.2f, 8, 1.2f, 1.00f, 1.00f, 1.00f, 0.5f,AstCmn.etc_mask);
		batcher.drawSprite(4, 1.9f, 8, 3.8f, 1.00f, 1.00f, 1.00f, 0.5f,AstCmn.etc_mask);
		
		// ★設定バナー描画（等倍処理）
		batcher.drawSprite(0.6f, 8+4.2f, 1, 1, AstCmn.etc_setting);

		//★☆クローズボタン描画
		float a = (!closeButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(closeButton, AstCmn.etc_close,0.75f,a,a,a,1.00f);

		//★☆音楽
		a = (!bgmButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(bgmButton, AstCmn.btn_waku_big,1.00f,a,a,a,1.00f);
		batcher.drawSpriteObj(bgmButton, AstCmn.etc_music,0.75f,a,a,a,1.00f);
		// A cross is drawn over the icon when the feature is off, so the icon reflects the flag
		// that `update` toggles.
		if (!Settings.bgmEnabled) {
			batcher.drawSpriteObj(bgmButton, AstCmn.etc_batu);
		}
		// SE
		a = (!seButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(seButton, AstCmn.btn_waku_big,1.00f,a,a,a,1.00f);
		batcher.drawSpriteObj(seButton, AstCmn.etc_se,0.75f,a,a,a,1.00f);
		if (!Settings.seEnabled) {
			batcher.drawSpriteObj(seButton, AstCmn.etc_batu);
		}
		// GDPR
		if (Info.ad.isEnabledAgreeButton){
			// The consent button uses 0.0 when pressed, so its frame and icon turn fully black
			// instead of dimmed.
			a = (!agreeButton.isTouch())?1.00f:0.0f;
			batcher.drawSpriteObj(agreeButton, AstCmn.btn_waku_big,1.00f,a,a,a,1.00f);
			batcher.drawSpriteObj(agreeButton, AstCmn.lock_Rg,0.65f,a,a,a,1.00f);
		}
		// クリア
		a = (!settingClearButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(settingClearButton, AstCmn.btn_waku_big,1.00f,a,a,a,1.00f);
		batcher.drawSpriteObj(settingClearButton, AstCmn.init_Rg,0.75f,a,a,a,1.00f);
		// 日付設定
		a = (!yyyymmddButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(yyyymmddButton, AstCmn.btn_waku_sml2,1.00f,a,a,a,1.00f);
		// Shows the stored pattern with the sample year replaced by `Settings.yyyy`. Width 2.20
		// fits the 2.80-wide button.
		AstCmn.font.drawTextW(batcher, yyyymmddStr[yyyymmddCnt].replaceAll("2016", Settings.yyyy), yyyymmddButton.position.x, yyyymmddButton.position.y, 2.20f, 0.30f, a, a, a, 1);
		// 時間設定
		a = (!hhmmButton.isTouch())?1.00f:0.4f;
		batcher.drawSpriteObj(hhmmButton, AstCmn.btn_waku_sml1,1.00f,a,a,a,1.00f);
		AstCmn.font.drawTextW(batcher, hhmmStr[hhmmCnt], hhmmButton.position.x, hhmmButton.position.y, 1.10f, 0.30f, a, a, a, 1);
		// バージョン
		AstCmn.font.drawTextR(batcher, version, 7.90f, 8+3.35f, 0.24f, 0.30f, 0.95f,0.95f,0.95f, 1);
		// 会社ロゴ
		batcher.drawSpriteObj(hizaGames, AstCmn.etc_hiza_games);

		// The common-texture batch is closed here, before the language string textures draw their
		// own labels with the same batcher.
		batcher.endBatch();		

		///////////////////////////////////////////////////////////////////////
		// ★☆マルチ言語サポート
		///////////////////////////////////////////////////////////////////////
		AstLang.lang_settings_Ts.drawSprite(batcher, 3.975f, 8+4.2f, 5.55f, 0.60f, 1, 1, 1, 1, TextureString.Align.Left);
		
		// クローズボタン（等倍処理）
		a = (!closeButton.isTouch())?1.00f:0.4f;
		// The `false` and `true` arguments passed with a button select different placements of the
		// label relative to that button. The close label uses `false`, while the lower buttons all
		// use `true`.
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false,a,a,a,1.00f, TextureString.Align.Center);
	
		//書式表示
		AstLang.lang_format_Ts.drawSprite(batcher, 4.0f, 6.62f, 7.00f, 0.50f, 1f, 1f, 1f, 1f, TextureString.Align.Left);
		// 音楽
		a = (!bgmButton.isTouch())?1.00f:0.4f;
		AstLang.lang_music_Ts.drawSprite(batcher, bgmButton, true,a,a,a,1.00f, TextureString.Align.Center);
		// SE
		a = (!seButton.isTouch())?1.00f:0.4f;
		AstLang.lang_sound_Ts.drawSprite(batcher, seButton, true,a,a,a,1.00f, TextureString.Align.Center);
		// GDPR
		if (Info.ad.isEnabledAgreeButton){
			a = (!agreeButton.isTouch())?1.00f:0.0f;
			AstLang.lang_agree_Ts.drawSprite(batcher, agreeButton, true,a,a,a,1.00f, TextureString.Align.Center);
		}
		// クリア
		a = (!settingClearButton.isTouch())?1.00f:0.4f;
		AstLang.lang_reset_Ts.drawSprite(batcher, settingClearButton, true,a,a,a,1.00f, TextureString.Align.Center);
		// Blending is disabled again so that later rendering starts with it off.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		// The menu background texture is set again on every resume.
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MAINMENU);
	}

	@Override
	public void dispose() {
	}
	
	@Override
	protected boolean isOutBannerAd(){
		return true;
	}
}
