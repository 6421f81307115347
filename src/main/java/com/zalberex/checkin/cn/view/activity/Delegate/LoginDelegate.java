/*
 * Callback with no arguments, named accountRepeat, for implementers to handle.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

public interface LoginDelegate {
    void accountRepeat();
}
