/*
 * Binds events to recycler rows with five text fields and an icon chosen from the activity type. A
 * tap on the whole row reports that row's position to the delegate.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventAdapter extends BaseRecyclerAdapter<Event, EventAdapter> implements View.OnClickListener {
    private RecyclerViewDelegate delegate;

    public EventAdapter(RecyclerViewDelegate delegate, ArrayList<Event> data) {
        super(R.layout.cell_event, data);
        this.delegate = delegate;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, Event object, int position) {
        // Each getter must return non-null because equals is called on its result; an empty value
        // is shown as empty text.
        viewHolder.setText(R.id.activityTitle, (object.getActivityTitle().equals("") ? "" : object.getActivityTitle()));
        viewHolder.setText(R.id.activityAddress, (object.getActivityAddress().equals("") ? "" : object.getActivityAddress()));
        viewHolder.setText(R.id.activityDateTimeDesc, (object.getActivityDateTimeDesc().equals("") ? "" : object.getActivityDateTimeDesc()));
        viewHolder.setText(R.id.activityMaxCount, (object.getActivityMaxCount().equals("") ? "" : object.getActivityMaxCount()));
        viewHolder.setText(R.id.activityCount, (object.getActivityCount().equals("") ? "" : object.getActivityCount()));

        ImageView img = (ImageView) viewHolder.getItem(R.id.activityType);

        // Type "0" clears the image and "1" to "3" each select one icon; any other value leaves
        // the image the view already holds.
        switch (object.getActivityType()) {
            case "0":
                img.setImageResource(0);
                break;
            case "1":
                img.setImageResource(R.mipmap.img_oth_img_stat11);
                break;
            case "2":
                img.setImageResource(R.mipmap.img_oth_img_stat12);
                break;
            case "3":
                img.setImageResource(R.mipmap.img_oth_img_stat13);
                break;
        }

        // The position tag is refreshed on each bind so that onClick, which unboxes it with an int
        // cast, reports the row currently shown.
        viewHolder.getContentView().setTag(position);
        viewHolder.getContentView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        delegate.onItemClick(view, (int) view.getTag());
    }
}
