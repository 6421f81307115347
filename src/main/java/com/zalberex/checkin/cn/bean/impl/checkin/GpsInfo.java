/*
 * A Serializable holder for an office's GPS coordinate text, check-in radius and place name, each
 * kept as a string.
 */
package com.zalberex.checkin.cn.bean.impl.checkin;

import java.io.Serializable;

public class GpsInfo implements Serializable {
    // gps座標
    private String gps;
    // 打卡範圍 Ex:169.6 表示查勤時，要在半徑 169.6 公尺內
    private String checkinRange;
    // 縣市名稱
    private String officeName;

    /**
     * Values are stored unparsed; a range such as "169.6" still has to be turned into a number by
     * whatever checks the distance.
     */
    public GpsInfo(String gps, String checkinRange, String officeName) {
        this.gps = gps;
        this.checkinRange = checkinRange;
        this.officeName = officeName;
    }

    /**
     * Leaves all three fields null, unlike the beans here that start with empty strings.
     */
    public GpsInfo() {
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getCheckinRange() {
        return checkinRange;
    }

    public void setCheckinRange(String checkinRange) {
        this.checkinRange = checkinRange;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
