/*
 * Feeds a TagFlowLayout one TextView chip per string, inflated from cell_flowlayout, with the
 * string shown exactly as given.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.wrapper.AppApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FlowLayoutAdapter extends TagAdapter<String> {

    private LayoutInflater inflater;
    private TagFlowLayout layout;

    public FlowLayoutAdapter(List<String> tags, TagFlowLayout tagFlowLayout) {
        super(tags);
        inflater = LayoutInflater.from(AppApplication.getContext());
        layout = tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing the flow layout as root with attach set to false gives the chip matching
        // LayoutParams but does not add it to the layout.
        TextView view = (TextView) inflater.inflate(R.layout.cell_flowlayout, layout, false);
        view.setText(s);
        return view;
    }

}
