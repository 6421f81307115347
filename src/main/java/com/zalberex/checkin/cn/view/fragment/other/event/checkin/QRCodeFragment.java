/*
 * Runs an event check-in that needs a scanned QR code. onCreateView reads the event and any chosen
 * agents, binds the presenter, asks for camera permission and fills the header, agent line and
 * description page. Tapping the code image greys out the check-in button and opens the scanner,
 * and only result code 300 turns the button back on and stores the scanned text in aseKey. The
 * check-in tap sends aseKey to the presenter for self or agent check-in, and the reply comes back
 * through modelSuccess or serverWarningMsg.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.checkin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.common.ScanActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentSuccessActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentViewActivity;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.util.ProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class QRCodeFragment extends BaseFragment {

    /**
     *ViewModel綁定
     */
    private TextView employeeCHName;
    private TextView jobNumber;
    private ImageView avator;
    private TextView activityTitle;
    private TextView agentNm;
    private Button agents;
    private WebView activityRegiDescURL;
    private Button checkin;

    /**
     *Ui init
     */
    private EventCheckinPresenter presenter;
    private EventCheckin eventCheckin;
    /**
     * The text sent with check-in. It starts empty, becomes a JSON string of the activity title
     * and current time when a scan starts, and is replaced by the scanned text when the scan
     * succeeds.
     */
    private String aseKey= "";
    /**
     * Stays empty unless "SelAgents" is passed; an empty list means self check-in.
     */
    private ArrayList<EventAgent> selAgents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = Views.inflate(getActivity(), R.layout.fragment_eventqrcode, this);
        eventCheckin = (EventCheckin) getArguments().getSerializable("Vo");
        if (getArguments().getSerializable("SelAgents")!=null){
            selAgents = (ArrayList<EventAgent>) getArguments().getSerializable("SelAgents");
        }

        /**
         * 初始化Presenter
         */
        presenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this,v,EventCheckin.class));
        // Camera permission is requested up front, and it is checked again on each tap of the code
        // image.
        requestPermissions(new String[]{Manifest.permission.CAMERA},Common.PERMISSION_RES_CAMERA);

        // The view fields are not assigned in this class; they are read only after setViewModel
        // above.
        employeeCHName.setText(SharePre.getString("employeeCHName"));
        jobNumber.setText(SharePre.getString("jobNumber"));
        String avatorUrl = SharePre.getString("avator");
        if (!avatorUrl.equals("")){
            Picasso.get().load(avatorUrl).into(avator);
        }


        /**
         * 代理人
         */
        if (selAgents.size()>0){
            // Chosen agents show a count, so 3 agents gives event_agent1 + "3" + event_agent2,
            // with the review button. Without them, an agent named on the event is shown without
            // the button, and with neither both are hidden.
            agentNm.setVisibility(View.VISIBLE);
            agents.setVisibility(View.VISIBLE);
            agentNm.setText(getString(R.string.event_agent1)+selAgents.size()+getString(R.string.event_agent2));
        }else {
            if (!eventCheckin.getAgent().equals("")){
                agentNm.setVisibility(View.VISIBLE);
                agents.setVisibility(View.GONE);
                agentNm.setText(getString(R.string.event_authAgent1)+eventCheckin.getAgent()+getString(R.string.event_authAgent2));
            }else {
                agentNm.setVisibility(View.GONE);
                agents.setVisibility(View.GONE);
            }
        }
        activityTitle.setText(eventCheckin.getActivityTitle());
        // Closed again in onPageFinished below.
        ProgressBar.getInstance().show();
        activityRegiDescURL.getSettings().setJavaScriptEnabled(true);
        activityRegiDescURL.loadUrl(eventCheckin.getActivityRegiDescURL());
        activityRegiDescURL.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                ProgressBar.getInstance().cancel();
                // Any URL containing ".jpg", ".png" or ".gif" anywhere is treated as a bare image.
                if (url.contains(".jpg")||url.contains(".png")||url.contains(".gif")){
                    //按图片宽度调整WebView宽度
                    view.evaluateJavascript("document.body.getElementsByTagName(\"img\")[0].width", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The script result is the first img width as a string, for example
                            // "300" at density 2.0 gives 600 px. A page without an image gives
                            // "null" and keeps its size.
                            if (!value.matches("\\d+")) return;
                            // Only all-digit results reach this parse, so it cannot throw; the
                            // value is taken as dp and scaled by the screen density.
                            int width = Integer.valueOf(value); //dp
                            int widthPx =  (int) (width * getResources().getDisplayMetrics().density);  //px
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT);
                            activityRegiDescURL.setLayoutParams(linearParams);
                        }
                    });
                }
            }
        });
        return v;
    }

    @OnClick(value = {R.id.qrcode,R.id.agents,R.id.checkin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode:
                // Without camera permission the scanner is not opened. The dialog's confirm action
                // opens the app's system settings page, and no cancel listener is given.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                    Alert.WarningCancel(getString(R.string.alert_warning), getString(R.string.permission_camera), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Common.startSetting(Setting.APP);
                        }
                    },null);
                }else {
                    // The button stays disabled until onActivityResult gets result code 300, so a
                    // cancelled scan leaves check-in unavailable until a later scan succeeds.
                    checkin.setEnabled(false);
                    checkin.setBackgroundColor(getResources().getColor(
                            R.color.disGray_f1f1f1));
                    checkin.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));
                    aseKey= "{\"activityID\": \""+eventCheckin.getActivityTitle()+"\""+",\"time\": \""+Common.Sdf4.format(new Date())+"\"}";
                    // Request code 888 must match the check in onActivityResult.
                    startActivityForResult(new Intent(getActivity(),ScanActivity.class),888);
                }
                break;

            case R.id.agents:
                Checkin.IntentActy(EventAgentViewActivity.class, false, Checkin.GenBundle("SelAgents",selAgents));
                break;

            case R.id.checkin:
                if (selAgents.size()==0){
                    // Self check-in sends the activity ID, the registration ID and aseKey. Agent
                    // check-in sends the check-in time ID instead of the registration ID and adds
                    // the whole agent list.
                    presenter.checkinQRCodeActivity(eventCheckin.getActivityID(), eventCheckin.getRegistrationID(), aseKey);
                }else {
                    presenter.replaceCheckinQRCode(eventCheckin.getActivityID(),eventCheckin.getCheckinTimeID(),aseKey,selAgents);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With code 300, the returned Intent must carry a "result" string in its extras; it
        // replaces the placeholder aseKey set when the scan started.
        if (requestCode == 888 && resultCode == 300) {
            checkin.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.red_btn_style);
            checkin.setBackground(drawable);
            checkin.setTextColor(getResources().getColorStateList(R.color.white_txt_style));
            aseKey = data.getExtras().getString("result");
        }
    }

    @Override
    public void modelSuccess(Object modelData) {
        // Self check-in shows the reply text and finishes the host activity on close. Agent
        // check-in expects a Map holding "successList" and "failList" and passes both to the
        // result screen.
        if (selAgents.size()==0){
            Alert.Warning("",modelData.toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
        }else
            Checkin.IntentActy(EventAgentSuccessActivity.class,true, Checkin.GenBundle("successList",(ArrayList<EventAgent>)((Map)modelData).get("successList"),"failList",(ArrayList<EventAgent>)((Map)modelData).get("failList")));
    }

    @Override
    public void serverWarningMsg(String responseMsg) {


        // Any server warning finishes the host activity once dismissed.
        Alert.Warning(getString(R.string.alert_warning), responseMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }
}
