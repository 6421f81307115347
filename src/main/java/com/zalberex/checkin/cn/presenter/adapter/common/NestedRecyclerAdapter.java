/*
 * Recycler adapter that can show one header row ahead of its body rows. getItemViewType marks
 * position 0 as the header when a header layout id was given, and onCreateViewHolder inflates the
 * matching layout. The holder's setData then sends header rows to headerView and all other rows to
 * holderView. A headerId of 0 means no header, so every position, including 0, is a body row.
 */
package com.zalberex.checkin.cn.presenter.adapter.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * description：headerView + footer
 */

public abstract class NestedRecyclerAdapter<T,K> extends BaseRecyclerAdapter<T,K> {
    public static final int TYPE_HEADER = 0;  //header
    public static final int TYPE_BODY = 1;  //body
    public static final int TYPE_FOOTER = 2;  //footer

    public ArrayList<T> data;
    private int headerId;
    private int bodyId;

    public NestedRecyclerAdapter(int headerId, int bodyId, ArrayList<T> data) {
        super(bodyId,data);

        this.bodyId = bodyId;
        this.headerId = headerId;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with headerId set, position 0 gives TYPE_HEADER and position 1 gives TYPE_BODY;
        // with headerId 0, position 0 gives TYPE_BODY.
        if(headerId!=0 && position == 0){
            return TYPE_HEADER;
        }
        return TYPE_BODY;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The anonymous holder captures viewType, so each holder calls the same callback for as
        // long as it lives.
        return new BaseViewHolder<T,K>(LayoutInflater.from(AppApplication.getContext()).inflate(viewType==TYPE_HEADER ? headerId:bodyId,null)) {
            @Override
            public void setData(T data, int position) {
                if (viewType == TYPE_HEADER) {
                    NestedRecyclerAdapter.this.headerView(this, data, position);
                } else {
                    NestedRecyclerAdapter.this.holderView(this, data, position);
                }
            }
        };
    }

    protected abstract void headerView(BaseViewHolder holder,T data,int positon);
}
