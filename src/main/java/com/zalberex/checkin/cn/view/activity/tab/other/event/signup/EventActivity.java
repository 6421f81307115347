/*
 * Lists sign-up events in a recycler view and opens the detail screen for a tapped one. The list
 * `datas` is created once, and the same instance goes to the adapter in onCreate and to the
 * presenter on resume. The presenter fills it and then calls modelSuccess, which redraws the list.
 * Tapping a row passes that event's activity ID under the key "ID", which EventDetailActivity
 * reads back from its intent.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.presenter.EventPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventActivity extends KeyBackActivity implements RecyclerViewDelegate{

    private Toolbar toolbar;
    private ScrollView emptyView;
    private MRecyclerView eventList;

    private EventPresenter presenter;

    /**
     * Keep this one instance: it is the list object given to both the adapter and the presenter.
     */
    private ArrayList<Event> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter = new EventPresenterImpl(new DataBinding().setViewModel(this, EventDetail.class));

        eventList.setEmptyView(emptyView);
        eventList.setAdapter(new EventAdapter(this, datas));
    }

    @Override
    protected void onMResume() {
        //取得活动列表
        presenter.getActivityList(datas);
    }

    @Override
    public void onItemClick(View v, int position) {
        // When offline, the base class's networkError runs, not this class's toast override,
        // because the call goes through super.
        if (AppApplication.checkNetwork()) {
            // position indexes datas directly, so the rows must stay in the same order as the
            // list.
            Checkin.IntentActy(EventDetailActivity.class, false, AppApplication.GenBundle("ID", datas.get(position).getActivityID()));
        } else {
            super.networkError(null);
        }
    }

    @Override
    public void modelSuccess() {
        eventList.notifyDataSetChanged();
    }

    @Override
    public void networkError(AsyncTasks asyncTask) {
        // The toast is built from the application context and shows for the long duration.
        Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list), Toast.LENGTH_LONG).show();
    }

    @Override
    public void backEvent(){ finish(); }
}
