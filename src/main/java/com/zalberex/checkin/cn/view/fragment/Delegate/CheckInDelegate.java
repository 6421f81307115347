/*
 * Lets a view receive the CheckInMsg of a successful check-in.
 */
package com.zalberex.checkin.cn.view.fragment.Delegate;

import com.zalberex.checkin.cn.bean.impl.checkin.CheckInMsg;

public interface CheckInDelegate {
    void checkinSuccess(CheckInMsg msg);
}
