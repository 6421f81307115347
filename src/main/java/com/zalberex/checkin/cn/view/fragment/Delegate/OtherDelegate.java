/*
 * Callback for a click on a view, with no position passed.
 */
package com.zalberex.checkin.cn.view.fragment.Delegate;

import android.view.View;

public interface OtherDelegate {

    void onItemClick(View view);
}
