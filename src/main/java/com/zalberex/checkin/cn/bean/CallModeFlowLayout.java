/*
 * Pairs a String value with an int status through getters and setters.
 */
package com.zalberex.checkin.cn.bean;

public interface CallModeFlowLayout {
    public String getValue();
    public int getStatus();

    public void setValue(String value);
    public void setStatus(int status);
}
