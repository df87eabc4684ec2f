/*
 * Runs the title menu on an 8 by 12.8 world-unit camera. The constructor places the icon, the
 * title and eight buttons, each built with the inherited btnList, and starts loading an
 * interstitial ad. update turns each touch into world coordinates and lets btnList track drags. On
 * release it hit-tests the buttons to fade to another screen, show Google Play Games views or
 * start sign-in, or open a browser intent; a back key finishes the game. present redraws the whole
 * scene every frame and dims any button whose isTouch() is true.
 */
package com.dalnenor.game.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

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
import com.dalnenor.game.main.MainActivity;
import com.dalnenor.game.main.Settings;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** タイトル */
public class MainMenuScreen extends GLScreen {

	/** タッチ押下情報 */
	Vector2								touchPoint;

	/** 右上ボタン(小) */
	Button								settingsButton;
	Button								helpButton;

	/** 下ボタン(大) */
	Button								googleLeaderboardsButton;		//ランキング
	Button								googleMedalButton;				//実績
	Button								moregamesButton;				//他のゲーム

	/** 中央ボタン(大) */
	Button								play1EButton;					//Easy
	Button								play1NButton;					//Normal
	Button								play1HButton;					//Hard

	/** アイコン */
	StaticObject							icon;

	/** タイトル */
	StaticObject							title;

	/** コンストラクタ */
	public MainMenuScreen(Inf_Game game) {
		// Every Button below is constructed with btnList, the same list that update feeds pointer
		// positions to and refreshes with update_After at the end of each frame.
		super(game);
		//カメラ設定
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 12.8f);

		//アイコン設定
		icon = new StaticObject(0.6f, 12.2f, 0.9f, 0.9f);

		//タイトル設定
		title = new StaticObject(4.0f, 9.7f, 7.2f, 2.7857144f);

		//右上ボタン(小)設定
		helpButton = new Button(btnList, 6.45f, 12.33f, 1.0f, 1.5f);
		helpButton.outHeight = 1.0f;
		settingsButton = new Button(btnList, 7.5f, 12.33f, 1.0f, 1.5f);
		settingsButton.outHeight = 1.0f;

		//下ボタン(大)設定
		googleLeaderboardsButton = new Button(btnList, 1.25f, 2.72f, 1.5f, 1.5f);
		googleMedalButton = new Button(btnList, 2.9f, 2.72f, 1.5f, 1.5f);
		moregamesButton = new Button(btnList, 6.75f, 2.72f, 1.5f, 1.5f);

		//中央ボタン(大)設定
		play1EButton = new Button(btnList, 4.0f, 7.38f, 6.0f, 1.0f);
		play1NButton = new Button(btnList, 4.0f, 6.13f, 6.0f, 1.0f);
		play1HButton = new Button(btnList, 4.0f, 4.88f, 6.0f, 1.0f);
				
		//インタースティシャル広告の読み込み
		Info.ad.loadInterstitial();

		//タッチポイント設定
		touchPoint = new Vector2();
		
		//スプライトバッチ設定
        batcher = new SpriteBatcher(Info.glGraphics, 100);
	}

