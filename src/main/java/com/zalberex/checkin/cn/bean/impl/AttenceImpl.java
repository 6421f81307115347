/*
 * Holds one attendance record: a date, the on- and off-work times and a status, all kept as the
 * strings given and starting as "" so an unset field reads as empty text, not null.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Attence;

public class AttenceImpl implements Attence {
    private String date = "";
    private String onWorkTime = "";
    private String offWorkTime = "";
    /**
     * The status is stored exactly as received; no value is checked or mapped here.
     */
    private String status = "";

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getOnWorkTime() {
        return onWorkTime;
    }

    @Override
    public void setOnWorkTime(String onWorkTime) {
        this.onWorkTime = onWorkTime;
    }

    @Override
    public String getOffWorkTime() {
        return offWorkTime;
    }

    @Override
    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }
}
