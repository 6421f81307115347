/*
 * Loads the check-in setup with one GET request, fills the CheckInInfo given at construction and
 * hands it to the CheckInPresenter. The request and each response kind are written through
 * Common.sqliteLog. On success the log lists every GPS office and every beacon received. Server,
 * client and other errors run StatusHandle's defaults before their log line, while network errors
 * go to the presenter.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.CheckInInfo;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.bean.impl.checkin.GpsInfo;
import com.zalberex.checkin.cn.model.CheckInModel;
import com.zalberex.checkin.cn.presenter.CheckInPresenter;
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

public class CheckInModelImpl implements CheckInModel {
    private CheckInPresenter presenter;
    private CheckInInfo pojo;

    public CheckInModelImpl(CheckInPresenter presenter, CheckInInfo pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }

    @Override
    public void doCheckInInfo() {
        //Log record
        Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(request)", ""));
        // The request log is written before this call, so a request is recorded even if no
        // response ever arrives.
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
                        @Override
                        public void successful(String result) {
                            //Conversion Json
                            CheckInInfo checkInInfo = Json.getInstance().stringToVo(result, pojo);
                            StringBuilder gpsLog = new StringBuilder();
                            StringBuilder beaconLog = new StringBuilder();
                            // Each entry appends "(name, gps)," so two offices give "(A, g1),(B,
                            // g2),". For the log, an empty builder becomes the placeholder 無, and
                            // otherwise substring cuts the last comma. A null GPS or beacon list
                            // throws in these loops before modelSuccess is called.
                            for (GpsInfo item : checkInInfo.getGpsItemList()) {
                                gpsLog.append("(" + item.getOfficeName() + ", " + item.getGps() + "),");
                            }
                            for (BeaconInfo item : checkInInfo.getBeaconItemList()) {
                                beaconLog.append("(" + item.getUuid() + ", " + item.getMajor() + ", " + item.getMinor() + "),");
                            }
                            //Log Record
                            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(response)", "Code:" + HttpURLConnection.HTTP_OK + "\\nGPS:" +
                                    (gpsLog.length() == 0 ? "無" : gpsLog.substring(0, gpsLog.length() - 1)) + "\\nBEACON:" +
                                    (beaconLog.length() == 0 ? "無" : beaconLog.substring(0, beaconLog.length() - 1))));
                            // The presenter receives the parsed object, the same one whose lists
                            // were just logged.
                            presenter.modelSuccess(checkInInfo);
                        }

                        @Override
                        public void networkError(String[] result, AsyncTasks task, boolean showDialog) throws JSONException {
                            // Only this error path gives the presenter the task and the status
                            // code result[0].
                            presenter.networkError(task, null, result[0]);
                            //Log record
                            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(response)", "Code:" + result[0] + "\\nMessage:無網路連線"));
                        }

                        @Override
                        public void serverError(String[] result) throws JSONException {
                            // Default handling runs first. If result[1] is not JSON or lacks
                            // Message, the JSONException skips only the log line.
                            super.serverError(result);
                            //Log record
                            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                        }

                        @Override
                        public void clientError(String[] result) throws JSONException {
                            super.clientError(result);
                            //Log record
                            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                        }

                        @Override
                        public void otherError(String[] result) throws JSONException {
                            // Here otherError keeps the default handling and does not call the
                            // presenter itself, unlike the beacon check-in.
                            super.otherError(result);
                            //Log record
                            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(response)", "Code:" + result[0] + "\\nMessage:" + new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")"));
                        }
                    },
                new ConnHttpUrl(true) {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.GetCheckinInit.toString());
                    }
                },
                true, true
        );
    }
}
