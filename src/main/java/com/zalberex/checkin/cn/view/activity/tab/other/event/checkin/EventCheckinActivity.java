/*
 * Lists the user's event check-ins and routes taps to adding an agent, cancelling one, or starting
 * a check-in. The presenter fills datas on each onMResume, and modelSuccess redraws the list. Taps
 * are split by the clicked view's id. The add button opens SelectAgentActivity with the row's
 * registration id. The cancel button asks for confirmation before calling presenter.cancelAgent.
 * Any other view opens the QR, admin-QR or beacon screen, chosen by the row's scan type. The agent
 * menu item opens EventCheckinAgentActivity when online.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventCheckinAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.util.AlertWindow;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventCheckinActivity extends KeyBackActivity implements RecyclerViewDelegate {
	private Toolbar toolbar;
	private MRecyclerView eventCheckInList;
	private ScrollView emptyView;

	private ArrayList<EventCheckin>datas = new ArrayList<>();

	private EventCheckinPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventcheckin);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		eventCheckInList.setAdapter(new EventCheckinAdapter(this , datas));
		eventCheckInList.setEmptyView(emptyView);

		presenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this, EventCheckin.class));
	}

	@Override
	protected void onMResume() {
		presenter.getCheckinList(datas);
	}

	@Override
	public void modelSuccess() {
		eventCheckInList.notifyDataSetChanged();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.event_checkinagent, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.agent){
			if(AppApplication.checkNetwork()) {
				Checkin.IntentActy(EventCheckinAgentActivity.class, false, null);
			}else
				super.networkError(null);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(View view, final int position) {
		switch (view.getId()){
			case R.id.addAgent:
				// Only the registration id is passed on, not the whole EventCheckin.
				Checkin.IntentActy(SelectAgentActivity.class,false ,Checkin.GenBundle("registrationID",datas.get(position).getRegistrationID()));
				break;
			case R.id.cancelAgent:
				AlertWindow.WarningCancel(getString(R.string.alert_agent_cancel1)+datas.get(position).getAgent()+getString(R.string.alert_agent_cancel2), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The network is checked when the user confirms, not when the dialog
						// opens.
						if(AppApplication.checkNetwork())
							presenter.cancelAgent(datas.get(position));
						else
							networkError(null);
					}
				}, null);
				break;
			default:
				EventCheckin model = datas.get(position);
				// Tapping a row whose getActivityCheckinType() is true does nothing.
				if(!model.getActivityCheckinType()){
					// The warning, naming the agent, appears only when an agent name is set and
					// getIsOwner() is true; every other case goes on to the scan screen.
					if(!model.getAgent().equals("")&& (model.getAgent().equals("") || model.getIsOwner())){
						AlertWindow.Warning(getString(R.string.alert_agent1) + model.getAgent() + getString(R.string.alert_agent2), null);
					} else {
						if (AppApplication.checkNetwork()) {
							// This switch is on a String, so a null scan type throws
							// NullPointerException; any value other than the two listed opens the
							// beacon screen.
							switch (model.getScanType()){
								case "QRcode":
									Checkin.IntentActy(EventCheckinQRCodeActivity.class, false, Checkin.GenBundle("Vo", datas.get(position)));
									break;
								case "QRcodeForAdminScan":
									Checkin.IntentActy(EventCheckinQRCodeAdminActivity.class, false, Checkin.GenBundle("Vo", datas.get(position)));
									break;
								default:
									Checkin.IntentActy(EventCheckinBeaconActivity.class, false, Checkin.GenBundle("Vo", datas.get(position)));
									break;
							}
						} else
							super.networkError(null);
					}
				}
				break;
		}
	}
}
