/*
 * Feeds a TagFlowLayout one TextView chip per EventAgent, inflated from cell_eventsuccess and
 * labeled with the Chinese name followed by the English name in parentheses, so names A and B read
 * "A(B)".
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.wrapper.AppApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class EventSuccessAdapter extends TagAdapter<EventAgent> {

    private LayoutInflater inflater;
    private TagFlowLayout layout;

    public EventSuccessAdapter(List<EventAgent> agents, TagFlowLayout tagFlowLayout) {
        super(agents);
        inflater = LayoutInflater.from(AppApplication.getContext());
        layout = tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, EventAgent agent) {
        // Passing the flow layout as root with attach set to false gives the chip that layout's
        // LayoutParams but does not add it, leaving that to whoever receives the returned view.
        TextView view = (TextView) inflater.inflate(R.layout.cell_eventsuccess, layout, false);
        view.setText(agent.getEmployeeCHName() + "(" + agent.getEmployeeENName() + ")");
        return view;
    }

}
