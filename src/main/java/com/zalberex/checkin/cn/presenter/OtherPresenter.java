/*
 * Presenter contract with one callback, doOtherInfo, that receives announcement and function lists
 * together.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

public interface OtherPresenter extends BasePresenter {
    void doOtherInfo(ArrayList<Announce> announces, ArrayList<Function> functions);
}
