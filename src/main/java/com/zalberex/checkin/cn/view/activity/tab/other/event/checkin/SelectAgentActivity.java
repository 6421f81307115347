/*
 * Lets the user search contacts by keyword and pick one as agent for a registration. Typing starts
 * a 500 ms debounced search through contactPresenter, which fills the shared datas list that the
 * adapter renders. Tapping a row opens a confirmation, and eventCheckinPresenter.agent then sends
 * the registrationID from the intent with the chosen contact. Both presenters report back through
 * modelSuccess with a numeric code: code 1 refreshes the list and its empty state, and code 2
 * closes the screen.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.checkin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.adapter.SelectAgentAdapter;
import com.zalberex.checkin.cn.presenter.impl.ContactPresenterImpl;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.util.AlertWindow;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class SelectAgentActivity extends KeyBackActivity implements RecyclerViewDelegate{
    private View nonData;
    private MRecyclerView recycler;
    private EditText keyword;
    private ImageView clear;
    private Toolbar toolbar;
    private ContactPresenter contactPresenter;
    private EventCheckinPresenter eventCheckinPresenter;
    private SelectAgentAdapter adapter;
    /**
     * The adapter and getAgents must share this one instance. The search fills it in place, and
     * the adapter only sees changes through notifyDataSetChanged.
     */
    private ArrayList<AllTelInfo> datas = new ArrayList<>();
    /**
     * Holds the pending debounce timer so that the next keystroke can cancel it before it fires.
     */
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectagent);

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.keyword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.keyword.addTextChangedListener(this.textWatcher);

        contactPresenter = new ContactPresenterImpl(new DataBinding().setViewModel(this,AllTelInfo.class));
        eventCheckinPresenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this,EventCheckin.class));

        adapter = new SelectAgentAdapter(datas, this);
        recycler.setAdapter(adapter);


    }

    @OnClick(R.id.clear)
    public void onClick(View v){
        keyword.setText("");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed length decides the branch, so a keyword of only spaces counts as empty.
            // Example: typing "ab" within 300 ms cancels the timer started by "a", so getAgents
            // runs once, for "ab", 500 ms after the last key.
            if (keyword.getText().toString().trim().length()>0){
                if (timer!=null){
                    timer.cancel();
                }
                // Debounce: search only after typing pauses
                timer = new CountDownTimer(500,100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The field is checked again at fire time. Blanking it runs the else
                        // branch, which does not cancel this timer, so without this check a search
                        // could start with an empty keyword.
                        if (keyword.getText().toString().trim().length()>0){
                            // The untrimmed text is passed, so leading or trailing spaces reach
                            // the search.
                            contactPresenter.getAgents(datas,keyword.getText().toString());
                        }
                    }
                }.start();
                clear.setVisibility(View.VISIBLE);
            }else{
                // For a blank keyword, this hides the clear button, the empty-state view and the
                // list, and empties datas so no earlier results show.
                clear.setVisibility(View.GONE);
                nonData.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void modelSuccess(Object data) {
        // The result object's string form must parse as an int, or parseInt throws
        // NumberFormatException. Codes other than 1 and 2 are ignored.
        switch (Integer.parseInt(data.toString())){
            case 1:{
                // An empty result shows nonData instead of the list. The adapter is notified in
                // both cases.
                if (datas.size() == 0){
                    nonData.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else{
                    nonData.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);

                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 2:{
                this.finish();
                break;
            }

        }
    }


    @Override
    public void backEvent() {
        this.finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        final AllTelInfo user = datas.get(position);
        // A contact whose job number equals the one saved under "jobNumber" gets only a warning
        // and is never sent to agent.
        if (user.getJobNumber().equals(SharePre.getString("jobNumber"))){
            AlertWindow.Warning(getString(R.string.alert_select_agent1),null);
        }else{
            AlertWindow.WarningCancel(getString(R.string.alert_select_agent2)+user.getEmployeeCHName()+getString(R.string.alert_select_agent3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Network state is checked when the dialog is confirmed, not when the row is
                    // tapped. If offline, networkError from the base class handles it.
                    if (AppApplication.checkNetwork()){
                        eventCheckinPresenter.agent(SelectAgentActivity.this.getIntent().getStringExtra("registrationID"),
                                user.getJobNumber(),user.getEmployeeCHName());
                    }else {
                        networkError(null);
                    }
                }
            },null);
        }

    }
}
