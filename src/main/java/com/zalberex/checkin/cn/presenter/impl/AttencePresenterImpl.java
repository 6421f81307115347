/*
 * Presenter for attendance. It stores the binding for the inherited view callbacks and forwards
 * doAttendance, with the caller's own list, to an AttenceModelImpl. That model is built with this
 * presenter so it can report back.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Attence;
import com.zalberex.checkin.cn.model.AttenceModel;
import com.zalberex.checkin.cn.model.impl.AttenceModelImpl;
import com.zalberex.checkin.cn.presenter.AttencePresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class AttencePresenterImpl extends BasePresenterImpl implements AttencePresenter{

    private AttenceModel model;

    public AttencePresenterImpl(DataBinding binding) {
        this.binding = binding;
        model = new AttenceModelImpl(this);
    }

    public void doAttendance(ArrayList<Attence> list){
        model.doAttendance(list);
    }
}
