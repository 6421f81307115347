/*
 * Fetches announcements and function entries from the server and copies them into lists the caller
 * owns. The response is parsed into the shared OtherInfo object. Both caller lists are then
 * cleared and refilled in place, so anything holding them sees the new contents, and the filled
 * object goes to the presenter.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.bean.OtherInfo;
import com.zalberex.checkin.cn.model.OtherModel;
import com.zalberex.checkin.cn.presenter.OtherPresenter;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class OtherModelImpl implements OtherModel {
    private OtherPresenter presenter;
    private OtherInfo pojo;

    public OtherModelImpl(OtherPresenter presenter, OtherInfo pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }

    @Override
    public void doOtherInfo(final ArrayList<Announce> newsDatas, final ArrayList<Function> funcDatas) {//從server取得公告與功能列表
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
            @Override
            public void successful(String jsonStr) {
                // The return value is ignored, so the results are read back from pojo itself.
                Json.getInstance().stringToVo(jsonStr, pojo);
                newsDatas.clear();
                funcDatas.clear();
                // Every announcement is kept, in the order getItemList returns them.
                for (Announce announce : pojo.getItemList())
                    newsDatas.add(announce);

                for (Function function : pojo.getFunctionList()) {
                    // Only these four function names are kept and any other entry is dropped.
                    // getFunction must be non-null, because equals is called on it.
                    if (function.getFunction().equals("calendar") || function.getFunction().equals("activity") || function.getFunction().equals("checkInActivity") || function.getFunction().equals("activityManagment"))
                        funcDatas.add(function);
                }

                presenter.modelSuccess(pojo);
            }

            @Override
            public void networkError(String[] data, AsyncTasks resend, boolean isMask) throws JSONException {
                // No Api value is passed; the presenter gets only the resend task and the status
                // code.
                presenter.networkError(resend, null, data[0]);
            }
        }, new ConnHttpUrl(true) {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetOther.toString());
            }
        }, true, true);
    }
}
