/*
 * Sends two report calls to the GFace service, each as a PUT that carries a small JSON body built
 * from the arguments. Each method builds the body first, then runs an AsyncTasks whose worker
 * opens the connection with the api_gface_token string resource and hands Common.initConnection's
 * result to a StatusHandle. Only the success callback is overridden, and it passes the raw
 * response text to the presenter; every other outcome takes StatusHandle's default handling.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.model.NotificationModel;
import com.zalberex.checkin.cn.presenter.impl.NotificationPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.tools.res.Res;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModelImpl implements NotificationModel {
    private NotificationPresenterImpl presenter;

    public NotificationModelImpl(NotificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void registerErrorReport(String id) {
        // raw is final so the worker can read it, and it is complete before execute, so the body
        // sent is fixed at that point.
        final JSONObject raw = new JSONObject();
        try {
            // In org.json, a null id removes the key, which leaves the body "{}". With a String
            // value put does not throw; the catch exists only because JSONException is checked.
            raw.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncTasks task = new AsyncTasks(new StatusHandle() {
            @Override
            public void successful(String jsonStr) {
                presenter.modelSuccess(jsonStr);
            }
        }, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                // The body is serialized only when the task's worker runs.
                return Common.initConnection(Checkin.genGFaceConnection(Api.RegisterErrorReport.toString(), Res.getString(R.string.api_gface_token)), raw.toString(), "PUT", false);
            }
        }, false, false, false);
        task.execute();
    }

    @Override
    public void unknownErrorReport(String id, String isMe) {
        final JSONObject raw = new JSONObject();
        try {
            // A null isMe is dropped from the body in the same way as a null id.
            raw.put("id", id);
            raw.put("isMe", isMe);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same flow as registerErrorReport; only the endpoint and the extra isMe field differ.
        AsyncTasks task = new AsyncTasks(new StatusHandle() {
            @Override
            public void successful(String jsonStr) {
                presenter.modelSuccess(jsonStr);
            }
        }, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                return Common.initConnection(Checkin.genGFaceConnection(Api.UnknownErrorReport.toString(), Res.getString(R.string.api_gface_token)), raw.toString(), "PUT", false);
            }
        }, false, false, false);
        task.execute();
    }
}
