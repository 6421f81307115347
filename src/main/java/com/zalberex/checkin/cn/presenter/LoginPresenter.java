package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

/**
 * Login presenter. isCheckin is a boxed Boolean, so it can be null.
 */
public interface LoginPresenter extends BasePresenter {
    void doLogin(String loginType, Boolean isCheckin);
    void loginAccountRepeat();
    void verifyField(String loginType);
}
