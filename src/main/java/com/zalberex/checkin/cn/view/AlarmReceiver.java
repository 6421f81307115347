package com.zalberex.checkin.cn.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalberex.checkin.cn.tools.NotificationHelper;

/**
 * 活动提醒: an alarm set at sign-up (EventModelImpl) shows its title and content as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper helper = new NotificationHelper(context);
        helper.notify((int) System.currentTimeMillis(), helper.getNotification(intent.getStringExtra("title"), intent.getStringExtra("content")));
    }
}
