package com.zalberex.wrapper.autoinstall;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberex.wrapper.R;

public class ApkUpdateFragment extends DialogFragment {

    //進度條
    private TextView percent, sizeCurrent, sizeTotal;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_progress, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        percent = (TextView) view.findViewById(R.id.percent);
        sizeCurrent = (TextView) view.findViewById(R.id.sizeCurrent);
        sizeTotal = (TextView) view.findViewById(R.id.sizeTotal);

        return view;
    }

    public void setProgressBar(int num, double current, double total) {
        progressBar.setProgress(num);
        percent.setText(num + "%");
        sizeCurrent.setText(String.valueOf(current) + "MB / ");
        sizeTotal.setText(String.valueOf(total) + "MB");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApkUpdateUtil.destory(getActivity());
    }
}
