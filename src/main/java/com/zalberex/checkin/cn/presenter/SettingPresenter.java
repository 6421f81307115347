/*
 * Presenter contract for settings: a parameterless data update and logout.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

public interface SettingPresenter extends BasePresenter {
    void doUpdateData();
    void logout();

}
