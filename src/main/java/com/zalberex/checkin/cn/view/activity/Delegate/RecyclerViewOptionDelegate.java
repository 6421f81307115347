package com.zalberex.checkin.cn.view.activity.Delegate;

public interface RecyclerViewOptionDelegate {
    /**
     * Click callback that passes the question id, option id and the option's title instead of a
     * position.
     */
    void onItemClick(String questionID, String optionID, String title);
}
