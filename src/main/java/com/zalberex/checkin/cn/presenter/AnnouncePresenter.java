/*
 * Presenter contract for announcement news; getNews receives a list of Announce beans.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

public interface AnnouncePresenter extends BasePresenter {
    void getNews(ArrayList<Announce> news);
}
