/*
 * Hosts the game on GLGame, opening on OpeningScreen. The first surface creation loads settings
 * and assets and then sends achievements, scores and the reminder alarm. Later creations reload
 * assets and restart music if it was playing at the last pause, which onPause records while saving
 * settings. In screenshot mode it asks for storage permission and relaunches after the answer, and
 * act carries a leaderboard or achievement request across sign-in.
 */
package com.dalnenor.game.main;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalnenor.fw.game.Abs_Screen;
import com.dalnenor.fw.game.GLGame;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.assets.Assets;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.screen.OpeningScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends GLGame {
    /**
     * Which Info panel to open once sign-in succeeds; both sign-in callbacks reset act to None.
     */
    public static enum SignInAction {None, Leaderboards, Achievements}

    boolean firstTimeCreate = true;
    boolean isPlayingOnPause = false;
    public SignInAction act = SignInAction.None;

    @Override
    public Abs_Screen getStartScreen() {
        return new OpeningScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        super.onSurfaceCreated(gl, config);

        // Later creations only reload assets; a NullPointerException there sets firstTimeCreate
        // again, so the block below falls back to a full load.
        if (!firstTimeCreate) {
            try {
                Assets.reload();
                if (isPlayingOnPause) AstAudio.playMusic();
            } catch (NullPointerException e) {
                firstTimeCreate = true;
            }
        }

        if (firstTimeCreate) {
            // setNotification reads Settings.notificationEnabled, so Settings.load must come
            // first.
            Settings.load(getFileIO());
            Assets.load();
            firstTimeCreate = false;
            Settings.submitAchievements();
            Settings.retrySubmitScore();
            Notification.setNotification();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Info.isScreenShot) {
            try {
                // Request code 0 is the one that onRequestPermissionsResult checks.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 再起動するには次に行います
                PendingIntent intent = PendingIntent.getActivity(this, 1, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The alarm relaunches MainActivity 100 ms later, after the process has exited; a
                // denial only exits.
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
                System.exit(0);
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // 終了時に呼ばれたonPause()
        if (this.isFinishing() == true) {
            // Assets are released only when the activity is finishing, not on an ordinary pause.
            Assets.dispose();
        }

        if (AstAudio.music != null) {
            // This is read before pauseMusic, because after that call isPlaying would no longer
            // show whether to resume in onSurfaceCreated.
            isPlayingOnPause = AstAudio.music.isPlaying();
        } else {
            isPlayingOnPause = false;
        }
        AstAudio.pauseMusic();
        Settings.save(getFileIO());
    }

    @Override
    public void onSignInSucceeded() {
        super.onSignInSucceeded();
        // Achievements and scores are sent again now that sign-in has succeeded, as at startup.
        Settings.submitAchievements();
        Settings.retrySubmitScore();

        switch (act) {
            case Leaderboards:
                Info.showLeaderboards();
                break;
            case Achievements:
                Info.showAchievements();
                break;
        }
        act = SignInAction.None;
    }

    @Override
    public void onSignInFailed() {
        super.onSignInFailed();
        act = SignInAction.None;
    }

    public boolean isFirstTimeCreate() {
        return firstTimeCreate;
    }
}
