// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.location;

/**
 * Options for {@link LocationClient}. Only the scan span changes behaviour here (it is the minimum
 * time between updates); the other settings are accepted and have no effect.
 */
public class LocationClientOption {

    int scanSpan;

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
