/*
 * Presenter that passes announcement and function lists unchanged to an OtherModelImpl. The
 * constructor stores the binding in the inherited binding field and then builds the model.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.model.OtherModel;
import com.zalberex.checkin.cn.model.impl.OtherModelImpl;
import com.zalberex.checkin.cn.presenter.OtherPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class OtherPresenterImpl extends BasePresenterImpl implements OtherPresenter {

    private OtherModel model;

    public OtherPresenterImpl(DataBinding dataBinding) {
        super();
        this.binding=dataBinding;
        // The model gets both this presenter and the binding's model object, so getModel() must
        // already hold its data when the presenter is constructed.
        this.model=new OtherModelImpl(this,dataBinding.getModel());
    }

    @Override
    public void doOtherInfo(ArrayList<Announce> announces, ArrayList<Function> functions) {
        model.doOtherInfo(announces, functions);
    }

}
