/*
 * A single key-value pair of strings, both starting as "" so neither getter returns null until a
 * setter stores null.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.UserData;

public class UserDataImpl implements UserData {
    private String key = "";
    private String value = "";

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
