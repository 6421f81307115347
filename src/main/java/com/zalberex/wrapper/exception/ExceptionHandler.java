/*
 * Installed as an uncaught-exception handler, it logs the stack trace and, when crash reporting is
 * enabled in preferences, sends it through the same ErrorVo, Json and Request.POST path as
 * ErrorException. The route depends on the crashing thread: threads whose string form contains
 * "[Thread" get a new background thread with its own Looper that POSTs the report directly, and
 * others start the ErrorException activity with the trace. Without reporting, and on the activity
 * route, the process is killed at once; the direct route kills it after a successful POST.
 */
package com.zalberex.wrapper.exception;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.Invoke;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.Preferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Activity acty;

    public ExceptionHandler(Activity acty) {
        this.acty = acty;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // Reporting runs only when the "exception" flag in the "info" preferences is true;
        // otherwise the trace is logged and the process ends, as without this handler.
        boolean reportEnabled = AppApplication.getContext().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).getBoolean(ErrorException.Exception,false);
        // The full trace is captured once as text and reused for the log, the direct report and
        // the activity extra.
        final StringWriter sw=new StringWriter();//错误信息
        ex.printStackTrace(new PrintWriter(sw));
        Log.e("Exception", sw.toString());
        if (reportEnabled) {
            // Thread.toString() has the form Thread[name,priority,group], so "[Thread" is found
            // only when the name starts with Thread, as default names like Thread-5 do.
            // Thread[Thread-5,5,main] has it at index 6, while the main thread,
            // Thread[main,5,main], does not and takes the activity route.
            if (thread.toString().indexOf("[Thread")>0) {
                // The report is sent from a new thread that reads the captured trace through the
                // final sw; on this route uncaughtException returns at once without killing the
                // process.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // prepare gives the new thread a Looper; loop at the end blocks, keeping
                        // the thread alive until the process is killed.
                        Looper.prepare();

                        String packageName = AppApplication.getActivity().getPackageName();
                        ErrorVo error = new ErrorVo(
                                Invoke.UpperKey(packageName.substring(packageName.lastIndexOf(".")+1 ,packageName.length())),
                                sw.toString(),
                                "ANDROID",
                                Build.VERSION.RELEASE,
                                AppApplication.GetVersion("code"),
                                AppApplication.GetVersion("name"),
                                Preferences.getInfo(ErrorException.UserId),
                                "",
                                ""
                        );
                        Request.POST(new StatusHandle() {
                            @Override
                            public void successful(String responseText) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        },  new ConnHttpUrl() {
                            @Override
                            public HttpURLConnection create() {
                                return ErrorException.genConnection("Add/MobileErrorReport/");
                            }
                        },Json.getInstance().voToString(error),false, false);
                        Looper.loop();
                    }
                }.start();
            }else{
                // The trace goes to ErrorException under the key "exception", which its onCreate
                // reads with getStringExtra; the intent is issued before the next line kills the
                // process.
                AppApplication.IntentActy(ErrorException.class,true, AppApplication.GenBundle("exception", sw.toString()));
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
