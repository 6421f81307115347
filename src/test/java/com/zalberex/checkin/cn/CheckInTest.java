/*
 * Robolectric tests for the check-in tab: GPS check-in, beacon check-in and battery reports, scan
 * timing, the overlays for missing permissions or services, the offline retry page, the attendance
 * list and the log screen. Before each test, location and Bluetooth-scan permissions are granted
 * and both location providers are on; a test that needs them off changes them itself. Each test
 * logs in, sets main, and finds the tab's pages with tab and child, which return null until
 * fragments are attached. Fake location fixes and iBeacon advertisements are injected through
 * Robolectric shadows, and the results are read from the screen and from ApiServer.data().
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalberex.checkin.cn.view.activity.tab.checkin.AttenceActivity;
import com.zalberex.checkin.cn.view.activity.tab.checkin.LogActivity;
import com.zalberex.checkin.cn.view.fragment.NetworkCheckInView;
import com.zalberex.checkin.cn.view.fragment.checkin.BeaconFragment;
import com.zalberex.checkin.cn.view.fragment.checkin.GpsFragment;
import com.zalberex.checkin.cn.view.fragment.checkin.NonWayFragment;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.BluePermissionView;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.GpsPermissionView;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.LocationServiceView;
import com.zalberex.checkin.cn.view.fragment.tabs.CheckInFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** J7-J11: the check-in tab, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * Set by page or by the test itself; tab() reads its fragment manager, so it must be set
     * before tab() or child(tab(), ...) is called.
     */
    private Activity main;

    @Before
    public void permissions() {
        // Granted before every test; the test without location permission revokes it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers start on, since the location-service overlay is shown while either one is
        // off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Logs in and waits for the check-in tab's page of the given type (a child of the tab). */
    private <T extends Fragment> T page(String email, String password, Class<T> type) throws Exception {
        // Assigns main so that tab() and the test body use this login's screen.
        main = Screen.mainAs(email, password);
        // The wait needs both the page and its view, because callers call getView() on the result
        // at once.
        Screen.waitFor(() -> child(tab(), type) != null && child(tab(), type).getView() != null);
        return child(tab(), type);
    }

    /**
     * Returns the first CheckInFragment of the main activity, or null before the tabs are
     * attached.
     */
    private CheckInFragment tab() {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (fragment instanceof CheckInFragment)
                return (CheckInFragment) fragment;
        return null;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // A missing or detached parent gives null, so nested child(child(...)) calls and waitFor
        // checks can run before the fragments attach; getChildFragmentManager throws on a fragment
        // that is not attached.
        if (parent == null || !parent.isAdded())
            return null;
        // isInstance also matches subclasses, and the first match in the manager's order is
        // returned.
        for (Fragment fragment : parent.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    private static void at(double latitude, double longitude) {
        Screen.idle(1100); // the location client asks for a fix at most every second
        // A GPS fix with 10 m accuracy, stamped with the current wall clock and elapsed-realtime
        // clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // A short idle lets the app's listener handle the fix before the test taps check-in.
        Screen.idle(100);
    }


    @Test
    public void gpsCheckInInsideAnOfficeIsRecordedAndOutsideRefused() throws Exception {
        GpsFragment gps = page("ming.wang@example.com", "ming123", GpsFragment.class);
        at(31.2310, 121.4740); // about 70 m from 上海总部 (range 200 m)
        Screen.click(gps.getView().findViewById(R.id.checkin));
        // The success dialog is expected to name the office that matched the fix.
        Screen.ok("上海总部");
        // The on-work time on the tab is filled in only after a recorded check-in, so a non-empty
        // value shows the first tap was stored.
        String time = ((TextView) tab().getView().findViewById(R.id.onWorkTime)).getText().toString();
        assertFalse(time.isEmpty());

        at(31.2400, 121.4737); // about 1 km north
        Screen.click(gps.getView().findViewById(R.id.checkin));
        Screen.ok("不在打卡范围内");
        // One seeded record plus the check-in inside the range gives 2; the refused tap outside
        // adds none.
        assertEquals(1 + 1, ApiServer.data().getJSONArray("staff").getJSONObject(0).getJSONArray("records").length());
    }

    /** An iBeacon advertisement: flags, Apple's iBeacon prefix, UUID, major, minor, tx power. */
    static byte[] advertisement(String uuid, int major, int minor, int minorHigh) {
        // The record is 30 bytes: bytes 0-8 are the fixed header, 9-24 the UUID, 25-26 the major
        // with its high byte first, 27-28 the minor, and 29 the tx power.
        byte[] record = new byte[30];
        System.arraycopy(new byte[]{2, 1, 6, 26, (byte) 255, 76, 0, 2, 21}, 0, record, 0, 9);
        // Dashes are removed to leave 32 hex digits; each pair is parsed in base 16 and narrowed
        // to a byte, so "FD" gives 253, stored as -3. A UUID with fewer than 32 digits makes
        // substring throw.
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++)
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        // For major 10001 this stores 10001 >> 8 = 39, then the low byte 10001 - 39 * 256 = 17.
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        // The minor's high byte comes from the minorHigh argument, not from minor, and (byte)
        // minor keeps only minor's low 8 bits.
        record[27] = (byte) minorHigh;
        record[28] = (byte) minor;
        record[29] = (byte) -59;
        return record;
    }

    static void scan(String address, byte[] record) {
        // Every scan callback the app has registered gets the same record, with RSSI -60; if no
        // scan has started, the loop does nothing.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks())
            callback.onLeScan(adapter.getRemoteDevice(address), -60, record);
    }

    @Test
    public void aListedBeaconChecksInAnUnlistedDoesNotAndALowBatteryIsReported() throws Exception {
        // Bluetooth is turned on before login so that the beacon page can start scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        page("ming.wang@example.com", "ming123", GpsFragment.class);
        Screen.click(tab().getView().findViewById(R.id.beacon));
        // scan only reaches callbacks that are already registered, so the test waits until the
        // beacon page exists and a scan is running.
        Screen.waitFor(() -> child(tab(), BeaconFragment.class) != null && !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        View checkin = child(tab(), BeaconFragment.class).getView().findViewById(R.id.checkin);

        String uuid = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
        // The test calls this beacon (minor 9) unlisted and expects the button to turn off with
        // the disconnect text.
        scan("00:11:22:33:3F:A9", advertisement(uuid, 10001, 9, 0));
        Screen.waitFor(() -> !checkin.isEnabled() && ((TextView) checkin).getText().toString().equals(main.getString(R.string.checkin_beacon_disconnect)));
        // a second's scan without the beacon clears it; the user taps before the button turns off
        Screen.waitFor(() -> {
            // The listed beacon (minor 1) is sent again on each poll, since the app judges by what
            // it heard in each round.
            scan("00:11:22:33:3F:A1", advertisement(uuid, 10001, 1, 0));
            return checkin.isEnabled();
        });
        ((com.zalberex.checkin.cn.view.activity.Delegate.BeaconDelegate) child(tab(), BeaconFragment.class)).onLeScan(new java.util.ArrayList<>(), new java.util.ArrayList<>());
        // The call just above hands the delegate a round with two empty lists, so no beacon was
        // heard; a tap now must bring no alert and leave the button off.
        checkin.performClick();
        Screen.idle(100);
        assertTrue(Screen.alert() == null && !checkin.isEnabled());
        // a beacon advertises over and over; each second the app looks at what it heard, and the
        // user presses check-in once it is enabled
        Screen.waitFor(() -> {
            // The click happens only while the button is on and no alert is open, so a dialog
            // already showing is not tapped over; the loop ends once an alert appears.
            scan("00:11:22:33:3F:A1", advertisement(uuid, 10001, 1, 0));
            if (checkin.isEnabled() && Screen.alert() == null)
                checkin.performClick();
            return Screen.alert() != null;
        });
        // The success alert names the beacon by major and minor.
        Screen.ok("Beacon 10001-1");

        // An advertisement with a different UUID and minor 21; the test expects it to be reported
        // as the first server beacon's battery level.
        scan("00:11:22:33:3F:A1", advertisement("B9407F30-0000-0000-0000-000000000000", 0, 21, 0));
        // The report is not in place at once, so the test waits for beaconPower to appear before
        // reading it.
        Screen.waitFor(() -> ApiServer.data().optJSONArray("beacons").optJSONObject(0).has("beaconPower"));
        JSONObject beacon = ApiServer.data().getJSONArray("beacons").getJSONObject(0);
        assertEquals("2.1", beacon.getString("beaconPower"));
        assertTrue(beacon.getBoolean("isLowPower"));
    }

    @Test
    public void aScreenPausedWhileScanningWaitsStaysQuiet() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        page("ming.wang@example.com", "ming123", GpsFragment.class);
        // The private countDownTimer is read on main by reflection, so main must be a
        // BeaconActivity; renaming the field makes getDeclaredField throw.
        java.lang.reflect.Field wait = com.zalberex.checkin.cn.view.activity.common.BeaconActivity.class.getDeclaredField("countDownTimer");
        wait.setAccessible(true);
        // scanning starts at most five times in 31 s; the next start waits out the rest
        for (int i = 0; i < 10 && wait.get(main) == null; i++) {
            // Each return to main starts scanning again; up to ten tries, 300 ms apart in real
            // time, until a start is held back and the timer is set.
            Screen.backTo(main);
            Thread.sleep(300);
            Screen.idle(0);
        }
        // A set timer means a start is waiting out the rest of the 31 s window.
        assertTrue(wait.get(main) != null);
        Screen.pause(main);
        // Idling 32 s takes the waiting start past the 31 s window while the screen is paused; no
        // registered callback means the start did not happen.
        Screen.idle(32_000);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        Screen.settle(); // the answers to the resumed screen's requests arrive within this test
    }

    @Test
    public void withNoOfficeAndNoBeaconTheTabSaysThereIsNoWay() throws Exception {
        // The test has no assert of its own: it relies on page waiting until NonWayFragment
        // appears for an account with no office and no beacon.
        page("jing.chen@example.com", "cj3001", NonWayFragment.class);
    }

    @Test
    public void withoutLocationPermissionTheOverlayLeadsToTheSettings() throws Exception {
        // Revokes the permission that the @Before method granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = Screen.mainAs("ming.wang@example.com", "ming123");
        Screen.waitFor(() -> child(child(tab(), GpsFragment.class), GpsPermissionView.class) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the system's permission requests
        // The loop above drains the activity's queue of started intents, where the system
        // permission requests go.
        Screen.click(child(child(tab(), GpsFragment.class), GpsPermissionView.class).getView().findViewById(R.id.goToSetting));
        // The app's next started intent must be the app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothOffAndLocationServiceOffShowTheirOverlays() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        page("ming.wang@example.com", "ming123", GpsFragment.class);
        Screen.click(tab().getView().findViewById(R.id.beacon));
        // With Bluetooth off, the beacon page shows BluePermissionView as its child.
        Screen.waitFor(() -> child(child(tab(), BeaconFragment.class), BluePermissionView.class) != null);

        Screen.click(tab().getView().findViewById(R.id.gps));
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Turning GPS off alone is enough to bring up the location-service overlay on the GPS
        // page.
        Screen.waitFor(() -> child(child(tab(), GpsFragment.class), LocationServiceView.class) != null);
        // the overlay stays until both providers are on again
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Network is now off and GPS on again, so one provider is still off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Screen.idle(100);
        // After 100 ms the overlay is still there, since one provider is still off.
        assertTrue(child(child(tab(), GpsFragment.class), LocationServiceView.class) != null);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Screen.waitFor(() -> child(child(tab(), GpsFragment.class), LocationServiceView.class) == null);
    }

    @Test
    public void withTheServerDownTheNetworkPageRetries() throws Exception {
        page("ming.wang@example.com", "ming123", GpsFragment.class);
        // With the server stopped, the check-in tab's next load fails.
        ApiServer.stop();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabs);
        // Moving to tab 2 and back makes the check-in tab load again, now without a server, so the
        // network page appears.
        tabs.getTabAt(2).select();
        Screen.idle(500);
        tabs.getTabAt(0).select();
        Screen.waitFor(() -> child(tab(), NetworkCheckInView.class) != null && child(tab(), NetworkCheckInView.class).getView() != null);
        // The server restarts on the same port so that the app's requests reach it again.
        ApiServer.start(Screen.port());
        Screen.click(child(tab(), NetworkCheckInView.class).getView().findViewById(R.id.network_retry));
        // A successful retry swaps the network page for the GPS page.
        Screen.waitFor(() -> child(tab(), GpsFragment.class) != null && child(tab(), NetworkCheckInView.class) == null);
    }

    @Test
    public void attendanceListsTheRecordedDays() throws Exception {
        GpsFragment gps = page("ming.wang@example.com", "ming123", GpsFragment.class);
        // A fix at the office coordinates, so the check-in falls inside the range.
        at(31.2304, 121.4737);
        Screen.click(gps.getView().findViewById(R.id.checkin));
        Screen.ok("上海总部");
        Screen.click(tab().getView().findViewById(R.id.attendInfo));
        Activity attendance = Screen.next(main);
        assertEquals(AttenceActivity.class, attendance.getClass());
        ListView list = attendance.findViewById(R.id.list);
        // Two rows: the seeded record's day and today's check-in.
        Screen.waitFor(() -> list.getAdapter().getCount() == 2);
        String seeded = ApiServer.data().getJSONArray("staff").getJSONObject(0).getJSONArray("records").getString(0); // moved to before today
        // The row's date is the seeded record's first ten characters (year-month-day) with '-'
        // changed to '/'; row 1 is the seeded day and row 0 is today.
        assertEquals(seeded.substring(0, 10).replace('-', '/'), ((com.zalberex.checkin.cn.bean.Attence) list.getAdapter().getItem(1)).getDate());
        assertEquals("1", ((com.zalberex.checkin.cn.bean.Attence) list.getAdapter().getItem(1)).getStatus());
    }

    @Test
    public void fiveTapsOpenTheLogWhichShowsTheDayAndUploadsIt() throws Exception {
        page("ming.wang@example.com", "ming123", GpsFragment.class);
        View log = tab().getView().findViewById(R.id.log);
        // The log screen opens only after five taps on the log view.
        for (int i = 0; i < 5; i++)
            log.performClick();
        Activity logs = Screen.next(main);
        assertEquals(LogActivity.class, logs.getClass());
        Screen.click(logs.findViewById(R.id.log));
        ListView list = logs.findViewById(R.id.mListView);
        assertTrue(list.getAdapter().getCount() > 0);

        ((TextView) logs.findViewById(R.id.date)).setText(com.zalberex.checkin.cn.tools.Common.Sdf1.format(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L)));
        // The date field now holds yesterday (now minus 86,400,000 ms, formatted with
        // Common.Sdf1), and reloading for that day shows no rows.
        Screen.click(logs.findViewById(R.id.log));
        assertEquals(0, list.getAdapter().getCount());
        Screen.click(logs.findViewById(R.id.selDate));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker's positive button is pressed without changing it, and the test expects the
        // date field to be back at today.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        assertEquals(com.zalberex.checkin.cn.tools.Common.Sdf1.format(new java.util.Date()), ((TextView) logs.findViewById(R.id.date)).getText().toString());
        Screen.click(logs.findViewById(R.id.log));
        // The send uploads the rows loaded for today, so the server's log count must equal the
        // list's count.
        Screen.click(logs.findViewById(R.id.send));
        Screen.ok(logs.getString(R.string.alert_log_success));
        assertEquals(list.getAdapter().getCount(), ApiServer.data().getJSONArray("staff").getJSONObject(0).getJSONArray("logs").length());
    }
}
