/*
 * Shows an opening frame with nothing drawn on it and then hands over to the main menu. update
 * advances a timer that wraps at 60 seconds and, while state is Opening, calls updateOpening,
 * which sets state to Next and starts a fade to MainMenuScreen. The check is progressTime > 0, so
 * this happens on the first update with a positive deltaTime. Next has no case in the switch, so
 * setFadeout runs only once. resume picks a blank background, plus a second one in screenshot
 * mode.
 */
package com.dalnenor.game.screen;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

//オープニング画面クラス
public class OpeningScreen extends GLScreen {

	public enum State {
		Opening, // オープニング
		Next; // ゲームへ移行
	}
	//現在の状態を表す変数を定義
	protected State state = State.Opening;
		
	float progressTime = 0;//経過時間
	
	//コンストラクタ
	public OpeningScreen(Inf_Game game) {
		super(game);
		//カメラ設定
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 12.8f);
		//スプライトバッチ設定
        batcher = new SpriteBatcher(Info.glGraphics, 10);
		}

	/**
	 * progressTime subtracts 60 once it would pass 60: at 59.9 with deltaTime 0.2 it becomes 59.9
	 * + 0.2 - 60 = 0.1.
	 */
	@Override
	public void update(float deltaTime) {
		// 経過時間更新(60秒を超えたら巻き戻す)
		progressTime += deltaTime - (progressTime + deltaTime > 60.0f ? 60 : 0);

		List<Inf_Input.TouchEvent> touchEvents = Info.activity.getInput().getTouchEvents();
		List<Inf_Input.KeyEvent> keyEvents = Info.activity.getInput().getKeyEvents();

		switch (state) {
		//オープニング更新
		case Opening:
			updateOpening(touchEvents, keyEvents, deltaTime);
			break;
		}
	}

	
	//オープニング更新
	private void updateOpening(List<Inf_Input.TouchEvent> touchEvents, List<Inf_Input.KeyEvent> keyEvents, float deltaTime) {

		// 時間が経過したらタイトルへ移行
		if (progressTime > 0.0f) {
			state = State.Next;
			// タイトルへ
			setFadeout(new MainMenuScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = Info.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// テクスチャ有効化
		gl.glEnable(GL10.GL_TEXTURE_2D);
		guiCam.setViewportAndMatrices();

		// 半透明
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.endBatch();
		//半透明終了
		gl.glDisable(GL10.GL_BLEND);
	}
	

	//一時停止時
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	protected boolean isOutBannerAd() {
		return false;
	}

	
	@Override
	public void dispose() {
	}

	//ゲーム復帰時
	@Override
	public void resume() {
		// 背景テクスチャ設定(ブランク)
		AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_NOTHING);
		if(Info.isScreenShot){
			AstBg.setBackgroundTexture2(AstBg.FILE_NAME_BG_SHOT01);
		}
	}
}
