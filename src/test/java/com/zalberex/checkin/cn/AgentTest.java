/*
 * Robolectric tests for choosing, cancelling and using an agent for an event check-in. They drive
 * the real screens through the Screen helper, then read ApiServer.data() to see what the server
 * stored. chooseAgent must run first in each test: it logs in as the owner, opens the check-in
 * list through checkins, searches for a colleague and confirms the choice, which creates the
 * agents entry keyed by the owner's ID. agentCheckIn is called once per check-in, and its flag
 * decides whether it also opens the list of picked people on the way.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentSuccessActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentViewActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinAgentActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinQRCodeActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.SelectAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

import apiserver.ApiServer;

/** J23: agents for event check-in, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /** The event check-in list of the logged-in user (main screen given). */
    private static Activity checkins(Activity main) throws Exception {
        // The tab is found by position, so the last tab is chosen however many tabs the account
        // has.
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // The wait covers both the list view and its rows, because getChildAt below returns null
        // until the adapter has items and the list is laid out.
        Screen.waitFor(() -> main.findViewById(R.id.funcList) != null && ((RecyclerView) main.findViewById(R.id.funcList)).getAdapter().getItemCount() > 0);
        Screen.click(Screen.layOut((RecyclerView) main.findViewById(R.id.funcList)).getChildAt(2)); // 活动签到
        // The function list's row opens a new activity, and the rest of the test works on that
        // screen rather than on main.
        Activity checkins = Screen.next(main);
        RecyclerView list = checkins.findViewById(R.id.eventCheckInList);
        // Callers click getChildAt(0) straight away, so this returns only after the check-in list
        // has at least one row.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return checkins;
    }


    /** 王小明 names 张伟 as agent for the QR check-in of 1004; his check-in list. */
    private static Activity chooseAgent() throws Exception {
        Activity owner = checkins(Screen.mainAs("ming.wang@example.com", "ming123"));
        RecyclerView list = Screen.layOut((RecyclerView) owner.findViewById(R.id.eventCheckInList));
        // Row 0 is the event that the owner asks an agent for; addAgent opens the agent picker.
        Screen.click(list.getChildAt(0).findViewById(R.id.addAgent));
        Activity select = Screen.next(owner);
        assertEquals(SelectAgentActivity.class, select.getClass());
        ((TextView) select.findViewById(R.id.keyword)).setText("张");
        // The typed keyword needs time to filter the results before the first row is laid out and
        // clicked.
        Screen.idle(600);
        Screen.click(Screen.layOut((RecyclerView) select.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.cell));
        // The choice takes effect only after this confirmation dialog is accepted.
        Screen.ok(select.getString(R.string.alert_select_agent2));
        // The picker finishes once the choice is saved, so the server data can be checked only
        // after this.
        Screen.waitFor(select::isFinishing);
        // The agents object is keyed by the owner's ID, A1001, and holds the chosen agent's ID,
        // B2001.
        assertEquals("B2001", agents().getJSONObject("A1001").getString("agentID"));
        return owner;
    }

    private static org.json.JSONObject agents() {
        // Reads the agents of the fourth event in the server's events array, index 3, keyed by
        // owner ID.
        return ApiServer.data().optJSONArray("events").optJSONObject(3).optJSONObject("agents");
    }

    @Test
    public void theOwnerCancelsTheAgent() throws Exception {
        Activity owner = chooseAgent();
        // The owner's row shows the cancel button only once the list reflects the new agent, so
        // the test waits for that visibility rather than clicking at once.
        Screen.backTo(owner);
        RecyclerView list = owner.findViewById(R.id.eventCheckInList);
        Screen.waitFor(() -> Screen.layOut(list).getChildAt(0).findViewById(R.id.cancelAgent).getVisibility() == View.VISIBLE);
        Screen.click(list.getChildAt(0).findViewById(R.id.cancelAgent));
        Screen.ok(owner.getString(R.string.alert_agent_cancel1));
        // Success means the owner's key has left the server's agents object, not just that the
        // dialog closed.
        Screen.waitFor(() -> !agents().has("A1001"));
    }

    @Test
    public void anAgentChecksInTheColleaguesWhoChoseThem() throws Exception {
        // The QR check-in screen uses the camera, so its permission is granted before any screen
        // asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooseAgent();

        // 张伟 logs in on his phone and checks 王小明 in by the event's QR
        SharePre.delAll();
        // The saved preferences are cleared first, so the new launch does not carry the owner's
        // stored data and goes through logIn as the agent.
        Activity agent = checkins(Screen.settle(Screen.logIn(Screen.launch(), "4", "wei.zhang@example.com", "zw2001x")));
        // The agent menu item lists the events where this user acts for others.
        shadowOf(agent).clickMenuItem(R.id.agent);
        Activity events = Screen.next(agent);
        assertEquals(EventCheckinAgentActivity.class, events.getClass());
        RecyclerView agentEvents = events.findViewById(R.id.eventCheckinAgentList);
        // The wait is for exactly two events, which is what the server's data gives this agent.
        Screen.waitFor(() -> agentEvents.getAdapter() != null && agentEvents.getAdapter().getItemCount() == 2);
        // The first run also opens the list of picked people.
        Activity result = agentCheckIn(events, true);
        assertEquals(View.VISIBLE, result.findViewById(R.id.success).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.fail).getVisibility());
        // the same person again: already checked in, so listed as failed
        Screen.backTo(events);
        // The same person is checked in a second time; the flag skips the picked-people screen,
        // which was already checked.
        Activity again = agentCheckIn(events, false);
        assertEquals(View.GONE, again.findViewById(R.id.success).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fail).getVisibility());
        // The first check-in is stored under T41 in the fourth event's checkedIn object, with the
        // owner's ID in that array.
        assertTrue(ApiServer.data().getJSONArray("events").getJSONObject(3).getJSONObject("checkedIn").getJSONArray("T41").toString().contains("A1001"));
    }

    /** As the agent: the event's people, pick the first, the QR screen, scan, check in; the result. */
    private static Activity agentCheckIn(Activity events, boolean lookAtPicked) throws Exception {
        RecyclerView agentEvents = events.findViewById(R.id.eventCheckinAgentList);
        // Row 0 is the event from which the owner chose this agent.
        Screen.click(Screen.layOut(agentEvents).getChildAt(0));
        Activity people = Screen.next(events);
        assertEquals(EventAgentActivity.class, people.getClass());
        RecyclerView peopleList = people.findViewById(R.id.eventAgentList);
        // Exactly one person is expected, since only the owner chose this agent for the event.
        Screen.waitFor(() -> peopleList.getAdapter() != null && peopleList.getAdapter().getItemCount() == 1);
        Screen.click(Screen.layOut(peopleList).getChildAt(0));
        // Clicking the row picks the person; the step menu item then moves on to the QR screen.
        shadowOf(people).clickMenuItem(R.id.step);
        Activity qr = Screen.next(people);
        assertEquals(EventCheckinQRCodeActivity.class, qr.getClass());
        // The QR activity's buttons live in the fragment held in R.id.container, so they are
        // looked up on that fragment's view.
        View page = ((FragmentActivity) qr).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.agents).getVisibility());
        if (lookAtPicked) {
            Screen.click(page.findViewById(R.id.agents));
            Activity picked = Screen.next(qr);
            assertEquals(EventAgentViewActivity.class, picked.getClass());
            assertEquals(1, ((RecyclerView) picked.findViewById(R.id.eventAgentViewList)).getAdapter().getItemCount());
            // The picked-people screen is finished by hand and the test waits to be back on the QR
            // screen before it scans.
            picked.finish();
            Screen.backTo(qr);
        }

        // A code for event 1004, dated now, is fed to the QR screen as if the camera had read it.
        EventCheckinTest.scanCode(qr, EventCheckinTest.eventCode("1004", new Date()));
        Screen.click(page.findViewById(R.id.checkin));
        // The same result activity serves success and failure, so this class check holds for both
        // runs; the caller tells them apart by the success and fail views.
        Activity result = Screen.opened(qr);
        assertEquals(EventAgentSuccessActivity.class, result.getClass());
        return result;
    }
}
