package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

/**
 * Login presenter. isOverBind is a boxed Boolean, so it can be null.
 */
public interface LoginPresenter extends BasePresenter {
    void doLogin(String filedName, Boolean isOverBind);
    void loginAccountRepeat();
    void verifyField(String filedName);
}
