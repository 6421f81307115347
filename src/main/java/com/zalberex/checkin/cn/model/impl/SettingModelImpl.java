/*
 * Refreshes the stored AllTelInfo data from the server and handles logout for the settings screen.
 * doUpdateData checks the network first and shows a progress overlay. On success it replaces the
 * Realm rows on a worker thread, records the update and notify times, notifies the presenter, and
 * only then hides the overlay. logout posts the device id and, once the server confirms, wipes all
 * SharedPreferences and Realm data before telling the presenter.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.model.SettingModel;
import com.zalberex.checkin.cn.presenter.SettingPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.ProgressBar;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class SettingModelImpl implements SettingModel {
    private SettingPresenter presenter;

    public SettingModelImpl(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doUpdateData() {
        // Without a connection, no request is made and the presenter gets networkError(null).
        if (AppApplication.checkNetwork()) {//判斷網路是否有連線狀態
            ProgressBar.getInstance();
            ProgressBar.show();
            Request.GET(new StatusHandle(Checkin.unauthorized()) {
                @Override
                public void successful(String jsonStr) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<AllTelInfo> list = new ArrayList<>();
                            list = Json.getInstance().stringToVos(jsonStr, list, AllTelInfo.class);

                            // The Realm instance is opened on the worker thread because Realm
                            // instances are confined to the thread that opened them.
                            Realm realm = Realm.getDefaultInstance();
                            // Existing rows are deleted before the copy, so the download replaces
                            // the stored table instead of adding to it.
                            Common.delTelInfoRealm();
                            realm.beginTransaction();
                            realm.copyToRealm(list);
                            realm.commitTransaction();
                            realm.close();

                            SharePre.setInfos("updTime", Common.Sdf2.format(new Date())); //最後更新資料時間
                            // notifyTime is Common.DateRange days after this update: if the range
                            // were 30, an update on March 1 would give March 31.
                            Date date = Common.addToDate(new Date(), Calendar.DATE, Common.DateRange);
                            SharePre.setInfos("notifyTime", Common.Sdf2.format(date));//通知時間

                            presenter.modelSuccess(Api.GetAllTelInfo);//背景執行完刷新UI

                            // The overlay is cancelled from the worker thread after the presenter
                            // is notified, so on this path it stays up through the whole Realm
                            // write.
                            ProgressBar.getInstance();
                            ProgressBar.cancel();
                        }
                    }).start();
                }

                @Override
                public void serverError(String[] data) throws JSONException {
                    // Each error cancels the overlay before the default handling. Here network
                    // errors also take the default handling, rather than going to the presenter
                    // with a resend task.
                    ProgressBar.getInstance();
                    ProgressBar.cancel();
                    super.serverError(data);
                }

                @Override
                public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {
                    ProgressBar.getInstance();
                    ProgressBar.cancel();
                    super.networkError(data, resend, isMask);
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
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    return Checkin.genConnection(Api.GetAllTelInfo.toString());
                }
            }, false, true);
        } else {
            presenter.networkError(null);
        }
    }

    @Override
    public void logout() {
        // The body carries only the device id from Common.getDeviceId.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonStr) {
                // Local data is wiped only after the server accepts the logout; if the request
                // fails, it stays in place.
                SharePre.delAll();
                Common.delAllRealm();
                presenter.modelSuccess(Api.Logout);
            }

            @Override
            public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {
                // Only network errors reach the presenter, with the resend task so logout can be
                // retried; other failures take the default handling.
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.Logout.toString());
            }
        }, "{\"deviceNo\": \"" + Common.getDeviceId() + "\"}", true, true);
    }
}
