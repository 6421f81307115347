/*
 * Tests the main screen after login against ApiServer and the Realm directory. The first login
 * downloads the staff list into Realm as AllTelInfoImpl rows, whose count must match the server's
 * staff array. The number of tabs follows the user (3 or 2), and selecting a tab changes the title
 * and stores tabState. Other tests cover the network dialog shown when the server is down and
 * retried after a restart, a directory update offered from an old notifyTime, the first-use guide,
 * and the toolbar's QR dialog and settings menu.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.bean.impl.AllTelInfoImpl;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import io.realm.Realm;

/** J4-J6: the main screen after a new user's login, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static int directorySize() {
        // This counts every AllTelInfoImpl row in the default Realm, whatever its content.
        return Realm.getDefaultInstance().where(AllTelInfoImpl.class).findAll().size();
    }

    private static int staff() {
        // This is the size of the server's staff array, which the downloaded directory must equal.
        return ApiServer.data().optJSONArray("staff").length();
    }

    private static TabLayout tabs(Activity main) {
        return main.findViewById(R.id.tabs);
    }

    /** Logs in and waits until the tabs are built. */
    private static Activity main(String email, String password) throws Exception {
        Activity main = Screen.mainAs(email, password);
        assertEquals(MainActivity.class, main.getClass());
        // Tabs are built after the main screen starts, so the wait needs at least one before tests
        // inspect them.
        Screen.waitFor(() -> tabs(main).getTabCount() > 0);
        return main;
    }

    @Test
    public void firstRunDownloadsTheDirectoryAndShowsTheTabsOfTheFeatureState() throws Exception {
        Activity main = main("ming.wang@example.com", "ming123");
        assertEquals(staff(), directorySize());
        assertFalse(SharePre.getString("updTime").isEmpty());
        assertEquals(3, tabs(main).getTabCount());
        TextView title = main.findViewById(R.id.title);
        assertEquals(main.getString(R.string.tab_checkin), title.getText().toString());
        // Tab 0's icon object is kept so that the test can check it is replaced after the contacts
        // tab is selected.
        Object checkinIcon = tabs(main).getTabAt(0).getIcon();

        tabs(main).getTabAt(1).select();
        Screen.idle(100);
        assertEquals(main.getString(R.string.tab_contact), title.getText().toString());
        assertNotSame(checkinIcon, tabs(main).getTabAt(0).getIcon());
        assertEquals("contact", SharePre.getString("tabState"));
    }

    @Test
    public void aUserWithoutCheckInGetsContactsAndOther() throws Exception {
        Activity main = main("wei.zhang@example.com", "zw2001x");
        assertEquals(2, tabs(main).getTabCount());
        assertEquals(main.getString(R.string.tab_contact), ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void startedWithTheServerDownTheNetworkPageRetriesOnceItIsBack() throws Exception {
        // The first login stores a session, so the relaunch below goes straight to the main screen
        // while the server is stopped.
        main("ming.wang@example.com", "ming123");
        ApiServer.stop();
        Activity main = Screen.launch();
        Screen.waitFor(() -> Screen.dialog(main, "network") != null && Screen.dialog(main, "network").getView() != null);
        DialogFragment network = Screen.dialog(main, "network");
        assertEquals(0, tabs(main).getTabCount());
        // The server restarts on Screen.port(), the same port the app already uses, so the retry
        // can reach it.
        ApiServer.start(Screen.port());
        Screen.click(network.getView().findViewById(R.id.network_retry));
        // The retry must build all three tabs and dismiss the network dialog.
        Screen.waitFor(() -> tabs(main).getTabCount() == 3 && !network.isAdded());
    }

    @Test
    public void aDueUpdateIsOfferedOnTheContactsTabAndReplacesTheDirectory() throws Exception {
        Activity main = main("ming.wang@example.com", "ming123");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // One empty extra row makes the directory differ from staff() until the update replaces
        // it.
        realm.copyToRealm(java.util.Collections.singletonList(new AllTelInfoImpl()));
        realm.commitTransaction();
        // A notifyTime far in the past makes the update due when the contacts tab is selected.
        SharePre.setInfos("notifyTime", "2000/01/01 00:00:00");
        tabs(main).getTabAt(1).select();
        Screen.idle(100);
        DialogFragment update = Screen.dialog(main, "updateData");
        Screen.click(update.getView().findViewById(R.id.update));
        Screen.alert(main.getString(R.string.success_updateData)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        assertEquals(staff(), directorySize());
        assertFalse(update.isAdded());
    }

    @Test
    public void theGuideShowsOnFirstUseAndExitStoresIt() throws Exception {
        Activity main = main("ming.wang@example.com", "ming123");
        DialogFragment guide = Screen.dialog(main, "guide");
        ViewPager pager = guide.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View exit = guide.getView().findViewById(R.id.exit);
        // Exit is hidden at first and must become visible on the last of the three pages, index 2.
        assertEquals(View.GONE, exit.getVisibility());
        pager.setCurrentItem(2, false);
        Screen.idle(100);
        assertEquals(View.VISIBLE, exit.getVisibility());
        Screen.click(exit);
        assertFalse(guide.isAdded());
        // Leaving the guide stores isFirstUse as false.
        assertFalse(SharePre.getBoolean("isFirstUse"));
    }

    @Test
    public void theToolbarButtonShowsMyQrCodeAndSettingOpens() throws Exception {
        Activity main = main("ming.wang@example.com", "ming123");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the "main_qrcode" dialog is then
        // expected to be open.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                Screen.click(toolbar.getChildAt(i));
        View qr = Screen.dialog(main, "main_qrcode").getView();
        assertEquals("A1001", ((TextView) qr.findViewById(R.id.userId_qrcode)).getText().toString());
        assertTrue(((ImageView) qr.findViewById(R.id.user_qrcode)).getDrawable() instanceof BitmapDrawable);

        // The setting menu item must open SettingActivity.
        shadowOf(main).clickMenuItem(R.id.setting);
        assertEquals(SettingActivity.class, Screen.next(main).getClass());
    }
}
