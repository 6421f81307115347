/*
 * Lists check-ins that can be done on behalf of agents and opens EventAgentActivity for the tapped
 * one. On every onMResume the presenter fills the shared datas list through getCheckinAgentList.
 * modelSuccess redraws the list, and networkError shows a long toast. EventAgentActivity finishes
 * open instances of this screen when it moves on to scanning.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventCheckinAgentAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventCheckinAgentActivity extends KeyBackActivity implements RecyclerViewDelegate {
	private Toolbar toolbar;
	private MRecyclerView eventCheckinAgentList;
	private ScrollView emptyView;

	/**
	 * The same list is given to the adapter and the presenter.
	 */
	private ArrayList<EventCheckin> datas = new ArrayList<>();

	private EventCheckinPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventcheckinagent);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		eventCheckinAgentList.setAdapter(new EventCheckinAgentAdapter(this , datas));
		eventCheckinAgentList.setEmptyView(emptyView);
		presenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this, EventCheckin.class));
	}

	@Override
	protected void onMResume() {
		presenter.getCheckinAgentList(datas);
	}

	@Override
	public void modelSuccess() {
		eventCheckinAgentList.notifyDataSetChanged();
	}

	@Override
	public void networkError(AsyncTasks asyncTask) {
		Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list), Toast.LENGTH_LONG).show();
	}

    @Override
    public void backEvent() {
        finish();
    }

    @Override
	public void onItemClick(View view, int position) {
		// When offline, the tap opens nothing and instead shows the weak_network toast through
		// Checkin.getContext; this is a different string from the one networkError uses.
		if(AppApplication.checkNetwork())
			Checkin.IntentActy(EventAgentActivity.class, false, Checkin.GenBundle("Vo", datas.get(position)));
		else
			Toast.makeText(Checkin.getContext(), Res.getString(R.string.weak_network), Toast.LENGTH_LONG).show();
	}

}
