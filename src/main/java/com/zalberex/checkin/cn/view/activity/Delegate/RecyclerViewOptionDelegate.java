package com.zalberex.checkin.cn.view.activity.Delegate;

public interface RecyclerViewOptionDelegate {
    /**
     * Click callback that passes id, option and path instead of a position.
     */
    void onItemClick(String id, String option, String path);
}
