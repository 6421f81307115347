/*
 * Robolectric tests of the settings screen, the devices list and the unbinding screen, each run
 * after a login against the local ApiServer. Each test checks the screens and then the server's
 * own record through ApiServer.data(). The main field and settings() give the logged-in main
 * screen and the settings screen opened from its menu. Started activities and services are read
 * from Robolectric's queues, so a queue is emptied before any step whose next started entry is
 * asserted.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberex.checkin.cn.bean.impl.AllTelInfoImpl;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.ForegroundService;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.checkin.cn.view.activity.setting.DevicesActivity;
import com.zalberex.checkin.cn.view.activity.setting.UnBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import apiserver.ApiServer;
import io.realm.Realm;

/** J26-J28: settings, devices and unbinding, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Main screen of the latest login; settings() and the unbinding test set it before any other
     * screen is opened.
     */
    private Activity main;

    /**
     * Logs in with the seed account, clicks the setting menu item on the main screen and returns
     * the screen that click started, as Screen.next gives it.
     */
    private Activity settings() throws Exception {
        main = Screen.mainAs("ming.wang@example.com", "ming123");
        shadowOf(main).clickMenuItem(R.id.setting);
        return Screen.next(main);
    }

    @Test
    public void settingsShowTheUserUpdateTurnCallerIdOnAndLogOut() throws Exception {
        // Set before the settings screen is built, so the screen first finds the overlay
        // permission denied and shows caller ID off.
        ShadowSettings.setCanDrawOverlays(false);
        Activity setting = settings();
        // The names and e-mail shown come from the login reply for the seed account.
        assertEquals("Ming Wang", ((TextView) setting.findViewById(R.id.employeeENName)).getText().toString());
        assertEquals("ming.wang@example.com", ((TextView) setting.findViewById(R.id.email)).getText().toString());
        Screen.click(setting.findViewById(R.id.updateLayout));
        Screen.ok(setting.getString(R.string.success_updateData));
        // The shown update time must equal the value the update stored under updTime.
        assertEquals(SharePre.getString("updTime"), ((TextView) setting.findViewById(R.id.updTime)).getText().toString());

        // caller ID: off until the overlay is allowed in the system settings it opens
        assertEquals(View.VISIBLE, setting.findViewById(R.id.callerIDoff).getVisibility());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        // The two loops above empty the queues of activities and services started during login and
        // screen start, so the next entries read below are the ones this click and the return
        // cause.
        Screen.click(setting.findViewById(R.id.incomingCall));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // the user allows it there: the system reports the changed app op, and the app comes back
        ShadowSettings.setCanDrawOverlays(true);
        // The overlay flag and the app op mode are both set to allowed, so either check the screen
        // makes on its return reads the permission as granted.
        shadowOf((android.app.AppOpsManager) setting.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(24 /* OP_SYSTEM_ALERT_WINDOW */, android.os.Process.myUid(), setting.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        // Only after the screen is shown again does it show caller ID on and start
        // ForegroundService, as the next two lines assert.
        Screen.backTo(setting);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.callerIDon).getVisibility());
        // The service queue was emptied before the click, so the first service started now must be
        // ForegroundService.
        assertEquals(ForegroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Screen.click(setting.findViewById(R.id.logout));
        Screen.ok("");
        // Logout finishes after the dialog is closed, so the test waits until the stored serverKey
        // is empty before it reads the next started activity.
        Screen.waitFor(() -> SharePre.getString("serverKey").isEmpty());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK, which is tested as one
        // bit of the intent's flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout must also empty the local directory table.
        assertEquals(0, Realm.getDefaultInstance().where(AllTelInfoImpl.class).findAll().size());
        // ApiServer's Logout removes only the phone entries whose deviceNo matches the one sent,
        // so one entry stays for this staff member.
        assertEquals(1, ApiServer.data().getJSONArray("staff").getJSONObject(0).getJSONArray("phones").length()); // the old tablet
    }

    @Test
    public void devicesListThePhonesAndLogAnotherOut() throws Exception {
        Activity setting = settings();
        Screen.click(setting.findViewById(R.id.devices));
        Activity devices = Screen.next(setting);
        assertEquals(DevicesActivity.class, devices.getClass());
        ListView checkin = devices.findViewById(R.id.checkinDevicesListView);
        ListView other = devices.findViewById(R.id.nonCheckinDevicesListView);
        // The lists fill only after the devices reply arrives, so the test waits until each list
        // holds one phone.
        Screen.waitFor(() -> checkin.getAdapter().getCount() == 1 && other.getAdapter().getCount() == 1);
        // The row of the asking phone shows the self marker; ApiServer sets isMe for the phone
        // tied to the caller's serverKey.
        assertEquals(View.VISIBLE, checkin.getAdapter().getView(0, null, checkin).findViewById(R.id.self).getVisibility());
        // Passing null as the recycled view makes the adapter build a new row.
        View tablet = other.getAdapter().getView(0, null, other);
        assertTrue(((TextView) tablet.findViewById(R.id.title)).getText().toString().startsWith("Tablet T9"));
        Screen.click(tablet.findViewById(R.id.logout));
        Screen.ok("");
        // Logging the tablet out must empty the other-devices list, and then its whole section is
        // hidden.
        Screen.waitFor(() -> other.getAdapter().getCount() == 0);
        assertEquals(View.GONE, devices.findViewById(R.id.nonCheckinDevicesView).getVisibility());
    }

    @Test
    public void unbindingByIntentNeedsAReasonAndReturnsToLogin() throws Exception {
        main = Screen.mainAs("ming.wang@example.com", "ming123");
        // Built directly rather than through the menu, so the screen relies only on the login made
        // just before.
        Activity unbind = Robolectric.buildActivity(UnBindingActivity.class).setup().get();
        // Sending with no reason must only show the reason error.
        Screen.click(unbind.findViewById(R.id.send));
        assertEquals(View.VISIBLE, unbind.findViewById(R.id.reasonErr).getVisibility());
        ((TextView) unbind.findViewById(R.id.reason)).setText("手机丢失");
        Screen.click(unbind.findViewById(R.id.send));
        Screen.ok(unbind.getString(R.string.success_unBinding));
        assertEquals(LoginActivity.class.getName(), shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
        // After unbinding, the stored serverKey is empty and the server's record of the bound
        // phone is cleared.
        assertEquals("", SharePre.getString("serverKey"));
        assertEquals("", ApiServer.data().getJSONArray("staff").getJSONObject(0).getString("deviceId"));
    }
}
