/*
 * Overlay fragment that BaseCheckInFragment adds when fine location permission is not granted. It
 * inflates view_gps_permission, and its goToSetting button opens the app's own settings screen.
 * The overlay is removed once both location providers report enabled.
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

public class GpsPermissionView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Views.inflate(getActivity(),R.layout.view_gps_permission,this);
    }

    @OnClick(R.id.goToSetting)
    public void onClick(View view){
        // Opens the app settings (Setting.APP) rather than location settings, because this overlay
        // is about the permission, not the providers.
        Common.startSetting(Setting.APP);
    }
}
