/*
 * Walks the main menu and the screens it opens: help, options, records with share and rate,
 * sign-in and more games. It also covers leaving the app and pause and resume. Each test starts
 * from a fresh Play that has passed the opening screen and waited 0.5 s on the menu. tap sends a
 * swipe with the same start and end and then runs the main looper, so dialogs and started intents
 * are ready to check. go and back add a 0.5 s wait for the screen change. Private state is read
 * with ReflectionHelpers.
 */
package com.dalnenor.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.screen.GameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    Play p;
    String opening;

    @Before
    public void setUp() {
        Info.isScreenShot = false;
        p = new Play().start();
        // The screen is read before any frame has run, so it is still the opening screen.
        opening = p.screen();
        p.frames(0.5f);
    }

    @After
    public void tearDown() {
        Info.isScreenShot = false;
    }

    void tap(float x, float y) {
        p.swipe(x, y, x, y);
        // Idling the main looper after the touch runs posted work such as dialogs and started
        // intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps and waits out the fade to the next screen. */
    void go(float x, float y) {
        tap(x, y);
        p.frames(0.5f);
    }

    void back() {
        p.key(KeyEvent.KEYCODE_BACK);
        p.frames(0.5f);
    }

    /** The music's player, made to throw where a device's player would in its state. */
    ShadowMediaPlayer player() {
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(AstAudio.music, "mediaPlayer"));
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return player;
    }

    <T> T field(String name) {
        return ReflectionHelpers.getField(p.activity.getCurrentScreen(), name);
    }

    Intent started() {
        // Returns null when nothing was started, which rate relies on.
        return shadowOf(p.activity).getNextStartedActivity();
    }

    String background() {
        // The file name of the current background texture tells help pages and screens apart.
        return ReflectionHelpers.getField(AstBg.bg_Tx, "fileName");
    }

    File saveFile() {
        // This is the save file the app writes on pause and on leaving.
        return new File(p.activity.getFilesDir(), ".combo3");
    }

    @Test
    public void start() {
        assertEquals("OpeningScreen", opening);
        assertEquals("MainMenuScreen", p.screen());
        assertTrue(Settings.firstBonus);
        // On a first start, music, sound and notifications are on, and the review request is
        // enabled.
        assertTrue(Settings.bgmEnabled && Settings.seEnabled && Settings.notificationEnabled);
        assertTrue(Settings.evaluateMsgEnabled);
        // These are the default date and time patterns.
        assertEquals("12/31/2016", Settings.yyyymmdd);
        assertEquals("23:59", Settings.hhmm);
        assertEquals(0, Settings.records[0][0].highscore);
        assertNotNull(AstCmn.cmn_Tx);
        assertEquals("bg_mainmenu.png", background());
        assertTrue(AstAudio.music.isPlaying());
    }

    @Test
    public void help() {
        // 6.45, 12.33 on the menu opens help. Its arrows at x 0.4 and 7.6 move between the two
        // pages and never go past either end.
        go(6.45f, 12.33f);
        assertEquals("HelpScreen", p.screen());
        assertEquals(0, (int) field("nowScreenNo"));
        tap(0.4f, 6.05f);
        assertEquals(0, (int) field("nowScreenNo"));
        tap(7.6f, 6.05f);
        assertEquals(1, (int) field("nowScreenNo"));
        assertEquals("bg_help_2.png", background());
        tap(7.6f, 6.05f);
        assertEquals(1, (int) field("nowScreenNo"));
        tap(0.4f, 6.05f);
        assertEquals(0, (int) field("nowScreenNo"));
        assertEquals("bg_help_1.png", background());
        // The help screen's 7.5, 12.33 button and the back key both return to the menu.
        go(7.5f, 12.33f);
        assertEquals("MainMenuScreen", p.screen());
        go(6.45f, 12.33f);
        back();
        assertEquals("MainMenuScreen", p.screen());
    }

    @Test
    public void settings() {
        go(7.5f, 12.33f);
        assertEquals("OptionsScreen", p.screen());
        // The version text is the version name after a 'v'.
        assertEquals("v" + Info.getVersionName(), field("version"));

        // A track that does not loop ends; turned off and on, it plays again.
        AstAudio.music.setLooping(false);
        player().invokeCompletionListener();
        assertTrue(AstAudio.music.isStopped());
        // Toggling bgm off stops the music, and toggling it on again plays the track even after it
        // had ended.
        tap(1.25f, 2.71f);
        assertFalse(Settings.bgmEnabled);
        assertFalse(AstAudio.music.isPlaying());
        tap(1.25f, 2.71f);
        assertTrue(Settings.bgmEnabled);
        assertTrue(AstAudio.music.isPlaying());
        tap(2.9f, 2.71f);
        assertFalse(Settings.seEnabled);

        Set<String> dates = new HashSet<>();
        // Ten taps give ten different date patterns and land back on the first, so the cycle has
        // exactly ten.
        for (int i = 0; i < 10; i++) {
            tap(4f, 5.77f);
            dates.add(Settings.yyyymmdd);
        }
        assertEquals(10, dates.size());
        assertEquals("12/31/2016", Settings.yyyymmdd);
        // The time pattern alternates between a colon and a dot.
        tap(6.5f, 5.77f);
        assertEquals("23.59", Settings.hhmm);
        tap(6.5f, 5.77f);
        assertEquals("23:59", Settings.hhmm);
        // One more step of each leaves non-default patterns for the reset below to restore.
        tap(4f, 5.77f);
        tap(6.5f, 5.77f);

        // This button opens no dialog and stays on the options screen.
        tap(4.55f, 2.71f);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("OptionsScreen", p.screen());

        Settings.addScore(0, 900, 4, true);
        tap(6.75f, 2.71f);
        // Declining keeps the record and every option. Accepting clears records and restores
        // seEnabled, the date and the time, and the music keeps playing.
        assertEquals(p.activity.getString(R.string.msg_reset),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        p.dialog("negative");
        assertEquals(900, Settings.records[0][0].highscore);
        assertFalse(Settings.seEnabled);
        assertEquals("23.59", Settings.hhmm);
        tap(6.75f, 2.71f);
        p.dialog("positive");
        assertEquals(0, Settings.records[0][0].highscore);
        assertTrue(Settings.seEnabled);
        assertEquals("12/31/2016", Settings.yyyymmdd);
        assertEquals("23:59", Settings.hhmm);
        assertTrue(AstAudio.music.isPlaying());

        back();
        assertEquals("MainMenuScreen", p.screen());
    }

    @Test
    public void records() {
        // The record's date is given as year/month/day. With day.month.year and a dotted time set,
        // it shows as 06.05.2020 07.08.
        Settings.records[1][0] = new Settings.Record(1234, 3, "2020/05/06 07:08", true);
        Settings.yyyymmdd = "31.12.2016";
        Settings.hhmm = "23.59";
        // These are the menu buttons for difficulties 0, 1 and 2; each sets Settings.selDifficult.
        float[] ys = {7.38f, 6.13f, 4.88f};
        for (int d = 0; d < 3; d++) {
            go(4f, ys[d]);
            assertEquals("HighscoreScreen", p.screen());
            assertEquals(d, Settings.selDifficult);
            String[] rows = field("highScores");
            // An empty record still fills row 10, which shows rank 10 and zero values.
            assertTrue(rows[9].startsWith("10 !!!!!!0 !0 "));
            if (d == 1) assertEquals(" 1 !!!1234 !3 06.05.2020 07.08", rows[0]);
            // The hard records screen is left by its 7.5, 12.33 button and the others by back.
            if (d == 2) go(7.5f, 12.33f);
            else back();
            assertEquals("MainMenuScreen", p.screen());
        }
    }

    @Test
    public void share() {
        go(4f, 7.38f);
        // 6.45, 12.33 on the records screen shares through a chooser around ACTION_SEND. Its text
        // is the app name, then the store URL with the language added.
        tap(6.45f, 12.33f);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String[] text = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(p.activity.getString(R.string.app_name), text[0]);
        assertEquals(Settings.MARKET_URL + "&hl=" + Info.lang, text[1]);
    }

    @Test
    public void rate() {
        go(4f, 7.38f);
        // While evaluateMsgEnabled is on, this button starts nothing. Once it is off, the button
        // opens the store URL and the records screen stays.
        tap(5.4f, 12.33f);
        assertNull(started());
        Settings.evaluateMsgEnabled = false;
        tap(5.4f, 12.33f);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Settings.MARKET_URL, view.getDataString());
        assertEquals("HighscoreScreen", p.screen());
    }

    @Test
    public void leaderboardsAndAchievements() {
        MainActivity.SignInAction[] acts = {MainActivity.SignInAction.Leaderboards,
                MainActivity.SignInAction.Achievements};
        float[] xs = {1.25f, 2.9f};
        for (int i = 0; i < 2; i++) {
            // Each button starts the Google sign-in intent and records the pending act. A pause
            // and resume sets act back to None and stays on the menu.
            tap(xs[i], 2.72f);
            assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started().getAction());
            assertEquals(acts[i], p.activity.act);
            p.step("pause");
            p.step("resume");
            assertEquals(MainActivity.SignInAction.None, p.activity.act);
            assertEquals("MainMenuScreen", p.screen());
        }
    }

    @Test
    public void moreGames() {
        // Opens HIZA_GAMES_URL with a view intent.
        tap(6.75f, 2.72f);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Settings.HIZA_GAMES_URL, view.getDataString());
    }

    @Test
    public void leave() {
        Settings.addScore(0, 777, 2, true);
        Settings.seEnabled = false;
        // No save file exists until the app is left.
        assertFalse(saveFile().exists());
        // Back on the menu finishes the activity. Destroying it releases cmn_Tx and writes the
        // save file.
        p.key(KeyEvent.KEYCODE_BACK);
        assertTrue(p.activity.isFinishing());
        p.controller.pause().stop().destroy();
        assertNull(AstCmn.cmn_Tx);
        assertTrue(saveFile().exists());

        // After Settings.init(false), a new start reads the file back, restoring the record and
        // options and loading the texture again.
        Settings.init(false);
        p.start();
        assertEquals(777, Settings.records[0][0].highscore);
        assertFalse(Settings.seEnabled);
        assertFalse(Settings.firstBonus);
        assertNotNull(AstCmn.cmn_Tx);
    }

    @Test
    public void pauseAndResume() {
        int texture = ReflectionHelpers.getField(AstCmn.cmn_Tx, "textureId");
        // The player state is emulated, so the stop and then play below must be valid calls on a
        // device's player.
        player();
        AstAudio.music.stop();
        AstAudio.music.play();
        // Pause stops the music and saves. Resume gives cmn_Tx a new texture id and plays the
        // music again.
        p.step("pause");
        assertFalse(AstAudio.music.isPlaying());
        assertTrue(saveFile().exists());
        p.step("resume");
        assertNotEquals(texture, (int) ReflectionHelpers.getField(AstCmn.cmn_Tx, "textureId"));
        assertTrue(AstAudio.music.isPlaying());
        assertFalse(AstAudio.music.isStopped());

        go(4f, 7.38f);
        // 4, 3.217 is the records screen's play button; after the fade the game is running.
        go(4f, 3.217f);
        p.frames(0.3f);
        assertEquals(GameScreen.GAME_RUNNING, ((GameScreen) p.activity.getCurrentScreen()).state);
        assertTrue(AstAudio.music.isPlaying());
        p.step("pause");
        assertEquals(GameScreen.GAME_PAUSED, ((GameScreen) p.activity.getCurrentScreen()).state);
        assertFalse(AstAudio.music.isPlaying());
        // Resume leaves a paused game paused, with its music off.
        p.step("resume");
        assertEquals(GameScreen.GAME_PAUSED, ((GameScreen) p.activity.getCurrentScreen()).state);
        assertFalse(AstAudio.music.isPlaying());
    }
}
