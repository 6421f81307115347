/*
 * Runs the main screen's background work: a check-in feature probe, a full download of AllTelInfo
 * rows into Realm, push token registration, pruning of old log rows, and a first-use flag write.
 * Each request builds a StatusHandle whose callbacks report to the presenter with the matching Api
 * value, and the connection is opened lazily through Checkin.genConnection. The feature probe
 * writes request and response entries through Common.sqliteLog. The download commits its rows and
 * records the update and notify times before it notifies the presenter.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.impl.CheckinFeatureStateImpl;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.model.MainModel;
import com.zalberex.checkin.cn.presenter.MainPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.Preferences;
import com.zalberex.wrapper.util.ProgressBar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModelImpl implements MainModel {
    private MainPresenter presenter;

    public MainModelImpl(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void checkinFeatureState() {
        // A request entry is logged before the call, so each response entry logged below has a
        // matching start.
        Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(request)", ""));

        Request.GET(new StatusHandle(Checkin.unauthorized()) {
            @Override
            public void successful(String jsonStr) {
                // The response is parsed into a CheckinFeatureStateImpl, and only its state is
                // kept under the isCheckin key. The log line after it reads the flag back through
                // SharePre.
                Preferences.setInfo("isCheckin", Json.getInstance().stringToVo(jsonStr, new CheckinFeatureStateImpl()).getState());

                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(response)", "Code:" + HttpURLConnection.HTTP_OK + "\\n" + "state:" + SharePre.getBoolean("isCheckin")));

                presenter.modelSuccess(Api.CheckinFeatureState);
            }

            @Override
            public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {
                // data[0] is passed on as the status code, and resend lets the presenter retry the
                // same request.
                presenter.networkError(resend, Api.CheckinFeatureState, data[0]);

                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(response)", "Code:" + data[0] + "\\n" + "Message:" + "無網路連線"));
            }

            @Override
            public void serverError(String[] data) throws JSONException {
                // Each error callback runs the default handling first and then logs. The Message
                // field is read from the JSON body in data[1], so a body without it throws
                // JSONException after the default handling has already run.
                super.serverError(data);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(response)", "Code:" + data[0] + "\\n" + "Message:" + new JSONObject(data[1]).getString("Message")
                        + "(" + data[0] + ")"));
            }

            @Override
            public void clientError(String[] data) throws JSONException {
                super.clientError(data);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(response)", "Code:" + data[0] + "\\n" + "Message:" + new JSONObject(data[1]).getString("Message")
                        + "(" + data[0] + ")"));
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                super.otherError(data);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkinFeatureState", "檢查是否有打卡功能(response)", "Code:" + data[0] + "\\n" + "Message:" + new JSONObject(data[1]).getString("Message")
                        + "(" + data[0] + ")"));
            }
        }, new ConnHttpUrl(true) {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckinFeatureState.toString());
            }
        }, true, true);
    }

    @Override
    public void doSharePreGuide() {
        SharePre.setInfos("isFirstUse", false);//寫入SharedPreferences
    }

    @Override
    public void doUpdateData(int progressLayoutId) {
        // The progress overlay is bound to the caller's layout id before it is shown, and every
        // error callback below cancels it.
        ProgressBar.getInstance(progressLayoutId);
        ProgressBar.show();
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
            @Override
            public void successful(String jsonStr) {
                // Parsing and the Realm write run on a new thread. The Realm instance is opened
                // inside that thread because a Realm instance may only be used on the thread that
                // opened it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<AllTelInfo> list = new ArrayList<>();
                        list = Json.getInstance().stringToVos(jsonStr, list, AllTelInfo.class);

                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            // The table is empty here (first download, or cleared before a new
                            // one); AllTelInfoImpl has no primary key, so the rows are copied in.
                            realm.copyToRealm(list);
                            realm.commitTransaction();
                        } finally {
                            // Closing also drops a transaction that a failed copy left open.
                            realm.close();
                        }

                        // If the copy throws, the finally block closes Realm and the thread ends
                        // before this point, so neither time is written and the presenter is not
                        // notified.
                        SharePre.setInfos("updTime", Common.Sdf2.format(new Date()));
                        // The notify time is Common.DateRange days after now, computed with
                        // Common.addToDate.
                        Date date = Common.addToDate(new Date(), Calendar.DATE, Common.DateRange);
                        SharePre.setInfos("notifyTime", Common.Sdf2.format(date));

                        presenter.modelSuccess(Api.GetAllTelInfo);//背景執行完刷新UI
                    }
                }).start();
            }

            @Override
            public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {
                // Unlike the other errors, a network failure goes to the presenter with the resend
                // task instead of to the default handling.
                ProgressBar.getInstance();
                ProgressBar.cancel();
                presenter.networkError(resend, Api.GetAllTelInfo, data[0]);
            }

            @Override
            public void serverError(String[] data) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.serverError(data);
            }

            @Override
            public void clientError(String[] data) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.clientError(data);
            }

            @Override
            public void versionError(String[] data) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.versionError(data);
            }

            @Override
            public void unauthorizedError(String[] data) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.unauthorizedError(data);
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.otherError(data);
            }
        }, new ConnHttpUrl(true) {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetAllTelInfo.toString());
            }
        }, false, true);
    }

    @Override
    public void removeThreeMonthLog() {
        // The four month strings are the current month and the three before it: run in May, they
        // are May, April, March and February, as formatted by Sdf7. cal is left on the earliest of
        // these.
        Calendar cal = Calendar.getInstance();
        final String monthOne = Common.Sdf7.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        final String monthTwo = Common.Sdf7.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        final String monthThree = Common.Sdf7.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        final String monthFour = Common.Sdf7.format(cal.getTime());

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes the log rows whose date contains the Sdf1 form of that earliest date and
                // contains none of the four month strings, all in one transaction.
                RealmResults<LogImpl> result = realm.where(LogImpl.class).like("date", "*" + Common.Sdf1.format(cal.getTime()) + "*").not().contains("date", monthOne).not()
                        .contains("date", monthTwo).not().contains("date", monthThree).not().contains("date", monthFour).findAll();
                result.deleteAllFromRealm();
            }
        });
        // The instance is closed once the synchronous transaction has finished.
        realm.close();
    }

    @Override
    public void addToken(final String token) {
        // The token is saved only after the server accepts it. Every failure callback is empty, so
        // a failed registration is silent and leaves any stored token unchanged. The body is a
        // JSON string built by concatenation and carries the token and Common.getDeviceId.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonStr) {
                //後端成功註冊後，在將token儲存起來
                SharePre.setInfos("token", token);
            }

            // 註冊失敗時不做任何處理
            @Override
            public void clientError(String[] data) throws JSONException {}

            @Override
            public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {}

            @Override
            public void otherError(String[] data) throws JSONException {}

            @Override
            public void serverError(String[] data) throws JSONException {}

            @Override
            public void unauthorizedError(String[] data) throws JSONException {}

            @Override
            public void versionError(String[] data) throws JSONException {}
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.AddToken.toString());
            }
        }, "{\"SystemName\":\"ECHECKIN_CN\", \"DeviceToken\": \"" + token + "\", \"DeviceId\":\"" + Common.getDeviceId() + "\", \"MobileSystem\":\"ANDROID\", \"RegisterWay\":\"GETUI\"}", false, false);
    }
}
