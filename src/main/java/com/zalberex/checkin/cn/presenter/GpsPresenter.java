/*
 * Presenter contract for GPS check-in by site, plus a refreshState message callback.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

public interface GpsPresenter extends BasePresenter {
    void doGpsCheckin(String site);
    void refreshState(String msg);
}
