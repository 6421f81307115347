/*
 * Shows an event's title, address, time description, end time, maximum and current counts and a
 * web detail page in a full-screen overlay added directly to the WindowManager. The constructor
 * inflates the view, hides it and attaches it once. dataSource fills the fields and starts loading
 * the page, show and cancel toggle visibility, and destroy detaches the view. Callers construct
 * it, call dataSource, then show, may cancel and show again, and must finish with destroy because
 * a hidden overlay stays attached.
 */
package com.zalberex.checkin.cn.view.fragment.other.event;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.wrapper.util.ProgressBar;

public class EventDetailView  implements View.OnClickListener {

    private WindowManager wm;
    private View view;
    private TextView activityTitle;
    private TextView activityAddress;
    private TextView activityDateTimeDesc;
    private TextView activityEndDateTime;
    private TextView activityMaxCount;
    private TextView activityCount;
    private WebView activityDetailURL;
    private LinearLayout contentView;
    private ImageView close;
    private ScrollView sv;

    public EventDetailView(Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.fragment_event_view, null);
        contentView = view.findViewById(R.id.content);
        activityTitle = view.findViewById(R.id.activityTitle);
        activityAddress = view.findViewById(R.id.activityAddress);
        activityDateTimeDesc = view.findViewById(R.id.activityDateTimeDesc);
        activityEndDateTime = view.findViewById(R.id.activityEndDateTime);
        activityDetailURL = view.findViewById(R.id.activityDetailURL);
        activityMaxCount = view.findViewById(R.id.activityMaxCount);
        activityCount = view.findViewById(R.id.activityCount);
        sv = view.findViewById(R.id.sv);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        // Hidden before being attached, so the overlay only appears when show is called.
        view.setVisibility(View.GONE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;
        // From here on the view stays in the window until destroy; no other method here re-adds or
        // removes it.
        wm.addView(view, wmParams);
    }

    public EventDetailView dataSource(EventDetail eventDetail){
        activityTitle.setText(eventDetail.getActivityTitle());
        activityAddress.setText(eventDetail.getActivityAddress());
        activityDateTimeDesc.setText(eventDetail.getActivityDateTimeDesc());
        activityEndDateTime.setText(eventDetail.getActivityEndDateTime());
        activityMaxCount.setText(eventDetail.getActivityMaxCount());
        activityCount.setText(eventDetail.getActivityCount());
        // Paired with the cancel in onPageFinished, so the indicator covers the load of the detail
        // page.
        ProgressBar.getInstance().show();
        activityDetailURL.getSettings().setJavaScriptEnabled(true);
        activityDetailURL.loadUrl(eventDetail.getActivityDetailURL());
        activityDetailURL.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                ProgressBar.getInstance().cancel();
            }

        });

        // Returning this lets dataSource chain into show().
        return this;
    }

    public void show(){
        view.setVisibility(View.VISIBLE);
    }

    public void cancel(){
        // Resets scrolling to the top so the next show opens at the start of the content.
        sv.smoothScrollTo(0,0);
        view.setVisibility(View.GONE);
    }

    /**
     * removeViewImmediate detaches the view at once instead of waiting for a later layout pass.
     */
    public void destroy(){
        if(view!=null)
            wm.removeViewImmediate(view);
    }

    /**
     * Only the close icon registers this listener, so every click hides the overlay without
     * detaching it.
     */
    @Override
    public void onClick(View v) {
        cancel();
    }

}
