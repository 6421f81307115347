/*
 * Binds events to recycler rows showing the title, address and date description, and reports a tap
 * on any row to the delegate with its position.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventCheckinAgentAdapter extends BaseRecyclerAdapter<EventCheckin, EventCheckinAgentAdapter> implements View.OnClickListener {
    private RecyclerViewDelegate delegate;

    public EventCheckinAgentAdapter(RecyclerViewDelegate delegate, ArrayList<EventCheckin> data) {
        super(R.layout.cell_eventcheckinagent, data);
        this.delegate = delegate;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, EventCheckin object, int position) {
        // The texts are blanked and then refilled, so each row shows only the values of the event
        // bound to it.
        viewHolder.setText(R.id.activityTitle, "");
        viewHolder.setText(R.id.activityAddress, "");
        viewHolder.setText(R.id.activityDateTimeDesc, "");

        viewHolder.setText(R.id.activityTitle, object.getActivityTitle());
        viewHolder.setText(R.id.activityAddress, object.getActivityAddress());
        viewHolder.setText(R.id.activityDateTimeDesc, object.getActivityDateTimeDesc());

        // The tag is refreshed on each bind and read back with an int cast in onClick, which needs
        // it to be an Integer.
        viewHolder.getContentView().setTag(position);
        viewHolder.getContentView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        delegate.onItemClick(view, (int) view.getTag());
    }
}
