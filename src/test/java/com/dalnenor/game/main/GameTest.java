/*
 * Plays the whole app end to end under Robolectric through the Play driver p, which starts the
 * activity, steps frames, taps and swipes at world coordinates, and answers dialogs. play and game
 * walk from the main menu through the easy records screen into a GameScreen. Private fields are
 * reached with ReflectionHelpers. Some tests set static flags in Info, so setUp and tearDown put
 * them back. restart takes the activity through finish, pause, stop and destroy and then starts it
 * again, which is how saving and loading are checked.
 */
package com.dalnenor.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.dalnenor.fw.audio.Inf_Music;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.item.Block;
import com.dalnenor.game.screen.GameScreen;
import com.dalnenor.game.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Play p = new Play();

    @Before
    public void setUp() {
        // Reset before every test, because the error dialog test expects only the first failure to
        // open a dialog.
        Info.isShowedErrorDialog = false;
    }

    @After
    public void tearDown() {
        Info.isScreenShot = false;
        Info.isGoogleServiceSilence = false;
    }

    /** From the menu (Easy) through the records screen's play button into a game. */
    void play() {
        p.start();
        // A fixed seed makes the game that follows repeatable.
        Settings.rand.setSeed(7);
        p.step("wait 1");
        // 4, 7.38 is the easy records button on the main menu, the same one MenuTest uses for
        // difficulty 0.
        p.step("tap 4 7.38");
        p.step("wait 0.5");
        assertEquals("HighscoreScreen", p.screen());
    }

    GameScreen game() {
        // This is the records screen's play button; the 1.6 s wait covers the fade into the game.
        p.step("tap 4 3.2");
        p.step("wait 1.6");
        assertEquals("GameScreen", p.screen());
        return (GameScreen) p.activity.getCurrentScreen();
    }

    static World world(GameScreen screen) {
        // world is a private field of the screen, so it is read by reflection.
        return ReflectionHelpers.getField(screen, "world");
    }

    /** Leaves the app, runs the given step while it is gone, and starts it again. */
    void restart(Runnable meanwhile) {
        // Finishing and then pausing, stopping and destroying the activity runs the app's save
        // path before meanwhile. p.start then loads everything again.
        p.activity.finish();
        p.controller.pause().stop().destroy();
        meanwhile.run();
        p.start();
    }

    String text(int id) {
        return p.activity.getString(id);
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Neighbours in a row differ by 2 mod 5 and in a column by 1, so no two adjacent blocks match
     * and the board has no line. Row 0 reads 0, 2, 4, 1, 3 and row 1 reads 1, 3, 0, 2, 4.
     */
    static int color(int row, int col) {
        return (row + 2 * col) % 5;
    }

    @Test
    public void play_swapsClearsScoresAndPausesToQuit() {
        play();
        Inf_Music menuMusic = AstAudio.music;
        GameScreen screen = game();
        // Easy was chosen, and the game's music has replaced the menu's and is playing.
        assertEquals(0, User.level.difficult);
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        assertNotSame(menuMusic, AstAudio.music);
        assertTrue(AstAudio.music.isPlaying());

        // a board without lines; row 0 starts A B A A, so swapping its first two blocks makes A A A
        Block[][] blocks = ReflectionHelpers.getField(world(screen), "blocks");
        // Every block is recoloured before the first swipe, so any match depends only on these
        // colours.
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) blocks[r][c].blockColor = color(r, c);
        }
        blocks[0][0].blockColor = 0;
        blocks[0][1].blockColor = 1;
        blocks[0][2].blockColor = 0;
        blocks[0][3].blockColor = 0;

        // A vertical swipe in column 3 between rows 3 and 4 swaps colours 4 and 0 but makes no
        // line. After 0.5 s both blocks are back in place, in the normal state, with no score.
        p.swipe(3.5f, 5.2f, 3.5f, 6.2f);
        p.frames(0.5f);
        assertEquals(color(3, 3), blocks[3][3].blockColor);
        assertEquals(color(4, 3), blocks[4][3].blockColor);
        assertEquals(Block.STATE_NORMAL, blocks[4][3].state);
        assertEquals(0, User.score);

        float life = User.life;
        // Swiping row 0 from column 0 to column 1 gives 1, 0, 0, 0. The three 0s in columns 1 to 3
        // score 30 and add life.
        p.swipe(0.5f, 2.2f, 1.5f, 2.2f);
        p.frames(0.3f);
        assertEquals(1, blocks[0][0].blockColor);
        for (int c = 1; c <= 3; c++) {
            assertEquals(0, blocks[0][c].blockColor);
            assertEquals(Block.STATE_MATCH_2, blocks[0][c].state);
        }
        assertEquals(30, User.score);
        assertTrue(User.life > life);
        // Once the clear is done, column 2 of row 0 holds color(1, 2) = 0, the colour that was one
        // row up.
        p.frames(1.5f);
        assertEquals(color(1, 2), blocks[0][2].blockColor);

        // Back pauses the game and stops the music; 3.175, 5.4 is the resume button in the pause
        // layout.
        p.key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameScreen.GAME_PAUSED, screen.state);
        assertFalse(AstAudio.music.isPlaying());
        p.step("tap 3.175 5.4");
        assertEquals(GameScreen.GAME_RUNNING, screen.state);
        assertTrue(AstAudio.music.isPlaying());
        p.key(KeyEvent.KEYCODE_BACK);
        // 4.825, 5.4 asks whether to quit; confirming ends the game within 3.6 s.
        p.step("tap 4.825 5.4");
        assertEquals(text(R.string.msg_quit), message(ShadowAlertDialog.getLatestAlertDialog()));
        p.dialog("positive");
        p.frames(3.6f);
        assertEquals(GameScreen.GAME_OVER, screen.state);
    }

    @Test
    public void stageClear_nextLevelKeepsScore() {
        play();
        GameScreen screen = game();
        // Sets score 500, life 99.5 and 1 in lifePool; within 0.2 s the world enters the
        // next-level act.
        world(screen).score = 500;
        User.life = 99.5f;
        User.lifePool = 1f;
        p.frames(0.2f);
        assertEquals(World.WORLD_STATE_NEXT_LEVEL_ACT, world(screen).state);
        p.frames(2f);
        assertEquals(GameScreen.GAME_LEVEL_END, screen.state);
        // Level 2 starts with life back at 50 and an empty pool. The 500 is kept in both User and
        // World.
        p.frames(1.1f);
        assertEquals(2, User.level.level);
        assertEquals(50f, User.life, 0.001f);
        assertEquals(0f, User.lifePool, 0.001f);
        assertEquals(500, User.score);
        assertEquals(500, world(screen).score);
        assertEquals("GameScreen", p.screen());
    }

    @Test
    public void gameOver_recordsScoreAndAsksForReviewOnFifth() {
        play();
        GameScreen screen = game();
        assertTrue(Settings.evaluateMsgEnabled);
        // With the count at 4, this game over is the one that brings the review request.
        Settings.evaluateMsgCount = 4;
        world(screen).score = 777;
        // With life nearly gone the game ends within 4 s. 777 is then filed as the top easy record
        // at level 1, not yet submitted.
        User.life = 0.01f;
        p.frames(4f);
        assertEquals(GameScreen.GAME_OVER, screen.state);
        Settings.Record top = Settings.records[0][0];
        assertEquals(777, top.highscore);
        assertEquals(1, top.level);
        assertFalse(top.isSubmit);
        assertEquals(0, User.ranking);
        assertEquals(1, Settings.playGameCount);

        // 3.5 s later the records screen is shown with isRetry set and the review dialog open.
        p.frames(3.5f);
        assertEquals("HighscoreScreen", p.screen());
        assertTrue(User.isRetry);
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(review).contains(text(R.string.msg_review)));
        // Accepting opens the store URL, turns the request off and sets its count to 0.
        p.dialog("positive");
        Intent store = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Settings.MARKET_URL, store.getDataString());
        assertFalse(Settings.evaluateMsgEnabled);
        assertEquals(0, Settings.evaluateMsgCount);

        // Pausing saves. Clearing memory and loading the file gives back the record with its
        // isSubmit flag.
        p.step("pause");
        Settings.clearScore();
        Settings.load(p.activity.getFileIO());
        assertEquals(777, Settings.records[0][0].highscore);
        assertFalse(Settings.records[0][0].isSubmit);
    }

    @Test
    public void saveFile_survivesRestartTamperResetsMissingGivesDefaults() throws Exception {
        // On a first start firstBonus and seEnabled are both on.
        p.start();
        assertTrue(Settings.firstBonus);
        assertTrue(Settings.seEnabled);
        Settings.seEnabled = false;
        Settings.playDayCount = 12;
        Settings.addScore(1, 4321, 3, true);
        // Settings.init(true) runs between stop and start, so the values seen afterwards are read
        // back from the save file. firstBonus comes back off.
        restart(() -> Settings.init(true));
        assertFalse(Settings.firstBonus);
        assertFalse(Settings.seEnabled);
        assertEquals(12, Settings.playDayCount);
        assertEquals(4321, Settings.records[1][0].highscore);
        assertEquals(3, Settings.records[1][0].level);

        // The save file is text with 4321 on a line of its own; indexOf finds that line and its
        // first digit is changed.
        File file = new File(p.activity.getFilesDir(), ".combo3");
        restart(() -> {
            try {
                List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath()));
                lines.set(lines.indexOf("4321"), "9321");
                Files.write(file.toPath(), lines);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Changing one line makes the whole file be dropped: every value checked is back to its
        // default, not only the score.
        assertTrue(Settings.seEnabled);
        assertEquals(0, Settings.playDayCount);
        assertEquals(0, Settings.records[1][0].highscore);

        // With the file deleted, the changes made while the app is gone are replaced by defaults
        // on start.
        restart(() -> {
            assertTrue(file.delete());
            Settings.seEnabled = false;
            Settings.addScore(2, 55, 1, true);
        });
        assertTrue(Settings.firstBonus);
        assertTrue(Settings.seEnabled);
        assertEquals(0, Settings.records[2][0].highscore);
    }

    @Test
    public void reminder_alarmEvery14DaysPostsNotificationOpeningTheGame() {
        p.start();
        // Starting schedules exactly one repeating alarm.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) p.activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // 14 days is 1,209,600,000 ms. The alarm's intent targets the game's own Notification
        // class, which is why the platform type is written out in full below.
        assertEquals(14L * 24 * 60 * 60 * 1000, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Notification.class.getName(), fired.getComponent().getClassName());

        // Firing the alarm and idling the main looper delivers its intent, and exactly one
        // notification is posted.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<android.app.Notification> posted = shadowOf((NotificationManager) p.activity
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        android.app.Notification n = posted.get(0);
        assertEquals(text(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals(text(R.string.msg_notification), shadowOf(n).getContentText().toString());
        // Tapping the notification opens MainActivity.
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scoreRetry_refusedStaysUnsentAcceptedIsMarkedAndSaved() {
        p.start();
        // An unsent 300 on easy survives a restart with memory cleared and is still unsent.
        Settings.addScore(0, 300, 2, false);
        restart(Settings::clearScore);
        assertEquals(300, Settings.records[0][0].highscore);
        assertFalse(Settings.records[0][0].isSubmit);

        // With Info.isGoogleServiceSilence set before the start, the restart marks the record
        // submitted. The reload shows that the flag was saved.
        restart(() -> {
            Settings.clearScore();
            Info.isGoogleServiceSilence = true;
        });
        assertTrue(Settings.records[0][0].isSubmit);
        Settings.clearScore();
        Settings.load(p.activity.getFileIO());
        assertEquals(300, Settings.records[0][0].highscore);
        assertTrue(Settings.records[0][0].isSubmit);
    }

    @Test
    public void screenShot_capturesEveryScreenAndLanguageToPictures() throws Exception {
        // isScreenShot makes the records button lead to ScreenShotScreen. The permission and the
        // Pictures folder let that screen write its files there.
        Info.isScreenShot = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Robolectric's fake MediaStore refuses _data, which a device allows an app targeting SDK 25 (legacy storage)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        p.start();
        p.step("wait 1");
        p.step("tap 4 7.38");
        p.step("wait 0.5");
        assertEquals("ScreenShotScreen", p.screen());
        // At most 600 one-second steps, so a run that never leaves the screen fails instead of
        // hanging.
        for (int i = 0; i < 600 && p.screen().equals("ScreenShotScreen"); i++) p.frames(1);
        assertEquals("MainMenuScreen", p.screen());

        String[] shots = pictures.list((dir, name) -> name.endsWith(".png"));
        // 185 PNG files are written. Byte 1 of any PNG is 'P', the second byte of the standard
        // signature.
        assertEquals(185, shots.length);
        byte[] png = Files.readAllBytes(new File(pictures, "ss_36_zh_04.png").toPath());
        assertEquals('P', png[1]);
        assertTrue(new File(pictures, "ss_00_ja_00.png").length() > 0);
        List<ShadowContentResolver.InsertStatement> rows =
                shadowOf(p.activity.getContentResolver()).getInsertStatements();
        // Each file is also inserted into MediaStore once, in order, so row 184 is the last file.
        assertEquals(185, rows.size());
        ContentValues last = rows.get(184).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(184).getUri());
        assertEquals("ss_36_zh_04.png", last.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", last.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void errorDialog_shownOnceAndOkFinishes() {
        p.start();
        // Loading a missing texture brings up the error dialog once the main looper runs.
        new Texture(p.activity, "missing.png");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.msg_error) + "\n" + text(R.string.msg_restart), message(dialog));
        // A second failure opens no new dialog: the latest is still the first one.
        new Texture(p.activity, "missing2.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Pressing OK finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.activity.isFinishing());
    }
}
