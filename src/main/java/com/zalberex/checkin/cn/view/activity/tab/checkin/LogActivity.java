/*
 * Lets the user pick a day and then view or send work log entries for it. The date box starts at
 * today, formatted with Common.Sdf1. The log button asks the presenter to fill the shared logs
 * list for the typed date, the date button opens a DatePickerFragment, and the send button passes
 * the same list to addLogInfo. The no-argument modelSuccess refreshes the list and the send
 * button, while the one-argument form shows the payload as a warning dialog.
 */
package com.zalberex.checkin.cn.view.activity.tab.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Log;
import com.zalberex.checkin.cn.presenter.LogPresenter;
import com.zalberex.checkin.cn.presenter.adapter.LogAdapter;
import com.zalberex.checkin.cn.presenter.impl.LogPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.main.DatePickerFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.widget.MlistView;

import java.util.ArrayList;
import java.util.Date;

public class LogActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private MlistView mListView;
    private Button send;

    public EditText date;

    private ArrayList<Log> logs = new ArrayList<>();
    private LogAdapter adapter;
    /**
     * Kept as a field because the click handler uses it long after onCreate has returned.
     */
    private LogPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        date.setText(Common.Sdf1.format(new Date()));
        adapter = new LogAdapter(logs);
        mListView.setAdapter(adapter);

        presenter = new LogPresenterImpl(new DataBinding().setViewModel(this, Log.class));
    }

    @OnClick({R.id.log,R.id.selDate,R.id.send})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.log) {
            // The date is read from the text box at click time, so whatever the box holds at that
            // moment is what gets requested.
            presenter.getLog(logs, date.getText().toString());
        } else if (id == R.id.selDate) {
            DatePickerFragment datePicker = new DatePickerFragment();
            datePicker.show(getSupportFragmentManager(), "data picker");
        } else if (id == R.id.send) {
            presenter.addLogInfo(logs);
        }
    }

    @Override
    public void modelSuccess() {
        // Send is shown only when there is at least one entry to send; an empty result hides it.
        if (logs.size() == 0)
            send.setVisibility(View.GONE);
        else
            send.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void modelSuccess(Object data) {
        Alert.Warning("",data.toString(),null);
    }

    @Override
    public void backEvent() {
        finish();
    }
}
