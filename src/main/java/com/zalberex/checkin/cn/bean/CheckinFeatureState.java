/*
 * Wraps one boxed Boolean state; unboxing a null value throws NullPointerException.
 */
package com.zalberex.checkin.cn.bean;

public interface CheckinFeatureState {
    public Boolean getState();
    public void setState(Boolean state);
}
