/*
 * Pairs a display value with an integer status; the only constructor takes both, so every instance
 * starts with them set, and the setters can change either later.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.CallModeFlowLayout;

public class CallModeFlowLayoutImpl implements CallModeFlowLayout {
    private String value;
    private int status;

    public CallModeFlowLayoutImpl(String value, int status) {
        this.value = value;
        this.status = status;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
