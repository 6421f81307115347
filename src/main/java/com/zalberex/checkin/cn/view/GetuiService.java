package com.zalberex.checkin.cn.view;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalberex.checkin.cn.presenter.impl.MainPresenterImpl;
import com.zalberex.checkin.cn.tools.NotificationHelper;

import java.util.HashMap;

/**
 * 推送: the app's receiving end of push. Started with the push id ("clientId"), it registers it
 * (AddToken); started with a message (title, content, notifyId, status, id, imageUrl), it shows it.
 */
public class GetuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.hasExtra("clientId")) {
            new MainPresenterImpl().addToken(intent.getStringExtra("clientId"));
        } else {
            HashMap<String, String> data = new HashMap<>();
            for (String key : new String[]{"notifyId", "status", "id", "imageUrl"})
                data.put(key, intent.getStringExtra(key));
            NotificationHelper helper = new NotificationHelper(this);
            helper.notify(Integer.parseInt(data.get("notifyId")), helper.getNotification(intent.getStringExtra("title"), intent.getStringExtra("content"), data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
