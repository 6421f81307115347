/*
 * Wraps a single site String through one getter and one setter.
 */
package com.zalberex.checkin.cn.bean;

public interface Gps {
    public String getSite();
    public void setSite(String site);
}
