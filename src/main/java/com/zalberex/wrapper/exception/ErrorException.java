/*
 * Shows an error screen and reports a crash to the server. onCreate builds an ErrorVo from the
 * trace passed in the "exception" extra plus app, OS and version details, serialises it with Json,
 * and POSTs it to the stored base address plus Add/MobileErrorReport/. The process is killed once
 * the server answers successfully. ExceptionHandler shares genConnection and the three keys below,
 * and either starts this activity or sends the same report itself.
 */
package com.zalberex.wrapper.exception;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.binding.Invoke;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.Preferences;

import java.net.HttpURLConnection;
import java.net.URL;

public class ErrorException extends AppCompatActivity {

    /**
     * Keys shared with ExceptionHandler: Exception names the preference flag that enables
     * reporting, while Url and UserId are read through Preferences.getInfo for the report's base
     * address and user id.
     */
    public static String Exception = "exception";
    public static String Url = "exception_url";
    public static String UserId = "exception_userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_exception);

        String packageName = AppApplication.getActivity().getPackageName();
        // The first field is the last dot-separated segment of the package name passed through
        // Invoke.UpperKey, so a.b.c gives c; a name with no dot gives lastIndexOf -1, and the
        // substring then starts at 0 and keeps the whole name.
        ErrorVo error = new ErrorVo(
                Invoke.UpperKey(packageName.substring(packageName.lastIndexOf(".")+1 ,packageName.length())),
                getIntent().getStringExtra("exception"),
                "ANDROID",
                Build.VERSION.RELEASE,
                AppApplication.GetVersion("code"),
                AppApplication.GetVersion("name"),
                Preferences.getInfo(UserId),
                "",
                ""
        );
        Log.d("ttt",Json.getInstance().voToString(error));
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String responseText) {
                // Only success is handled here, and it ends the whole process once the report is
                // accepted.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        },  new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return genConnection("Add/MobileErrorReport/");
            }
        },Json.getInstance().voToString(error),false, false);
    }

    //產生連線
    public static HttpURLConnection genConnection(String path) {
        try {
            // The path is appended directly to the stored base address, so the base should end
            // with a slash; a malformed URL or an open failure is printed and null is returned to
            // the caller.
            URL url = new URL(Preferences.getInfo(Url) + path );
            return (HttpURLConnection) url.openConnection();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
