/*
 * Lists answer statistics per question for the activity named by the "activityID" extra. The
 * presenter loads them into datas, the same list the StatisticAdapter holds, on each onMResume and
 * on the refresh menu item, and modelSuccess only notifies the adapter. Tapping an option opens
 * EventStatisticOptionActivity with the activity ID, question ID, option ID and the option's
 * title.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.bean.Question;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.adapter.StatisticAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewOptionDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventStatisticActivity extends KeyBackActivity implements RecyclerViewOptionDelegate {

    private Toolbar toolbar;
    private MRecyclerView statisticList;

    private EventRootPresenter presenter;
    private String activityID;
    /**
     * Shared with both the presenter and the adapter, so the presenter's updates to this list are
     * what the adapter shows.
     */
    private ArrayList<Question> datas = new ArrayList<>();
    private StatisticAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventstatistic);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activityID = getIntent().getStringExtra("activityID");
        // The binding is not kept in a field; the presenter receives it together with the shared
        // list.
        presenter = new EventRootPresenterImpl(new DataBinding().setViewModel(this, EventRootDetail.class), datas);

        adapter = new StatisticAdapter(this, statisticList, datas);
        statisticList.setAdapter(adapter);
    }

    @Override
    protected void onMResume() {
        // The list is reloaded on each resume, so returning from an option screen shows fresh
        // counts.
        presenter.getActivityCountInfo(activityID);
    }

    @Override
    public void modelSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_root, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.update) {
            presenter.getActivityCountInfo(activityID);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void backEvent() {
        finish();
    }

    /**
     * Called by the adapter with the tapped option. Navigation happens only when the network check
     * passes; otherwise networkError(null) is called.
     */
    @Override
    public void onItemClick(String questionID, String optionID, String title) {
        if (Checkin.checkNetwork()) {
            Checkin.IntentActy(EventStatisticOptionActivity.class, false,
                    Checkin.GenBundle("activityID", activityID,
                            "questionID", questionID,
                            "optionID", optionID,
                            "title", title));
        } else {
            networkError(null);
        }
    }
}
