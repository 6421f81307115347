/*
 * Presenter for login. verifyField and doLogin go to a LoginModelImpl built with this presenter
 * and the binding's model object. loginAccountRepeat calls the LoginDelegate view's accountRepeat.
 * The view is cast once at construction, unlike the inherited callbacks, which cast it on every
 * call.
 */
package com.zalberex.checkin.cn.presenter.impl;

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
     * The binding's model must be a Login and its view a LoginDelegate; otherwise construction
     * fails here with ClassCastException.
     */
    public LoginPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new LoginModelImpl(this,binding.getModel());
        view = binding.getView();
    }

    public void verifyField(String loginType){
        model.verifyField(loginType);
    }

    /**
     * isCheckin is a boxed Boolean passed on unchanged, so a null value reaches the model as null.
     */
    public void doLogin(String loginType, Boolean isCheckin){
        model.doLogin(loginType,isCheckin);
    }

    @Override
    public void loginAccountRepeat() {
        view.accountRepeat();
    }
}
