/*
 * Holds one serializable key and value pair of Strings, with a getter and setter for each.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface UserData extends Serializable {
    public String getKey();
    public String getValue();
    public void setKey(String key);
    public void setValue(String value);
}
