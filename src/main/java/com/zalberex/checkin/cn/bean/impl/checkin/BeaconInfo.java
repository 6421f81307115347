/*
 * Implementing Serializable lets instances be put into an Intent extra or Bundle as serializable
 * values. Every field is text, even major and minor, which iBeaconData parses into ints, so
 * matching one against a scan result means converting between text and int.
 */
package com.zalberex.checkin.cn.bean.impl.checkin;

import java.io.Serializable;

/**
 * A beacon where the user may check in; bpuuid, macAddress and lowPower describe its battery beacon.
 */
public class BeaconInfo implements Serializable {
    private String uuid = "";
    private String major = "";
    private String minor = "";
    private String bpuuid = "";
    private String macAddress = "";
    /**
     * The low-power value is text too; this class applies no threshold or numeric meaning to it.
     */
    private String lowPower = "";

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getBpuuid() {
        return bpuuid;
    }

    public void setBpuuid(String bpuuid) {
        this.bpuuid = bpuuid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getLowPower() {
        return lowPower;
    }

    public void setLowPower(String lowPower) {
        this.lowPower = lowPower;
    }
}
