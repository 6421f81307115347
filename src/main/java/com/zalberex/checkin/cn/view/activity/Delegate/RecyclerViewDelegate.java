/*
 * Click callback that passes the clicked view and its list position.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

import android.view.View;

public interface RecyclerViewDelegate {
    void onItemClick(View v, int position);
}
