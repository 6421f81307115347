/*
 * Supplies a View built by the implementer through a single inflateView call.
 */
package com.zalberex.checkin.cn.view.fragment.Delegate;

import android.view.View;

public interface InflateViewDelegate {

    View inflateView();
}
