/*
 * Presenter that hands unbind requests, with or without a Login, straight to an UnBindModelImpl.
 * The constructor first stores the binding in the inherited binding field and then builds the
 * model from this presenter and the binding's model object.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.model.UnBindModel;
import com.zalberex.checkin.cn.model.impl.UnBindModelImpl;
import com.zalberex.checkin.cn.presenter.UnBindPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

public class UnBindPresenterImpl extends BasePresenterImpl implements UnBindPresenter {

    private UnBindModel model;

    public UnBindPresenterImpl(DataBinding dataBinding) {
        super();
        this.binding=dataBinding;
        // The binding's model must be an UnBind; any other type fails here with
        // ClassCastException.
        model=new UnBindModelImpl(this,dataBinding.getModel());
    }

    @Override
    public void doUnBind() {

        model.doUnBind();

    }

    @Override
    public void doUnBindLogin(Login login) {
        // The Login is passed on as given, with no null check here.
        model.doUnBindLogin(login);
    }
}
