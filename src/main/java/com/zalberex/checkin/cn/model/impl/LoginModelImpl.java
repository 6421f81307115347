/*
 * Checks the login form held in a shared Login object, then posts it to the login API and reports
 * each outcome to the presenter. verifyField reports a pass with modelSuccess(false). doLogin then
 * fills the derived fields on the same object, serializes it without its plain pwd, and sends it
 * only when the network is up. A successful response is stored as the session result and ends with
 * modelSuccess(true).
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.model.LoginModel;
import com.zalberex.checkin.cn.presenter.LoginPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class LoginModelImpl implements LoginModel {
    private LoginPresenter presenter;
    private Login pojo;

    public LoginModelImpl(LoginPresenter presenter, Login pojo) {
        this.presenter = presenter;
        this.pojo = pojo;
    }

    @Override
    public void verifyField(String type) {

        // Type "4" needs a non-blank account that Common.isValidEmailAddress accepts, and type "2"
        // needs only a non-blank account; any other type skips the account check. An account that
        // passes still falls through to the password check, so type "4" with an accepted account
        // and an empty pwd reports "pwd". Account and pwd must be non-null, because trim and
        // equals are called on them.
        if (type.equals("4") && (pojo.getUserAccount().trim().equals("") || !Common.isValidEmailAddress(pojo.getUserAccount())))
            presenter.verifyError("userAccount");
        else if (type.equals("2") && pojo.getUserAccount().trim().equals(""))
            presenter.verifyError("userAccount");
        else if (pojo.getPwd().equals(""))//驗證密碼
            presenter.verifyError("pwd");
        else {
            Common.hideKeyboard();
            presenter.modelSuccess(false);//繼續執行Login
        }
    }

    @Override
    public void doLogin(String loginType, Boolean isCheckin) {
        pojo.setLoginType(loginType);
        // Type "4" sends the password as typed. Other types send the SHA-256 of its uppercase
        // form, so "abc" and "ABC" give the same value.
        if (loginType.equals("4"))
            pojo.setPassword(pojo.getPwd());
        else
            pojo.setPassword(Common.EncryptoSHA256(pojo.getPwd().toUpperCase()));

        pojo.setIsCheckin(isCheckin);

        // The object is serialized with the "pwd" key left out, so the raw input goes into the
        // body only through the password field set above.
        String data = Json.getInstance().voToStringRemoveKeys(pojo, "pwd");

        if (AppApplication.checkNetwork()) {//判斷網路是否有連線狀態
            Request.POST(new StatusHandle(Checkin.unauthorized()) {
                @Override
                public void successful(String jsonStr) {
                    SharePre.setResult(jsonStr);
                    SharePre.setInfos("updTime", "", "notifyTime", "");
                    presenter.modelSuccess(true);
                }

                @Override
                public void otherError(String[] data) throws JSONException {

                    // Any other error is reported as the account already being logged in, and the
                    // default handling is not called, unlike versionError below.
                    presenter.loginAccountRepeat();//回傳此帳號已登入
                }

                @Override
                public void versionError(String[] data) throws JSONException {
                    super.versionError(data);
                    // The stored token is cleared only after the default version handling has run.
                    SharePre.setInfos("token", "");
                }
            }, new ConnHttpUrl() {
                @Override
                public HttpURLConnection create() {
                    return Checkin.genConnection(Api.Login.toString());
                }
            }, data, true, true);
        } else {
            presenter.networkError(null);
        }
    }
}
