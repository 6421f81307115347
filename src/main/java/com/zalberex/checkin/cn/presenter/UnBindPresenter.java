/*
 * Presenter contract mirroring UnBindModel's two operations; only doUnBindLogin takes a Login.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

public interface UnBindPresenter extends BasePresenter {
    void doUnBind();
    void doUnBindLogin(Login login);
}
