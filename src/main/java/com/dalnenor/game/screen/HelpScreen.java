/*
 * Shows a two-page help viewer in an 8 by 12.8 camera space and leaves for the main menu on close
 * or the back key. update reads touches and keys and changes nowScreenNo, which is the only page
 * state. resume reloads the background art for the current page, and present picks the header and
 * text blocks from the same index. The help strings are loaded in the constructor and released in
 * dispose, so those two calls must stay paired. stateTime wraps every 4 seconds and drives the
 * blinking page arrows.
 */
package com.dalnenor.game.screen;

import com.dalnenor.fw.game.GLScreen;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.object.Button;
import com.dalnenor.fw.utility.OverlapTester;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen extends GLScreen {

    /**
     * Page count; back is only enabled above page 0 and next only below SCREEN_CNT - 1, which
     * keeps nowScreenNo in 0..1.
     */
    static final int SCREEN_CNT = 2;
    int nowScreenNo;
    Button closeButton;
    Button nextButton, backButton;
    Vector2 touchPoint;
    /**
     * Seconds accumulated in update and wrapped back to 0 at 4, feeding the arrow alpha in
     * present.
     */
    float stateTime;

    public HelpScreen(Inf_Game game) {
        super(game);
        // Every position and size below, and every converted touch point, is in these 8 by 12.8
        // world units.
        guiCam = new Camera2D(glGraphics, 8, 12.8f);
        nowScreenNo = 0;
        // Each button is registered with btnList so that pointer tracking and update_After can act
        // on it; out sizes are set apart from the touch size given here.
        closeButton = new Button(btnList, 7.50f, 12.33f, 1, 1.5f);
        closeButton.outHeight = 1;
        backButton = new Button(btnList, 0.4f, 6.0499997f, 1, 2);
        backButton.outWidth = 0.8f;
        // negative width mirrors the arrow so it points back
        backButton.outWidth = -backButton.outWidth;
        nextButton = new Button(btnList, 7.60f, 6.0499997f, 1, 2);
        nextButton.outWidth = 0.8f;
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 40);
        // Loads the help text strings that present draws; dispose removes them again.
        AstLang.load_helpTS();
    }

    @Override
    public void update(float deltaTime) {
        stateTime += deltaTime;
        if (stateTime >= 4) stateTime = 0;
        // Enable states are recomputed every frame from the page index, so on page 0 only next
        // works and on page 1 only back works.
        backButton.setEnabled(nowScreenNo > 0);
        nextButton.setEnabled(nowScreenNo < (SCREEN_CNT - 1));
        List<Inf_Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<Inf_Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
        boolean event = false;
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Inf_Input.TouchEvent touchEvent = touchEvents.get(i);
            // One Vector2 is reused for every event and converted in place to world units before
            // any hit test.
            touchPoint.set(touchEvent.x, touchEvent.y);
            guiCam.touchToWorld(touchPoint);
            // 2: dragged, 1: up
            if (touchEvent.type == 2) {
                // A drag only updates the pointer position in btnList, which feeds the pressed
                // state that present shows through isTouch.
                btnList.putPointer(touchEvent.pointer, touchPoint);
            } else if (touchEvent.type == 1) {
                btnList.removePointer(touchEvent.pointer);
                // Close is tested first, so a release over overlapping bounds closes the screen;
                // break ends the loop but the fade waits until after the key loop.
                if (OverlapTester.pointInRectangle(closeButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    closeButton.setUp();
                    event = true;
                    break;
                } else if (backButton.isEnabled && OverlapTester.pointInRectangle(backButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    backButton.setUp();
                    // After the page changes, resume() loads that page's background at once;
                    // return skips the remaining events and update_After for this frame.
                    nowScreenNo--;
                    resume();
                    return;
                } else if (nextButton.isEnabled && OverlapTester.pointInRectangle(nextButton.bounds, touchPoint)) {
                    AstAudio.playSound(AstAudio.clickSound);
                    nextButton.setUp();
                    nowScreenNo++;
                    resume();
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
                event = true;
                break;
            }
        }
        if (event) {
            // Reached both from a close tap and from the back key; returning here skips
            // update_After because the screen is being replaced.
            setFadeout(new MainMenuScreen(game));
            return;
        }
        btnList.update_After(deltaTime);
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(AstBg.bg_Tx);
        batcher.drawSprite(4, 6.45f, 8, 10.3f, AstBg.bg_Rg);
        batcher.endBatch();
        gl.glEnable(GL10.GL_BLEND);
        // Source colours are added at full weight while the destination is reduced by the source
        // alpha, which suits premultiplied-alpha textures.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(AstCmn.cmn_Tx);
        // Bands with alpha 0.75 sit behind the header at the top and the footer at the bottom, so
        // the text stays readable over the page art.
        batcher.drawSprite(4, 12.2f, 8, 1.2f,
                1, 1, 1, 0.75f, AstCmn.etc_mask);
        batcher.drawSprite(4, 0.65f, 8, 1.3f,
                1, 1, 1, 0.75f, AstCmn.etc_mask);
        batcher.endBatch();
        // Pages 0 and 1 share the help title at the top left.
        switch (nowScreenNo) {
            case 0:
            case 1:
                AstLang.lang_help_Ts.drawSprite(batcher,
                        3.975f, 12.2f, 5.55f, 0.6f, 1, 1, 1, 1,
                        TextureString.Align.Left);
                break;
            case 2:
                AstLang.lang_credits_Ts.drawSprite(batcher,
                        3.975f, 12.2f, 5.55f, 0.6f, 1, 1, 1, 1,
                        TextureString.Align.Left);
                break;
        }
        // Each page draws four centred text blocks, each placed at a fixed point on that page's
        // background art.
        switch (nowScreenNo) {
            case 0:
                AstLang.help_1_Ts[0].drawSprite(batcher, 3.47f, 8.95f, 4.45f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_1_Ts[1].drawSprite(batcher, 5.69f, 7.8f, 3.76f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_1_Ts[2].drawSprite(batcher, 1.93f, 4.53f, 3.33f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_1_Ts[3].drawSprite(batcher, 3.33f, 2.86f, 5.7f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                break;
            case 1:
                AstLang.help_2_Ts[0].drawSprite(batcher, 3.71f, 10.95f, 4.42f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_2_Ts[1].drawSprite(batcher, 2.05f, 7.74f, 3.63f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_2_Ts[2].drawSprite(batcher, 3.69f, 5.81f, 5.29f, 0.4f, 1, 1, 1, 1, TextureString.Align.Center);
                AstLang.help_2_Ts[3].drawSprite(batcher, 4, 2.2f, 7.2f, 0.5f, 1, 1, 1, 1, TextureString.Align.Center);
                break;

        }
        // The close label is darkened to 0.4 while the button is held and drawn at full brightness
        // otherwise.
        float tint = 1;
        if (!closeButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, tint, tint, tint, 1, TextureString.Align.Center);
        batcher.beginBatch(AstCmn.cmn_Tx);
        switch (nowScreenNo) {
            case 0:
            case 1:
                batcher.drawSprite(0.6f, 12.2f, 1, 1, AstCmn.etc_help);
                break;
            case 2:
                batcher.drawSprite(0.6f, 12.2f, 1, 1, AstCmn.info_Rg);
                break;
        }
        if (!closeButton.isTouch()) {
            tint = 1;
        } else {
            tint = 0.4f;
        }
        batcher.drawSpriteObj(closeButton, AstCmn.etc_close, 0.75f, tint, tint, tint, 1);
        // page arrows blink
        float alpha = Math2.getAlpha(0, 1, 0.5f, 0.5f, stateTime);
        if (backButton.isEnabled) {
            // The alpha is stored on the button object because drawSpriteObj takes its colour from
            // the object.
            backButton.a = alpha;
            batcher.drawSpriteObj(backButton, AstCmn.nextA_Rg);
        }
        if (nextButton.isEnabled) {
            nextButton.a = alpha;
            batcher.drawSpriteObj(nextButton, AstCmn.nextA_Rg);
        }
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        // Called on page changes from update as well as when the screen resumes; it chooses the
        // background file from the page index.
        switch (nowScreenNo) {
            case 0:
                AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP1);
                break;
            case 1:
                AstBg.setBackgroundTexture(AstBg.FILE_NAME_BG_HELP2);
                break;
        }
    }


    @Override
    public void dispose() {
        // Releases the strings loaded in the constructor.
        AstLang.remove_helpTS();
    }

    @Override
    protected boolean isOutBannerAd() {
        return true;
    }

}
