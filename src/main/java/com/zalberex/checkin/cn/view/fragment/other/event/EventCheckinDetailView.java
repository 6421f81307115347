/*
 * Shows an event check-in's title, address, time description and a web detail page in a
 * full-screen overlay that is added directly to the WindowManager rather than through a dialog or
 * fragment. The constructor inflates the overlay and attaches it once, hidden. dataSource fills
 * the overlay and starts the page load, show and cancel only toggle visibility, and destroy
 * detaches it. Callers construct it, call dataSource, then show, may cancel and show again, and
 * must call destroy when finished, because hiding leaves the view attached to the window.
 */
package com.zalberex.checkin.cn.view.fragment.other.event;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.wrapper.util.ProgressBar;

public class EventCheckinDetailView  implements View.OnClickListener {

    private WindowManager wm;
    private View view;
    private TextView activityTitle;
    private TextView activityAddress;
    private TextView activityDateTimeDesc;
    private WebView activityDetailURL;
    private LinearLayout contentView;
    private ImageView close;
    private ScrollView sv;

    public EventCheckinDetailView(Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.fragment_eventcheckin_view, null);
        contentView = view.findViewById(R.id.content);
        activityTitle = view.findViewById(R.id.activityTitle);
        activityAddress = view.findViewById(R.id.activityAddress);
        activityDateTimeDesc = view.findViewById(R.id.activityDateTimeDesc);
        activityDetailURL = view.findViewById(R.id.activityDetailURL);
        sv = view.findViewById(R.id.sv);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        // Starts hidden, so adding it to the window below puts nothing on screen until show is
        // called.
        view.setVisibility(View.GONE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // A translucent pixel format lets transparent areas of the layout reveal the screen
        // beneath.
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;
        wm.addView(view, wmParams);
    }

    public EventCheckinDetailView dataSource(EventCheckin vo){
        activityTitle.setText(vo.getActivityTitle());
        activityAddress.setText(vo.getActivityAddress());
        activityDateTimeDesc.setText(vo.getActivityDateTimeDesc());
        // The shared progress indicator shown here is cancelled in onPageFinished, so it stays up
        // for the whole page load.
        ProgressBar.getInstance().show();
        activityDetailURL.getSettings().setJavaScriptEnabled(true);
        activityDetailURL.loadUrl(vo.getActivityDetailURL());
        activityDetailURL.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                ProgressBar.getInstance().cancel();
                // For image pages, size the WebView to the image's width
                if(url.contains(".jpg")||url.contains(".png")||url.contains(".gif")){
                    // Reads the width of the page's first img element. The result arrives
                    // asynchronously as the JSON form of the value, such as "360".
                    view.evaluateJavascript("document.body.getElementsByTagName(\"img\")[0].width", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The script returns the image width in CSS pixels, and density turns
                            // it into device pixels. For example, 360 at density 3.0 gives 1080
                            // px. A page without an image gives "null" and keeps its size.
                            if (!s.matches("\\d+")) return;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)( Integer.valueOf(s)* view.getResources().getDisplayMetrics().density),  LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            activityDetailURL.setLayoutParams(params);
                        }
                    });
                }
            }

        });

        // Returns this so the call can be chained straight into show().
        return this;
    }

    public void show(){
        view.setVisibility(View.VISIBLE);
    }

    public void cancel(){
        // Scrolling back to the top first means the next show starts at the beginning of the
        // content, not where the user left off.
        sv.smoothScrollTo(0,0);
        view.setVisibility(View.GONE);
    }

    /**
     * Uses removeViewImmediate so the view is detached at once rather than on a later pass.
     */
    public void destroy(){
        if(view!=null)
            wm.removeViewImmediate(view);
    }

    @Override
    public void onClick(View v) {
        cancel();
    }

}
