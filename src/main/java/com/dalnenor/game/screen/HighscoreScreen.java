/*
 * Shows the ten saved records for the selected difficulty and offers close, share, rate and play
 * actions. init turns the records into text rows once and sets isReplay. present draws these rows
 * each frame and makes the row at User.ranking blink. update sends taps onward: close and the back
 * key fade to the main menu, play resets User for the selected difficulty and fades into
 * GameScreen, and rate and share pass control to Android activities. Once input is handled, a
 * review dialog is posted to the UI thread when User.isEvaluateMsg is set, and the flag is cleared
 * so it appears once.
 */
package com.dalnenor.game.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.input.share.Share;
import com.dalnenor.fw.math.Math2;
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

public class HighscoreScreen extends GLScreen {

    /**
     * When true, present draws the replay icon and retry label on the play button instead of next
     * and play.
     */
    boolean isReplay;
    /**
     * Preformatted rows; index 0 holds rank 1 and index 9 holds rank 10.
     */
    String[] highScores;
    /**
     * Places the difficulty icon at the left of the header bar.
     */
    StaticObject icon;
    Button closeButton;
    Button shareButton;
    Button reviewButton;
    Button playButton;
    Vector2 touchPoint;
    float stateTime;

    public HighscoreScreen(Inf_Game game) {
        super(game);
        isReplay = false;
        guiCam = new Camera2D(Info.glGraphics, 8, 12.8f);
        icon = new StaticObject(0.6f, 12.20f, 0.9f, 0.9f);
        closeButton = new Button(btnList, 7.50f, 12.33f, 1, 1.5f);
        closeButton.outHeight = 1;
        shareButton = new Button(btnList, 6.45f, 12.33f, 1, 1.5f);
        shareButton.outHeight = 1;
        reviewButton = new Button(btnList, 5.40f, 12.33f, 1, 1.5f);
        reviewButton.outHeight = 1;
        playButton = new Button(btnList, 4, 3.217f, 2, 2);

        touchPoint = new Vector2();
        batcher = new SpriteBatcher(Info.glGraphics, 500);
        // The rows are built only here, so records that change while this screen is open are not
        // read again.
        init();
    }

