/*
 * Carries the reason text for an unbind request; it starts empty and is stored exactly as set.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.UnBind;

public class UnBindImpl implements UnBind {
    private String reason = "";

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }
}
