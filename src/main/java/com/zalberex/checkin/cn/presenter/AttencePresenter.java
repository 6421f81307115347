/*
 * Presenter contract with one callback, doAttendance, that receives a list of Attence beans.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Attence;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

public interface AttencePresenter extends BasePresenter {
    void doAttendance(ArrayList<Attence> attences);
}
