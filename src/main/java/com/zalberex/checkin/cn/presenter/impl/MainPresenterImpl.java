/*
 * Presenter for the main screen. It forwards feature-state checks, the guide preference, data
 * updates, log removal and token registration to a MainModelImpl built with this presenter. Both
 * constructors build the model the same way and differ only in whether binding is set.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.model.MainModel;
import com.zalberex.checkin.cn.model.impl.MainModelImpl;
import com.zalberex.checkin.cn.presenter.MainPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

public class MainPresenterImpl extends BasePresenterImpl implements MainPresenter {

    private MainModel model;

    /**
     * Leaves binding null, so inherited callbacks the model invokes fail or, in the try-wrapped
     * ones, do nothing.
     */
    public MainPresenterImpl(){
        model = new MainModelImpl(this);
    }

    public MainPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new MainModelImpl(this);
    }

    @Override
    public void checkinFeatureState() {
        model.checkinFeatureState();
    }

    public void doSharePreGuide(){
        model.doSharePreGuide();
    }

    /**
     * progressLayoutId is passed through unchanged to the model.
     */
    public void doUpdateData(int progressLayoutId){
        model.doUpdateData(progressLayoutId);
    }

    public void removeThreeMonthLog(){
        model.removeThreeMonthLog();
    }

    /**
     * The token is handed to the model unchanged.
     */
    public void addToken(String token){
        model.addToken(token);
    }
}
