/*
 * Takes store screenshots automatically. For each language code in `LANG` it switches the app
 * locale, reloads the language assets, and shows screen 0 to 4 in turn. `shotState` drives the
 * cycle: 0 waits about a second, 1 has requested a capture, 2 means the image was saved and waits
 * another second. `onCapture` writes each frame as a PNG and registers it with MediaStore. After
 * the last screen of the last language, the screen fades to `MainMenuScreen`. Touch and key input
 * are drained and ignored.
 */
package com.dalnenor.game.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.gl.view.CaptureView;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstLang;
import com.dalnenor.game.main.R;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.shot.Shot00;
import com.dalnenor.game.shot.Shot01;
import com.dalnenor.game.shot.Shot02;
import com.dalnenor.game.shot.Shot03;
import com.dalnenor.game.shot.Shot04;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShotScreen extends GLScreen implements CaptureView.OnCaptureListener {

	//スクリーン番号情報
	static final int SCREEN_FROM＿NO = 0; // 開始画面番号
	static final int SCREEN_TO＿NO = 4; // 終了画面番号
	/**
	 * Works out to 4 - 0 + 1 = 5 screens per language.
	 */
	static final int SCREEN_CNT = SCREEN_TO＿NO-SCREEN_FROM＿NO+1; //画面数

	// スクリーンショット処理
	static final String[] LANG = {"ja","en","ar","it","id","uk","et","nl","ca","el","hr","sv","es","sk","sl","sr","th","cs","da","de","tr","no","hu","fi","fr","bg","vi","iw","pl","pt","ms","lv","lt","ro","ru","ko","zh"};

	// スクリーンNO
	int nowScreenNo;
	int nowLangNo;
	float stateTime;
	int shotState;

	Vector2 touchPoint;
	
	public ScreenShotScreen(Inf_Game game) {
		super(game);

		// GUIカメラの作成
		guiCam = new Camera2D(Info.glGraphics, 8.0f, 12.8f);
		nowScreenNo = 0;
		nowLangNo = 0;
		shotState = 0;
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(Info.glGraphics, 1000);
		
		// ★Local変更
		localeReset();
	}

	public void localeReset(){
		// Applies `LANG[nowLangNo]` to the activity resources, then reloads `AstLang` so label
		// textures use the new language. It must run after `nowLangNo` changes and before the next
		// `present`. It overwrites `Settings.yyyymmdd` and `Settings.hhmm` with that locale's
		// resource strings, so the user's chosen formats are replaced.
		Locale locale = new Locale(LANG[nowLangNo]);
		Configuration config = new Configuration();
		config.locale = locale;
		Info.activity.getBaseContext().getResources().updateConfiguration(config, null);
		Info.lang = LANG[nowLangNo];
		/////////////////////////////////////////////////////
		//★多国語再設定
		AstLang.dispose();
		AstLang.load();
		/////////////////////////////////////////////////////
		Settings.yyyymmdd = Info.res.getString(R.string.lang_date);
		Settings.hhmm = Info.res.getString(R.string.lang_time);
	}

	// 【画面計算】
	@Override
	public void update(float deltaTime) {
		stateTime+=deltaTime;//時間経過
		// The event lists are fetched but unused, so input has no effect here.
		Info.activity.getInput().getTouchEvents();
		Info.activity.getInput().getKeyEvents();

		// 時間経過による画面飛ばし
		if (stateTime>1f && shotState==0) {// 画面キャプチャーOK
			shotState = 1;
			Info.activity.getGLSurfaceView().setOnCaptureListener(this);
			Info.activity.getGLSurfaceView().requestCapture(); // 結果は OnCaptureListener コールバックで受け取る
		}
		
		// キャプチャー後、時間経過による次の画面
		if (stateTime>=1f && shotState==2) {
			
			// `stateTime` was reset to 0 in `onCapture`, so another second passes after saving.
			// Example: after screen 4 of language 0, the screen goes back to 0, `nowLangNo`
			// becomes 1, and the locale is reset.
			nowScreenNo++;
			if (nowScreenNo>SCREEN_TO＿NO) {
				nowScreenNo = 0;
				nowLangNo++;
				if (nowLangNo>LANG.length-1){
					setFadeout(new MainMenuScreen(game));//この後メインメニューに戻す
					return;
				}else{
					localeReset(); // 　★Local変更
				}
			}

			stateTime = 0f;
			shotState = 0;
			// `resume` is called directly to load the background that matches the new
			// `nowScreenNo`.
			resume();// 次の画面更新
		}
		// A capture that never completes, including one that threw during saving, leaves state 1.
		// The toast then repeats every 15 seconds, since the timer is reset.
		if (stateTime>=15f && shotState==1) {// ERROR!
			Info.showToast("AndroidManifest.xml の WRITE_EXTERNAL_STORAGE を有効にして！",1,Gravity.CENTER);
			stateTime = 0f;
		}
	}

	@Override
	public void onCapture(Bitmap bitmap) {
	   try {
		   // SDカードの共有ピクチャ
		   String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()+File.separator;
		   // ファイル名 ss_00_ja_01.png
		   path += "ss_"+String.format("%02d", nowLangNo)+"_"+LANG[nowLangNo]+"_"+String.format("%02d", nowScreenNo)+".png";
		   // android:保存ファイル名
		   File f = new File(path);
		   FileOutputStream fos = new FileOutputStream(f);
		   // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled after
		   // writing and must not be used afterwards.
		   bitmap.compress(Bitmap.CompressFormat.PNG,100, fos);
		   fos.close();
		   bitmap.recycle();

		   // ギャラリー登録
		   ContentResolver cr = Info.activity.getContentResolver();
		   ContentValues cotentValue = new ContentValues();
		   cotentValue.put(MediaStore.Images.Media.DATA ,f.getAbsolutePath());
		   cotentValue.put(MediaStore.Images.Media.DISPLAY_NAME,f.getName());
		   // Title is the file name without its extension, cut at the last dot.
		   cotentValue.put(MediaStore.Images.Media.TITLE, f.getName().substring(0,f.getName().lastIndexOf(".")));
		   cotentValue.put(MediaStore.Images.Media.SIZE,f.length());
		   cotentValue.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
		   cotentValue.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		   cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,cotentValue);
		   // Only a fully successful save and insert moves the cycle on to state 2.
		   stateTime = 0f;
		   shotState = 2;//時間調整へ
	   } catch (FileNotFoundException e) {
		   e.printStackTrace();
	   } catch (IOException e) {
		   e.printStackTrace();
	   }
	}

	@Override
	public void present(float deltaTime) {

		GL10 gl = Info.glGraphics.getGL();
		/////////////////////////////////////////////////////
		// 開始
		/////////////////////////////////////////////////////
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A new `Shot` instance is created on every frame. Any screen number other than 0 to 3
		// falls through to `Shot04`.
		switch (nowScreenNo) {
			case 0:
				Shot00 scr00 = new Shot00();
				scr00.present(guiCam, batcher);
				break;
			case 1:
				Shot01 scr01 = new Shot01();
				scr01.present(guiCam, batcher);
				break;
			case 2:
				Shot02 scr02 = new Shot02();
				scr02.present(guiCam, batcher);
				break;
			case 3:
				Shot03 scr03 = new Shot03();
				scr03.present(guiCam, batcher);
				break;
			default:
				Shot04 scr04 = new Shot04();
				scr04.present(guiCam, batcher);
				break;
		}
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		switch (nowScreenNo) {
			case 0:
				// The background file index is one higher than the screen number. Screen 4 and
				// above use the options background through `setBackgroundTexture` instead of
				// `setBackgroundTexture2`.
				AstBg.setBackgroundTexture2(AstBg.FILE_NAME_BG_SHOT01);
				break;
			case 1:
				AstBg.setBackgroundTexture2(AstBg.FILE_NAME_BG_SHOT02);
				break;
			case 2:
				AstBg.setBackgroundTexture2(AstBg.FILE_NAME_BG_SHOT03);
				break;
			case 3:
				AstBg.setBackgroundTexture2(AstBg.FILE_NAME_BG_SHOT04);
				break;
			default:
				AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_OPTION);
				break;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	protected boolean isOutBannerAd(){
		return false;
	}
}
