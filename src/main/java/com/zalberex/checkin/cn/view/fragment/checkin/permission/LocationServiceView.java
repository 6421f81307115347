/*
 * Overlay fragment that BaseCheckInFragment adds when a location provider is disabled. It inflates
 * view_location_service, and its goToSetting button opens the location settings screen. It is
 * removed again when both GPS and network providers are enabled.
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

public class LocationServiceView extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Views.inflate(getActivity(),R.layout.view_location_service,this);
    }

    @OnClick(R.id.goToSetting)
    public void onClick(View view){
        Common.startSetting(Setting.LOCATION);
    }
}
