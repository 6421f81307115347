/*
 * Overlay fragment shown over a check-in screen while Bluetooth is off. It inflates
 * view_bluetooth_permission through the wrapper's Views helper, passing this fragment along. Its
 * goToSetting button opens the Bluetooth settings screen. BluetoothFragment adds it to its
 * container and removes it once Bluetooth turns on.
 */
package com.zalberex.checkin.cn.view.fragment.checkin.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.view.Views;

public class BluePermissionView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Views.inflate(getActivity(),R.layout.view_bluetooth_permission,this);
    }

    @OnClick(R.id.goToSetting)
    public void onClick(View view){
        Common.startSetting(Setting.BLUETOOTH);
    }
}
