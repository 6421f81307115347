/*
 * A plain holder whose three strings start as "" and are stored as given, so a field that is never
 * set reads as empty rather than null.
 */
package com.zalberex.checkin.cn.bean.impl.checkin;

/**
 * Reply to a check-in: the message and today's on- and off-work times.
 */
public class CheckInMsg {
    private String message = "";
    private String onWorkTime = "";
    private String offWorkTime = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOnWorkTime() {
        return onWorkTime;
    }

    public void setOnWorkTime(String onWorkTime) {
        this.onWorkTime = onWorkTime;
    }

    public String getOffWorkTime() {
        return offWorkTime;
    }

    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }
}
