/*
 * Progress dialog for the APK download that stays open on outside touches. ApkUpdateUtil shows it,
 * ApkUpdateObserver feeds it on the UI thread, and its destruction tears the download down via
 * ApkUpdateUtil.destory.
 */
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

        progressBar = view.findViewById(R.id.progressBar);
        percent = view.findViewById(R.id.percent);
        sizeCurrent = view.findViewById(R.id.sizeCurrent);
        sizeTotal = view.findViewById(R.id.sizeTotal);

        return view;
    }

    /**
     * Views are bound only in onCreateView, so call this after the view exists; e.g. (50, 2.5,
     * 5.0) shows "50%", "2.5MB / " and "5.0MB".
     */
    public void setProgressBar(int progress, double current, double total) {
        progressBar.setProgress(progress);
        percent.setText(progress + "%");
        sizeCurrent.setText(current + "MB / ");
        sizeTotal.setText(total + "MB");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog also removes the download and unregisters its observer and
        // receiver.
        ApkUpdateUtil.destory(getActivity());
    }
}
