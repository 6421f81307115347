/*
 * Callback asking the implementer to refresh, given a type string.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

public interface ScreenDelegate {
    void refresh(String type);
}
