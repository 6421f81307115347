/*
 * Presenter contract adding a single parameterless doCheckInInfo to BasePresenter.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

public interface CheckInPresenter extends BasePresenter {
    void doCheckInInfo();
}
