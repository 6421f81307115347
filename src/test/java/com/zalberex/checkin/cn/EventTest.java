/*
 * Exercises event sign-up through the UI against ApiServer. events() logs in, opens the second
 * tile of the last tab and waits for four events. open() waits for the detail's status fragment,
 * whose type depends on the event and the user. question() lays the questionnaire list out again
 * on each call, because answering can rebuild its rows. The tests check required answers in the
 * app and on the server, answers stored per job number under signups, the two reminder alarms and
 * their notification, editing answers, other status pages and cancelling.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.AlarmReceiver;
import com.zalberex.checkin.cn.view.fragment.other.event.status.NotYetStartedFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.QuotaFullFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.SignedUpFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.StartSignUpFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import apiserver.ApiServer;

/** J18, J19: events, sign-up with the questionnaire, reminders, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * main is kept for funcList() while waiting, and events for opening details from the event
     * list.
     */
    private Activity main, events;

    /** Logs in, opens the Other tab's event tile; the event list once loaded. */
    private RecyclerView events(String email, String password) throws Exception {
        main = Screen.mainAs(email, password);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Selecting the last tab reaches the same tile list whatever number of tabs the user has.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        Screen.waitFor(() -> funcList() != null && funcList().getAdapter().getItemCount() > 0);
        RecyclerView tiles = Screen.layOut(funcList());
        Screen.click(tiles.getChildAt(1)); // 活动
        events = Screen.next(main);
        RecyclerView list = events.findViewById(R.id.eventList);
        // Exactly four events must load before rows are laid out and returned.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return Screen.layOut(list);
    }

    private RecyclerView funcList() {
        View view = main.findViewById(R.id.funcList);
        return (RecyclerView) view;
    }

    /** Opens the event at the position; the detail once its status page shows. */
    private Activity open(RecyclerView list, int position) throws Exception {
        Screen.click(list.getChildAt(position));
        Activity detail = Screen.next(events);
        Screen.waitFor(() -> status(detail) != null && status(detail).getView() != null);
        return detail;
    }

    private static Fragment status(Activity detail) {
        List<Fragment> fragments = ((FragmentActivity) detail).getSupportFragmentManager().getFragments();
        // This returns null while no fragment is attached yet, so the waits in open() keep polling
        // instead of failing.
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    /** A row of the questionnaire (laid out anew: answering may rebuild the rows). */
    private static View question(Activity detail, int index) {
        return Screen.layOut((RecyclerView) status(detail).getView().findViewById(R.id.questionList)).getChildAt(index);
    }


    @Test
    public void signUpChecksRequiredAnswersSetsRemindersAndAnswersCanBeEdited() throws Exception {
        RecyclerView list = events("ming.wang@example.com", "ming123");
        Activity detail = open(list, 0);
        assertTrue(status(detail) instanceof StartSignUpFragment);
        Screen.click(((ViewGroup) question(detail, 0).findViewById(R.id.group)).getChildAt(0)); // 携带家属: 是
        Screen.click(((ViewGroup) question(detail, 1).findViewById(R.id.group)).getChildAt(0)); // 节目: 唱歌
        Screen.click(((ViewGroup) question(detail, 1).findViewById(R.id.group)).getChildAt(2)); // and 魔术
        Screen.click(detail.findViewById(R.id.signUp));
        // The first sign-up attempt must be refused locally, because the third, required question
        // is still empty.
        Screen.ok("\"" + detail.getString(R.string.alert_singup1)); // question 3 is required and empty
        ((TextView) question(detail, 2).findViewById(R.id.ans)).setText("不吃辣");
        Screen.click(detail.findViewById(R.id.signUp));
        Screen.ok(detail.getString(R.string.alert_signup_success));

        // Answers are stored under this user's job number as option ids. The first and third
        // choices of question 2 come back joined as "O3,O5".
        JSONObject answers = ApiServer.data().getJSONArray("events").getJSONObject(0).getJSONObject("signups").getJSONObject("A1001");
        assertEquals("O1", answers.getString("Q1"));
        assertEquals("O3,O5", answers.getString("Q2"));
        assertEquals("不吃辣", answers.getString("Q3"));
        // J19: one alarm a day before the (moved) start and one an hour before, each a notification
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Exactly two alarms must be scheduled for the event.
        assertEquals(2, alarms.getScheduledAlarms().size());
        String start = ApiServer.data().getJSONArray("events").getJSONObject(0).getString("activityStartDateTime");
        // The first alarm fires 24 × 3600 × 1000 = 86,400,000 ms before the start that the server
        // holds for the event.
        assertEquals(Common.Sdf4.parse(start).getTime() - 24 * 3600 * 1000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        Intent alarm = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        // The alarm's saved intent is delivered straight to AlarmReceiver, which must post a
        // notification titled with the event name.
        new AlarmReceiver().onReceive(main, alarm);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("年终尾牙", shadowOf(notifications).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE));

        // signed up (category 1): the answers come back and can be changed
        Activity again = open(list, 0);
        assertTrue(status(again) instanceof StartSignUpFragment);
        assertEquals(again.getString(R.string.btn_activity_save), ((TextView) again.findViewById(R.id.signUp)).getText().toString());
        assertEquals("不吃辣", ((TextView) question(again, 2).findViewById(R.id.ans)).getText().toString());
        // Choosing the second option of question 1 and saving must replace the stored Q1 with
        // "O2".
        Screen.click(((ViewGroup) question(again, 0).findViewById(R.id.group)).getChildAt(1)); // 否
        Screen.click(again.findViewById(R.id.signUp));
        Screen.ok(again.getString(R.string.alert_signup_success));
        assertEquals("O2", ApiServer.data().getJSONArray("events").getJSONObject(0).getJSONObject("signups").getJSONObject("A1001").getString("Q1"));
    }

    @Test
    public void aBlankRequiredAnswerIsRefusedByTheServer() throws Exception {
        Activity detail = open(events("ming.wang@example.com", "ming123"), 0);
        Screen.click(((ViewGroup) question(detail, 0).findViewById(R.id.group)).getChildAt(0));
        ((TextView) question(detail, 2).findViewById(R.id.ans)).setText("  ");
        Screen.click(detail.findViewById(R.id.signUp));
        Screen.ok("请回答必填问题");
        assertTrue(ApiServer.data().getJSONArray("events").getJSONObject(0).getJSONObject("signups").isNull("A1001"));
    }

    @Test
    public void eachEventShowsTheStatusPageOfItsType() throws Exception {
        RecyclerView list = events("ming.wang@example.com", "ming123");
        // For this user, row 1 must show the quota-full page and row 2 the not-yet-started page.
        assertTrue(status(open(list, 1)) instanceof QuotaFullFragment);
        assertTrue(status(open(list, 2)) instanceof NotYetStartedFragment);
    }

    @Test
    public void aSignedUpUserCancels() throws Exception {
        // This user is already signed up for row 1. Cancelling must leave that event's signups
        // object with no entries.
        RecyclerView list = events("wei.zhang@example.com", "zw2001x");
        Activity detail = open(list, 1);
        assertTrue(status(detail) instanceof SignedUpFragment);
        Screen.click(status(detail).getView().findViewById(R.id.cancelSignUp));
        Screen.ok(detail.getString(R.string.alert_cancelSignup_success));
        assertEquals(0, ApiServer.data().getJSONArray("events").getJSONObject(1).getJSONObject("signups").length());
    }
}
