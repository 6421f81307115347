/*
 * Lists the users who chose one option of one question, using the "title", "activityID",
 * "questionID" and "optionID" extras from EventStatisticActivity. The presenter fills datas, which
 * the EventRootOptionUserAdapter also holds, from the server on each onMResume and on refresh.
 * modelSuccess redraws the list and swaps in the empty view when it has no rows. The keyword box
 * filters the same way as the check-in roster: a 500 ms debounced local search while text is
 * present, and a request for the backup list when the text becomes blank.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AnswerUser;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventRootOptionUserAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventStatisticOptionActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private TextView  subject;
    private EditText keyword;
    private ImageView clear;
    private MRecyclerView optionUserList;
    private ScrollView nonData;

    private EventRootPresenter presenter;
    private EventRootOptionUserAdapter adapter;
    private String title, activityID, questionID, optionID;
    /**
     * This one instance is shared by the presenter and the adapter, so modelSuccess only has to
     * notify the adapter.
     */
    private ArrayList<AnswerUser> datas = new ArrayList<>();
    /**
     * Pending debounce timer, replaced on each keystroke that leaves non-blank text.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventstatisticoption);

        // The extras are read before any request; title becomes the subject header, and the three
        // IDs are passed on every server call.
        title = getIntent().getStringExtra("title");
        activityID = getIntent().getStringExtra("activityID");
        questionID = getIntent().getStringExtra("questionID");
        optionID = getIntent().getStringExtra("optionID");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subject.setText(title);

        // The presenter gets the same datas instance that the adapter is built with on the next
        // line.
        presenter = new EventRootPresenterImpl(new DataBinding().setViewModel(this, EventRootDetail.class), datas);
        adapter = new EventRootOptionUserAdapter(datas);
        optionUserList.setAdapter(adapter);

        keyword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keyword.addTextChangedListener(textWatcher);
    }

    /**
     * Emptying the box makes the watcher hide the clear icon and request the backup list.
     */
    @OnClick(R.id.clear)
    public void onClick(View view) {
        keyword.setText("");
    }

    @Override
    protected void onMResume() {
        // Server reload with the current, untrimmed keyword, so a filter survives leaving and
        // returning to the screen.
        presenter.getAnswerInfo(keyword.getText().toString(), activityID, questionID, optionID);
    }

    @Override
    public void modelSuccess() {
        // The adapter is notified first; then a list with zero rows, for example after a keyword
        // that matches nobody, is replaced by the nonData view.
        adapter.notifyDataSetChanged();

        if (datas.size() == 0) {
            nonData.setVisibility(View.VISIBLE);
            optionUserList.setVisibility(View.GONE);
        } else {
            nonData.setVisibility(View.GONE);
            optionUserList.setVisibility(View.VISIBLE);
        }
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
            // Refresh repeats the onMResume request with the same keyword and IDs.
            presenter.getAnswerInfo(keyword.getText().toString(), activityID, questionID, optionID);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void backEvent() {
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Whitespace-only input counts as empty, since it trims to length 0.
            if (keyword.getText().toString().trim().length() > 0) {
                if (timer != null) {
                    timer.cancel();
                }

                // For example, keystrokes 300 ms apart each cancel the previous timer, so the
                // local search runs once, 500 ms after the last one.
                timer = new CountDownTimer(500, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The text is read again when the timer fires. A pending timer survives
                        // clearing the box, so this trim check prevents a local search on blank
                        // text.
                        String result = keyword.getText().toString();
                        if (result.trim().length() > 0) {
                            presenter.getAnswerInfoByLocal(result);
                        }
                    }
                }.start();

                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
                // Blank text asks the presenter for its backup list rather than running a search.
                presenter.getAnswerInfoBackup();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
