/*
 * Performs a GPS check-in: the Gps object is serialized as the request body and posted to the
 * CheckInGPS endpoint. Each attempt is written to the local log through Common.sqliteLog, one
 * entry before sending and one from whichever response callback runs. Every entry is tagged
 * checkInGPS and timestamped with Common.Sdf2, so a check-in can be traced on the device
 * afterwards. On success the presenter gets the parsed CheckInMsg; on other errors it gets the
 * server's Message through refreshState.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Gps;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.bean.impl.checkin.CheckInMsg;
import com.zalberex.checkin.cn.model.GpsModel;
import com.zalberex.checkin.cn.presenter.GpsPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsModelImpl implements GpsModel {
    private GpsPresenter presenter;
    /**
     * Holds the location data to send; it is serialized when doGpsCheckin runs, so callers fill it
     * before calling.
     */
    private Gps pojo;

    public GpsModelImpl(GpsPresenter presenter, Gps pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }

    @Override
    public void doGpsCheckin() {
        // Logs the request before sending, so the attempt is recorded even if no response callback
        // ever runs.
        Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(request)", "gps:" + pojo.getSite()));
        String requestStr = Json.getInstance().voToString(pojo);
        Request.POST(new StatusHandle(Checkin.unauthorized()) {
            @Override
            public void successful(String jsonString) {
                // This is the success callback, so the response entry writes HTTP_OK as its code
                // instead of reading one from the reply.
                CheckInMsg checkInMsg = Json.getInstance().stringToVo(jsonString, new CheckInMsg());
                // "\\n" in source is stored as a backslash followed by n, not as a line break.
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(response)", "Code:" + HttpURLConnection.HTTP_OK + "\\n" + "message:" + checkInMsg.getMessage() + "\\n" + "onWorkTime:" + checkInMsg.getOnWorkTime() + "\\n" + "offWorkTime:" + checkInMsg.getOffWorkTime()));
                presenter.modelSuccess(checkInMsg);
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                // The presenter gets null in place of the resend task; result[0] supplies the code
                // for the log entry.
                presenter.networkError(null);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(response)", "Code:" + result[0] + "\\n" + "Message:" + "無網路連線"));
            }

            @Override
            public void serverError(String[] error) throws JSONException {
                // Default server-error handling runs first; the log then records the body's
                // Message with the code appended, e.g. code 500 gives "Message:<text>(500)".
                super.serverError(error);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(response)", "Code:" + error[0] + "\\n" + "Message:" + new JSONObject(error[1]).getString("Message") + "(" + error[0] + ")"));
            }

            @Override
            public void clientError(String[] error) throws JSONException {
                super.clientError(error);
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(response)", "Code:" + error[0] + "\\n" + "Message:" + new JSONObject(error[1]).getString("Message") + "(" + error[0] + ")"));
            }

            @Override
            public void otherError(String[] error) throws JSONException {
                // Other errors skip the default handling: the body's Message goes to refreshState
                // and is then logged the same way; a body without Message throws JSONException
                // before anything is logged.
                presenter.refreshState(new JSONObject(error[1]).getString("Message"));
                Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInGPS", "GPS打卡(response)", "Code:" + error[0] + "\\n" + "Message:" + new JSONObject(error[1]).getString("Message") + "(" + error[0] + ")"));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckInGPS.toString());
            }
        }, requestStr, true, true);
    }
}
