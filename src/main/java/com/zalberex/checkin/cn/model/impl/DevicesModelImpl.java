/*
 * Loads the user's devices from the check-in server into two lists owned by the caller, one for
 * checked-in devices and one for the rest, and logs a single device out. getDevices fills both
 * lists from the "checkinDevices" and "nonCheckinDevices" keys of one response. logout posts the
 * device number and, once the server accepts it, removes that device from whichever list holds it.
 * Each request goes through Request with a StatusHandle for the callbacks and a ConnHttpUrl that
 * opens an Api endpoint, and results go back through the presenter.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.model.DevicesModel;
import com.zalberex.checkin.cn.presenter.DevicesPresenter;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class DevicesModelImpl implements DevicesModel{

    private DevicesPresenter presenter;

    public DevicesModelImpl(DevicesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getDevices(final ArrayList<Devices> checkinDatas, final ArrayList<Devices> nonCheckinDatas) {
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
            @Override
            public void successful(String jsonData) {
                Json.getInstance().stringKeyToVos(jsonData, checkinDatas, Devices.class, "checkinDevices");
                Json.getInstance().stringKeyToVos(jsonData, nonCheckinDatas, Devices.class, "nonCheckinDevices");
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                // Besides the task, the presenter gets Api.CheckinFeatureState and the first error
                // string; logout's error path passes only the task.
                presenter.networkError(task, Api.CheckinFeatureState, data[0]);
            }
        }, new ConnHttpUrl(true) {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.AllDevices.toString());
            }
        }, true, true);
    }

    @Override
    public void logout(final String deviceNo, final ArrayList<Devices> checkinDatas, final ArrayList<Devices> nonCheckinDatas) {
        // The body is a JSON object holding only deviceNo. The lists change only in the success
        // callback, so a failed request leaves them as they were.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                boolean removed = false;
                // Breaking right after remove stops the for-each from advancing over a list it has
                // just changed, which would throw ConcurrentModificationException; only the first
                // matching device is removed.
                for (Devices vo : checkinDatas) {
                    if(vo.getDeviceNo().equals(deviceNo)){
                        checkinDatas.remove(vo);
                        removed = true;
                        break;
                    }
                }
                // Only look in the second list when the device was not in the first one
                if (!removed) {
                    for (Devices vo : nonCheckinDatas) {
                        if(vo.getDeviceNo().equals(deviceNo)){
                            nonCheckinDatas.remove(vo);
                            break;
                        }
                    }
                }
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.Logout.toString());
            }
        }, "{\"deviceNo\": \""+deviceNo+"\"}", true, true);
    }

}
