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

    private Beacon pojo;
    private BeaconModel model;
    private ScreenDelegate view;

    /**
     * The binding's model must be a Beacon and its view a ScreenDelegate; either cast fails here
     * at construction.
     */
    public BeaconPresenterImpl(DataBinding binding) {
        this.binding = binding;
        pojo = (Beacon) binding.getModel();
        model = new BeaconModelImpl(this,pojo);
        view = (ScreenDelegate) binding.getView();

    }

    public void doBeaconCheckin(iBeaconData iBeaconData){
        // Fields are written on the pojo given to the model, before the model call.
        pojo.setUuid(iBeaconData.beaconUuid);
        // Major and minor are stored as decimal strings, e.g. major 12 becomes "12".
        pojo.setMajor(String.valueOf(iBeaconData.major));
        pojo.setMinor(String.valueOf(iBeaconData.minor));
        model.doBeaconCheckin();
    }

    public void doLowPower(BeaconInfo beaconInfo, String times){
        pojo.setUuid(beaconInfo.getUuid());
        pojo.setMajor(String.valueOf(beaconInfo.getMajor()));
        pojo.setMinor(String.valueOf(beaconInfo.getMinor()));
        // times is stored as the beacon power value.
        pojo.setBeaconPower(times);
        model.doLowPower();
    }

    public void refreshState(String msg){
        view.refresh(msg);
    }
}
