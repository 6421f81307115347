/*
 * Hosts the QR-code check-in fragment for one check-in, in the same way as the beacon screen.
 * onCreate reads the "Vo" check-in and an optional "SelAgents" list, and initPage adds a
 * QRCodeFragment carrying both. backEvent overrides KeyBackActivity's version and decides whether
 * leaving needs confirmation.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.other.event.checkin.QRCodeFragment;
import com.zalberex.wrapper.util.AlertWindow;

import java.util.ArrayList;

public class EventCheckinQRCodeActivity extends KeyBackActivity {
	private Toolbar toolbar;
	private EventCheckin eventCheckin;
	/**
	 * Stays an empty list when the extra is absent, so backEvent's size check never sees null.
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
		QRCodeFragment qrCodeFragment = new QRCodeFragment();
		qrCodeFragment.setArguments(Checkin.GenBundle("Vo",eventCheckin, "SelAgents",selAgents));
		getSupportFragmentManager().beginTransaction().add(R.id.container, qrCodeFragment).commitAllowingStateLoss();
	}

	@Override
	public void backEvent(){
		// Leaving without a prompt needs both an empty selection and an empty agent name;
		// otherwise finish runs only from the dialog's confirm listener.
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
