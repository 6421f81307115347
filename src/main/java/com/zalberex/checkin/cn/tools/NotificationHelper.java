/*
 * Builds and posts app notifications through the system NotificationManager. The constructor
 * registers a high-importance channel on Android 8.0 and later, and both builder methods target
 * that channel. One builder makes a plain text notification that opens the launch activity. The
 * other fills custom small and expanded layouts from a data map, downloads an image into them, and
 * wires the is_me and not_me buttons to NotificationReceiver broadcasts. A caller builds with
 * getNotification and passes the result to notify, together with the id the notification is posted
 * under.
 */
package com.zalberex.checkin.cn.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.NotificationReceiver;
import com.zalberex.checkin.cn.view.activity.login.LaunchActivity;
import com.zalberex.wrapper.tools.res.Res;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 *   功能：通知辅助类
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * The same id creates the channel in the constructor and tags every builder on Android 8.0 and
     * later, so they must stay equal.
     */
    public static final String CHANNEL_ID = "Event";
    /**
     * Filled lazily by getNotificationManager; use that method rather than this field directly.
     */
    private NotificationManager manager;
    private Context context;

    /**
     * Both views are rebuilt on every call to the data-map getNotification, so they hold only the
     * most recent notification's layouts.
     */
    private RemoteViews smallCustomView;
    private RemoteViews bigCustomView;

    /**
     * Resolved once, when the class is initialised, so the channel name follows whatever string
     * resource was current at that moment.
     */
    private final static String CHANNEL_NAME = Res.getString(R.string.notify_channel_notification);

    private NotificationChannel channel;

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;

        // Channels exist only from API 26; on older systems the builders below use the
        // channel-less constructor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * 获取通知样式
     *
     * @param title   标题内容
     * @param content 显示内容
     * @return        返回通知样式
     */
    public NotificationCompat.Builder getNotification(String title, String content) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Seconds since the epoch, cast to int, serve as the request code, so calls made in
        // different seconds get separate PendingIntents; two calls within the same second share
        // one, and FLAG_UPDATE_CURRENT keeps a single entry.
        int id= (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // BigTextStyle shows the whole content when the notification is expanded, while
        // setContentText shows the collapsed single line.
        builder.setContentTitle(title)
                .setContentText(content)
               .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSmallIcon(R.mipmap.icon_status)  //小图标
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))  //大图标
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)  //手机默认提醒效果（振动，声音）
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);   //提醒后自动取消
        return builder;
    }

    /**
     * 获取通知样式
     *
     * @param title   标题内容
     * @param content 显示内容
     * @param data    其它参数
     * @return        返回通知样式
     */
    public NotificationCompat.Builder getNotification(String title, String content, HashMap<String, String> data) {
        NotificationCompat.Builder builder = null;

        // data must hold a numeric "notifyId" and a non-null "status", or parseInt or equals
        // throws before anything is built.
        int notifyId = Integer.parseInt(data.get("notifyId"));
        smallCustomView = new RemoteViews(getPackageName(), R.layout.custom_notification_small);
        // Only status "faceUnknown" uses the problem layout, and that is the only case that also
        // wires the is_me button below; every other status gets the simple layout.
        if (data.get("status").equals("faceUnknown")) {
            bigCustomView = new RemoteViews(getPackageName(), R.layout.custom_notification_problem);
        } else {
            bigCustomView = new RemoteViews(getPackageName(), R.layout.custom_notification_simple);
        }
        smallCustomView.setTextViewText(R.id.small_title, title);
        smallCustomView.setTextViewText(R.id.small_text, content);
        bigCustomView.setTextViewText(R.id.notification_title, title);
        bigCustomView.setTextViewText(R.id.notification_text, content);

        URL url = null;
        try {
            // The URL is opened twice because each decodeStream consumes its stream; if either
            // step throws, the error is printed and the notification is still built, without any
            // image that was not yet set.
            url = new URL(data.get("imageUrl"));
            try (InputStream in = url.openConnection().getInputStream()) {
                bigCustomView.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeStream(in));
            }
            try (InputStream in = url.openConnection().getInputStream()) {
                smallCustomView.setImageViewBitmap(R.id.small_image_app, BitmapFactory.decodeStream(in));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The is_me and not_me extras carry id, notifyId and status, which NotificationReceiver
        // reads to cancel the notification and pick its report.
        if (data.get("status").equals("faceUnknown")) {
            Intent intent = new Intent(this, NotificationReceiver.class);
            intent.setAction("android.intent.action.ISME");
            Bundle bundle = new Bundle();
            bundle.putString("id", data.get("id"));
            bundle.putString("notifyId", data.get("notifyId"));
            bundle.putString("status", data.get("status"));
            intent.putExtras(bundle);
            // Both broadcasts share notifyId, but their actions differ. That keeps them distinct
            // PendingIntents, so one does not overwrite the other.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            bigCustomView.setOnClickPendingIntent(R.id.is_me, pendingIntent);
        }
        // The not_me button is wired for every status, not just for "faceUnknown".
        Intent intent = new Intent(this, NotificationReceiver.class);
        intent.setAction("android.intent.action.NOTME");
        Bundle bundle = new Bundle();
        bundle.putString("id", data.get("id"));
        bundle.putString("notifyId", data.get("notifyId"));
        bundle.putString("status", data.get("status"));
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        bigCustomView.setOnClickPendingIntent(R.id.not_me, pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // Tapping the notification body starts LaunchActivity as a launcher entry (ACTION_MAIN
        // with CATEGORY_LAUNCHER).
        Intent notificationIntent = new Intent(context, LaunchActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // This is an activity PendingIntent, so reusing notifyId does not collide with the
        // broadcast ones above.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // No title or text is set on the builder itself; both live only in the custom RemoteViews
        // filled above.
        builder.setSmallIcon(R.mipmap.icon_status).setCustomContentView(smallCustomView)
                .setCustomBigContentView(bigCustomView)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)  /* 手机默认提醒效果（振动，声音）*/
                .setContentIntent(contentIntent)
                .setAutoCancel(true);    /* 提醒后自动取消*/
        return builder;
    }

    /**
     * Posting again with the same id replaces the notification already shown under that id, and
     * cancel with that id removes it.
     */
    public void notify(int id, NotificationCompat.Builder builder) {
        if (getNotificationManager() != null) {
            getNotificationManager().notify(id, builder.build());
        }
    }

    /**
     * The service handle is fetched on first use and then reused; the constructor calls this
     * before any builder method runs.
     */
    private NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

}
