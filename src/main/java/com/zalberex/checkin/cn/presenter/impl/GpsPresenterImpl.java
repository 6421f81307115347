/*
 * Presenter for GPS check-in. doGpsCheckin writes the site into the Gps pojo shared with
 * GpsModelImpl and then asks the model to check in, so the model reads the site just set.
 * refreshState sends status text to the ScreenDelegate view.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Gps;
import com.zalberex.checkin.cn.model.GpsModel;
import com.zalberex.checkin.cn.model.impl.GpsModelImpl;
import com.zalberex.checkin.cn.presenter.GpsPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.ScreenDelegate;
import com.zalberex.wrapper.binding.DataBinding;

public class GpsPresenterImpl extends BasePresenterImpl implements GpsPresenter {

    /**
     * The same instance GpsModelImpl holds, so setSite changes the model's input.
     */
    private Gps pojo;
    private GpsModel model;
    private ScreenDelegate view;

    /**
     * The binding's model must be a Gps and its view a ScreenDelegate; otherwise construction fails
     * here with ClassCastException.
     */
    public GpsPresenterImpl(DataBinding binding) {
        this.binding = binding;
        pojo = binding.getModel();
        model = new GpsModelImpl(this,pojo);
        view = binding.getView();

    }

    public void doGpsCheckin(String site){
        pojo.setSite(site);
        model.doGpsCheckin();
    }

    @Override
    public void refreshState(String msg) {
        view.refresh(msg);
    }
}
