/*
 * Robolectric tests of the app's last tab: its announcement list and detail dialog, the feature
 * tiles and whether they start screens, the calendar web page, and the error page shown while the
 * server is down. other() logs in, selects the last tab and waits until announcements are listed,
 * storing the main activity in main. tab() and networkPage() depend on that field, so each test
 * starts with other().
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.view.activity.tab.other.CalendarActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.announce.AnnounceActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventRootActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.signup.EventActivity;
import com.zalberex.checkin.cn.view.fragment.NetworkOtherView;
import com.zalberex.checkin.cn.view.fragment.tabs.OtherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import apiserver.ApiServer;

/** J15-J17: the Other tab, announcements, feature tiles and the calendar, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherTest {
    /**
     * Set by other() and read by tab(), networkPage() and the tests.
     */
    private Activity main;

    private View other(String email, String password) throws Exception {
        main = Screen.mainAs(email, password);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The last tab is chosen by count, so the index follows however many tabs the account
        // gets.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // The fragment, its view and the filled announcement adapter all appear asynchronously, so
        // all three are waited for.
        Screen.waitFor(() -> tab() != null && tab().getView() != null
                && ((ListView) tab().getView().findViewById(R.id.announceList)).getAdapter().getCount() > 0);
        return tab().getView();
    }

    /**
     * Returns the first OtherFragment among the main activity's fragments, or null while the tab
     * has not been added.
     */
    private OtherFragment tab() {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (fragment instanceof OtherFragment)
                return (OtherFragment) fragment;
        return null;
    }

    private static RecyclerView tiles(View other) {
        RecyclerView tiles = other.findViewById(R.id.funcList);
        // measure(0, 0) uses unspecified size specs. The fixed 1000 by 1000 layout that follows
        // creates the tile views so getChildAt works.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 1000);
        return tiles;
    }

    @Test
    public void newsShowsItsDetailAndMoreListsAll() throws Exception {
        View other = other("ming.wang@example.com", "ming123");
        ListView news = other.findViewById(R.id.announceList);
        assertEquals(3, news.getAdapter().getCount());
        // Builds row 0's view through the adapter and clicks it as position 0, the first
        // announcement.
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        Screen.idle(100);
        // The announcement detail is a dialog fragment tagged "News".
        View detail = ((androidx.fragment.app.DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("News")).getView();
        assertEquals("年终尾牙通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        assertEquals(View.VISIBLE, other.findViewById(R.id.more).getVisibility());
        Screen.click(other.findViewById(R.id.more));
        Activity all = Screen.next(main);
        assertEquals(AnnounceActivity.class, all.getClass());
        ListView list = all.findViewById(R.id.announceList);
        // The full list holds four announcements, one more than the tab shows.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }

    @Test
    public void enabledTilesOpenTheirScreens() throws Exception {
        RecyclerView tiles = tiles(other("ming.wang@example.com", "ming123"));
        // Expected target of each tile, in tile order.
        Class<?>[] screens = {CalendarActivity.class, EventActivity.class, EventCheckinActivity.class, EventRootActivity.class};
        assertEquals(4, tiles.getChildCount());
        for (int i = 0; i < 4; i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.cell);
            Screen.click(tile);
            // getNextStartedActivity only pops the recorded intent without creating the activity,
            // so each tile's target can be checked in turn on the same screen.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aDisabledTileOpensNothing() throws Exception {
        // This account gets a limited set of features, so the tile at index 1 is disabled.
        RecyclerView limited = tiles(other("jing.chen@example.com", "cj3001"));
        while (shadowOf(main).getNextStartedActivity() != null) ; // the system's permission requests
        Screen.click(limited.getChildAt(1).findViewById(R.id.cell));
        // No recorded intent after the click means the disabled tile started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCalendarLoadsThisYearAndSwitchesToLastYear() throws Exception {
        RecyclerView tiles = tiles(other("ming.wang@example.com", "ming123"));
        Screen.click(tiles.getChildAt(0).findViewById(R.id.cell));
        Activity calendar = Screen.next(main);
        WebView page = calendar.findViewById(R.id.webView);
        // The expected URL is the api_calendar string followed by the current year from the device
        // clock.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String base = calendar.getString(R.string.api_calendar);
        assertEquals(base + year, shadowOf(page).getLastLoadedUrl());
        // change_year loads the previous year's page and switches its own label to the this-year
        // text.
        Screen.click(calendar.findViewById(R.id.change_year));
        assertEquals(base + (year - 1), shadowOf(page).getLastLoadedUrl());
        assertEquals(calendar.getString(R.string.actionBar_calendar_thisYear), ((TextView) calendar.findViewById(R.id.change_year)).getText().toString());
        // the stand-in serves that page
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(base + (year - 1)).openConnection();
        assertTrue(new String(connection.getInputStream().readAllBytes(), "UTF-8").contains((year - 1) + " 年行事历"));
    }

    @Test
    public void withTheServerDownTheNetworkPageRetries() throws Exception {
        other("ming.wang@example.com", "ming123");
        // With the server stopped, the tab's next load fails.
        ApiServer.stop();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Switching to tab 0 and back to tab 2 makes that tab load again and fail.
        tabs.getTabAt(0).select();
        Screen.idle(500);
        tabs.getTabAt(2).select();
        Screen.idle(300);
        // the user leaves the tab just as the page appears, before its message is set
        for (int i = 0; i < 400 && networkPage() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(networkPage() != null);
        // Leaving and returning to the tab while the page is shown must still end with the network
        // page attached and its view created.
        tabs.getTabAt(0).select();
        Screen.idle(500);
        tabs.getTabAt(2).select();
        Screen.waitFor(() -> networkPage() != null && networkPage().getView() != null);
        // The server restarts on the same port the app's api_checkin address names.
        ApiServer.start(Screen.port());
        Screen.click(networkPage().getView().findViewById(R.id.network_retry));
        // A successful retry removes the network page from the tab's child fragments.
        Screen.waitFor(() -> networkPage() == null);
    }

    /**
     * Looks in the tab fragment's child manager and calls tab(), so main must already be set.
     */
    private NetworkOtherView networkPage() {
        for (Fragment fragment : tab().getChildFragmentManager().getFragments())
            if (fragment instanceof NetworkOtherView)
                return (NetworkOtherView) fragment;
        return null;
    }
}
