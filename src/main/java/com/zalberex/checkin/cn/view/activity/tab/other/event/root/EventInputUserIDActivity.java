/*
 * Lets the user type a user ID by hand for one event check-in. The activityID and checkinTimeID
 * intent extras are kept from onCreate. A search forwards them with the typed ID and checkinWay
 * "InputUserID" to EventRootCheckinDetailActivity. onMResume empties the field, so it is blank
 * whenever the screen comes back.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;

public class EventInputUserIDActivity extends KeyBackActivity {
    private EditText userID;
    private ImageView clear;
    private Toolbar toolbar;
    private String activityID;
    private String checkinTimeID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputuserid);

        // The soft keyboard stays hidden when the screen opens, until the user taps the field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.userID.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.userID.addTextChangedListener(textWatcher);

        activityID = this.getIntent().getStringExtra("activityID");
        checkinTimeID = this.getIntent().getStringExtra("checkinTimeID");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only when the trimmed text is non-empty, so spaces alone keep
            // it hidden.
            if (userID.getText().toString().trim().length() == 0){
                clear.setVisibility(View.GONE);
            }else{
                clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.clear,R.id.search_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.clear:{
                userID.setText("");
                break;
            }
            case R.id.search_btn:{
                // This test is on the untrimmed text, so only an exactly empty field gets the
                // warning. A value made of spaces goes on as the user ID.
                if (userID.getText().toString().equals("")){
                    Alert.Warning(getString(R.string.alert_warning) ,getString(R.string.check_userID),null);
                }else{
                    // The network is checked before moving to the detail screen. If offline, the
                    // base class's networkError(null) is used.
                    if (AppApplication.checkNetwork()){
                        Bundle bundle = Checkin.GenBundle("userID", userID.getText().toString(),
                                                          "activityID",activityID,
                                                          "checkinTimeID",checkinTimeID,
                                                          "checkinWay","InputUserID");

                        Checkin.IntentActy(EventRootCheckinDetailActivity.class,false,bundle);
                    }else{
                        networkError(null);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onMResume() {
        // Setting empty text also fires textWatcher, which hides the clear button again.
        this.userID.setText("");
    }

    @Override
    public void backEvent() {
        this.finish();
    }
}
