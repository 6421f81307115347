/*
 * Binds each announcement to a list row by copying its title, content and date into three text
 * views of the layout whose id is passed to the constructor.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;
import com.zalberex.wrapper.widget.listview.BaseViewHolder;

import java.util.ArrayList;

public class AnnounceAdapter extends BaseListAdapter<Announce, AnnounceAdapter> {

    public AnnounceAdapter(int layoutResourceId, ArrayList<Announce> data) {
        super(layoutResourceId, data);
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, Announce object, int position) {
        // The three fields are blanked and then filled, so each row ends up holding only the
        // current announcement's values.
        viewHolder.setText(R.id.title, "");
        viewHolder.setText(R.id.content, "");
        viewHolder.setText(R.id.newsDate, "");

        viewHolder.setText(R.id.title, object.getTitle());
        viewHolder.setText(R.id.content, object.getContent());
        viewHolder.setText(R.id.newsDate, object.getNewsDate());
    }
}
