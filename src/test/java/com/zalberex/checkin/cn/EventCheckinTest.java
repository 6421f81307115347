/*
 * Drives the event check-in screens reached from the third tab's tile against ApiServer. The row
 * chosen in open() leads to one of three screens: a QR screen whose check-in button turns on after
 * a scan, a beacon screen fed BLE advertisements, or an organiser screen showing the user's own
 * code. eventCode builds an encrypted event QR. scanCode pushes it through ScanActivity's private
 * callback and hands the scanner's result back with receiveResult. Camera, location and Bluetooth
 * scan permissions, plus both location providers, are granted before each test.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.common.ScanActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinBeaconActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinQRCodeActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinQRCodeAdminActivity;
import com.zalberex.wrapper.connection.RequestHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** J20-J22: event check-in by QR, by beacon, and my QR for the organiser, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventCheckinTest {
    /**
     * main is reused while the tile list loads; checkins is kept so that a test can return to the
     * list and open other rows.
     */
    private Activity main, checkins;

    @Before
    public void permissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
    }

    /** Logs in and opens the event check-in tile; the screen opened from the row at position. */
    private Activity open(int position) throws Exception {
        main = Screen.mainAs("ming.wang@example.com", "ming123");
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab index 2 is selected, and the function list loads after that, so the wait needs at
        // least one tile to be present.
        tabs.getTabAt(2).select();
        Screen.waitFor(() -> main.findViewById(R.id.funcList) != null && ((RecyclerView) main.findViewById(R.id.funcList)).getAdapter().getItemCount() > 0);
        Screen.click(Screen.layOut((RecyclerView) main.findViewById(R.id.funcList)).getChildAt(2)); // 活动签到
        checkins = Screen.next(main);
        RecyclerView list = checkins.findViewById(R.id.eventCheckInList);
        // The list must show exactly three events; rows 0, 1 and 2 lead to the QR, beacon and
        // organiser screens, as the tests assert.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Screen.click(Screen.layOut(list).getChildAt(position));
        return Screen.next(checkins);
    }

    private static Fragment page(Activity activity) {
        // Each check-in screen puts its content in R.id.container, so the fragment there is where
        // its views are looked up.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The event's QR as the organiser's screen makes it (QRCodeView), for the given time. */
    static String eventCode(String activityID, Date time) {
        // The JSON holds the event id and a time formatted with Common.Sdf4, and is then
        // encrypted. Passing a time 5 × 60_000 = 300000 ms in the past gives the stale code that
        // the refusal test uses.
        return RequestHandle.encrypt("{\"activityID\":\"" + activityID + "\", \"time\":\"" + Common.Sdf4.format(time) + "\"}");
    }

    /** Scans a code on the QR screen: the camera's decoded text reaches the scanner's callback. */
    static void scanCode(Activity qr, String text) throws Exception {
        Screen.click(page(qr).getView().findViewById(R.id.qrcode));
        // Tapping the code area starts the scanner for a result, which Robolectric records both as
        // a for-result start and as a plain start. Both records are popped so that neither is left
        // queued for a later lookup.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(qr).getNextStartedActivityForResult();
        shadowOf(qr).getNextStartedActivity(); // the same start, as a started screen
        // The scanner is built from the request's own intent, so it gets the same extras the app
        // sent.
        Activity scanner = org.robolectric.Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        // callback is private, so it is read by reflection and then given a decoded QR_CODE
        // result, as if the camera had read the text.
        java.lang.reflect.Field callback = ScanActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // A handled scan must finish the scanner; otherwise no result would be returned.
        assertTrue(scanner.isFinishing());
        Screen.backTo(qr);
        // The scanner's result code and intent go back paired with the original request intent, as
        // onActivityResult would get them. idle(100) lets the screen apply the result.
        shadowOf(qr).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screen.idle(100);
    }


    @Test
    public void scanningTheEventsCodeChecksIn() throws Exception {
        Activity qr = open(0);
        assertEquals(EventCheckinQRCodeActivity.class, qr.getClass());
        View checkin = page(qr).getView().findViewById(R.id.checkin);
        // The button starts disabled and is enabled only by a scanned code.
        assertFalse(checkin.isEnabled());
        scanCode(qr, eventCode("1004", new Date()));
        assertTrue(checkin.isEnabled());
        Screen.click(checkin);
        Screen.ok("季度部门会议 签到成功");
    }

    @Test
    public void aStaleOrForeignCodeIsRefused() throws Exception {
        Activity qr = open(0);
        // A code five minutes old is scanned; the button is still pressed, and the refusal comes
        // back as an alert.
        scanCode(qr, eventCode("1004", new Date(System.currentTimeMillis() - 5 * 60_000)));
        Screen.click(page(qr).getView().findViewById(R.id.checkin));
        Screen.ok("二维码无效或已过期");
    }

    @Test
    public void theEventsBeaconChecksInAndAnotherDoesNot() throws Exception {
        // Bluetooth is enabled before the screen opens; the wait below then requires a registered
        // LE scan callback before any advertisement is fed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity beacon = open(1);
        assertEquals(EventCheckinBeaconActivity.class, beacon.getClass());
        Screen.waitFor(() -> page(beacon) != null && page(beacon).getView() != null && !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        View checkin = page(beacon).getView().findViewById(R.id.checkin);
        String uuid = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
        // Each round takes about 100 ms (50 ms idle plus a 50 ms sleep), so the screen gets about
        // two seconds of the other beacon. The button must stay off in every round; that beacon
        // differs from the event's only in the third advertisement argument (1 here, 2 below).
        for (int i = 0; i < 20; i++) { // only another beacon around: check-in stays off
            CheckInTest.scan("00:11:22:33:3F:A1", CheckInTest.advertisement(uuid, 10001, 1, 0));
            Screen.idle(50);
            Thread.sleep(50);
            assertFalse(checkin.isEnabled());
        }
        // The event's beacon is re-sent on every poll until the button turns on.
        Screen.waitFor(() -> {
            CheckInTest.scan("00:11:22:33:3F:A2", CheckInTest.advertisement(uuid, 10001, 2, 0));
            return checkin.isEnabled();
        });
        // a second's scan without it clears the beacon; the user taps before the button turns off
        ((com.zalberex.checkin.cn.view.activity.Delegate.BeaconDelegate) page(beacon)).onLeScan(new java.util.ArrayList<>(), new java.util.ArrayList<>());
        // The click comes before idling, so it lands while the button is still enabled; after the
        // idle the button must be off.
        checkin.performClick();
        Screen.idle(100);
        assertFalse(checkin.isEnabled());
        // Each poll re-sends the beacon and clicks only when the button is on and no alert is
        // shown, so at most one check-in is in flight. The loop ends once the result alert
        // appears.
        Screen.waitFor(() -> {
            CheckInTest.scan("00:11:22:33:3F:A2", CheckInTest.advertisement(uuid, 10001, 2, 0));
            if (checkin.isEnabled() && Screen.alert() == null)
                checkin.performClick();
            return Screen.alert() != null;
        });
        Screen.ok("季度部门会议 签到成功");
    }

    @Test
    public void anImageAddressWhosePageHasNoImageKeepsEachEventPage() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity qr = open(0);
        imageWithoutImage(page(qr).getView().findViewById(R.id.activityRegiDescURL));
        Screen.backTo(checkins);
        RecyclerView list = Screen.layOut((RecyclerView) checkins.findViewById(R.id.eventCheckInList));
        Screen.click(list.getChildAt(1));
        Activity beacon = Screen.next(checkins);
        Screen.waitFor(() -> page(beacon) != null && page(beacon).getView() != null);
        imageWithoutImage(page(beacon).getView().findViewById(R.id.activityRegiDescURL));
        Screen.backTo(checkins);
        // The "more" button on row 0 opens a popup window. The popup's WebView is found by
        // scanning the window manager's views for R.id.activityDetailURL.
        Screen.click(Screen.layOut(list).getChildAt(0).findViewById(R.id.more));
        WebView detail = null;
        android.view.WindowManager windows = (android.view.WindowManager) Checkin.getActivity().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View shown : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews())
            if (shown.findViewById(R.id.activityDetailURL) != null)
                detail = shown.findViewById(R.id.activityDetailURL);
        imageWithoutImage(detail);
    }

    /** The page at an image's address loads without the image: the width script finds none. */
    private static void imageWithoutImage(WebView page) {
        android.view.ViewGroup.LayoutParams size = page.getLayoutParams();
        // The finished-page call uses the last loaded address plus "/poster.png", which leads the
        // client to evaluate its width script. Answering that script with "null" means no image
        // was found, and the page must keep the layout params it had before.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl() + "/poster.png");
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(size, page.getLayoutParams());
    }

    @Test
    public void anOrganiserScanEventShowsMyCode() throws Exception {
        Activity admin = open(2);
        assertEquals(EventCheckinQRCodeAdminActivity.class, admin.getClass());
        View page = page(admin).getView();
        // The organiser screen shows this user's job number, and its QR must already be rendered
        // as a bitmap.
        assertEquals("A1001", ((TextView) page.findViewById(R.id.jobNumber)).getText().toString());
        assertTrue(((ImageView) page.findViewById(R.id.qrcode)).getDrawable() instanceof BitmapDrawable);
    }
}
