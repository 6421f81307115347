/*
 * Keeps the local telephone directory and two preference timestamps, updTime and notifyTime,
 * current. doUpdateData downloads the AllTelInfo list, replaces the Realm copy on a worker thread,
 * then reports success. doSharePreGuide stamps updTime and pushes notifyTime forward from its
 * stored value, while doExitPage restarts notifyTime from the current time. UnBindModelImpl blanks
 * the same two keys.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.model.UpdateDataModel;
import com.zalberex.checkin.cn.presenter.UpdateDataPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.ProgressBar;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UpdateDataModelImpl implements UpdateDataModel {
    private UpdateDataPresenter presenter;
    public UpdateDataModelImpl(UpdateDataPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void doUpdateData() {
        if(AppApplication.checkNetwork()){
            ProgressBar.getInstance();
            ProgressBar.show();
            Request.GET(new StatusHandle(Checkin.unauthorized()) {
                @Override
                public void successful(String result) {
                    // Parsing and the Realm write run on a new thread, so modelSuccess and the
                    // progress-bar cancel are also called from that thread rather than the request
                    // callback's.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<AllTelInfo> pojos = new ArrayList<>();
                            ArrayList<AllTelInfo> list = Json.getInstance().stringToVos(result,pojos,AllTelInfo.class);
                            // Realm instances are bound to the thread that opens them, so this one
                            // is opened and closed inside the worker.
                            Realm realm = Realm.getDefaultInstance();

                            // The clear runs before the new list is copied in, so each download
                            // replaces the stored directory instead of merging with it.
                            Common.delTelInfoRealm();

                            realm.beginTransaction();
                            realm.copyToRealm(list);
                            realm.commitTransaction();
                            realm.close();
                            presenter.modelSuccess();  //更新完成
                            ProgressBar.getInstance();
                            ProgressBar.cancel();
                        }
                    }).start();


                }
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    return Checkin.genConnection(Api.GetAllTelInfo.toString());
                }
            }, false, true);
        }else {
            presenter.networkError(null);
        }
    }

    @Override
    public void doSharePreGuide() {
        try{
            SharePre.setInfos(
                    "updTime",    Common.Sdf2.format(new Date())
            );
            // updTime has already been written here, so a ParseException leaves updTime updated
            // and notifyTime unchanged.
            Date date = Common.Sdf2.parse(
                    SharePre.getString("notifyTime"));

            // This extends the stored notifyTime, not now: the new value is Common.DateRange days
            // after the old notifyTime.
            SharePre.setInfos(
                    "notifyTime",     Common.Sdf2.format(
                            Common.addToDate(date, Calendar.DATE,Common.DateRange))
            );
        }catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doExitPage() {
        // Unlike doSharePreGuide, this counts Common.DateRange days from now, so any earlier
        // stored notifyTime is discarded.
        SharePre.setInfos(
                "notifyTime",     Common.Sdf2.format(
                        Common.addToDate(new Date(), Calendar.DATE,Common.DateRange))
        );
    }

}
