/*
 * Robolectric tests for the contacts tab, a contact's call, SMS and mail actions, a directory
 * update from settings, and the window shown for an incoming call. contacts logs in, waits for
 * three tabs, opens the contacts tab and returns the window's root view; search types a keyword
 * and lays out the result list by hand so its rows can be clicked. ring fakes a ringing call,
 * hands it straight to PhoneReceiver and finds the overlay window among the views the
 * WindowManager shadow holds. Each test starts from contacts, which sets the shared main field.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.view.ForegroundService;
import com.zalberex.checkin.cn.view.PhoneReceiver;
import com.zalberex.checkin.cn.view.activity.tab.contact.ContactDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** J12-J14: contacts, contact actions and the caller-ID window, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * Set by contacts(); later screens are found as activities started from it.
     */
    private Activity main;

    /** Logs in as a check-in user and opens the contacts tab. */
    private View contacts() throws Exception {
        main = Screen.mainAs("ming.wang@example.com", "ming123");
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab 1 is selected only once all three tabs exist, because getTabAt would return null
        // before then.
        Screen.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        Screen.idle(300);
        // The root view of the keyword field lets the tests find any view in the main window from
        // one place.
        return main.findViewById(R.id.keyword).getRootView();
    }

    private RecyclerView search(View root, String text) throws Exception {
        ((TextView) root.findViewById(R.id.keyword)).setText(text);
        RecyclerView list = root.findViewById(R.id.recycler);
        // After the wait for the search results, the list is measured (both specs 0, that is
        // UNSPECIFIED) and laid out at 1000 x 2000 so getChildAt has rows to return.
        Screen.idle(600);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void searchOpensAContactWhoThenShowsAmongRecentVisits() throws Exception {
        View root = contacts();
        RecyclerView list = search(root, "WEI");
        // The keyword "WEI" is expected to match exactly one contact.
        assertEquals(1, list.getAdapter().getItemCount());
        Screen.click(list.getChildAt(0).findViewById(R.id.detail));
        Activity detail = Screen.next(main);
        assertEquals(ContactDetailActivity.class, detail.getClass());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.employeeCHName)).getText().toString());
        assertEquals("销售部", ((TextView) detail.findViewById(R.id.deptName)).getText().toString());

        Screen.backTo(main);
        // Clearing the search shows the recent visits, which now include the contact just opened.
        Screen.click(root.findViewById(R.id.clear));
        View visits = root.findViewById(R.id.visitsView);
        assertEquals(View.VISIBLE, visits.getVisibility());
        ViewGroup tags = root.findViewById(R.id.flowLayout);
        // The visit tag shows the English name followed by the Chinese name in parentheses.
        assertEquals("Wei Zhang(张伟)", ((TextView) tags.getChildAt(0)).getText().toString());
        Screen.click(tags.getChildAt(0));
        assertEquals(ContactDetailActivity.class, Screen.next(main).getClass());
    }

    @Test
    public void anExtensionIsDialledAfterTheNumberAndSmsAndMailOpenTheirApps() throws Exception {
        View root = contacts();
        RecyclerView list = search(root, "王小明");
        Screen.click(list.getChildAt(0).findViewById(R.id.detail));
        Activity detail = Screen.next(main);
        Screen.click(detail.findViewById(R.id.extLayout));
        // The dial options are in a DialogFragment found by its tag "DialNumber".
        View dial = ((DialogFragment) ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("DialNumber")).getView();
        ViewGroup modes = dial.findViewById(R.id.call_mode_flowlayout);
        Screen.click(modes.getChildAt(1)); // the full local number
        // The extension follows the number after a comma, the dial-string pause.
        assertEquals("021 55550101,101", ((TextView) dial.findViewById(R.id.final_number)).getText().toString());
        Screen.click(dial.findViewById(R.id.layout_callnow));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:021 55550101,101", call.getData().toString());

        Screen.click(modes.getChildAt(0)); // the extension alone
        assertEquals("101", ((TextView) dial.findViewById(R.id.final_number)).getText().toString());
        Screen.click(modes.getChildAt(2)); // international: the typed crown code goes first
        ((TextView) dial.findViewById(R.id.crownCode)).setText("86");
        // In international mode the typed code is put before the local number, separated by a
        // space.
        assertEquals("86 021 55550101,101", ((TextView) dial.findViewById(R.id.final_number)).getText().toString());

        Screen.click(detail.findViewById(R.id.smsLayout));
        // The SMS intent carries the contact's mobile number in an smsto URI.
        assertEquals("smsto:13800000101", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        Screen.click(detail.findViewById(R.id.emailLayout));
        assertEquals("mailto:ming.wang@example.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    private static View ring(String number) {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's call state is set to ringing and the receiver is then called by hand, since
        // the test sends no broadcast.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        new PhoneReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", number));
        Screen.idle(100);
        // The caller window is the first added view that contains R.id.cellPhone; null if none was
        // added.
        for (View window : windows())
            if (window.findViewById(R.id.cellPhone) != null)
                return window;
        return null;
    }

    private static java.util.List<View> windows() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow of the window manager lists every view added as a window, overlays included.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
    }

    @Test
    public void aManualDirectoryUpdateInSettingsResetsTheContactSearch() throws Exception {
        View root = contacts();
        search(root, "WEI");
        shadowOf(main).clickMenuItem(R.id.setting);
        Activity setting = Screen.next(main);
        Screen.click(setting.findViewById(R.id.updateLayout));
        // The update ends with a success alert, and its positive button must be pressed before the
        // search is reset.
        Screen.alert(main.getString(R.string.success_updateData)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle(100);
        // An empty keyword shows the contact search was reset by the directory update.
        assertEquals("", ((TextView) root.findViewById(R.id.keyword)).getText().toString());
    }

    @Test
    public void anIncomingCallFromTheDirectoryShowsTheCallerUntilClosed() throws Exception {
        // Overlay permission is allowed before login, since the main screen checks it when it
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
        contacts();
        // with the overlay allowed, the main screen keeps the app alive with the foreground service
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is replayed into a service built by Robolectric, with flags 0 and
        // start ID 1, so its foreground notification can be read.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        assertEquals(main.getString(R.string.notify_foreground_content),
                shadowOf(service).getLastForegroundNotification().extras.getString(android.app.Notification.EXTRA_TEXT));

        // A number from the directory fills the window with that employee's name and company.
        View window = ring("13800000201");
        assertEquals("张伟", ((TextView) window.findViewById(R.id.employeeCHName)).getText().toString());
        assertEquals("上海分公司", ((TextView) window.findViewById(R.id.companyName)).getText().toString());
        Screen.click(window.findViewById(R.id.close));
        // After close, no window holds the caller view any more.
        assertTrue(windows().stream().noneMatch(view -> view.findViewById(R.id.cellPhone) != null));

        // A number not in the directory still opens the window, showing the unknown-caller text.
        View unknown = ring("02099999999");
        assertEquals(main.getString(R.string.unknown), ((TextView) unknown.findViewById(R.id.employeeCHName)).getText().toString());
        Screen.click(unknown.findViewById(R.id.close));
    }
}
