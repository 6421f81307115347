/*
 * Robolectric tests that log in as an organiser, open the event-management tile and drive the
 * managed-session screens. They cover checking a user in by typed or scanned id, on-site check-in
 * and refusal of an unknown id, the attendee list's filter, call and manual check-in, the QR code
 * dialog and the questionnaire statistics. The helpers build on each other: managed() logs in and
 * stores the management activity in the managed field, attendees() and input() open screens from
 * that stored activity, and card() reuses one input screen for several lookups. Check-ins are
 * confirmed by reading the local ApiServer's JSON data back.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventInputUserIDActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventRootCheckinDetailActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventRootDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** J24, J25: the organiser's screens, against the API stand-in (王小明 organises 1001 and 1004). */
@RunWith(RobolectricTestRunner.class)
public class OrganiserTest {
    /**
     * Set by managed(). attendees(), input() and Screen.backTo read it, so each test calls
     * managed() (directly or through input()) before them.
     */
    private Activity managed;

    /** The managed sessions' list: 1001 T11, then 1004 T41 (QR), T42 (beacon), T43 (organiser scan). */
    private RecyclerView managed() throws Exception {
        // mainAs resets the server data and the app's local store, so every call starts from the
        // same initial state.
        Activity main = Screen.mainAs("ming.wang@example.com", "ming123");
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The third tab is the one whose fragment holds the funcList tile grid.
        tabs.getTabAt(2).select();
        // The tab's view and its adapter are filled asynchronously, so both the view and a
        // non-empty adapter are waited for.
        Screen.waitFor(() -> main.findViewById(R.id.funcList) != null && ((RecyclerView) main.findViewById(R.id.funcList)).getAdapter().getItemCount() > 0);
        // layOut gives every row a view; without it getChildAt(3) could return null for a row that
        // was never laid out.
        Screen.click(Screen.layOut((RecyclerView) main.findViewById(R.id.funcList)).getChildAt(3)); // 活动管理
        managed = Screen.next(main);
        RecyclerView list = managed.findViewById(R.id.eventRootList);
        // Exactly four rows are expected, one per session in the list above. Any other count makes
        // waitFor throw "timed out".
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return Screen.layOut(list);
    }

    /** The attendee list of the managed session in that row, once its people are loaded. */
    private Activity attendees(int row, int people) throws Exception {
        // The list is laid out again because rows only exist as child views after layout.
        Screen.click(Screen.layOut((RecyclerView) managed.findViewById(R.id.eventRootList)).getChildAt(row));
        Activity detail = Screen.next(managed);
        assertEquals(EventRootDetailActivity.class, detail.getClass());
        RecyclerView list = detail.findViewById(R.id.eventRootDetailList);
        // people is the expected row count for that session. A mismatch ends in the waitFor
        // timeout rather than a wrong assertion later.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == people);
        Screen.settle(); // the list is loaded again when the screen has shown
        return detail;
    }

    /** The organiser-scan session's screen for typing a user id. */
    private Activity input() throws Exception {
        RecyclerView list = managed();
        // Row 3 is the organiser-scan session. Its scanType button opens a dialog that offers the
        // scanner or typing a user id.
        Screen.click(list.getChildAt(3).findViewById(R.id.scanType));
        // getLatestDialog returns the most recently created dialog, which is the choice dialog
        // just opened by the click.
        Dialog choice = ShadowDialog.getLatestDialog();
        Screen.click(choice.findViewById(R.id.userid));
        // The input screen is started by the management activity, so its intent is taken from
        // managed, not from the dialog.
        Activity input = Screen.next(managed);
        assertEquals(EventInputUserIDActivity.class, input.getClass());
        return input;
    }

    /** Types the user id; the user's card screen once it shows the user. */
    private Activity card(Activity input, String userID) throws Exception {
        ((TextView) input.findViewById(R.id.userID)).setText(userID);
        Screen.click(input.findViewById(R.id.search_btn));
        Activity card = Screen.next(input);
        assertEquals(EventRootCheckinDetailActivity.class, card.getClass());
        // The wait also ends on an alert, so card() returns for an id the server rejects. The
        // caller then checks that alert with Screen.ok.
        Screen.waitFor(() -> ((TextView) card.findViewById(R.id.userName)).getText().length() > 0 || Screen.alert() != null);
        return card;
    }

