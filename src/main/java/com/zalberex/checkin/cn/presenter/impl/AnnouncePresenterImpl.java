/*
 * Presenter for announcements. It stores the binding for the inherited view callbacks and forwards
 * getNews, with the caller's own list, to an AnnounceModelImpl. That model is built with this
 * presenter so it can report back.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.model.AnnounceModel;
import com.zalberex.checkin.cn.model.impl.AnnounceModelImpl;
import com.zalberex.checkin.cn.presenter.AnnouncePresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class AnnouncePresenterImpl extends BasePresenterImpl implements AnnouncePresenter{

    private AnnounceModel model;

    public AnnouncePresenterImpl(DataBinding binding) {
        this.binding = binding;
        model = new AnnounceModelImpl(this);
    }

    public void getNews(ArrayList<Announce> list){
        model.getNews(list);
    }

}
