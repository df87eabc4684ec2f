/*
 * The start: boots MainActivity under Robolectric, the Android host here, and plays the GL thread's part with
 * the stand-in GL10 of a device, a frame each 16 ms. Run `mvn -q test -Dtest=Play -Dplay="STEPS"`; the steps
 * (tap, swipe, back, wait, dialog, pause, resume, restart), separated by ';', are in the README. After each
 * step one line tells the step, the current screen and what a player saw appear since the last step.
 * The tests use the same host through an instance of this class.
 */
package com.dalnenor.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import gl.StandInGL10;

@RunWith(RobolectricTestRunner.class)
public class Play {
    public final GL10 gl = StandInGL10.create();
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    GLSurfaceView.Renderer renderer;
    AlertDialog seenDialog;
    Toast seenToast;
    int seenNotifications;

    @Test
    public void play() {
        start();
        for (String step : System.getProperty("play", "wait 2").split(";")) {
            if (step.trim().length() > 0) System.out.println(step(step.trim()));
        }
    }

    /** Starts MainActivity and gives it a surface, as a device does. */
    public Play start() {
        // an hour long: a short looping track floods Robolectric's looper with its completions
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = ReflectionHelpers.getField(activity.getGLSurfaceView(), "mRenderer");
        surface();
        return this;
    }

    void surface() {
        renderer.onSurfaceCreated(gl, null);
        View view = activity.getGLSurfaceView();
        renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
    }

    /** Runs one step and answers its line: the step, the current screen, what appeared. */
    public String step(String step) {
        String[] w = step.split("\\s+");
        switch (w[0]) {
            case "tap": swipe(f(w[1]), f(w[2]), f(w[1]), f(w[2])); break;
            case "swipe": swipe(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
            case "back": key(KeyEvent.KEYCODE_BACK); break;
            case "wait": frames(f(w[1])); break;
            case "dialog": dialog(w[1]); break;
            case "pause": controller.pause(); break;
            case "resume": controller.resume(); surface(); frames(0.1f); break;
            case "restart":
                activity.finish();
                controller.pause().stop().destroy();
                start();
                break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return step + " | " + screen() + seen();
    }

    static float f(String s) {
        return Float.parseFloat(s);
    }

    /** The current screen's class name. */
    public String screen() {
        return activity.getCurrentScreen() == null ? "none" : activity.getCurrentScreen().getClass().getSimpleName();
    }

    /** Plays the GL thread's part for the given seconds, a frame each 16 ms. */
    public void frames(float seconds) {
        for (int i = 0; i < Math.round(seconds * 1000 / 16); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!activity.isFinishing()) renderer.onDrawFrame(gl);
        }
    }

    /** Down at the first world point, a drag to the second and up there, a frame between each. */
    public void swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        frames(0.016f);
        touch(down, MotionEvent.ACTION_MOVE, x2, y2);
        frames(0.016f);
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        frames(0.016f);
    }

    void touch(long down, int action, float x, float y) {
        View view = activity.getGLSurfaceView();
        // world units (8 x 12.8, y up) to view pixels (y down)
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                x / Settings.WORLD_WIDTH * view.getWidth(), (1 - y / Settings.WORLD_HEIGHT) * view.getHeight(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void key(int keyCode) {
        View view = activity.getGLSurfaceView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(0.05f);
    }

    public void dialog(String button) {
        int which = button.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : button.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frames(0.05f);
    }

    /** What a player saw appear since the last call: dialog, toast, started activity, notification. */
    public String seen() {
        StringBuilder sb = new StringBuilder();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != seenDialog) {
            sb.append(" | dialog: ").append(shadowOf(dialog).getMessage());
            seenDialog = dialog;
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != seenToast) {
            sb.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
            seenToast = toast;
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            sb.append(" | activity: ").append(intent.getAction()).append(' ').append(intent.getDataString());
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) sb.append(" ").append(inner.getStringExtra(Intent.EXTRA_TEXT));
        }
        List<android.app.Notification> posted = shadowOf((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; seenNotifications < posted.size(); seenNotifications++) {
            sb.append(" | notification: ").append(shadowOf(posted.get(seenNotifications)).getContentTitle());
        }
        return sb.toString().replace('\n', ' ');
    }
}
