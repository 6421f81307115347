/*
 * Talks to the check-in server about events on behalf of an EventPresenter. Each method sends one
 * GET or POST through Request, with a ConnHttpUrl that opens a connection for one Api endpoint and
 * a StatusHandle whose callbacks parse the reply and notify the presenter. Results reach the
 * caller in one of two ways: a list or the shared EventDetail is filled in place, or the parsed
 * object is passed to modelSuccess. Applying for an event also schedules AlarmManager alarms from
 * the reply, and cancelling removes them. The intents built in applyActivity and cancelActivity
 * must therefore stay alike in target class, data URI and category.
 */
package com.zalberex.checkin.cn.model.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.bean.normal.EventAlarm;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;
import com.zalberex.checkin.cn.model.EventModel;
import com.zalberex.checkin.cn.presenter.EventPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.AlarmReceiver;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventModelImpl implements EventModel{
    private EventPresenter presenter;
    /**
     * Target object that getActivityDetail hands to stringToVo; the presenter receives whatever
     * that call returns.
     */
    private EventDetail pojo;

    public EventModelImpl(EventPresenter presenter,EventDetail pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }

    @Override
    public void getActivityList(final ArrayList<Event> datas) {
        Request.GET(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                Json.getInstance().stringToVos(jsonString, datas, Event.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask)
                    throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetActivityList.toString());
            }
        }, true, true);
    }

    @Override
    public void getActivityDetail(final String activityID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                presenter.modelSuccess(Json.getInstance().stringToVo(jsonString, pojo));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetActivityDetail.toString());
            }
        }, "{activityID:" + activityID + "}", true, true);
    }

    @Override
    public void applyActivity(final String activityID, final ArrayList<EventAnswer> answers,final String activityType) {
        // If building the request body throws JSONException, the catch at the end ends the method
        // quietly: no request is sent and the presenter is not called.
        try {
            JSONArray jsonArray = new JSONArray();
            for (EventAnswer answer : answers) {
                // Each answer is serialized with voToString and parsed back so it nests in
                // itemList as a JSON object rather than as a quoted string.
                JSONObject jsonObj = new JSONObject(Json.getInstance().voToString(answer));
                jsonArray.put(jsonObj);
            }
            JSONObject requestJson = new JSONObject();
            requestJson.put("activityID", activityID);
            requestJson.put("itemList", jsonArray);
            Request.POST(new StatusHandle() {
                @Override
                public void successful(String jsonString) {
                    // The reply is a list of alarms; one system alarm is scheduled per entry,
                    // keyed by its position i.
                    ArrayList<EventAlarm> eventAlarms = Json.getInstance().stringToVos(jsonString, new ArrayList<EventAlarm>(), EventAlarm.class);
                    for (int i = 0; i < eventAlarms.size(); i++) {
                        AlarmManager am = (AlarmManager) Checkin.getContext().getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent();
                        intent.setClass(Checkin.getActivity(), AlarmReceiver.class);
                        // The data URI carries activityID, so intents for different events do not
                        // match; cancelActivity rebuilds the same URI.
                        intent.setData(Uri.parse("content://event/event_alarm/" + activityID));
                        intent.putExtras(Checkin.GenBundle("title", eventAlarms.get(i).getActivityTitle(), "content", eventAlarms.get(i).getActivityContent()));
                        // the category keeps each alarm's PendingIntent distinct
                        intent.addCategory("event_alarm" + activityID + "/" + i);
                        PendingIntent pi = null;
                        try {
                            // Request code 200 is shared by every alarm, and FLAG_UPDATE_CURRENT
                            // reuses a matching PendingIntent but replaces its extras, so
                            // reapplying refreshes title and content; e.g. activityID "15" with
                            // two alarms gives categories "event_alarm15/0" and "event_alarm15/1".
                            pi = PendingIntent.getBroadcast(Checkin.getContext(), 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The alarm time string is parsed with Common.Sdf4 into epoch
                            // milliseconds for the wall-clock RTC_WAKEUP alarm; a time that fails
                            // to parse skips only that alarm and the loop goes on.
                            am.set(AlarmManager.RTC_WAKEUP, Common.Sdf4.parse(eventAlarms.get(i).getAlarmTime()).getTime(), pi);
                        } catch (ParseException e) {
                        }
                    }
                    presenter.modelSuccess();
                }

                @Override
                public void clientError(String[] error) throws JSONException {
                    // error[1] holds the response body and its Message field is shown as a
                    // warning; a body without Message throws JSONException out of this handler.
                    presenter.serverWarningMsg(new JSONObject(error[1]).getString("Message"));
                }
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    // activityType "0" posts a first application; any other value posts to
                    // ReApplyActivity.
                    return Checkin.genConnection((activityType.equals("0") ? Api.ApplyActivity : Api.ReApplyActivity).toString());
                }
            }, requestJson.toString(), true, true);
        } catch (JSONException e) {
        }
    }

    @Override
    public void cancelActivity(final String eventID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                // Rebuilds the intents for alarm indices 0 and 1, matching the categories
                // applyActivity gave the first two alarms of this event.
                for (int i = 0; i < 2; i++) {
                    AlarmManager am = (AlarmManager) Checkin.getContext().getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent();
                    intent.setClass(Checkin.getActivity(), AlarmReceiver.class);
                    intent.setData(Uri.parse("content://event/event_alarm/" + eventID));
                    intent.addCategory("event_alarm" + eventID + "/" + i);
                    // Extras are left out because PendingIntent matching ignores them;
                    // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this intent, and
                    // am.cancel then removes the alarms whose intent matches it.
                    PendingIntent pi = PendingIntent.getBroadcast(Checkin.getContext(), 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    am.cancel(pi);
                }
                presenter.modelSuccess();
            }
            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask)
                    throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CancelActivity.toString());
            }
        }, "{activityID:" + eventID + "}", true, true);
    }
}
