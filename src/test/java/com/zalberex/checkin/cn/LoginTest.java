/*
 * Tests LoginActivity against ApiServer. @Before starts the server through Screen.server(), grants
 * READ_PHONE_STATE and launches to the login screen. Logins go through Screen.logIn with a type
 * code ("4" with an email address, "2" with a user id, as these tests use them) and then
 * Screen.settle. Results are checked in SharePre and in the server's data. The tests cover field
 * validation, a wrong password, the release dialog for an account bound to another phone,
 * non-check-in mode and a stale stored session.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.checkin.cn.view.fragment.main.UnBindLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;


/** J2, J3: logging in from the login screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity login;

    @Before
    public void start() throws Exception {
        Screen.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login = Screen.launch();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void click(View view) {
        Screen.click(view);
    }

    /** Logs in; the main screen once its start-up requests are answered (none left for the next test). */
    private Activity logIn(String type, String account, String password) throws Exception {
        // A login that does not reach the main screen yields null, as the wrong-password and
        // bound-account tests expect.
        return Screen.settle(Screen.logIn(login, type, account, password));
    }

    @Test
    public void emailAndPasswordLogInAndStoreTheUser() throws Exception {
        Activity main = logIn("4", "ming.wang@example.com", "ming123");
        assertEquals(MainActivity.class, main.getClass());
        // A successful email login stores a non-empty serverKey, the user's job number and name,
        // and check-in mode.
        assertFalse(SharePre.getString("serverKey").isEmpty());
        assertEquals("A1001", SharePre.getString("jobNumber"));
        assertEquals("王小明", SharePre.getString("employeeCHName"));
        assertTrue(SharePre.getBoolean("isCheckin"));
    }

    @Test
    public void userIdLogsInWithTheHashedPasswordInAnyCase() throws Exception {
        // The password is typed in upper case with a user id and still leads to MainActivity.
        assertEquals(MainActivity.class, logIn("2", "B2001", "ZW2001X").getClass());
        assertEquals("张伟", SharePre.getString("employeeCHName"));
    }

    @Test
    public void fieldErrorsSendNothing() {
        // An empty form, then an address without a full domain, must both show the email error.
        click(login.findViewById(R.id.login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.emailErr).getVisibility());
        type(R.id.userAccount, "ming.wang@example");
        type(R.id.pwd, "x");
        click(login.findViewById(R.id.login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.emailErr).getVisibility());
        type(R.id.userAccount, "ming.wang@example.com");
        type(R.id.pwd, "");
        click(login.findViewById(R.id.login));
        // With a valid address but an empty password, only the password error remains.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.emailErr).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwdErr).getVisibility());
        // No "SelectModel" dialog is ever opened, so none of the three attempts went further than
        // validation.
        assertNull(Screen.dialog(login, "SelectModel"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(logIn("4", "ming.wang@example.com", "wrong"));
        assertTrue(Screen.alertMessage().startsWith("帐号或密码错误"));
        // The failed login leaves serverKey as the empty string.
        assertEquals("", SharePre.getString("serverKey"));
    }

    @Test
    public void accountBoundElsewhereIsReleasedWithAReason() throws Exception {
        assertNull(logIn("4", "li.li@example.com", "Lili2020"));
        // An account bound to another device opens the "repeat" dialog instead of the main screen.
        UnBindLoginFragment unbind = (UnBindLoginFragment) Screen.dialog(login, "repeat");
        View view = unbind.getView();
        click(view.findViewById(R.id.send));
        // Sending with no reason must show the reason error.
        assertEquals(View.VISIBLE, view.findViewById(R.id.reasonErr).getVisibility());
        ((TextView) view.findViewById(R.id.reason)).setText("换了新手机");
        // The counter shows typed characters over a limit of 50; the five-character reason gives
        // "5/50".
        assertEquals("5/50", ((TextView) view.findViewById(R.id.count)).getText().toString());
        click(view.findViewById(R.id.send));
        Screen.waitFor(() -> Screen.alert() != null);
        Screen.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        // After the alert is confirmed, the login goes on to MainActivity and stores the released
        // account's job number, "A1002".
        assertEquals(MainActivity.class, Screen.settle(Screen.next(login)).getClass());
        assertEquals("A1002", SharePre.getString("jobNumber"));
    }

    @Test
    public void theNonCheckinModeGivesContactsAndOtherAndLeavesTheBoundPhone() throws Exception {
        // li.li's account is bound to another phone: a login in non-check-in mode is not held to it
        Activity main = Screen.settle(Screen.logIn(login, "4", "li.li@example.com", "Lili2020", R.id.nonCheckin));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_contact), ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertFalse(SharePre.getBoolean("isCheckin"));
        // The server's record for this account (staff index 1) must still hold its original device
        // id after the login.
        assertEquals("phone-of-li-li", ApiServer.data().getJSONArray("staff").getJSONObject(1).getString("deviceId"));
    }

    @Test
    public void aStaleSessionIsSentBackToLogin() throws Exception {
        // A stored key makes the launch go straight to MainActivity. The server rejects the key,
        // and confirming the alert clears serverKey to "" and opens LoginActivity.
        SharePre.setInfos("serverKey", "stale", "jobNumber", "A1001");
        Activity main = Screen.launch();
        assertEquals(MainActivity.class, main.getClass());
        Screen.waitFor(() -> Screen.alert() != null);
        Screen.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        assertEquals("", SharePre.getString("serverKey"));
        assertEquals(LoginActivity.class, Screen.next(main).getClass());
    }
}
