/*
 * Lists devices with model, OS, OS version and last-use time. The row for the current device shows
 * a self marker, and every other row shows a logout button that hands the Devices object itself to
 * the delegate when tapped.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.view.activity.Delegate.DevicesDelegate;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;
import com.zalberex.wrapper.widget.listview.BaseViewHolder;

import java.util.ArrayList;

public class DevicesAdapter extends BaseListAdapter<Devices, DevicesAdapter> implements View.OnClickListener {
    private DevicesDelegate delegate;

    public DevicesAdapter(DevicesDelegate delegate, ArrayList<Devices> data) {
        super(R.layout.cell_checkin_devices, data);
        this.delegate = delegate;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, Devices object, int position) {
        viewHolder.setText(R.id.title, object.getModel() + " | " + object.getOs() + " " + object.getOsVersion());
        viewHolder.setText(R.id.latestUsingDT, object.getLatestUsingDT());

        // Both branches set visibility and the listener, so a recycled row switches cleanly
        // between the current device and the others; clearing the listener keeps the hidden button
        // from firing.
        if (object.getIsMe()) {
            viewHolder.getItem(R.id.logout).setVisibility(View.GONE);
            viewHolder.getItem(R.id.self).setVisibility(View.VISIBLE);
            viewHolder.getItem(R.id.logout).setOnClickListener(null);
        } else {
            viewHolder.getItem(R.id.logout).setVisibility(View.VISIBLE);
            viewHolder.getItem(R.id.self).setVisibility(View.GONE);
            // The tag holds the Devices object rather than a position, and onClick casts it back
            // to that type.
            viewHolder.getItem(R.id.logout).setTag(object);
            viewHolder.getItem(R.id.logout).setOnClickListener(this);
        }
    }

    @Override
    @OnClick(R.id.logout)
    public void onClick(View view) {
        delegate.onItemClick(view, (Devices) view.getTag());
    }
}
