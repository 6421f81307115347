/*
 * Presenter for the device list. It forwards fetching the check-in and non-check-in device lists,
 * and logging out a device, to a DevicesModelImpl built with this presenter so it can report back.
 * Results reach the view through the inherited callbacks.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.model.DevicesModel;
import com.zalberex.checkin.cn.model.impl.DevicesModelImpl;
import com.zalberex.checkin.cn.presenter.DevicesPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class DevicesPresenterImpl extends BasePresenterImpl implements DevicesPresenter{

    private DevicesModel model;

    public DevicesPresenterImpl(DataBinding binding) {
        this.binding = binding;
        model = new DevicesModelImpl(this);
    }

    /**
     * The caller keeps both lists; the model receives the same references, not copies.
     */
    @Override
    public void getDevices(ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices) {
        model.getDevices(checkinDevices,nonCheckinDevices);
    }

    /**
     * Both lists are passed along with the device number so the model can update them after the
     * logout.
     */
    @Override
    public void logout(String deviceNo, ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices) {
        model.logout(deviceNo, checkinDevices,nonCheckinDevices);
    }

}
