/*
 * Shows one attendee for an event check-in time and lets the admin check them in. onCreate reads
 * activityID, checkinTimeID, checkinWay and userID from the intent and asks the presenter for the
 * attendee's info. The check-in button sends the same values with the incoming checkinWay.
 * modelSuccess renders the result when it is an ActivityUserInfo, and treats any other result as a
 * success message. A server warning closes this screen after the user confirms it.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.ActivityUserInfo;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.squareup.picasso.Picasso;

public class EventRootCheckinDetailActivity extends KeyBackActivity {
    private Toolbar toolbar;
    private ImageView avator;
    private TextView userNo,userName,birth;
    private ImageView checkinState;
    private Button checkinBtn;

    private String activityID,checkinTimeID,checkinWay,userID;

    private EventRootPresenter presenter;

    private ActivityUserInfo vo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcheckinresult);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.activityID = this.getIntent().getStringExtra("activityID");
        this.checkinTimeID = this.getIntent().getStringExtra("checkinTimeID");
        this.checkinWay = this.getIntent().getStringExtra("checkinWay");
        this.userID = this.getIntent().getStringExtra("userID");

        presenter = new EventRootPresenterImpl<>(new DataBinding().setViewModel(this,EventRoot.class));

        // The lookup starts at once. The check-in call in onClick uses only the intent values, not
        // vo, so it does not depend on this result.
        presenter.getActivityUserInfo(activityID,checkinTimeID,userID);


    }

    @OnClick(R.id.checkinBtn)
    public void onClick(View v){
        presenter.checkinQRCodeForAdminScanActivity(userID,activityID,checkinTimeID,checkinWay);
    }

    @Override
    public void modelSuccess(Object result) {
        if (result instanceof ActivityUserInfo){
            vo = ((ActivityUserInfo)result);
            userNo.setText(  getString(R.string.event_root_checkin_userid)+vo.getUserID());
            // If the user name is an empty string, the English name is shown instead.
            userName.setText(vo.getUserName().equals("")?vo.getUserENName():vo.getUserName());
            // The birthday line is the value of the first entry in itemList, added after the
            // event_root_checkin_birthday string.
            birth.setText(getString(R.string.event_root_checkin_birthday)+vo.getItemList().get(0).getValue());
            // Picasso loads the photo only when the URL is non-empty. Otherwise the avatar keeps
            // its layout image.
            if (!vo.getPhotoUrl().equals(""))Picasso.get().load(vo.getPhotoUrl()).into(avator);

            // The state string picks one of three looks. "0" keeps the button's layout text; "1"
            // recolours it red and changes its text; any other value disables the button and marks
            // it as checked in.
            if (vo.getCheckinState().equals("0")){
                checkinState.setImageResource(R.mipmap.img_chk_img_sign);
                checkinBtn.setBackgroundColor(getResources().getColor(R.color.Blue_3882E3));
                checkinBtn.setTextColor(getResources().getColor(R.color.white));
            }else if (vo.getCheckinState().equals("1")){
                checkinState.setImageResource(R.mipmap.img_chk_img_not);
                checkinBtn.setBackgroundColor(getResources().getColor(R.color.Red_ff5454));
                checkinBtn.setTextColor(getResources().getColor(R.color.white));
                checkinBtn.setText(getString(R.string.event_root_checkin_onsite));
            }else {
                checkinState.setImageResource(R.mipmap.img_chk_img_finish);
                checkinBtn.setEnabled(false);
                checkinBtn.setBackgroundColor(getResources().getColor(R.color.disGray_f1f1f1));
                checkinBtn.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));
                checkinBtn.setText(R.string.event_root_checkin_checkined);
            }


        }else{
            // Any result that is not an ActivityUserInfo becomes the dialog's message. Confirming
            // the dialog finishes the activity that AppApplication.getActivity() returns, not a
            // direct reference to this one.
            Alert.ReOpenCamera(getString(R.string.alert_success), result.toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppApplication.getActivity().finish();
                }
            });
        }
    }

    @Override
    public void serverWarningMsg(String msg) {
        // The warning title is empty, and confirming it closes this screen.
        Alert.Warning("",msg,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventRootCheckinDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void networkError(AsyncTasks task) {
        Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list),Toast.LENGTH_LONG).show();
    }

    @Override
    public void backEvent() {
        this.finish();
    }
}