    public void init() {
        highScores = new String[10];
        // Each row is a three-character rank label (" 1 " through "10 ") followed by the record's
        // toString; records[selDifficult] must hold ten non-null entries.
        highScores[0] = " 1 " + Settings.records[Settings.selDifficult][0].toString();
        highScores[1] = " 2 " + Settings.records[Settings.selDifficult][1].toString();
        highScores[2] = " 3 " + Settings.records[Settings.selDifficult][2].toString();
        highScores[3] = " 4 " + Settings.records[Settings.selDifficult][3].toString();
        highScores[4] = " 5 " + Settings.records[Settings.selDifficult][4].toString();
        highScores[5] = " 6 " + Settings.records[Settings.selDifficult][5].toString();
        highScores[6] = " 7 " + Settings.records[Settings.selDifficult][6].toString();
        highScores[7] = " 8 " + Settings.records[Settings.selDifficult][7].toString();
        highScores[8] = " 9 " + Settings.records[Settings.selDifficult][8].toString();
        highScores[9] = "10 " + Settings.records[Settings.selDifficult][9].toString();
        // Example: a retry at difficulty 1 while viewing difficulty 1 gives replay; viewing
        // difficulty 0 after the same game gives the plain play button.
        isReplay = (User.isRetry && (Settings.selDifficult == User.level.difficult));
    }

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;
        if (stateTime >= 4) stateTime = 0;
        // The rate button is only active once evaluateMsgEnabled is false, which the dialog's yes
        // and no choices set.
        reviewButton.setEnabled(!Settings.evaluateMsgEnabled);
        List<Inf_Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<Inf_Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
        boolean event = false;
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Inf_Input.TouchEvent touchEvent = touchEvents.get(i);
            touchPoint.set(touchEvent.x, touchEvent.y);
            guiCam.touchToWorld(touchPoint);
            // 2: dragged, 1: up
            if (touchEvent.type == 2) {
                btnList.putPointer(touchEvent.pointer, touchPoint);
            } else if (touchEvent.type == 1) {
                btnList.removePointer(touchEvent.pointer);
                // Close wins over the other buttons; its break defers the fade until the event
                // flag is checked after the key loop.
                if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    closeButton.setUp();
                    event = true;
                    break;
                } else if (reviewButton.isEnabled && OverlapTester.pointInRectangle(reviewButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    reviewButton.setUp();
                    // Opens the store page as a separate activity; return skips update_After and
                    // the review-dialog check for this frame.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Settings.MARKET_URL));
                    Info.activity.startActivity(intent);
                    return;
                } else if (OverlapTester.pointInRectangle(shareButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    shareButton.setUp();
                    // Shares the app name with a store link; the current language is appended as
                    // the hl parameter.
                    Share share = new Share();
                    share.shareGame(Info.res.getString(R.string.app_name), "", "", "",
                            Settings.MARKET_URL + "&hl=" + Info.lang);
                    return;
                } else if (OverlapTester.pointInRectangle(playButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    playButton.setUp();
                    // User is reset for the selected difficulty before GameScreen is built, and
                    // music is paused once the fade has been requested.
                    User.init(Settings.selDifficult);
                    setFadeout(new GameScreen(game));
                    AstAudio.pauseMusic();
                    return;
                }
            }
        }
        len = keyEvents.size();
        for (int i = 0; i < len; i++) {
            Inf_Input.KeyEvent keyEvent = keyEvents.get(i);
            // key up (1) of the back key
            if (keyEvent.type == 1 && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                AstAudio.playSound(AstAudio.clickSound);
                setFadeout(new MainMenuScreen(game));
                return;
            }
        }
        if (event) {
            setFadeout(new MainMenuScreen(game));
            return;
        }
        btnList.update_After(deltaTime);
        // ask once for a store review
        if (User.isEvaluateMsg) {
            // An Android dialog has to be built on the UI thread, so building it is posted through
            // Info.handler instead of running in update.
            Info.handler.post(new Runnable() {
                @Override
                public void run() {
                    android.content.DialogInterface.OnClickListener listenerYes = new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AstAudio.playSound(AstAudio.clickSound);
                            // Yes opens the store and clears evaluateMsgEnabled; No only clears
                            // it; the third button has no listener and leaves the setting as it
                            // is.
                            Settings.evaluateMsgEnabled = false;
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(Settings.MARKET_URL));
                            Info.activity.startActivity(intent);
                        }
                    };
                    android.content.DialogInterface.OnClickListener listenerNo = new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AstAudio.playSound(AstAudio.clickSound);
                            Settings.evaluateMsgEnabled = false;
                        }
                    };
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Info.activity);
                    alertDialogBuilder
                            .setPositiveButton(Info.res.getString(R.string.msg_yes), listenerYes)
                            .setNeutralButton(Info.res.getString(R.string.msg_no), listenerNo)
                            .setNegativeButton(Info.res.getString(R.string.msg_next), null)
                            .setMessage(Info.res.getString(R.string.msg_thank_you) + "\n"
                                    + Info.res.getString(R.string.msg_review) + "\n\n"
                                    + Info.res.getString(R.string.msg_Encourage))
                            .show();
                }
            });
            // Cleared right after posting so that later frames do not queue the dialog again.
            User.isEvaluateMsg = false;
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(AstBg.bg_Tx);
        // The background fills the full 12.8-unit height here.
        batcher.drawSprite(4, 6.4f, 8, 12.8f+0.02f, AstBg.bg_Rg);
        batcher.endBatch();
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(AstCmn.cmn_Tx);
        batcher.drawSprite(4, 12.2f, 8, 1.2f,
                1, 1, 1, 0.5f, AstCmn.etc_mask);
        batcher.drawSprite(4, 0.65f, 8, 1.3f,
                1, 1, 1, 0.50f, AstCmn.etc_mask);
        batcher.endBatch();
        batcher.beginBatch(AstCmn.cmn_Tx);
        // difficulty icon
        if (Settings.selDifficult == 0) {
            batcher.drawSpriteObj(icon, AstCmn.block[0]);
        } else if (Settings.selDifficult == 1) {
            batcher.drawSpriteObj(icon, AstCmn.block[3]);
        } else {
            batcher.drawSpriteObj(icon, AstCmn.block[7]);
        }
        // Rows are 0.48 high, and the lowest row, rank 10, is centred at y 5.35.
        float startY = 5.35f;
        int len = 10;
        float h = 0.48f;
        // Dim panel behind the table, centred at y 7.732 with height about 6.2, so it spans
        // roughly y 4.63 to 10.83.
        batcher.drawSprite(4, 7.732f, 8, 6.2040005f, 1, 1, 1, 0.5f, AstCmn.etc_mask);
        // rows are drawn bottom-up, the last achieved ranking blinks
        for (int i = len - 1; i >= 0; i--) {
            // The highlight only appears when viewing the difficulty of the last game; a ranking
            // outside 0..9 highlights no row.
            if (i == User.ranking && Settings.selDifficult == User.level.difficult) {
                float a = Math2.getAlpha(1, 1, 0.25f, 0.25f, stateTime);
                batcher.drawSprite(4, startY, 7.04f, h, 0.98f, 0.98f, 0.78f, a, AstCmn.white);
            }
            AstCmn.font.drawTextL(batcher, highScores[i], 0.68f, startY, h * 0.48f, h * 0.75f, 1, 1, 1, 1);
            startY += h;
        }
        // Column headers are drawn at the startY left by the loop, one row above rank 1.
        batcher.drawSprite(1.1408f, startY, 0.92160004f, 0.4f, AstCmn.rank_header_Rg);
        batcher.drawSprite(2.408f, startY, 1.1520001f, 0.4f, AstCmn.score_header_Rg);
        batcher.drawSprite(3.4448001f, startY, 0.6912f, 0.4f, AstCmn.lv_header_Rg);
        batcher.drawSprite(4.3664002f, startY, 0.92160004f, 0.4f, AstCmn.date_header_Rg);

        float tint = 1;
        // Pressed header buttons are drawn at tint 0.4 and the play button at 0.25, so a touch is
        // visible.
        if (!closeButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        batcher.drawSpriteObj(closeButton, AstCmn.etc_close, 0.75f, tint, tint, tint, 1);
        if (!shareButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        batcher.drawSpriteObj(shareButton, AstCmn.share_Rg, 0.75f, tint, tint, tint, 1);
        if (reviewButton.isEnabled) {
            if (!reviewButton.isTouch()) {
                tint = 1;
            } else {
                tint = 0.4f;
            }
            batcher.drawSpriteObj(reviewButton, AstCmn.rate_Rg, 0.75f, tint, tint, tint, 1);
        }
        if (!playButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.25f;
        }
        // The alpha is floored at 1 and passed where the other buttons pass 0.75, and the play
        // icon gets 0.75 of it.
        float alpha = Math2.getAlpha(0, 2, 1, 0.05f, stateTime);
        batcher.drawSpriteObj(playButton, AstCmn.btn_waku_big, (alpha < 1 ? 1 : alpha), tint, tint, tint, 1);
        if (isReplay) {
            // The angle is nonzero only while stateTime modulo 2 is above 1.8, the last 0.2 s of
            // each 2-second period.
            playButton.angle = (stateTime % 2.0f > 1.8f) ? (stateTime % 2.0f - 1.8f) * -360.0f / 0.2f : 0.0f;
            batcher.drawSpriteObjR(playButton, AstCmn.replay_Rg, (alpha < 1 ? 1 : alpha) * 0.75f, tint, tint, tint, 1);
        } else {
            playButton.angle = 0;
            batcher.drawSpriteObj(playButton, AstCmn.etc_next, (alpha < 1 ? 1 : alpha) * 0.75f, tint, tint, tint, 1);
        }
        batcher.endBatch();
        // Header title for the selected difficulty; selDifficult is used as an index, so it must
        // be within the label array.
        AstLang.lang_difficulty_Ts[Settings.selDifficult].drawSprite(batcher, 2.9699998f, 12.2f, 3.54f, 0.6f, 1, 1, 1, 1, TextureString.Align.Left);
        if (!closeButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, tint, tint, tint, 1, TextureString.Align.Center);
        if (reviewButton.isEnabled) {
            if (!reviewButton.isTouch()) {
                tint = 1;
            } else {
                tint = 0.4f;
            }
            AstLang.lang_review_Ts.drawSprite(batcher, reviewButton, false, tint, tint, tint, 1, TextureString.Align.Center);
        }
        if (!shareButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        AstLang.lang_share_Ts.drawSprite(batcher, shareButton, false, tint, tint, tint, 1, TextureString.Align.Center);
        if (!playButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.25f;
        }
        if (isReplay) {
            // The label sits 1.28 below the button centre, at y 3.217 - 1.28 = 1.937.
            AstLang.lang_retry_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y - 1.28f, 1.92f, 0.576f,
                    tint, tint, tint, 1, TextureString.Align.Center);
        } else {
            AstLang.lang_play_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y - 1.28f, 1.92f, 0.576f, tint, tint, tint, 1, TextureString.Align.Center);
        }
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        // The same background is loaded on every resume, whatever difficulty is shown.
        AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_OPTION);
    }


    @Override
    public void dispose() {
    }

    @Override
    protected boolean isOutBannerAd() {
        return true;
    }

}
