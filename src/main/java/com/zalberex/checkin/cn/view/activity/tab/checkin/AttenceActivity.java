/*
 * Shows a list of attendance records: onCreate sets up the toolbar, binds an AttenceAdapter to the
 * records list and asks the presenter to load attendance into that list. When the data layer
 * reports success, modelSuccess stores the returned list in records and tells the adapter to
 * redraw.
 */
package com.zalberex.checkin.cn.view.activity.tab.checkin;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Attence;
import com.zalberex.checkin.cn.presenter.adapter.AttenceAdapter;
import com.zalberex.checkin.cn.presenter.impl.AttencePresenterImpl;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.widget.MlistView;

import java.util.ArrayList;

public class AttenceActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private MlistView list;

    private ArrayList<Attence> records = new ArrayList<>();
    private AttenceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attence);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The adapter receives the records list before the presenter runs, so at this point the
        // list is still empty.
        adapter = new AttenceAdapter(records);
        list.setAdapter(adapter);

        AttencePresenterImpl presenter = new AttencePresenterImpl(new DataBinding().setViewModel(this, Attence.class));
        presenter.doAttendance(records);
    }

    @Override
    public void modelSuccess(Object data) {
        // The unchecked cast requires the success payload to be an ArrayList of Attence.
        records = (ArrayList<Attence>) data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void backEvent() {
        finish();
    }
}
