/*
 * Lets the user pick agents for one check-in and then opens the matching scan screen for them. The
 * check-in arrives as the "Vo" extra. onMResume clears the selection and has the presenter reload
 * the agent rows into datas, and modelSuccess redraws them. Each tap toggles a row's check flag
 * and its membership in selAgents. The "step" menu item needs a network and at least one selected
 * agent; it closes any open EventCheckinAgentActivity and passes the check-in and the selected
 * agents on.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventAgentAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.notifycation.ActivityManager;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.util.AlertWindow;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventAgentActivity extends KeyBackActivity implements RecyclerViewDelegate {
	private Toolbar toolbar;
	private MRecyclerView eventAgentList;
	private ScrollView emptyView;

	/**
	 * Rows drawn by the adapter; the presenter is handed this same list in onMResume.
	 */
	private ArrayList<EventAgent>datas = new ArrayList<>();
    /**
     * Agents picked so far, in tap order; removal uses ArrayList.remove(Object), so a row is
     * matched by equals.
     */
    private ArrayList<EventAgent>selAgents = new ArrayList<>();
	private EventCheckin model;

	private EventCheckinPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventagent);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// If the extra is absent, model stays null and onMResume throws on getActivityID.
		model = (EventCheckin) getIntent().getSerializableExtra("Vo");

		eventAgentList.setAdapter(new EventAgentAdapter(this , datas));
		eventAgentList.setEmptyView(emptyView);
		presenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this, EventAgent.class));
	}

	@Override
	protected void onMResume() {
		// Each resume, including a return from a scan screen, starts with an empty selection.
		selAgents.clear();
		presenter.getAgentList(model.getActivityID(),model.getCheckinTimeID(),datas);
	}

	@Override
	public void modelSuccess() {
		eventAgentList.notifyDataSetChanged();
	}

	@Override
	public void networkError(AsyncTasks asyncTask) {
		Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list), Toast.LENGTH_LONG).show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.event_agent, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.step){
			if(AppApplication.checkNetwork()) {
                // With nothing selected, only a warning is shown and no screen opens.
                if(selAgents.size() == 0){
                    AlertWindow.Warning(getString(R.string.alert_agent), null);
                }else{
                    if(AppApplication.checkNetwork()) {
                        // Finishes every EventCheckinAgentActivity in the manager's list, so that
                        // screen does not remain beneath the scan screen opened next.
                        for (Activity acty :ActivityManager.getInstance().getActyList()) {
                            if (acty instanceof EventCheckinAgentActivity) {
                                acty.finish();
                            }
                        }
                        // "QRcode" opens the QR screen and "QRcodeForAdminScan" the admin QR
                        // screen, as the main list routes them; any other value opens the beacon
                        // screen. A null scanType throws here.
                        Checkin.IntentActy(model.getScanType().equals("QRcode")?EventCheckinQRCodeActivity.class:model.getScanType().equals("QRcodeForAdminScan")?EventCheckinQRCodeAdminActivity.class:EventCheckinBeaconActivity.class, true, Checkin.GenBundle("Vo",model ,"SelAgents",selAgents));
                    }else
                        super.networkError(null);
                }
            }else
                super.networkError(null);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void backEvent() {
		finish();
	}

    @Override
    public void onItemClick(View view, int position) {
        // Tapping an unchecked row adds it and sets check to true; tapping it again removes it and
        // sets check to false. selAgents therefore matches the checked rows as long as no two rows
        // are equal.
        boolean check = datas.get(position).getCheck();
        if(!check){
            selAgents.add(datas.get(position));
        }else{
            selAgents.remove(datas.get(position));
        }
        datas.get(position).setCheck(!check);
        eventAgentList.notifyDataSetChanged();
    }
}
