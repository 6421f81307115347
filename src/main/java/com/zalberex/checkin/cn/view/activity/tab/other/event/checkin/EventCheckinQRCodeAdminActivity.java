/*
 * Shows a QRCodeAdminFragment for one event check-in. onCreate reads the EventCheckin from the
 * "Vo" intent extra, sets up the toolbar, and then initPage hands that same object to the fragment
 * under the same key. The back key only closes the screen.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.other.event.checkin.QRCodeAdminFragment;

public class EventCheckinQRCodeAdminActivity extends KeyBackActivity{
    private Toolbar toolbar;
    private EventCheckin eventCheckin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcheckindetail);

        this.eventCheckin = (EventCheckin)this.getIntent().getSerializableExtra("Vo");

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.initPage();
    }

    private void initPage(){
        QRCodeAdminFragment fragment = new QRCodeAdminFragment();
        fragment.setArguments(Checkin.GenBundle("Vo", eventCheckin));

        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved. The fragment always goes into R.id.container.
        getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commitAllowingStateLoss();


    }

    @Override
    public void backEvent() {
        this.finish();
    }
}
