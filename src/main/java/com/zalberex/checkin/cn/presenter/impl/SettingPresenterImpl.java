/*
 * Presenter that forwards data-update and logout calls unchanged to a SettingModelImpl. The
 * constructor stores the binding in the inherited binding field and then builds the model from
 * this presenter alone. Unlike the unbind presenter, it does not pass the binding's model object
 * to the model.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.model.SettingModel;
import com.zalberex.checkin.cn.model.impl.SettingModelImpl;
import com.zalberex.checkin.cn.presenter.SettingPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

public class SettingPresenterImpl extends BasePresenterImpl implements SettingPresenter {

    private SettingModel model;

    public SettingPresenterImpl(DataBinding dataBinding) {
        super();
        this.binding=dataBinding;
        model=new SettingModelImpl(this);
    }

    @Override
    public void doUpdateData() {
        model.doUpdateData();
    }

    @Override
    public void logout() { model.logout(); }
}
