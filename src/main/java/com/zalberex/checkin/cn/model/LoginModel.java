package com.zalberex.checkin.cn.model;

/**
 * isCheckin is a boxed Boolean, so callers may pass null.
 */
public interface LoginModel {
    void doLogin(String loginType, Boolean isCheckin);

    void verifyField(String loginType);
}
