/*
 * Single callback handing a model result to the listener as an untyped object.
 */
package com.zalberex.checkin.cn.view.common;

public interface NotificationDelegate {

    void modelSuccess(Object object);
}
