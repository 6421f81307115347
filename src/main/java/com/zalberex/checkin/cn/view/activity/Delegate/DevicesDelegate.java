/*
 * Click callback that passes the clicked view and its Devices item.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

import android.view.View;

import com.zalberex.checkin.cn.bean.Devices;

public interface DevicesDelegate {
    void onItemClick(View view, Devices devices);
}
