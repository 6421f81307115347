/*
 * Sends beacon check-ins and battery reports for the Beacon held since construction, and reports
 * check-in outcomes to the BeaconPresenter. doBeaconCheckin uppercases the uuid in place and
 * records the request through Common.sqliteLog. It then posts the beacon without its beaconPower
 * key and logs each response kind after routing it to the presenter or to StatusHandle's defaults.
 * doLowPower posts the whole beacon only when a network is present, and ignores success, network,
 * server and other-error replies. Both methods share and mutate the same pojo.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Beacon;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.bean.impl.checkin.CheckInMsg;
import com.zalberex.checkin.cn.model.BeaconModel;
import com.zalberex.checkin.cn.presenter.BeaconPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BeaconModelImpl implements BeaconModel {
    private BeaconPresenter presenter;
    private Beacon pojo;

    public BeaconModelImpl(BeaconPresenter beaconPresenter, Beacon model) {
        this.presenter = beaconPresenter;
        this.pojo = model;
    }

    /**
     * Beacon check-in function
     */
    @Override
    public void doBeaconCheckin() {
        // The uppercase value is written back into the shared pojo, so the request log, the posted
        // JSON and any later doLowPower call all see it. A null uuid throws here, before anything
        // is logged or sent.
        pojo.setUuid(pojo.getUuid().toUpperCase());
        /* Log record */
        Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(request)", "uuid:" + pojo.getUuid() + "\\nmajor:" + pojo.getMajor() + "\\nminor:" + pojo.getMinor()));
        // beaconPower is left out of the check-in body. doLowPower serialises the same pojo with
        // nothing removed.
        String jsonStr = Json.getInstance().voToStringRemoveKeys(pojo, "beaconPower");
        Request.POST(new StatusHandle(Checkin.unauthorized()) {
                         @Override
                         public void successful(String result) {
                             // The reply is parsed into a new CheckInMsg, whose message and on and
                             // off work times go into the log. The logged code is the constant
                             // 200, not a value read from the response.
                             CheckInMsg checkInMsg = Json.getInstance().stringToVo(result, new CheckInMsg());
                             /* Log record */
                             Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(response)", "Code:" + HttpURLConnection.HTTP_OK + "\\nmessage:" + checkInMsg.getMessage() + "\\nonWorkTime:" + checkInMsg.getOnWorkTime() + "\\noffWorkTime:" + checkInMsg.getOffWorkTime()));
                             presenter.modelSuccess(checkInMsg);
                         }

                         @Override
                         public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                             // The presenter is told before logging. result[0] is read as the
                             // status code, so result must hold at least one element.
                             presenter.networkError(null);
                             /* Log record */
                             Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(response)", "Code:" + result[0] + "\\nMessage:無網路連線"));
                         }

                         @Override
                         public void serverError(String[] result) throws JSONException {
                             // The default handling runs first. If result[1] is not JSON or has no
                             // "Message", the JSONException skips the log, but the default
                             // handling has already run.
                             super.serverError(result);
                             /* Log record */
                             Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                         }

                         // Same order as serverError: default handling first, then a log line that
                         // needs result[1] to be a JSON object with a Message string.
                         @Override
                         public void clientError(String[] result) throws JSONException {
                             super.clientError(result);
                             /* Log record */
                             Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                         }

                         // The default handling is not called on this path. The server's Message
                         // goes straight to presenter.refreshState. result[1] is parsed twice,
                         // once for the presenter and once for the log, so a body that is not JSON
                         // throws before refreshState is reached.
                         @Override
                         public void otherError(String[] result) throws JSONException {
                             presenter.refreshState(new JSONObject(result[1]).getString("Message"));
                             /* Log record */
                             Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "checkInBeacon", "Beacon打卡(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                         }
                     },
                new ConnHttpUrl() {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.CheckInBeacon.toString());
                    }
                },
                jsonStr,
                true, true
        );
    }

    @Override
    public void doLowPower() {
        // Without a network the method returns at once. Nothing is logged, sent or reported to the
        // presenter.
        if (!AppApplication.checkNetwork()) return;
        pojo.setUuid(pojo.getUuid().toUpperCase());
        // Nothing is stripped here, so any beaconPower value goes out with the rest of the fields,
        // unlike the check-in body.
        String jsonStr = Json.getInstance().voToString(pojo);
        // The empty handlers swallow success, network, server and other-error outcomes.
        // clientError is not overridden, so client errors still get StatusHandle's default
        // handling.
        Request.POST(new StatusHandle(Checkin.unauthorized()) {
                         @Override
                         public void successful(String info) {

                         }

                         @Override
                         public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {

                         }

                         @Override
                         public void serverError(String[] result) throws JSONException {
                         }

                         @Override
                         public void otherError(String[] result) throws JSONException {
                         }
                     },
                new ConnHttpUrl() {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.CheckBatteryStatus.toString());
                    }
                },
                jsonStr, false,
                true
        );

    }
}
