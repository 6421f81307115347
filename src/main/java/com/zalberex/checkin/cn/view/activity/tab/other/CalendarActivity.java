/*
 * Displays a yearly calendar web page in a WebView and lets the toolbar label switch between this
 * year and last year. The page address is the debug or release base string, chosen by
 * R.bool.debug, with the year number appended. onCreate loads the current year, and onClick
 * reloads the page on each toggle. WebViewClientImpl keeps link navigation inside the same view
 * and dismisses the progress indicator when a page finishes loading.
 */
package com.zalberex.checkin.cn.view.activity.tab.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.util.ProgressBar;

import java.util.Calendar;

public class CalendarActivity extends KeyBackActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView changeYear;

    private WebView webView;
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);

        changeYear = findViewById(R.id.change_year);
        changeYear.setOnClickListener(this);

        year = Calendar.getInstance().get(Calendar.YEAR);

        // JavaScript is enabled for the loaded page, and the built-in zoom controls let the user
        // scale it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClientImpl());
        webView.loadUrl((Res.getBoolean(R.bool.debug)?getString(R.string.api_calendar_debug):getString(R.string.api_calendar))+year);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_year) {
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            Log.e("year", nowYear + "");
            // The label names the target of the next tap. If it reads last year, the label flips
            // to this year and the page for the current year minus one loads. If it reads this
            // year, the label flips back and the current year loads. Any other text reloads the
            // current year and leaves the label unchanged.
            if (changeYear.getText().toString().equals(getString(R.string.actionBar_calendar_lastYear))) {
                changeYear.setText(getString(R.string.actionBar_calendar_thisYear));
                nowYear--;
            } else if (changeYear.getText().toString().equals(getString(R.string.actionBar_calendar_thisYear))) {
                changeYear.setText(getString(R.string.actionBar_calendar_lastYear));
            }

            webView.loadUrl((Res.getBoolean(R.bool.debug)?getString(R.string.api_calendar_debug):getString(R.string.api_calendar))+nowYear);
        }
    }

    private final class WebViewClientImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ProgressBar.getInstance();
            ProgressBar.cancel();
        }
    }

    @Override
    public void backEvent() {
        finish();
    }
}
