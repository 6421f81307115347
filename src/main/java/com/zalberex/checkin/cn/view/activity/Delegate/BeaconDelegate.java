/*
 * Callback interface that receives iBeacon and battery-power scan lists, plus a seconds-left
 * string.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

import com.zalberex.scan.BatteryPowerData;
import com.zalberex.scan.iBeaconData;

import java.util.List;

//beacon callback

public interface BeaconDelegate {
    void onLeScan(List<iBeaconData> iBeacons, List<BatteryPowerData> batteryPower);
    void frequently(String secondsLeft);
}
