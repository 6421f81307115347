/*
 * Holds a check-in location as one text field; it starts empty and nothing here parses or splits
 * it.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Gps;

public class GpsImpl implements Gps {
    // 打卡位置 "lat, lng"
    private String site = "";

    @Override
    public String getSite() {
        return site;
    }

    @Override
    public void setSite(String site) {
        this.site = site;
    }
}
