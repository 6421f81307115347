/*
 * Presenter for check-in info. It hands the binding's model object to CheckInModelImpl and
 * forwards doCheckInInfo to it; results come back through the inherited view callbacks.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.model.CheckInModel;
import com.zalberex.checkin.cn.model.impl.CheckInModelImpl;
import com.zalberex.checkin.cn.presenter.CheckInPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

public class CheckInPresenterImpl extends BasePresenterImpl implements CheckInPresenter {
    private CheckInModel model;

    /**
     * The binding's model must be a CheckInInfo; otherwise construction fails here with
     * ClassCastException.
     */
    public CheckInPresenterImpl(DataBinding binding) {
        this.binding = binding;
        model = new CheckInModelImpl(this, binding.getModel());
    }

    @Override
    public void doCheckInInfo() {
        model.doCheckInInfo();
    }

}
