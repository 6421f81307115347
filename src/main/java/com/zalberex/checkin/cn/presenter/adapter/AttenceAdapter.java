/*
 * Renders attendance records as zebra-striped list rows showing the date, on- and off-work times,
 * a status label and a status icon. Each bind first resets every text to the default dark colour
 * and then paints it red when the status is "1", so a recycled row never keeps a previous row's
 * highlight. Row values are read by position from the list passed to the constructor, not from the
 * bound object.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Attence;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;
import com.zalberex.wrapper.widget.listview.BaseViewHolder;

import java.util.ArrayList;

public class AttenceAdapter extends BaseListAdapter<Attence, AttenceAdapter> {
    /**
     * Same list handed to the base adapter; holderView indexes it by position, so it must hold an
     * entry for every position the list binds.
     */
    private ArrayList<Attence> data;

    public AttenceAdapter(ArrayList<Attence> data) {
        super(R.layout.cell_attence, data);
        this.data = data;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, Attence object, int position) {
        // Even positions get the light grey background and odd ones get white, e.g. positions 0
        // and 2 are grey and positions 1 and 3 are white.
        if (position % 2 == 0) {
            viewHolder.getItem(R.id.layout).setBackgroundColor(ContextCompat.getColor(AppApplication.getContext(), R.color.disGray_f1f1f1));
        } else {
            viewHolder.getItem(R.id.layout).setBackgroundColor(ContextCompat.getColor(AppApplication.getContext(), R.color.white));
        }

        ((TextView) viewHolder.getItem(R.id.date)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));
        ((TextView) viewHolder.getItem(R.id.onWorkTimeLabel)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));
        ((TextView) viewHolder.getItem(R.id.onWorkTime)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));
        ((TextView) viewHolder.getItem(R.id.offWorkTimeLabel)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));
        ((TextView) viewHolder.getItem(R.id.offWorkTime)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));
        ((TextView) viewHolder.getItem(R.id.state)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Black_232020));

        viewHolder.setText(R.id.state, "");

        viewHolder.setText(R.id.date, data.get(position).getDate());
        viewHolder.setText(R.id.onWorkTime, data.get(position).getOnWorkTime());
        viewHolder.setText(R.id.offWorkTime, data.get(position).getOffWorkTime());

        // getStatus must not return null, because equals is called on its result here and again
        // twice below.
        if (data.get(position).getStatus().equals("1")) {
            ((TextView) viewHolder.getItem(R.id.date)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
            ((TextView) viewHolder.getItem(R.id.onWorkTimeLabel)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
            ((TextView) viewHolder.getItem(R.id.onWorkTime)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
            ((TextView) viewHolder.getItem(R.id.offWorkTimeLabel)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
            ((TextView) viewHolder.getItem(R.id.offWorkTime)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
            ((TextView) viewHolder.getItem(R.id.state)).setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Red_ff5454));
        }

        // Status "1" maps to the unusual label, "2" to the weekend label, and any other value
        // leaves the label empty.
        String state = "";

        if (data.get(position).getStatus().equals("1")) {
            state = Res.getString(R.string.checkin_unusual);
        } else if (data.get(position).getStatus().equals("2")) {
            state = Res.getString(R.string.checkin_weekend);
        }

        viewHolder.setText(R.id.state, state);
        // Only status "1" gets the error icon; "2" and every other value get the OK icon.
        viewHolder.setImage(R.id.icon, data.get(position).getStatus().equals("1") ? R.mipmap.i_chk_img_statuserr : R.mipmap.i_chk_img_statusok);
    }
}
