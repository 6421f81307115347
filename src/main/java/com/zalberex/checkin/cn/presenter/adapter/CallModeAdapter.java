/*
 * Supplies the tag views for a flow layout of call modes by inflating a fresh text view per item
 * and styling it by the item's status. Every case shows the same value text; only the text colour
 * and background drawable change, with status 0 normal, 1 active and any other value disabled.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.impl.CallModeFlowLayoutImpl;
import com.zalberex.wrapper.AppApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CallModeAdapter extends TagAdapter<CallModeFlowLayoutImpl> {
    private LayoutInflater inflater;
    /**
     * Used only as the parent for inflation so that layout params resolve; the view is returned
     * rather than attached here.
     */
    private TagFlowLayout layout;

    public CallModeAdapter(List<CallModeFlowLayoutImpl> datas, TagFlowLayout layout) {
        super(datas);
        this.inflater = LayoutInflater.from(AppApplication.getContext());
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, CallModeFlowLayoutImpl callMode) {
        // A new view is inflated on every call, so no styling from an earlier item can carry over.
        TextView tv = (TextView) inflater.inflate(R.layout.cell_callmode_flowlayout, layout, false);

        // 0: selectable, 1: selected, anything else: disabled
        switch (callMode.getStatus()) {
            case 0:
                tv.setText(callMode.getValue());
                tv.setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.dBlue_252c41));
                tv.setBackgroundResource(R.drawable.btn_call_mode_normal_style);
                break;
            case 1:
                // The selected state uses white text on the active background.
                tv.setTextColor(Color.WHITE);
                tv.setText(callMode.getValue());
                tv.setBackgroundResource(R.drawable.btn_call_mode_active_style);
                break;
            default:
                tv.setTextColor(ContextCompat.getColor(AppApplication.getContext(), R.color.Gray_8a8a8a));
                tv.setText(callMode.getValue());
                tv.setBackgroundResource(R.drawable.btn_call_mode_disable_style);
                break;
        }

        return tv;
    }
}
