/*
 * Sends one of two unbind requests and reports the outcome to the presenter. Both reject an empty
 * reason from the UnBind object with verifyError("reason") and report networkError(null) when
 * there is no network. On success, doUnBind wipes local data through doDelInfo, while
 * doUnBindLogin stores the server result and blanks updTime and notifyTime.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.bean.UnBind;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.model.UnBindModel;
import com.zalberex.checkin.cn.presenter.UnBindPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindModelImpl implements UnBindModel {
    private UnBindPresenter presenter;
    private UnBind pojo;

    public UnBindModelImpl(UnBindPresenter presenter, UnBind pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }
    @Override
    public void doUnBind() {
        // Only the exact empty string is rejected; the presenter gets the field name "reason" and
        // no request is sent.
        if (pojo.getReason().equals("")) {
            presenter.verifyError("reason");
            return;
        }
        Common.hideKeyboard();
        String json = Json.getInstance().voToString(pojo);
        if(AppApplication.checkNetwork()){
            Request.POST(new StatusHandle(Checkin.unauthorized()) {
                @Override
                public void successful(String result) {
                    // Local data is cleared before modelSuccess, so the presenter already sees the
                    // wiped state when it reacts.
                    doDelInfo();
                    presenter.modelSuccess();
                }
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    return Checkin.genConnection(Api.UnBind.toString());
                }
            }, json, true,true);
        }else {
            presenter.networkError(null);
        }
    }


    @Override
    public void doUnBindLogin(Login login) {
        // The reason is read from pojo, not from login, so the UnBind object must be filled on
        // this path too.
        if(pojo.getReason().equals("")){
            presenter.verifyError("reason");
            return;
        }

        try {
            Common.hideKeyboard();
            // The "pwd" key is dropped from the serialized login and "reason" is added, so the
            // body carries the login's other keys plus the reason.
            String json = Json.getInstance().voToStringRemoveKeys(login, "pwd");
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("reason", pojo.getReason());
            String jsonRequest = jsonObject.toString();
            if (AppApplication.checkNetwork()) {
                Request.POST(new StatusHandle(Checkin.unauthorized()) {
                    @Override
                    public void successful(String result) {
                        SharePre.setResult(result);
                        // Unlike doUnBind, this path never calls doDelInfo; it keeps the stored
                        // result and only empties the two timestamps.
                        SharePre.setInfos(
                                "updTime",      "",
                                "notifyTime",   "");
                        presenter.modelSuccess();
                    }
                }, new ConnHttpUrl() {
                    @Override
                    public HttpURLConnection create() {
                        return Checkin.genConnection(Api.UnBindLogin.toString());
                    }
                }, jsonRequest, true,true);
            } else {
                presenter.networkError(null);
            }
        }catch (JSONException ignored){

        }
    }




    /**
     * Local wipe run by doUnBind after a successful request.
     */
    public void doDelInfo(){
        SharePre.delAll();
        Common.delAllRealm();
    }
}
