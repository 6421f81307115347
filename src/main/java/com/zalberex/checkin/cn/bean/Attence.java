/*
 * Holds an attendance record of a date, on-work and off-work times and a status, each stored and
 * returned as a String without parsing.
 */
package com.zalberex.checkin.cn.bean;

public interface Attence {
    public String getDate();
    public String getOnWorkTime();
    public String getOffWorkTime();
    public String getStatus();

    public void setDate(String date);
    public void setOnWorkTime(String onWorkTime);
    public void setOffWorkTime(String offWorkTime);
    public void setStatus(String status);
}
