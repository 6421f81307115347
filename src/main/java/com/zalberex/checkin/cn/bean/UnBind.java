/*
 * Wraps a single reason String through one getter and one setter.
 */
package com.zalberex.checkin.cn.bean;

public interface UnBind {
    public String getReason();
    public void setReason(String reason);
}
