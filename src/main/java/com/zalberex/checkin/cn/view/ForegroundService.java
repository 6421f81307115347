/*
 * Each start creates the notification channel where needed, builds a fixed notification and
 * promotes the service to the foreground with it. Binding is not supported.
 */
package com.zalberex.checkin.cn.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalberex.checkin.cn.R;

/**
 * 前台服务: keeps the app alive for PhoneReceiver's incoming-call window while caller ID is on.
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "Incoming";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from Android 8.0 (API 26); creating a channel with an existing id
        // does no harm, so repeated start commands can run this each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.notify_channel_incoming), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_status)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notify_foreground_content))
                .build();
        // The id must be non-zero for startForeground; each start reuses 1, so the same
        // notification is replaced rather than duplicated.
        startForeground(1, notification);
        // If the service is killed, the system recreates it and calls onStartCommand again,
        // possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
