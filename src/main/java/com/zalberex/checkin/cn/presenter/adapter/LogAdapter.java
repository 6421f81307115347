/*
 * Fills a list view with log entries laid out by cell_log: date, API name, event name and message.
 * It keeps the same list that is handed to the base adapter and reads each field from it by
 * position.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Log;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;
import com.zalberex.wrapper.widget.listview.BaseViewHolder;

import java.util.ArrayList;

public class LogAdapter extends BaseListAdapter<Log, LogAdapter> {
    private ArrayList<Log> data;

    public LogAdapter(ArrayList<Log> logs) {
        super(R.layout.cell_log, logs);
        data = logs;
    }

    @Override
    protected void holderView(BaseViewHolder holder, Log log, int position) {
        holder.setText(R.id.date, (data.get(position).getDate().equals("")) ? "" : data.get(position).getDate());
        holder.setText(R.id.apiName, (data.get(position).getApiName().equals("")) ? "" : data.get(position).getApiName());
        holder.setText(R.id.eventName, (data.get(position).getEventName().equals("")) ? "" : data.get(position).getEventName());

        android.util.Log.d("ttt", data.get(position).getMessage());

        // Literal backslash-n pairs in the message become real line breaks, so a stored message of
        // a, backslash, n, b shows as a and b on two lines.
        holder.setText(R.id.message, (!data.get(position).getMessage().equals("")) ? data.get(position).getMessage().replace("\\n", "\n") : "");
    }

}
