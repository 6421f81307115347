/*
 * Shows devices in two sections, check-in and non-check-in, each a ListView with its own adapter
 * over a list field. The presenter fills both lists from getDevices and calls modelSuccess, which
 * shows only non-empty sections and refreshes the adapters. Tapping a device asks for
 * confirmation, then asks the presenter to log that device out, passing the same two lists.
 */
package com.zalberex.checkin.cn.view.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.presenter.DevicesPresenter;
import com.zalberex.checkin.cn.presenter.adapter.DevicesAdapter;
import com.zalberex.checkin.cn.presenter.impl.DevicesPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.Delegate.DevicesDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class DevicesActivity extends KeyBackActivity implements DevicesDelegate {
    //Toolbar
    private Toolbar toolbar;
    //checkin
    private ConstraintLayout checkinDevicesView;
    private ListView checkinDevicesListView;
    //non-checkin
    private ConstraintLayout nonCheckinDevicesView;
    private ListView nonCheckinDevicesListView;
    //Data、Adapter、Presenter
    private DevicesPresenter presenter;
    /**
     * The same list objects go to the adapters and to the presenter; modelSuccess relies on the
     * presenter having filled them before it reads their sizes.
     */
    private ArrayList<Devices> checkinDatas = new ArrayList<>();
    private ArrayList<Devices> nonCheckinDatas = new ArrayList<>();
    private DevicesAdapter checkinDevicesAdapter = new DevicesAdapter(this, checkinDatas);
    private DevicesAdapter nonCheckinDevicesAdapter = new DevicesAdapter(this, nonCheckinDatas);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);

        // The toolbar becomes the action bar, with an up arrow and an empty title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        presenter = new DevicesPresenterImpl(new DataBinding().setViewModel(this, Devices.class));

        checkinDevicesListView.setAdapter(checkinDevicesAdapter);
        nonCheckinDevicesListView.setAdapter(nonCheckinDevicesAdapter);

        presenter.getDevices(checkinDatas, nonCheckinDatas);
    }

    @Override
    public void modelSuccess() {
        // A section with zero devices is hidden entirely, e.g. no non-check-in devices leaves only
        // the check-in list on screen.
        checkinDevicesView.setVisibility(checkinDatas.size() == 0 ? View.GONE : View.VISIBLE);
        nonCheckinDevicesView.setVisibility(nonCheckinDatas.size() == 0 ? View.GONE : View.VISIBLE);

        checkinDevicesAdapter.notifyDataSetChanged();
        nonCheckinDevicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void onItemClick(View view, final Devices devices) {
        // The message is built from two strings around the device model; confirming passes the
        // device number, and declining does nothing.
        Alert.WarningCancel(getString(R.string.alert_logout_devices1) + devices.getModel() + getString(R.string.alert_logout_devices2), "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.logout(devices.getDeviceNo(), checkinDatas, nonCheckinDatas);
            }
        }, null);
    }
}
