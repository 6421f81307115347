/*
 * Presenter contract mirroring the three operations that UpdateDataModelImpl implements.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

public interface UpdateDataPresenter extends BasePresenter{
    void doUpdateData();
    void doSharePreGuide();
    void doExitPage();
}
