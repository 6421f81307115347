/*
 * Reads the picked agents from the intent, titles the toolbar with their count and lists them.
 * Three ways lead out: the confirm menu item, the toolbar's up arrow and the back key, the last
 * two through backEvent.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.presenter.adapter.EventAgentViewAdapter;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

/**
 * The people the agent has picked for this check-in (extra "SelAgents"), read only.
 */
public class EventAgentViewActivity extends KeyBackActivity {
    private Toolbar toolbar;
    private MRecyclerView eventAgentViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventagentview);
        // The caller must put an ArrayList of EventAgent under "SelAgents"; without it selAgents
        // is null and the size() call below throws.
        ArrayList<EventAgent> selAgents = (ArrayList<EventAgent>) getIntent().getSerializableExtra("SelAgents");

        setSupportActionBar(toolbar);
        // Example: with 3 agents the title is event_agentView1 + "3" + event_agentView2.
        getSupportActionBar().setTitle(getString(R.string.event_agentView1) + selAgents.size() + getString(R.string.event_agentView2));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        eventAgentViewList.setAdapter(new EventAgentViewAdapter(selAgents));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_agentview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm only closes the screen and sets no result, as nothing here can be edited.
        if (item.getItemId() == R.id.confirm) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void backEvent() {
        finish();
    }
}
