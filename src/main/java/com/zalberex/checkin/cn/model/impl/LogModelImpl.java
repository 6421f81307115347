/*
 * Reads log entries from the local Realm store for display and uploads a set of entries to the
 * server. getLog fills the caller's list and signals the presenter. addLogInfo reformats each
 * entry's date and posts them all together under itemList, then reports a localized success
 * message.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Log;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.model.LogModel;
import com.zalberex.checkin.cn.presenter.LogPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.tools.res.Res;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogModelImpl implements LogModel {
    private LogPresenter presenter;

    public LogModelImpl(LogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getLog(ArrayList<Log> logs, String date) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<LogImpl> logsRealm = realm.where(LogImpl.class).like("date", "*" + date + "*").sort("date", Sort.ASCENDING).findAll();
        // The caller's list is cleared and refilled in place with the Realm-managed objects
        // themselves.
        logs.clear();
        for(LogImpl log: logsRealm) {
            logs.add(log);
        }
        presenter.modelSuccess();
    }

    @Override
    public void addLogInfo(ArrayList<Log> logs) {
        try {
            JSONObject sendOBJ = new JSONObject();
            JSONArray itemListArray = new JSONArray();
            for (Log log : logs) {
                JSONObject itemObj = new JSONObject();
                // Stored dates are parsed with Common.Sdf2 and sent reformatted with Common.Sdf6;
                // a date that fails to parse throws out of the loop, so no entries are sent.
                String date = Common.Sdf6.format(Common.Sdf2.parse(log.getDate()));
                itemObj.put("date", date);
                itemObj.put("apiName", log.getApiName());
                itemObj.put("eventName", log.getEventName());
                itemObj.put("message", log.getMessage());
                itemListArray.put(itemObj);
            }
            sendOBJ.put("itemList", itemListArray);
            String sendStr = sendOBJ.toString();
            Request.POST(new StatusHandle() {
                @Override
                public void successful(String jsonString) {
                    presenter.modelSuccess(Res.getString(R.string.alert_log_success));
                }
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    return Checkin.genConnection(Api.AddLogInfo.toString());
                }
            }, sendStr, true, true);
        } catch (Exception ex) {
            // Any exception while building or sending the body ends here with a stack trace, and
            // the presenter is not notified.
            ex.printStackTrace();
        }
    }
}