    @Test
    public void aTypedUserIdShowsTheCardAndChecksTheUserIn() throws Exception {
        // input() logs in, so this test needs no separate managed() call.
        Activity input = input();
        // the id field takes plain text
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, ((TextView) input.findViewById(R.id.userID)).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        // The id is typed in lower case. The check below expects the server record to hold
        // "A1002", so the lookup must accept the lower-case form.
        Activity card = card(input, "a1002");
        assertEquals("李丽", ((TextView) card.findViewById(R.id.userName)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.birth)).getText().toString().contains("1992/08/03"));
        Screen.click(card.findViewById(R.id.checkinBtn));
        Screen.ok("李丽 签到成功");
        // The fourth entry of the server's events array holds a checkedIn object keyed by session,
        // and T43's array must now contain the id.
        assertTrue(ApiServer.data().getJSONArray("events").getJSONObject(3).getJSONObject("checkedIn").getJSONArray("T43").toString().contains("A1002"));
        // the card of a checked-in user offers no second check-in
        Activity again = card(input, "A1002");
        assertFalse(again.findViewById(R.id.checkinBtn).isEnabled());
        assertEquals(again.getString(R.string.event_root_checkin_checkined), ((TextView) again.findViewById(R.id.checkinBtn)).getText().toString());
    }

    @Test
    public void scanningAUsersCodeShowsTheirCard() throws Exception {
        // Camera permission is granted before the scanner screen opens, so it starts without
        // asking for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RecyclerView list = managed();
        Screen.click(list.getChildAt(3).findViewById(R.id.scanType));
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.scanner));
        Activity scanner = Screen.next(managed);
        // the camera keeps the code in view: its decoder reports it in two frames
        com.journeyapps.barcodescanner.BarcodeView camera = ((com.journeyapps.barcodescanner.DecoratedBarcodeView) scanner.findViewById(R.id.barcodeView)).getBarcodeView();
        // BarcodeView keeps its decode callback in the private resultHandler Handler. Posting
        // zxing_decode_succeeded messages to it delivers a result as the decoder would, with no
        // camera.
        java.lang.reflect.Field decoded = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("resultHandler");
        decoded.setAccessible(true);
        com.journeyapps.barcodescanner.BarcodeResult code = new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result("A1002", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        // Two identical messages stand for two consecutive frames showing the same code. The
        // assertNull below requires that only the first opens a card.
        for (int frame = 0; frame < 2; frame++)
            ((android.os.Handler) decoded.get(camera)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, code).sendToTarget();
        // Lets both messages be handled before the started activities are read.
        Screen.idle(100);
        Activity card = Screen.next(scanner);
        assertEquals(EventRootCheckinDetailActivity.class, card.getClass());
        // A second started activity here would mean the repeated frame opened another card.
        assertNull("one scan opens one card", Screen.next(scanner));
        Screen.waitFor(() -> "李丽".equals(((TextView) card.findViewById(R.id.userName)).getText().toString()));
    }

    @Test
    public void aStaffMemberWhoDidNotSignUpIsCheckedInOnSiteAndAnUnknownIdIsRefused() throws Exception {
        Activity input = input();
        // C3001 is a staff id that did not sign up for this session, so the card's button shows
        // the on-site label instead of the normal check-in.
        Activity card = card(input, "C3001");
        assertEquals(card.getString(R.string.event_root_checkin_onsite), ((TextView) card.findViewById(R.id.checkinBtn)).getText().toString());
        Screen.click(card.findViewById(R.id.checkinBtn));
        Screen.ok("陈静 签到成功");
        assertTrue(ApiServer.data().getJSONArray("events").getJSONObject(3).getJSONObject("checkedIn").getJSONArray("T43").toString().contains("C3001"));
        // X9999 is not a known id. card() still returns because its wait accepts an alert, and the
        // alert text is checked next.
        card(input, "X9999");
        Screen.ok("没有此员工");
    }

    @Test
    public void theAttendeeListFiltersAndChecksOneInByHand() throws Exception {
        managed();
        // Row 1 is session T41, which has three attendees.
        Activity detail = attendees(1, 3); // 1004 T41
        RecyclerView people = detail.findViewById(R.id.eventRootDetailList);
        ((TextView) detail.findViewById(R.id.keyword)).setText("李");
        // Typing into keyword filters the rows; one remaining row means the filter matched a
        // single attendee.
        Screen.waitFor(() -> people.getAdapter().getItemCount() == 1);
        Screen.click(Screen.layOut(people).getChildAt(0).findViewById(R.id.phone));
        // The phone button starts a dial intent whose data is a tel: URI with that attendee's
        // number. It is read from the application's started-activity queue.
        assertEquals("tel:13800000102", shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        Screen.click(Screen.layOut(people).getChildAt(0).findViewById(R.id.checkin));
        Screen.ok(detail.getString(R.string.alert_root_checkin1));
        // The check-in count updates to "1" only after the manual check-in has been answered and
        // the screen refreshed.
        Screen.waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.checkinCount)).getText().toString()));
    }

    @Test
    public void eachAttendeeRowShowsItsOwnCheckInLabel() throws Exception {
        Activity input = input();
        // Two users are checked in first, one on site and one signed up, so the attendee list has
        // rows with different labels to compare.
        Screen.click(card(input, "C3001").findViewById(R.id.checkinBtn)); // on site
        Screen.ok("陈静 签到成功");
        Screen.click(card(input, "A1002").findViewById(R.id.checkinBtn));
        Screen.ok("李丽 签到成功");
        // backTo pauses and resumes the management screen, as returning from the card screens
        // would, before another session row is opened.
        Screen.backTo(managed);
        // Row 3 is session T43. Four rows are expected here, including the user checked in on
        // site.
        Activity detail = attendees(3, 4); // 1004 T43
        RecyclerView people = detail.findViewById(R.id.eventRootDetailList);
        ((TextView) detail.findViewById(R.id.keyword)).setText("陈");
        Screen.waitFor(() -> people.getAdapter().getItemCount() == 1);
        // label() reads row 0, which after filtering holds the on-site user.
        assertEquals(detail.getString(R.string.on_site), label(people));
        // the same row shows the next person
        ((TextView) detail.findViewById(R.id.keyword)).setText("李");
        // Filtering again reuses row 0's view for the other user. Waiting for the name to change
        // ensures the label below is read after the row was rebound, so a stale label would fail.
        Screen.waitFor(() -> "李丽".equals(((TextView) Screen.layOut(people).getChildAt(0).findViewById(R.id.employeeCHName)).getText().toString()));
        assertEquals(detail.getString(R.string.event_root_checkin_checkined), label(people));
    }

    /**
     * Lays the list out and reads the checkinType text of its first row.
     */
    private static String label(RecyclerView people) {
        return ((TextView) Screen.layOut(people).getChildAt(0).findViewById(R.id.checkinType)).getText().toString();
    }

    @Test
    public void aQrSessionShowsTheEventCode() throws Exception {
        RecyclerView list = managed();
        // Row 1 is the QR session. Its scanType button shows a dialog fragment tagged "qrcode"
        // instead of the scan-type choice dialog.
        Screen.click(list.getChildAt(1).findViewById(R.id.scanType));
        androidx.fragment.app.DialogFragment code = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) managed).getSupportFragmentManager().findFragmentByTag("qrcode");
        // The image is set only once the code has been generated, so the drawable is waited for
        // before the title is read.
        Screen.waitFor(() -> ((android.widget.ImageView) code.getView().findViewById(R.id.qrcode)).getDrawable() != null);
        assertEquals("季度部门会议", ((TextView) code.getView().findViewById(R.id.activityTitle)).getText().toString());
    }

    @Test
    public void statisticsCountTheAnswersListWhoChoseAnOptionAndShowOnesAnswers() throws Exception {
        managed();
        // Row 0 is session T11, which has two attendees and a questionnaire. The questionnaire is
        // why the statistic button is expected to be visible.
        Activity detail = attendees(0, 2); // 1001 T11, with a questionnaire
        RecyclerView people = detail.findViewById(R.id.eventRootDetailList);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.statistic).getVisibility());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.nonCancelActivity).getVisibility()); // 1001 is category 1
        Screen.click(detail.findViewById(R.id.statistic));
        Activity statistic = Screen.next(detail);
        RecyclerView questions = statistic.findViewById(R.id.statisticList);
        // The questionnaire has three questions, one row each.
        Screen.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        // Row 1 is the second question. Its group holds one child per option in order, each with a
        // count of the attendees who chose it.
        android.view.ViewGroup programmes = Screen.layOut(questions).getChildAt(1).findViewById(R.id.group); // 想参加的节目
        assertEquals("2", ((TextView) programmes.getChildAt(0).findViewById(R.id.count)).getText().toString()); // 唱歌
        assertEquals("1", ((TextView) programmes.getChildAt(1).findViewById(R.id.count)).getText().toString()); // 舞蹈
        assertEquals("0", ((TextView) programmes.getChildAt(2).findViewById(R.id.count)).getText().toString()); // 魔术

        // Clicking an option row opens the list of users who chose that option.
        Screen.click(programmes.getChildAt(0));
        Activity option = Screen.next(statistic);
        RecyclerView chose = option.findViewById(R.id.optionUserList);
        Screen.waitFor(() -> chose.getAdapter() != null && chose.getAdapter().getItemCount() == 2);
        // The option list is loaded again after it shows, so the filter is typed only after that
        // reload is over.
        Screen.settle();
        ((TextView) option.findViewById(R.id.keyword)).setText("张");
        Screen.waitFor(() -> chose.getAdapter().getItemCount() == 1);

        // Resuming the detail screen reloads its attendee list, so the two rows are waited for
        // again before one is clicked.
        Screen.backTo(detail);
        Screen.waitFor(() -> people.getAdapter().getItemCount() == 2);
        Screen.click(Screen.layOut(people).getChildAt(0));
        Activity personal = Screen.next(detail);
        RecyclerView answers = personal.findViewById(R.id.personalList);
        Screen.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() >= 3);
        // dump writes each visible TextView's text in double quotes, which is why the searches
        // below include the quote characters. Hidden views are left out of the text.
        String shown = Screen.dump(Screen.layOut(answers)); // 李丽: 是, 唱歌 and 舞蹈, typed 无
        for (String answer : new String[]{"\"是\"", "\"唱歌\"", "\"舞蹈\"", "\"无\""})
            assertTrue(shown, shown.contains(answer));
        // The empty-quotes check fails if any visible TextView on the answers screen shows no
        // text.
        assertFalse(shown, shown.contains("\"否\"") || shown.contains("\"魔术\"") || shown.contains("\"\""));
    }
}
