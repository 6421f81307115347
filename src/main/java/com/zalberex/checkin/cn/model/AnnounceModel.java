/*
 * Contract for filling a caller-supplied list with Announce items.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Announce;

import java.util.ArrayList;

public interface AnnounceModel {
    void getNews(ArrayList<Announce> data);
}
