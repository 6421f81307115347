/*
 * Read-only variant of the agent list: each recycler row shows only "Chinese name(English name)",
 * with no checkbox and no click handling.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventAgentViewAdapter extends BaseRecyclerAdapter<EventAgent, EventAgentViewAdapter> {
    public EventAgentViewAdapter(ArrayList<EventAgent> data) {
        super(R.layout.cell_eventagentview, data);
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, EventAgent object, int position) {
        viewHolder.setText(R.id.employeeName, "");

        // For example, Chinese name "X" and English name "Y" give the text "X(Y)".
        viewHolder.setText(R.id.employeeName, object.getEmployeeCHName() + "(" + object.getEmployeeENName() + ")");
    }
}
