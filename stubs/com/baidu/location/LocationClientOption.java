// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.location;

/**
 * Options for {@link LocationClient}. Only the scan span changes behaviour here (it is the minimum
 * time between updates); the other settings are kept but have no effect.
 */
public class LocationClientOption {

    String coorType;
    int scanSpan;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