//	MARK - ****** オーバーライド ******

	/** update処理 */
	@Override
	public void update(float deltaTime) {
		// touchPoint is one shared vector overwritten for each event, so its value only means
		// something inside the loop pass that set it.
		List<Inf_Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<Inf_Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		int len = touchEvents.size();
		//タッチ処理
		for (int i = 0; i < len; i++) {
			// Buttons are tested in a fixed order and the first hit returns from update at once,
			// so the remaining touch events, all key events and btnList.update_After are skipped
			// for that frame.
			Inf_Input.TouchEvent event = touchEvents.get(i);
			// タッチ位置変換
			touchPoint.set(event.x, event.y);
			// Converts screen pixels into the camera's 8 by 12.8 space, the same space the button
			// bounds were given in by the constructor.
			guiCam.touchToWorld(touchPoint);
			//2:ドラッグ 1:タッチアップ
			if (event.type == 2) {
				// A drag (type 2) only moves this pointer in btnList; no button action fires until
				// a touch-up (type 1) arrives.
				btnList.putPointer(event.pointer, touchPoint);
			} else if (event.type == 1) {
				//ドラッグポインタを外す
				btnList.removePointer(event.pointer);
				
				//上部ボタン領域だったら
				//ヘルプ画面起動
				if (OverlapTester.pointInRectangle(helpButton.bounds,touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					helpButton.setUp();
					setFadeout(new HelpScreen(game));
					return;
				//設定画面起動
				} else if (OverlapTester.pointInRectangle(settingsButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					settingsButton.setUp();
					// In debug mode the current Info.lang value is shown as a long, centered toast
					// before the fade starts.
					if(Info.isDebugMode){
						Info.showToast(Info.lang, Toast.LENGTH_LONG, Gravity.CENTER);						
					}
					setFadeout(new OptionsScreen(game));
					return;

					//下ボタン領域だったら
					//googleログイン時はグーグルのランキング表示else ログイン画面へ
				} else if (OverlapTester.pointInRectangle(googleLeaderboardsButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					googleLeaderboardsButton.setUp();
					// When showLeaderboards returns false, the activity's act field is set to
					// Leaderboards before the sign-in intent starts, so the activity holds which
					// view was asked for.
					if (!Info.showLeaderboards()) {
						((MainActivity) Info.activity).act = MainActivity.SignInAction.Leaderboards;
						Info.startSignInIntent();
					}
					return;
				//googleログイン時はグーグルの実績表示else ログイン画面へ
				} else if (OverlapTester.pointInRectangle(googleMedalButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					googleMedalButton.setUp();
					// Same pattern as the leaderboards button, recording Achievements instead.
					if (!Info.showAchievements()) {
						((MainActivity) Info.activity).act = MainActivity.SignInAction.Achievements;
						Info.startSignInIntent();
					}
					return;
				//他のゲームページへ
				} else if (OverlapTester.pointInRectangle(moregamesButton.bounds, touchPoint)) {
					AstAudio.playSound(AstAudio.clickSound);
					moregamesButton.setUp();
					// Opens Settings.HIZA_GAMES_URL with ACTION_VIEW; unlike the play and top
					// buttons, no fade is started and this screen stays current.
					Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(Settings.HIZA_GAMES_URL));
					Info.activity.startActivity(intent);
					return;
				//ランキング画面起動(難易度:easy)
				}else if(OverlapTester.pointInRectangle(play1EButton.bounds, touchPoint)){
					AstAudio.playSound(AstAudio.clickSound);
					// With Info.isScreenShot set, Easy leaves selDifficult untouched, pauses the
					// music and fades to ScreenShotScreen instead of HighscoreScreen.
					play1EButton.setUp();
					//イージー選択
					if(!Info.isScreenShot){
						// Difficulty values are 0 for Easy, 1 for Normal and 2 for Hard, each
						// written before the HighscoreScreen is constructed.
						Settings.selDifficult = 0;
						setFadeout(new HighscoreScreen(game));
					}else{
						AstAudio.pauseMusic();
						setFadeout(new ScreenShotScreen(game));
					}
					return;
				//ランキング画面起動(難易度:normal)
				}else if(OverlapTester.pointInRectangle(play1NButton.bounds, touchPoint)){
					AstAudio.playSound(AstAudio.clickSound);
					play1NButton.setUp();
					//ノーマル選択
					Settings.selDifficult = 1;
					setFadeout(new HighscoreScreen(game));
					return;
				//ランキング画面起動(難易度:hard)
				}else if(OverlapTester.pointInRectangle(play1HButton.bounds, touchPoint)){
					AstAudio.playSound(AstAudio.clickSound);
					play1HButton.setUp();
					Settings.selDifficult = 2;
					setFadeout(new HighscoreScreen(game));
					return;
				}
			}
		}

		//キー処理
		len = keyEvents.size();
		// Only a key-up (type 1) of the Android back key reacts; after the click sound the game
		// finishes and btnList.update_After is skipped for this frame.
		for (int i = 0; i < len; i++) {
			Inf_Input.KeyEvent event = keyEvents.get(i);
			//戻るキーならゲームを終了
			if (event.type == 1 && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				AstAudio.playSound(AstAudio.clickSound);
				glGame.finish();
				return;
			}
		}
		//ボタンの画像更新
		btnList.update_After(deltaTime);
	}

	/**
	 * Draw order matters here: the background goes down with blending off, then the half-alpha
	 * masks, buttons and text with blending on, and blending is switched off only at the very end.
	 */
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		//テクスチャ再開通知
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		//****** 背景の描画 ******
		batcher.beginBatch(AstBg.bg_Tx);
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg_Rg);
		batcher.endBatch();

		//半透明の帽子・地面
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE for the source with one minus source alpha treats sprite colors as already
		// multiplied by their alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(AstCmn.cmn_Tx);
		//帽子
		batcher.drawSprite(4.0f, 12.2f, 8.0f, 1.2f, 1.0f, 1.0f, 1.0f, 0.5f, AstCmn.etc_mask);
		//地面
		batcher.drawSprite(4.0f, 1.9f, 8.0f, 3.8f, 1.0f, 1.0f, 1.0f, 0.5f, AstCmn.etc_mask);
		batcher.endBatch();

		//右上ボタン・アイコン・下ボタン・タイトルの描画
		batcher.beginBatch(AstCmn.cmn_Tx);
		//アイコン
		batcher.drawSpriteObj(icon, AstCmn.icon_Rg);
		//タイトル
		batcher.drawSpriteObj(title, AstCmn.etc_title);

		//右上ボタン画像更新(小)
		float wakuSc;
		// cl is 1 for an idle button and 0.4 while isTouch() is true, scaling RGB to 40% as
		// pressed feedback; because cl is reused, it is recomputed before every button's sprite
		// and again before its text.
		float cl = !helpButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(helpButton, AstCmn.etc_help, 0.75f, cl, cl, cl, 1);
		cl = !settingsButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(settingsButton, AstCmn.etc_setting, 0.75f, cl, cl, cl, 1);
		// 下ボタン画像更新(大)
		wakuSc = 1.0f;
		cl = !googleLeaderboardsButton.isTouch()?1:0.4f;
		// Each bottom button is drawn twice at the same place: the btn_waku_big frame at wakuSc
		// and its icon at 0.75 of wakuSc, so changing wakuSc scales both together (1.0 gives a
		// 0.75 icon).
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.btn_waku_big, wakuSc, cl, cl, cl, 1);
		batcher.drawSpriteObj(googleLeaderboardsButton, AstCmn.googleRanking_Rg, wakuSc * 0.75f, cl, cl, cl, 1);
		cl = !googleMedalButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(googleMedalButton, AstCmn.btn_waku_big, wakuSc, cl, cl, cl, 1);
		batcher.drawSpriteObj(googleMedalButton, AstCmn.googleMedal_Rg, wakuSc * 0.75f, cl, cl, cl, 1);
		cl = !moregamesButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(moregamesButton, AstCmn.btn_waku_big, wakuSc, cl, cl, cl, 1);
		batcher.drawSpriteObj(moregamesButton, AstCmn.hizagames_Rg, wakuSc * 0.75f, cl, cl, cl, 1);


		// ボタンと文字の描画-----------------------------------------

		//プレイボタン(小1)-----------------------------------------
		//外枠
		cl = !play1EButton.isTouch()?1:0.4f;
		// For each play button the block image sits 2.5 units left of position.x and the label 0.4
		// units right of it; the three buttons use block indices 0, 3 and 7.
		batcher.drawSpriteObj(play1EButton, AstCmn.btn_waku_sml3, 1.0f, cl, cl, cl, 1);
		//ブロック
		batcher.drawSprite(play1EButton.position.x - 2.5f, play1EButton.position.y, 0.75f, 0.75f, AstCmn.block[0]);
		//プレイボタン(小2)-----------------------------------------
		//外枠
		cl = !play1NButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(play1NButton, AstCmn.btn_waku_sml3, 1.0f, cl, cl, cl, 1);
		//ブロック
		batcher.drawSprite(play1NButton.position.x - 2.5f, play1NButton.position.y, 0.75f, 0.75f, AstCmn.block[3]);
		//プレイボタン(小3)-----------------------------------------
		//外枠
		cl = !play1HButton.isTouch()?1:0.4f;
		batcher.drawSpriteObj(play1HButton, AstCmn.btn_waku_sml3, 1.0f, cl, cl, cl, 1);
		//ブロック
		batcher.drawSprite(play1HButton.position.x - 2.5f, play1HButton.position.y, 0.75f, 0.75f, AstCmn.block[7]);
		batcher.endBatch();

		//**********************************************************
		//タイトル文字描画
		AstLang.app_name_Ts.drawSprite(batcher, 3.5f, 12.2f, 4.6f, 0.6f, 1f, 1f, 1f, 1f, TextureString.Align.Left);
		//ヘルプ文字描画(上)
		cl = !helpButton.isTouch()?1:0.4f;
		AstLang.lang_help_Ts.drawSprite(batcher, helpButton, false, cl, cl, cl, 1, TextureString.Align.Center);
		//セッティング文字描画(上)
		cl = !settingsButton.isTouch()?1:0.4f;
		AstLang.lang_settings_Ts.drawSprite(batcher, settingsButton, false, cl, cl, cl, 1, TextureString.Align.Center);
		//ランキング文字描画(下)
		cl = !googleLeaderboardsButton.isTouch()?1:0.4f;
		AstLang.lang_leaderboards_Ts.drawSprite(batcher, googleLeaderboardsButton, true, cl, cl, cl, 1, TextureString.Align.Center);
		//実績文字描画(下)
		cl = !googleMedalButton.isTouch()?1:0.4f;
		AstLang.lang_achievements_Ts.drawSprite(batcher, googleMedalButton, true, cl, cl, cl, 1, TextureString.Align.Center);
		//他のゲーム文字描画(下)
		cl = !moregamesButton.isTouch()?1:0.4f;
		AstLang.lang_hiza_games_Ts.drawSprite(batcher, moregamesButton, true, cl, cl, cl, 1, TextureString.Align.Center);

		//プレイ文字(easy)
		cl = !play1EButton.isTouch()?1:0.4f;
		AstLang.lang_difficulty_Ts[0].drawSprite(batcher, play1EButton.position.x + 0.4f, play1EButton.position.y, 4.6f, 0.4f, cl, cl, cl, 1, TextureString.Align.Center);
		//プレイ文字(normal)
		cl = !play1NButton.isTouch()?1:0.4f;
		AstLang.lang_difficulty_Ts[1].drawSprite(batcher, play1NButton.position.x + 0.4f, play1NButton.position.y, 4.6f, 0.4f, cl, cl, cl, 1, TextureString.Align.Center);
		//プレイ文字(hard)
		cl = !play1HButton.isTouch()?1:0.4f;
		AstLang.lang_difficulty_Ts[2].drawSprite(batcher, play1HButton.position.x + 0.4f, play1HButton.position.y, 4.6f, 0.4f, cl, cl, cl, 1, TextureString.Align.Center);

		// The text above is also drawn with blending on; turning it off here means the next
		// frame's background pass starts unblended again.
		gl.glDisable(GL10.GL_BLEND);
	}


	@Override
	protected boolean isOutBannerAd() {
		return true;
	}
	
	/** ゲーム復帰時 */
	@Override
	public void resume() {
		//背景テクスチャ設定
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_MAINMENU);
	}

	/** ゲーム一時停止時 */
	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void dispose() {
	}

}
