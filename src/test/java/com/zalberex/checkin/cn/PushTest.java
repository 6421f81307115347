/*
 * Robolectric test that feeds GetuiService intents as push messages. A clientId extra must end up
 * as the stored token and on the server. A face-recognition message must post notification 7 on
 * the "Event" channel. NotificationReceiver's "is me" broadcast must send a report to the server
 * and remove that notification. mainAs runs first so the server and local store start fresh and a
 * user is logged in.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.GetuiService;
import com.zalberex.checkin.cn.view.NotificationReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** J29: push id registration, a face-recognition message and its answers, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Each call builds a new service instance, creates it and delivers the intent through
     * startCommand. The idle then lets the work it posted run.
     */
    private static void push(Intent message) {
        Robolectric.buildService(GetuiService.class, message).create().startCommand(0, 1);
        Screen.idle(100);
    }

    @Test
    public void thePushIdIsRegisteredAndAFaceMessageIsShownAndAnswered() throws Exception {
        Screen.mainAs("ming.wang@example.com", "ming123");
        Context app = RuntimeEnvironment.getApplication();
        push(new Intent(app, GetuiService.class).putExtra("clientId", "push-id-42"));
        // Registration is asynchronous, so the token in SharePre is waited for before the server
        // data is checked.
        Screen.waitFor(() -> "push-id-42".equals(SharePre.getString("token")));
        // The test expects the first staff record in the server data to carry the registered push
        // id.
        assertEquals("push-id-42", ApiServer.data().getJSONArray("staff").getJSONObject(0).getString("pushToken"));

        // notifyId "7" sets the notification's id, which is why notification 7 is looked up below.
        push(new Intent(app, GetuiService.class).putExtra("title", "人脸识别").putExtra("content", "门禁识别到未知人员")
                .putExtra("notifyId", "7").putExtra("status", "faceUnknown").putExtra("id", "F1").putExtra("imageUrl", ""));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Event", shown.getChannelId());

        // "is me" on the notification: the broadcast its button carries
        new NotificationReceiver().onReceive(app, new Intent("android.intent.action.ISME")
                .putExtra("id", "F1").putExtra("notifyId", "7").putExtra("status", "faceUnknown"));
        // optJSONArray returns null until the server has stored the first face report.
        Screen.waitFor(() -> ApiServer.data().optJSONArray("faceReports") != null);
        JSONObject report = ApiServer.data().getJSONArray("faceReports").getJSONObject(0);
        assertEquals("UnknownErrorReport", report.getString("report"));
        assertEquals("true", report.getString("isMe"));
        // The report must carry the token from the api_gface_token resource.
        assertEquals(app.getString(R.string.api_gface_token), report.getString("token"));
        // A null notification 7 means the broadcast handling cancelled it.
        assertEquals(null, shadowOf(notifications).getNotification(7));
    }
}
