/*
 * Callback for a click on a view at a list position.
 */
package com.zalberex.checkin.cn.view.fragment.Delegate;

import android.view.View;

public interface ContactDelegate {
    void onItemClick(View view, int position);
}
