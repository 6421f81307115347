/*
 * Shows beacon check-in by matching each Bluetooth scan against the BeaconInfo list passed in the
 * "data" argument, so the check-in button is enabled only while the latest scan held a matching
 * beacon. onLeScan does the matching, stores the matched beacon in a volatile field and posts
 * message 1 or 2 to the handler. The handler updates the button, status text and icon while the
 * fragment is added. A click hands the stored beacon to the presenter. Battery readings from the
 * same scan are matched to configured beacons by address suffix and reported to the presenter as
 * low power.
 */
package com.zalberex.checkin.cn.view.fragment.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Beacon;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.presenter.BeaconPresenter;
import com.zalberex.checkin.cn.presenter.impl.BeaconPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.BeaconDelegate;
import com.zalberex.checkin.cn.view.fragment.common.BluetoothFragment;
import com.zalberex.scan.BatteryPowerData;
import com.zalberex.scan.iBeaconData;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeaconFragment extends BluetoothFragment implements BeaconDelegate, Serializable {

    private Button checkin;
    private TextView beaconState;
    private ImageView icon;
    private ArrayList<BeaconInfo> beaconInfos;
    private BeaconPresenter presenter;

    /**
     * Written by onLeScan and read by the click handler, hence volatile so each side sees the
     * other's latest write.
     */
    private volatile iBeaconData beaconData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = Views.inflate(getActivity(), R.layout.fragment_checkin_beacon, this);
        // The "data" argument is required: without arguments this line throws, and beaconInfos is
        // read by every scan callback.
        beaconInfos = (ArrayList<BeaconInfo>) getArguments().getSerializable("data");

        presenter = new BeaconPresenterImpl(new DataBinding().setViewModel(this, rootView, Beacon.class));
        return rootView;
    }

    @OnClick(R.id.checkin)
    public void onClick(View view) {
        // beaconData is the beacon matched in the latest scan, or null after a scan without a
        // match (cleared on the scan thread before the button is disabled), so it is read once.
        iBeaconData beaconData = this.beaconData;
        if (beaconData != null) presenter.doBeaconCheckin(beaconData);
    }

    @Override
    public void onLeScan(List<iBeaconData> iBeacons, List<BatteryPowerData> batteryPower) {

        // The first scanned beacon matching a configured one enables check-in
        boolean found = false;

        search:
        for (iBeaconData iBeaconData : iBeacons) {

            for (BeaconInfo beaconInfo : beaconInfos) {

                // UUIDs compare case-insensitively, while major and minor compare as decimal text,
                // so a scanned major 10 must be stored as "10", not "010".
                if (beaconInfo.getUuid().toLowerCase().equals(iBeaconData.beaconUuid.toLowerCase()) &&
                        beaconInfo.getMajor().equals(String.valueOf(iBeaconData.major)) &&
                        beaconInfo.getMinor().equals(String.valueOf(iBeaconData.minor))) {

                    this.beaconData = iBeaconData;
                    handler.sendEmptyMessage(1);
                    found = true;
                    // The labelled break leaves both loops, so only the first match in scan order
                    // is kept.
                    break search;
                }
            }
        }

        // With no match, including when beaconInfos is empty, the stored beacon is cleared so a
        // later click does nothing.
        if (!found) {
            this.beaconData = null;
            handler.sendEmptyMessage(2);
        }

        for (BatteryPowerData batteryPowerData : batteryPower) {

            // The prefix check below reads beaconInfos.get(0), so an empty list skips all battery
            // handling instead of throwing.
            if (beaconInfos.size() == 0) {
                break;
            }
            // Only the first configured beacon's bpuuid is used as the prefix, and the length
            // check keeps substring from failing on addresses shorter than five characters.
            if (batteryPowerData.BatteryUuid.toLowerCase().startsWith(beaconInfos.get(0).getBpuuid().toLowerCase()) &&
                    batteryPowerData.Address.length() >= 5) {
                // The last five characters, e.g. "EE:FF" from "AA:BB:CC:DD:EE:FF", are compared
                // with each BeaconInfo's macAddress, and only the first equal one gets the
                // reading.
                String mac = batteryPowerData.Address.substring(batteryPowerData.Address.length() - 5);
                for (BeaconInfo beaconInfo : beaconInfos) {
                    if (beaconInfo.getMacAddress().equals(mac)) {
                        presenter.doLowPower(beaconInfo, String.valueOf(batteryPowerData.batteryPower));
                        break;
                    }
                }
            }
        }

    }


    @Override
    public void frequently(String secondsLeft) {
        // The seconds left sit between the two warning strings.
        checkin.setText(getString(R.string.warning_beacon1) + secondsLeft + getString(R.string.warning_beacon2));
    }

    /**
     * Moves the UI updates chosen in onLeScan onto this handler's thread: message 1 means a
     * matching beacon was found, message 2 means none was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Messages can arrive after the fragment is detached, when getString and
                    // getResources would fail, so they are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // Enables check-in and switches the button to its red active style with the
                    // connected beacon icon.
                    checkin.setEnabled(true);
                    checkin.setText(getString(R.string.checkin_beacon));
                    checkin.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.red_btn_style));
                    checkin.setTextColor(getResources().getColor(R.color.white_txt_style));
                    beaconState.setText(getString(R.string.checkin_beacon_connection));
                    Glide.with(BeaconFragment.this).load(R.mipmap.ae_beacon).into(icon);
                    break;
                case 2:
                    if (!isAdded()) {
                        return;
                    }
                    // Disables check-in and greys the button, in step with the cleared beaconData.
                    checkin.setEnabled(false);
                    checkin.setText(getString(R.string.checkin_beacon_disconnect));
                    checkin.setBackgroundColor(getResources().getColor(R.color.disGray_f1f1f1));
                    checkin.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));
                    beaconState.setText(getString(R.string.event_beacon_detection));
                    Glide.with(BeaconFragment.this).load(R.mipmap.ae_beaconno).into(icon);
                    break;
            }
        }
    };
}
