/*
 * Fetches attendance records with one GET request and passes the parsed result to the
 * AttencePresenter from the constructor. Only success is overridden. Network, server, client and
 * other errors all take StatusHandle's default handling, so this class never calls the presenter
 * for them.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Attence;
import com.zalberex.checkin.cn.model.AttenceModel;
import com.zalberex.checkin.cn.presenter.AttencePresenter;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class AttenceModelImpl implements AttenceModel {
    private AttencePresenter presenter;

    public AttenceModelImpl(AttencePresenter attencePresenter) {
        this.presenter = attencePresenter;
    }

    @Override
    public void doAttendance(final ArrayList<Attence> records) {
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
                        @Override
                        public void successful(String result) {
                            // Parses the response into the caller's records list and hands
                            // stringToVos's return value straight to modelSuccess, so parsing and
                            // notifying happen in one step.
                            presenter.modelSuccess(Json.getInstance().stringToVos(result, records, Attence.class));
                        }
                    },
                new ConnHttpUrl() {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.GetAttendanceInfo.toString());
                    }
                },
                true, true
        );
    }
}
