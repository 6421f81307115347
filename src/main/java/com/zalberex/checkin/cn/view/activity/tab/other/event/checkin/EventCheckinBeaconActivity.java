/*
 * Hosts the beacon check-in fragment for one check-in and guards leaving it. onCreate reads the
 * "Vo" check-in and the optional "SelAgents" list, then initPage adds a BeaconFragment carrying
 * both into the container. The toolbar's up button and the back key both go through backEvent,
 * which asks for confirmation when agents are involved.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.view.activity.common.BeaconActivity;
import com.zalberex.checkin.cn.view.fragment.other.event.checkin.BeaconFragment;
import com.zalberex.wrapper.util.AlertWindow;

import java.util.ArrayList;

public class EventCheckinBeaconActivity extends BeaconActivity {
	private Toolbar toolbar;
	private EventCheckin eventCheckin;
    /**
     * Stays an empty list when the intent has no "SelAgents" extra, so backEvent can call size()
     * without a null check.
     */
    private ArrayList<EventAgent> selAgents = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventcheckindetail);
		eventCheckin = (EventCheckin) getIntent().getSerializableExtra("Vo");
		if (getIntent().getSerializableExtra("SelAgents") != null) {
			selAgents = (ArrayList<EventAgent>) getIntent().getSerializableExtra("SelAgents");
		}

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initPage();
	}

	private void initPage(){
		BeaconFragment beaconFragment = new BeaconFragment();
		beaconFragment.setArguments(Checkin.GenBundle("Vo",eventCheckin, "SelAgents",selAgents));
		// commitAllowingStateLoss lets the add go through even if the activity's state has already
		// been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.container, beaconFragment).commitAllowingStateLoss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			backEvent();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling super, so back is acted on only through
		// backEvent.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backEvent();
		return false;
	}

	private void backEvent(){
        // Closes at once only when no agents were selected and the check-in's agent name is empty.
        // One selected agent, or a set agent name, shows the give-up dialog instead, and then only
        // its confirm listener finishes the screen.
        if(selAgents.size()<=0 && eventCheckin.getAgent().equals("")){
            finish();
        }else
            AlertWindow.WarningCancel(getString(R.string.alert_giveup_agent), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null);
    }
}
