/*
 * Fetches announcements with one GET request and reports the outcome to the AnnouncePresenter
 * given at construction. On success the response JSON is parsed into the caller's list, and the
 * presenter is told only that loading finished. A network error is reported with null. Server,
 * client and other errors are not overridden here, so they take StatusHandle's default handling.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.model.AnnounceModel;
import com.zalberex.checkin.cn.presenter.AnnouncePresenter;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class AnnounceModelImpl implements AnnounceModel {
    private AnnouncePresenter presenter;

    public AnnounceModelImpl(AnnouncePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getNews(final ArrayList<Announce> datas) {
        Request.GET(new StatusHandle(Checkin.unauthorized()) {
                        @Override
                        public void successful(String result) {

                            // The list has to be filled before modelSuccess runs, because
                            // modelSuccess gets no data and the parsed items exist only in datas.
                            Json.getInstance().stringToVos(result, datas, Announce.class);
                            presenter.modelSuccess();
                        }

                        @Override
                        public void networkError(String[] result, AsyncTasks task, boolean showDialog) throws JSONException {
                            // The failure details in result are not passed on; the presenter gets
                            // null.
                            presenter.networkError(null);
                        }
                    },
                new ConnHttpUrl() {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.GetNews.toString());
                    }
                },
                true, true
        );
    }
}
