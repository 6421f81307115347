/*
 * Wraps one Boolean flag that is not initialised, so getState returns null until setState is
 * called.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.CheckinFeatureState;

public class CheckinFeatureStateImpl implements CheckinFeatureState {
    private Boolean state;

    @Override
    public Boolean getState() {
        return state;
    }

    @Override
    public void setState(Boolean state) {
        this.state = state;
    }
}
