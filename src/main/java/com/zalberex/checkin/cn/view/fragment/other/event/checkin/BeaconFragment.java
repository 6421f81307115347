/*
 * Shows an event's beacon check-in screen and enables check-in only while one of the event's
 * configured beacons is in range. onCreateView reads the event and any chosen agents from the
 * arguments, binds the presenter and fills the header, agent line and description page. Scan
 * results arrive in onLeScan, which stores the matched beacon in a volatile field and posts
 * numbered messages to the handler, which restyles the button, state text and icon. A tap on
 * check-in sends the stored beacon to the presenter, which answers through modelSuccess or
 * serverWarningMsg.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.checkin;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.impl.EventCheckinPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.Delegate.BeaconDelegate;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentSuccessActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventAgentViewActivity;
import com.zalberex.checkin.cn.view.fragment.common.BluetoothFragment;
import com.zalberex.scan.BatteryPowerData;
import com.zalberex.scan.iBeaconData;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.util.ProgressBar;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeaconFragment extends BluetoothFragment implements BeaconDelegate, Serializable {


    /**
     *ViewModel綁定
     */
    private TextView employeeCHName;
    private TextView jobNumber;
    private ImageView avator;
    private TextView activityTitle;
    private TextView agentNm;
    private TextView beaconState;
    private WebView activityRegiDescURL;
    private Button agents;
    private Button checkin;
    private ImageView icon;
    private TextView lowerPower;

    /**
     *Ui init
     */
    private EventCheckinPresenter presenter;
    private EventCheckin eventCheckin;
    /**
     * Volatile because onLeScan writes it from the scan callback and onClick reads it on the UI
     * thread; null means the latest scan found no configured beacon.
     */
    private volatile iBeaconData beaconData;
    /**
     * Stays empty unless the arguments carry "SelAgents"; its size decides between self check-in
     * and agent check-in throughout this class.
     */
    private ArrayList<EventAgent> selAgents = new ArrayList<>();
    /**
     * The event's configured beacons; onLeScan matches scans against every entry, but reads the
     * battery UUID prefix from the first entry only.
     */
    private ArrayList<BeaconInfo> beaconInfos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = Views.inflate(getActivity(), R.layout.fragment_eventbeacon, this);
        // The arguments must hold the event under "Vo"; eventCheckin is used right below without a
        // null check.
        eventCheckin = (EventCheckin) getArguments().getSerializable("Vo");
        if (getArguments().getSerializable("SelAgents")!=null) {
            selAgents = (ArrayList<EventAgent>) getArguments().getSerializable("SelAgents");
        }
        beaconInfos = eventCheckin.getBeaconItemList();

        /**
         * 初始化Presenter
         */
        presenter = new EventCheckinPresenterImpl(new DataBinding().setViewModel(this,v,EventCheckin.class));

        // The view fields are not assigned anywhere in this class; they are first read here, after
        // setViewModel, so that call has to stay ahead of this line.
        employeeCHName.setText(SharePre.getString("employeeCHName"));
        jobNumber.setText(SharePre.getString("jobNumber"));
        String avatorUrl = SharePre.getString("avator");
        // An empty stored URL skips loading, so the avatar view keeps whatever the layout gives
        // it.
        if (!avatorUrl.equals("")){
            Picasso.get().load(avatorUrl).into(avator);
        }


        /**
         * 代理人
         */
        if (selAgents.size()>0){
            // Three cases: chosen agents show a count, so 2 agents gives event_agent1 + "2" +
            // event_agent2, with the button to review them. With no chosen agents, an agent named
            // on the event is shown without the button. Otherwise both are hidden.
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
        // The progress indicator opened here is closed in onPageFinished below.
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
                            // The script result is the first img element's width as a string. For
                            // example "300" at density 2.0 gives 600 px. A page without an image
                            // gives "null" and keeps its size.
                            if (!value.matches("\\d+")) return;
                            // Only all-digit results reach this parse, so it cannot throw; the
                            // value is taken as dp and scaled by the screen density.
                            int width = Integer.valueOf(value); //dp
                            int widthPx =  (int) (width * getResources().getDisplayMetrics().density);  //px
                            // LinearLayout params, so the WebView's parent is expected to be a
                            // LinearLayout; the height still wraps the content.
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT);
                            activityRegiDescURL.setLayoutParams(linearParams);
                        }
                    });
                }
            }
        });
        return v;
    }

    @OnClick(value = {R.id.agents,R.id.checkin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agents:
                // Opens the agent review screen with the current selection under "SelAgents", the
                // same key this fragment reads from its arguments.
                Checkin.IntentActy(EventAgentViewActivity.class, false, Checkin.GenBundle("SelAgents",selAgents));
                break;

            case R.id.checkin:
                // Self check-in uses the registration ID. Agent check-in uses the activity and
                // check-in time IDs plus the whole agent list. Both send the matched beacon, which
                // onLeScan stores before message 1 enables this button. A scan without it clears it
                // (on the scan thread) before message 2 disables the button, so it is read once.
                iBeaconData beaconData = this.beaconData;
                // With no beacon in range the tap does nothing.
                if (beaconData == null) break;
                if (selAgents.size()==0){
                    // Major and minor go out as decimal strings, so a beacon with major 10 sends
                    // "10".
                    presenter.checkinActivity(beaconData.beaconUuid,String.valueOf(beaconData.major),String.valueOf(beaconData.minor),eventCheckin.getRegistrationID());
                }else{
                    presenter.replaceCheckin(eventCheckin.getActivityID(),beaconData.beaconUuid,String.valueOf(beaconData.major),String.valueOf(beaconData.minor),eventCheckin.getCheckinTimeID(),selAgents);
                }
                break;
        }
    }

    @Override
    public void modelSuccess(Object modelData) {
       if (selAgents.size()==0){
           // Self check-in shows the server's reply text, and closing the dialog finishes the host
           // activity.
           Alert.Warning("",modelData.toString(), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   getActivity().finish();
               }
           });
       }else{
           // Agent check-in expects modelData to be a Map whose "successList" and "failList"
           // entries are EventAgent lists; both go to the result screen.
           Checkin.IntentActy(EventAgentSuccessActivity.class,true, Checkin.GenBundle("successList",(ArrayList<EventAgent>)((Map)modelData).get("successList"),"failList",(ArrayList<EventAgent>)((Map)modelData).get("failList")));
       }
    }

    @Override
    public void serverWarningMsg(String responseMsg) {
        // Any server warning finishes the host activity once it is dismissed, so this screen
        // cannot be retried.
        Alert.Warning(getString(R.string.alert_warning), responseMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onLeScan(List<iBeaconData> iBeacons, List<BatteryPowerData> batteryPowerData) {
        //找到第一个符合的Beacon即停止，全部不符合才视为未检测到
        boolean found = false;
        // UUIDs are compared case-insensitively and major and minor as decimal strings, so a
        // scanned major 101 matches a configured "101" but not "0101". The label lets the first
        // match leave both loops at once, so at most one message 1 is posted per scan.
        outer:
        for (iBeaconData scanned : iBeacons) {
            for (BeaconInfo beaconInfo : beaconInfos) {
                if (beaconInfo.getUuid().toLowerCase().equals(scanned.beaconUuid.toLowerCase()) && beaconInfo.getMajor().equals(String.valueOf(scanned.major)) && beaconInfo.getMinor().equals(String.valueOf(scanned.minor))) {
                    this.beaconData = scanned;
                    handler.sendEmptyMessage(1);
                    found = true;
                    break outer;
                }
            }
        }
        // Every scan posts exactly one of message 1 or 2, so the button follows the latest scan.
        if (!found) {
            this.beaconData=null;
            handler.sendEmptyMessage(2);
        }

        // A battery record counts when its UUID starts with the first configured beacon's battery
        // UUID. The last five characters of its address, such as "EE:FF" from "AA:BB:CC:DD:EE:FF",
        // pick the configured beacon whose lowPower string is the threshold.
        for (BatteryPowerData battery:batteryPowerData){
            // With no configured beacons there is no prefix to read, so the loop stops before
            // get(0).
            if (beaconInfos.size()==0){
                break;
            }
            if (battery.BatteryUuid.toLowerCase().startsWith(beaconInfos.get(0).getBpuuid().toLowerCase())){
                if (battery.Address.length()>= 5){
                    String macAddress = battery.Address.substring(battery.Address.length()-5);
                    for (BeaconInfo beaconInfo:beaconInfos){
                        if (beaconInfo.getMacAddress().equals(macAddress)){
                            // A reading at or below the threshold, such as 20 against "20", posts
                            // message 3. Message 2 from the same scan is queued earlier, so the
                            // warning it hides is shown again.
                            if (battery.batteryPower<=Double.parseDouble(beaconInfo.getLowPower())){
                                handler.sendEmptyMessage(3);
                                // Ends only the inner loop; later battery records can post message
                                // 3 again.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void frequently(String secondsLeft) {
        // Puts the seconds left on the check-in button between two fixed strings.
        checkin.setText(getString(R.string.warning_beacon1)+secondsLeft+getString(R.string.warning_beacon2));
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. Message 1 enables the button and turns it red, message 2 greys and
     * disables it and hides the low-battery text, and message 3 shows that text. Cases 1 and 2 are
     * skipped once the fragment is detached.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    if (isAdded()) {
                        checkin.setEnabled(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.red_btn_style);
                        checkin.setBackground(drawable);
                        checkin.setTextColor(getResources().getColorStateList(R.color.white_txt_style));
                        checkin.setText(getString(R.string.event_check_beacon));
                        beaconState.setText(getString(R.string.event_beacon_connection));
                        Glide.with(BeaconFragment.this).load(R.mipmap.ae_beacon).into(icon);
                    }
                    break;

                case 2:
                    if (isAdded()) {
                        checkin.setEnabled(false);
                        checkin.setBackgroundColor(getResources().getColor( R.color.disGray_f1f1f1));
                        checkin.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));
                        checkin.setText(getString(R.string.event_check_beacon));
                        beaconState.setText(getString(R.string.event_beacon_detection));
                        Glide.with(BeaconFragment.this).load(R.mipmap.ae_beaconno).into(icon);
                        lowerPower.setVisibility(View.GONE);
                    }
                    break;

                case 3:
                    lowerPower.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

}
