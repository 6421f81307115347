/*
 * Shows the check-in roster for one activity and check-in time, both taken from the launching
 * intent's "activityID" and "checkinTimeID" extras. onCreate builds an EventRootDetail DataBinding
 * model and a presenter, and gives the presenter the same datas list the adapter draws from.
 * onMResume and the refresh menu item ask the presenter for the server list. modelSuccess then
 * redraws the header block, the statistics button and the empty view from the model and the list.
 * Typing in the keyword box filters locally after a 500 ms pause, and a row's check-in button lets
 * the manager check that person in after a confirmation dialog.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventEmployee;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventRootDetailAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventRootDetailActivity extends KeyBackActivity implements RecyclerViewDelegate {

    private Toolbar toolbar;
    private RelativeLayout cancelActivity;
    private RelativeLayout nonCancelActivity;
    private TextView nonActivityCount;
    private ScrollView emptyView;
    private EditText keyword;
    private Button statistic;
    private MRecyclerView eventRootDetailList;
    private TextView activityCount;
    private TextView checkinCount;
    private ImageView clear;
    private DataBinding dataBinding;

    private ContactPresenter contactpresenter;
    private EventRootPresenter presenter;
    /**
     * The presenter and the adapter are both given this same instance, so what the presenter puts
     * into it appears when modelSuccess notifies the list; assigning a new list to this field
     * would leave them holding different lists.
     */
    private ArrayList<EventEmployee> datas = new ArrayList<>();
    /**
     * Pending debounce timer for the keyword filter, kept in a field so each new keystroke can
     * cancel the one started by the previous keystroke.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventrootdetail);

        // Suggestions are turned off for the search box; filtering itself is driven by the watcher
        // added next.
        keyword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keyword.addTextChangedListener(textWatcher);

        // Keeps the soft keyboard closed when the screen opens, even though the search box can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The model has to exist before the presenter, which receives the binding, and before the
        // adapter, which is handed dataBinding.getModel().
        dataBinding = new DataBinding().setViewModel(this, EventRootDetail.class);
        presenter = new EventRootPresenterImpl(dataBinding, datas);
        eventRootDetailList.setAdapter(new EventRootDetailAdapter(this, datas, dataBinding.getModel()));
    }

    @OnClick({R.id.clear, R.id.statistic})
    public void onClick(View view) {
        // Clearing the box goes through the text watcher, which hides the clear icon and asks for
        // the backup list. The statistics screen opens for the same activityID only when the
        // network check passes.
        switch (view.getId()) {
            case R.id.clear:
                keyword.setText("");
                break;
            case R.id.statistic:
                if (AppApplication.checkNetwork()) {
                    Checkin.IntentActy(EventStatisticActivity.class, false, Checkin.GenBundle("activityID", getIntent().getStringExtra("activityID")));
                } else {
                    networkError(null);
                }
                break;
        }
    }

    @Override
    protected void onMResume() {
        // Reloads from the server with the current keyword, so a filter typed before leaving the
        // screen is applied again on return; the text is passed untrimmed here, while the watcher
        // trims before deciding.
        presenter.getActivityCheckin(keyword.getText().toString(),
                getIntent().getStringExtra("activityID"),
                getIntent().getStringExtra("checkinTimeID"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_root, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh repeats the same server request as onMResume, with the same keyword and IDs.
        if (id == R.id.update) {
            presenter.getActivityCheckin(keyword.getText().toString(),
                    getIntent().getStringExtra("activityID"),
                    getIntent().getStringExtra("checkinTimeID"));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void modelSuccess() {
        // Runs after the presenter has filled the model and the list; every visibility choice
        // below is made again on each load.
        EventRootDetail detail = dataBinding.getModel();

        // Category "1" shows the nonCancelActivity block with the model's activity count; any
        // other value shows the cancelActivity block instead.
        if (detail.getActivityCategory().equals("1")) {
            cancelActivity.setVisibility(View.GONE);
            nonCancelActivity.setVisibility(View.VISIBLE);
            nonActivityCount.setText(detail.getActivityCount());
        } else {
            cancelActivity.setVisibility(View.VISIBLE);
            nonCancelActivity.setVisibility(View.GONE);
        }

        // The statistics button appears only when the model reports that the activity has a
        // question.
        if (detail.getIsQuestion()) {
            statistic.setVisibility(View.VISIBLE);
        } else {
            statistic.setVisibility(View.GONE);
        }

        // With zero rows the empty view replaces the list, for example after a keyword that
        // matches nobody.
        if (datas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            eventRootDetailList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            eventRootDetailList.setVisibility(View.VISIBLE);
        }

        eventRootDetailList.notifyDataSetChanged();
    }

    @Override
    public void networkError(AsyncTasks task) {
        Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list), Toast.LENGTH_LONG).show();
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void onItemClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.checkin:
                // The dialog message places the row's getEmployeeCHName value between two string
                // resources. The position is captured now, but the row is read from datas again
                // when the user confirms.
                Alert.WarningCancel(getString(R.string.alert_warning),
                        getString(R.string.alert_root_checkin1) +
                                datas.get(position).getEmployeeCHName() +
                                getString(R.string.alert_root_checkin2),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The network is checked at confirm time, not when the dialog
                                // opens. The current keyword is passed with the registrationID so
                                // the presenter's reload can keep the filter.
                                if (AppApplication.checkNetwork()) {
                                    presenter.checkinByManager(keyword.getText().toString(),
                                            getIntent().getStringExtra("activityID"),
                                            getIntent().getStringExtra("checkinTimeID"),
                                            datas.get(position).getRegistrationID());
                                } else {
                                    networkError(null);
                                }
                            }
                        }, null);
                break;
            default:
                // Any other click in a row opens that person's answers, and only when the activity
                // has a question; otherwise the click does nothing. The row's jobNumber is sent
                // under the "employeeID" key.
                if (((EventRootDetail) dataBinding.getModel()).getIsQuestion()) {

                    if (AppApplication.checkNetwork()) {
                        Checkin.IntentActy(EventStatisticPersonalActivity.class, false,
                                Checkin.GenBundle("activityID", getIntent().getStringExtra("activityID"),
                                "employeeID", datas.get(position).getJobNumber(),
                                "employeeName", datas.get(position).getEmployeeCHName()));
                    } else {
                        networkError(null);
                    }
                }

                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Whitespace-only text counts as empty: "  " trims to length 0, so the clear icon
            // hides and the backup list is requested instead of a search.
            if (keyword.getText().toString().trim().length() > 0) {
                // Cancelling the earlier timer means only the last keystroke inside the 500 ms
                // window triggers a search.
                if (timer != null) {
                    timer.cancel();
                }

                // For example, typing "a" then "b" 200 ms later cancels the first timer, and the
                // single search for "ab" runs at about 700 ms. The ticks are unused.
                timer = new CountDownTimer(500, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The text is read again when the timer fires, not taken from s. Clearing
                        // the box does not cancel a pending timer, so this trim check stops a
                        // search on blank text.
                        String result = keyword.getText().toString();
                        if (result.trim().length() > 0) {
                            presenter.getActivityCheckinByLocal(result);
                        }
                    }
                }.start();

                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
                presenter.getActivityCheckinBackup();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
