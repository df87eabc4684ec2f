/*
 * Shows a repeating reminder in the status bar. setNotification registers a repeating RTC alarm
 * that broadcasts to this receiver every 14 days; onReceive posts a notification whose tap opens
 * MainActivity, and cancelNotification removes the alarm. Both static methods build the same
 * broadcast PendingIntent from this class and REQUEST_CD, which lets the cancel match the alarm,
 * and both read Info.activity.
 */
package com.dalnenor.game.main;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.utility.Info;

public class Notification extends BroadcastReceiver {
    private static final int REQUEST_CD = 0;	// リクエストコード
    /**
     * 14 × 24 × 60 × 60 = 1,209,600 seconds, which is fourteen days.
     */
    private static final int INTERVAL_SEC = 14 * 24 * 1 * 60 * 60;	// 繰り返し間隔[秒]

    /**
     * ステータスバーに通知を出す
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Info.isDebugMode) Toast.makeText(context, "statusBarNitify start", Toast.LENGTH_SHORT).show();
        try {
            // 通知タップ時にアプリを起動する
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    REQUEST_CD,
                    new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes the large icon at one third of its width and height.
            opts.inSampleSize = 3;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.smallicon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon, opts))
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.msg_notification))
                    .setAutoCancel(true);
            builder.setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Using REQUEST_CD as the id makes a new reminder replace an earlier one instead of
            // stacking.
            manager.notify(REQUEST_CD, builder.build());
        } catch (Exception e) {
            if (Info.isDebugMode) e.printStackTrace();
        }
    }

    public static void setNotification() {
        // Turning reminders off also clears any alarm registered earlier.
        if (!Settings.notificationEnabled) {
            cancelNotification();
            return;
        }
        Context context = Info.activity.getApplicationContext();
        try {
            PendingIntent sender = PendingIntent.getBroadcast(
                    context,
                    REQUEST_CD,
                    new Intent(context, Notification.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The first reminder fires one interval from now. The 1000L keeps the milliseconds in
            // long; in int they would overflow for intervals above about 24 days. RTC alarms do
            // not wake a sleeping device, so a reminder can come late.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_SEC * 1000L, INTERVAL_SEC * 1000L, sender);
        } catch (Exception e) {
            if (Info.isDebugMode) e.printStackTrace();
        }
    }

    public static void cancelNotification() {
        Context context = Info.activity.getApplicationContext();
        // 登録した通知のアラームを解除する
        try {
            // This must match the intent in setNotification, with the same class and request code,
            // or cancel finds no alarm to remove.
            PendingIntent sender = PendingIntent.getBroadcast(
                    context,
                    REQUEST_CD,
                    new Intent(context, Notification.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
            if (Info.isDebugMode) Info.showToast("Cancel Notification", Toast.LENGTH_SHORT, Gravity.CENTER);
        } catch (Exception e) {
            if (Info.isDebugMode) e.printStackTrace();
        }
    }
}
