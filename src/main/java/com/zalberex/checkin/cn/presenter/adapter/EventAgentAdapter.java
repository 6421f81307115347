/*
 * Shows selectable agents as recycler rows with "Chinese name(English name)", a department and a
 * checkbox image that reflects the item's check flag. A tap on a row sends its position to the
 * delegate.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventAgentAdapter extends BaseRecyclerAdapter<EventAgent, EventAgentAdapter> implements View.OnClickListener {
    private RecyclerViewDelegate delegate;

    public EventAgentAdapter(RecyclerViewDelegate delegate, ArrayList<EventAgent> data) {
        super(R.layout.cell_eventagent, data);
        this.delegate = delegate;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, EventAgent object, int position) {
        viewHolder.setText(R.id.employeeName, "");
        viewHolder.setText(R.id.deptName, "");

        viewHolder.setText(R.id.employeeName, object.getEmployeeCHName() + "(" + object.getEmployeeENName() + ")");

        // The checkbox is only an image set here from getCheck, so the image changes only after
        // the item's flag changes and the row is bound again.
        if (object.getCheck()) {
            ((ImageView) viewHolder.getItem(R.id.checkbox)).setImageResource(R.mipmap.img_btn_selcheck_c);
        } else {
            ((ImageView) viewHolder.getItem(R.id.checkbox)).setImageResource(R.mipmap.img_btn_selcheck);
        }

        viewHolder.setText(R.id.deptName, object.getDeptName());

        // The position goes in the row's tag so that onClick can read it back with an int cast.
        viewHolder.getContentView().setTag(position);
        viewHolder.getContentView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        delegate.onItemClick(view, (int) view.getTag());
    }
}
