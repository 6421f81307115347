/*
 * Reports the result of an agent check-in as two tag groups, one for agents that succeeded and one
 * for those that failed. Both lists come from the intent extras "successList" and "failList". A
 * section is made visible and given its count text and flow adapter only when its list has
 * entries. The confirm menu item closes the screen.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.presenter.adapter.EventFailAdapter;
import com.zalberex.checkin.cn.presenter.adapter.EventSuccessAdapter;
import com.zalberex.checkin.cn.view.activity.common.BaseActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class EventAgentSuccessActivity extends BaseActivity {
    private Toolbar toolbar;

    private LinearLayout success;
    private TextView successTxt;
    private TagFlowLayout successFlowLayout;
    private EventSuccessAdapter eventSuccessAdapter;
    private ArrayList<EventAgent>successList;

    private LinearLayout fail;
    private TextView failTxt;
    private TagFlowLayout failFlowLayout;
    private EventFailAdapter eventFailAdapter;
    private ArrayList<EventAgent>failList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventagentsuccess);

        // Both extras must be present; a missing one leaves its list null, and the size() check
        // below throws.
        successList = (ArrayList<EventAgent>) getIntent().getSerializableExtra("successList");
        failList = (ArrayList<EventAgent>) getIntent().getSerializableExtra("failList");

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");

        // An empty list leaves that section at the visibility the layout gives it.
        if(successList.size()>0){
            success.setVisibility(View.VISIBLE);
            // The text is the event_success string, then the count, then event_people; three
            // successes put "3" between the two strings.
            successTxt.setText(getString(R.string.event_success)+successList.size()+getString(R.string.event_people));
            eventSuccessAdapter = new EventSuccessAdapter(successList, successFlowLayout);
            successFlowLayout.setAdapter(eventSuccessAdapter);
        }

        if(failList.size()>0){
            fail.setVisibility(View.VISIBLE);
            failTxt.setText(getString(R.string.event_fail)+failList.size()+getString(R.string.event_people));
            eventFailAdapter = new EventFailAdapter(failList, failFlowLayout);
            failFlowLayout.setAdapter(eventFailAdapter);
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_agentsuccess, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only confirm closes the screen here, since onCreate does not turn on the toolbar's up
        // button.
        if(item.getItemId() == R.id.confirm){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
