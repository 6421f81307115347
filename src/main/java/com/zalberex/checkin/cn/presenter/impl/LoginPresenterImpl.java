package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.model.LoginModel;
import com.zalberex.checkin.cn.model.impl.LoginModelImpl;
import com.zalberex.checkin.cn.presenter.LoginPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.LoginDelegate;
import com.zalberex.wrapper.binding.DataBinding;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter{

    private LoginModel model;
    private LoginDelegate view;

    /**
     * The binding's model must be a Login and its view a LoginDelegate; either cast fails here at
     * construction.
     */
    public LoginPresenterImpl(DataBinding binging){
        this.binding = binging;
        model = new LoginModelImpl(this,(Login)binging.getModel());
        view = (LoginDelegate) binging.getView();
    }

    public void verifyField(String field){
        model.verifyField(field);
    }

    public void doLogin(String account, Boolean recordAccount){
        model.doLogin(account,recordAccount);
    }

    /**
     * A repeated account is reported straight to the LoginDelegate, not through the base
     * callbacks.
     */
    @Override
    public void loginAccountRepeat() {
        view.accountRepeat();
    }
}
