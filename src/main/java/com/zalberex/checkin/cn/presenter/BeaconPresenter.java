package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;
import com.zalberex.scan.iBeaconData;

/**
 * Beacon check-in presenter. doLowPower also takes the battery power with the beacon info.
 */
public interface BeaconPresenter extends BasePresenter {
    void doBeaconCheckin(iBeaconData beaconData);
    void doLowPower(BeaconInfo beaconInfo, String batteryPower);
    void refreshState(String msg);

}
