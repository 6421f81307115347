package com.zalberex.checkin.cn.model;

/**
 * isRemember is a boxed Boolean, so callers may pass null.
 */
public interface LoginModel {
    void doLogin(String jobNum, Boolean isRemember);

    void verifyField(String jobNum);
}
