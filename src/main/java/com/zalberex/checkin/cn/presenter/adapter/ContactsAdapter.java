/*
 * Binds contacts to recycler rows showing "English name(Chinese name)" and "company department",
 * and forwards taps on a row's detail view to the contact delegate with that row's position.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.view.fragment.Delegate.ContactDelegate;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * Contact list rows. The detail view stores its row position as a tag.
 */
public class ContactsAdapter extends BaseRecyclerAdapter<AllTelInfo, ContactsAdapter> {
    private ArrayList<AllTelInfo> data;
    private ContactDelegate delegate;
    private ContactPresenter presenter;

    public ContactsAdapter(ArrayList<AllTelInfo> data, ContactDelegate delegate) {
        super(R.layout.cell_contact, data);
        this.data = data;
        this.delegate = delegate;
    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, AllTelInfo object, int position) {
        viewHolder.setText(R.id.employeeCHName, object.getEmployeeENName() + "(" + object.getEmployeeCHName() + ")");
        viewHolder.setText(R.id.deptName, object.getCompanyName() + " " + object.getDeptName());
        // The tag is rewritten on every bind, so a recycled detail view always reports the row it
        // currently shows.
        viewHolder.getItem(R.id.detail).setTag(position);
    }

    @OnClick(R.id.detail)
    public void onClick(View view) {
        // The tag holds the boxed position; String.valueOf and parseInt turn it back into an int,
        // e.g. tag 3 becomes "3" and then 3.
        delegate.onItemClick(view, Integer.parseInt(String.valueOf(view.getTag())));
    }
}
