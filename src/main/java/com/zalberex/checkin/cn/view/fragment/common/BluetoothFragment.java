/*
 * Check-in screen base that adds a Bluetooth check in front of the location checks of
 * BaseCheckInFragment. On each resume, Bluetooth on leads to the permission and provider chain,
 * and Bluetooth off shows a BluePermissionView overlay. The host BeaconActivity gets START
 * broadcasts when all checks pass. It gets STOP broadcasts when Bluetooth or location goes off, or
 * when the fragment pauses. A receiver registered in onCreateView and unregistered in onDestroy
 * follows adapter state changes.
 */
package com.zalberex.checkin.cn.view.fragment.common;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.common.BeaconActivity;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.BluePermissionView;

import java.util.List;

public class BluetoothFragment extends BaseCheckInFragment{
    /**
     * Null on a device without Bluetooth; bluetoothPermission then returns early, so no location
     * checks or START broadcast follow.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the extra named "state", defaulting to 0. Only the turning-off and turning-on
            // transitions act; other states are ignored.
            int state = intent.getIntExtra("state", 0);
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_OFF: bluetoothPermissionDenind(); break;
                case BluetoothAdapter.STATE_TURNING_ON: bluetoothPermissionGranted(); break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered through Common with this class's name; onDestroy unregisters the same
        // receiver.
        Common.regisBroadcast(receiver,getClass().getName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void bluetoothPermission() {
        if(bluetoothAdapter == null){return;}
        if(bluetoothAdapter.isEnabled()){
            bluetoothPermissionGranted();
        }else{
            bluetoothPermissionDenind();
        }
    }

    /**
     * Removes any Bluetooth overlay, then continues into checkBasePermission, which may end in
     * verifySuccess.
     */
    protected void bluetoothPermissionGranted() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BluePermissionView) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        checkBasePermission();
    }

    protected void bluetoothPermissionDenind() {
        // An overlay already shown stays the only one.
        for (Fragment fragment : getChildFragmentManager().getFragments())
            if (fragment instanceof BluePermissionView) return;
        // Requires the host to be a BeaconActivity; the cast throws otherwise, and getActivity()
        // must be non-null.
        Common.startBroadcase(((BeaconActivity)getActivity()).getClass().getName(), Checkin.GenBundle("Type","STOP","delegate",this));
        getChildFragmentManager().beginTransaction().add(R.id.container,new BluePermissionView()).commitAllowingStateLoss();
    }

    @Override
    public void locationServiceClose() {
        super.locationServiceClose();
        // Location loss also stops the host's work, the same STOP message as when Bluetooth turns
        // off.
        Common.startBroadcase(((BeaconActivity)getActivity()).getClass().getName(), Checkin.GenBundle("Type","STOP","delegate",this));
    }

    @Override
    public void verifySuccess() {
        // End of the chain: Bluetooth on, permission granted and both providers enabled.
        Common.startBroadcase(((BeaconActivity)getActivity()).getClass().getName(), Checkin.GenBundle("Type","START","delegate",this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so returning from a settings screen re-evaluates all
        // conditions.
        bluetoothPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends STOP after super.onPause, which has already unregistered location updates when the
        // permission is held.
        Common.startBroadcase(((BeaconActivity)getActivity()).getClass().getName(), Checkin.GenBundle("Type","STOP","delegate",this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Common.unRegisBroadcast(receiver);
    }
}
