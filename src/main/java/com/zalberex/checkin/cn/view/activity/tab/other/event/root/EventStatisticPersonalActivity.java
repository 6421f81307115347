/*
 * Shows one person's answers to an activity's questions, using the "activityID", "employeeID" and
 * "employeeName" extras sent from the check-in roster. The name becomes the subject header. On
 * each onMResume the presenter fills datas, the list PersonalAdapter also holds, and modelSuccess
 * notifies the adapter. There is no keyword filter or refresh menu on this screen.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.bean.Question;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.adapter.PersonalAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventStatisticPersonalActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private TextView subject;
    private MRecyclerView personalList;

    private EventRootPresenter presenter;
    private String activityID, employeeID, employeeName;
    private ArrayList<Question> datas = new ArrayList<>();
    private PersonalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventstatisticpersonal);

        activityID = getIntent().getStringExtra("activityID");
        employeeID = getIntent().getStringExtra("employeeID");
        // The employeeName extra is used only for the subject header; the request uses activityID
        // and employeeID.
        employeeName = getIntent().getStringExtra("employeeName");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subject.setText(employeeName);

        presenter = new EventRootPresenterImpl(new DataBinding().setViewModel(this, EventRootDetail.class), datas);

        adapter = new PersonalAdapter(personalList, datas);
        // The header is inflated with a null parent, so the inflater applies no layout parameters
        // from a parent to its root view; it is set before the adapter is attached to the list.
        adapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.cell_personal_header, null));
        personalList.setAdapter(adapter);
    }

    @Override
    protected void onMResume() {
        // Reloads on each resume using the two IDs from the intent.
        presenter.getAnswerInfoByPersonal(activityID, employeeID);
    }

    @Override
    public void modelSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void backEvent() {
        finish();
    }
}
