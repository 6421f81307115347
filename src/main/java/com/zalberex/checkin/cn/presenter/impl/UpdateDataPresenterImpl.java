/*
 * Presenter that forwards doUpdateData, doSharePreGuide and doExitPage calls unchanged to an
 * UpdateDataModelImpl. The constructor stores the binding in the inherited binding field first,
 * and the model receives only this presenter, not the binding's model object.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.model.UpdateDataModel;
import com.zalberex.checkin.cn.model.impl.UpdateDataModelImpl;
import com.zalberex.checkin.cn.presenter.UpdateDataPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

public class UpdateDataPresenterImpl extends BasePresenterImpl implements UpdateDataPresenter {

    /**
     * Package-private, so other classes in this package can reach the model directly.
     */
    UpdateDataModel model;

    public UpdateDataPresenterImpl(DataBinding dataBinding) {
        super();
        this.binding=dataBinding;
        model=new UpdateDataModelImpl(this);
    }

    @Override
    public void doUpdateData() {
        model.doUpdateData();
    }

    @Override
    public void doSharePreGuide() {
        model.doSharePreGuide();
    }

    @Override
    public void doExitPage() {
        model.doExitPage();
    }
}
