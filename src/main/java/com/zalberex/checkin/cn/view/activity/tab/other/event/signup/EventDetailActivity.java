/*
 * Shows one sign-up event. It requests the detail for the intent's "ID", then modelSuccess fills
 * the title, the sign-up panel and button, hands the detail to detailView, and picks a status page
 * fragment by activity type. Status pages go into R.id.frame, and each new page first removes
 * every fragment the manager holds, so only one page is attached at a time. The sign-up button
 * does not act here; it sends a broadcast whose action is StartSignUpFragment's class name.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.bean.impl.EventDetailImpl;
import com.zalberex.checkin.cn.presenter.impl.EventPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.other.event.EventDetailView;
import com.zalberex.checkin.cn.view.fragment.other.event.status.NotYetStartedFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.QuotaFullFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.SignedUpFragment;
import com.zalberex.checkin.cn.view.fragment.other.event.status.StartSignUpFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;

public class EventDetailActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private TextView activityTitle;
    private LinearLayout signUpView;
    private Button signUp;
    private Button cancelSignUp;
    private TextView desc;
    private View guideLine;

    private EventDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventdetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        detailView = new EventDetailView(this);

        //取得活动详细
        new EventPresenterImpl(new DataBinding().setViewModel(this, EventDetail.class)).
                getActivityDetail(getIntent().getStringExtra("ID"));
    }

    @OnClick({R.id.detail, R.id.signUp})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail:
                detailView.show();
                break;
            case R.id.signUp:
                //发送广播
                Common.startBroadcase("com.zalberex.checkin.cn.view.fragment.other.event.status.StartSignUpFragment");
                break;
        }
    }

    @Override
    public void modelSuccess(Object object) {
        EventDetail detail = (EventDetail) object;
        activityTitle.setText(detail.getActivityTitle());

        // The panel shows for type "0", or for type "1" with category "1". For example, type "1"
        // with category "2" leaves the panel in its layout state and gets the signed-up page. It
        // is only made visible here, never hidden.
        if ((detail.getActivityType().equals("1") && detail.getActivityCategory().equals("1"))
                || detail.getActivityType().equals("0")){
            signUpView.setVisibility(View.VISIBLE);
        }

        // Type "0" labels the button btn_activity_send; every other type gets btn_activity_save.
        if (detail.getActivityType().equals("0"))
            signUp.setText(getString(R.string.btn_activity_send));
        else
            signUp.setText(getString(R.string.btn_activity_save));
        detailView.dataSource(detail);

        //状态设置
        contentPage(detail);
    }

    private void contentPage(EventDetail detail){
        // The type must be non-null, since switching on a null String throws. Type "4" or any
        // value outside "0" to "3" adds no page and leaves an earlier page in place.
        switch (detail.getActivityType()){
            case "0":
                if (detail.getItemList().size() == 0){
                    desc.setVisibility(View.GONE);
                    guideLine.setVisibility(View.GONE);
                }
                // The page gets the detail under key "Vo", converted by Common.ModelUnBind to
                // EventDetailImpl.
                addFragmentPage(new StartSignUpFragment(), AppApplication.GenBundle("Vo", Common.ModelUnBind(detail, EventDetailImpl.class)));
                break;
            case "1":
                if (detail.getActivityCategory().equals("1"))
                    addFragmentPage(new StartSignUpFragment(), AppApplication.GenBundle("Vo", Common.ModelUnBind(detail, EventDetailImpl.class)));
                else
                    addFragmentPage(new SignedUpFragment(), AppApplication.GenBundle("Vo", Common.ModelUnBind(detail, EventDetailImpl.class)));
                break;
            case "2":
                // The full-quota and not-started pages receive no arguments.
                addFragmentPage(new QuotaFullFragment(), null);
                break;
            case "3":
                addFragmentPage(new NotYetStartedFragment(), null);
                break;
            case "4":
                break;
        }
    }

    private void addFragmentPage(Fragment fragment, Bundle bundle){
        // Removing first keeps a repeated modelSuccess from stacking a page over the previous one.
        removeFragmentPage();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the change go through after the activity state is saved,
        // where commit would throw; the page may then be missing on restore.
        this.getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commitAllowingStateLoss();
    }

    private void removeFragmentPage(){
        // Each fragment is removed in its own transaction, and every fragment the manager holds is
        // removed, not only the one in R.id.frame.
        for (Fragment fragment : this.getSupportFragmentManager().getFragments())
            this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, detailView is null and must not be used.
        detailView.destroy();
        detailView = null;
        removeFragmentPage();
    }

    @Override
    public void backEvent(){ finish(); }
}
