/*
 * Presenter for beacon check-ins and low-battery reports. Each request copies the beacon's
 * identifiers into the Beacon pojo, which the model received at construction, before calling the
 * model. The model therefore works from the fields just set. refreshState passes status text
 * straight to the ScreenDelegate view.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Beacon;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.model.BeaconModel;
import com.zalberex.checkin.cn.model.impl.BeaconModelImpl;
import com.zalberex.checkin.cn.presenter.BeaconPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.ScreenDelegate;
import com.zalberex.scan.iBeaconData;
import com.zalberex.wrapper.binding.DataBinding;

public class BeaconPresenterImpl extends BasePresenterImpl implements BeaconPresenter{

    /**
     * The same instance that BeaconModelImpl holds, so the setters below change the model's input.
     */
    private Beacon pojo;
    private BeaconModel model;
    private ScreenDelegate view;

    /**
     * The binding's model must be a Beacon and its view a ScreenDelegate; otherwise construction
     * fails here with ClassCastException.
     */
    public BeaconPresenterImpl(DataBinding binding) {
        this.binding = binding;
        pojo = binding.getModel();
        model = new BeaconModelImpl(this,pojo);
        view = binding.getView();

    }

    public void doBeaconCheckin(iBeaconData beaconData){
        pojo.setUuid(beaconData.beaconUuid);
        // major and minor are stored as strings. For example, a major of 3 becomes "3".
        pojo.setMajor(String.valueOf(beaconData.major));
        pojo.setMinor(String.valueOf(beaconData.minor));
        model.doBeaconCheckin();
    }

    public void doLowPower(BeaconInfo beaconInfo, String batteryPower){
        pojo.setUuid(beaconInfo.getUuid());
        pojo.setMajor(String.valueOf(beaconInfo.getMajor()));
        pojo.setMinor(String.valueOf(beaconInfo.getMinor()));
        // Only this path sets beaconPower. A later doBeaconCheckin leaves the last value in the
        // pojo.
        pojo.setBeaconPower(batteryPower);
        model.doLowPower();
    }

    public void refreshState(String msg){
        view.refresh(msg);
    }
}
