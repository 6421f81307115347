/*
 * Holds process-wide state for the app and exposes static helpers that use it. onCreate stores the
 * application as the static context and registers lifecycle callbacks. These callbacks track the
 * current activity in acty, keep ActivityManager's list in step, install an ExceptionHandler, and
 * request missing runtime permissions. The helpers for views, screen, navigation, keyboard,
 * validation, version and network read context or acty. They therefore need onCreate to have run,
 * and the acty-based ones also need at least one activity to have been created.
 */
package com.zalberex.wrapper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.multidex.MultiDexApplication;

import com.zalberex.wrapper.exception.ExceptionHandler;
import com.zalberex.wrapper.tools.notifycation.ActivityManager;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.MAppCompatActivity;

import java.io.Serializable;
import java.util.Arrays;

public class AppApplication extends MultiDexApplication{

    /**
     * Set to this application in onCreate, or replaced by setContext; getContext, viewId,
     * findViewById, GetVersion and checkNetwork read it.
     */
    private static Context context;
    /**
     * Most recently created or resumed activity; null until the first activity is created, and not
     * reset when activities are destroyed.
     */
    private static Activity acty;
    /**
     * Request code (168 decimal) passed with every IntentActy launch.
     */
    public static final int ActyForResultCode = 0xA8;

    /**
     * Null until the first activity is created or setPermissions runs; either path seeds it with
     * write-external-storage before use.
     */
    private static String[] permissions;
    /**
     * Both flags are read in onActivityCreated, so a change affects only activities created
     * afterwards.
     */
    public static boolean permissionCheck = true;
    public static boolean exceptionRecord = true;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppApplication.this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                acty = activity;
                ActivityManager.getInstance().addActivity(activity);
                // Replaces the default handler on each creation, so the handler in place is built
                // with the newest activity created while the flag was set.
                if(exceptionRecord)
                    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(activity));

                if(permissionCheck) {

                    if(permissions == null) {
                        permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        /* Android 6.0有些权限以动态方式提供给应用程序使用. 在这之前的版本, 一旦应用程序安装后, 不能改变其权限 */
                        //权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                        for(int i = 0; i < permissions.length; i++){
                            if (checkSelfPermission(permissions[i])
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Requests the whole list, not just the missing entry, then
                                // returns, so each activity creation issues at most one request.
                                activity.requestPermissions(permissions, MAppCompatActivity.REQUEST_PERMISSION_EXTERNAL_CODE);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming also updates acty, so returning to an earlier activity makes it current
                // again.
                acty = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().delActivity(activity);
            }
        });
    }

    /**
     * Merges names into the permission list without duplicates; e.g. with [WRITE] and names
     * (CAMERA, WRITE, CAMERA) the result is [WRITE, CAMERA]. The second CAMERA is skipped because
     * later names are compared against the already grown array.
     */
    public static void setPermissions(String... names){
        if(permissions == null) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }

        // Append only permissions not already in the list
        outer:
        for(int i = 0; i < names.length; i++){
            for(int j = 0; j < permissions.length; j++){
                if(names[i].equals(permissions[j]))
                    continue outer;
            }

            permissions = Arrays.copyOf(permissions, permissions.length + 1);
            permissions[permissions.length - 1] = names[i];
        }

    }

    public static Context getContext(){
        return context;
    }

    public static Activity getActivity(){
        return acty;
    }

    /**
     * getIdentifier yields 0 when no id resource has that name; object must be an Activity or a
     * View, anything else fails the cast.
     */
    public static View findViewById(Object object, String name){
        int id = getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
        return object instanceof Activity ? ((Activity) object).findViewById(id) : ((View)object).findViewById(id);
    }

    public static int viewId(String name){
        return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public static DisplayMetrics ScreenMetrics(){
        DisplayMetrics dm = new DisplayMetrics();
        // Measures the display of acty, so it needs an activity to have been created.
        acty.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static void HideDockBar(){
        acty.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Takes alternating key, value arguments, e.g. ("id", 5, "name", "a") gives putInt("id", 5)
     * and putString("name", "a"). An odd count throws on args[i + 1]; a value that is not String,
     * Integer or Boolean must be Serializable or the cast throws.
     */
    public static Bundle GenBundle(Object ... args) {
        Bundle bundle = new Bundle();

        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] instanceof String)
                bundle.putString(args[i].toString(), args[i + 1].toString());

            else if (args[i + 1] instanceof Integer)
                bundle.putInt(args[i].toString(), Integer.parseInt(args[i + 1].toString()));

            else if (args[i + 1] instanceof Boolean)
                bundle.putBoolean(args[i].toString(), Boolean.parseBoolean(args[i + 1].toString()));

            else
                bundle.putSerializable(args[i].toString(), (Serializable) args[i + 1]);

        }

        return bundle;
    }

    /**
     * "code" returns versionCode as text, and "name" returns versionName, which reads "null" when
     * unset. Any other param or a failed lookup returns an empty string.
     */
    public static String GetVersion(String param) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            switch (param){
                case "code":
                    return pinfo.versionCode + "";
                case "name":
                    return pinfo.versionName + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Launches from acty with ActyForResultCode; when fin is true the current activity finishes
     * only after the launch call.
     */
    public static void IntentActy(Class<?> cla, boolean fin, Bundle args){
        Intent intent = new Intent(acty, cla);
        if(args != null) intent.putExtras(args);
        acty.startActivityForResult(intent, ActyForResultCode);
        if(fin) acty.finish();
    }

    public static void Hidekeyboard(EditText editText){
        ((InputMethodManager)(acty.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Stops at the first view whose trimmed text is empty, focuses it, hides the keyboard for
     * EditText and marks the error, then returns false. No views returns true.
     */
    public static boolean CheckEditValue(TextView ... group){
        boolean check = true;
        for(TextView view : group){
            if("".equals(view.getText().toString().trim())){
                view.requestFocus();
                if(view instanceof EditText)
                    Hidekeyboard((EditText) view);
                view.setError(Res.getString(R.string.vetify_check));
                check = false;
                break;
            }
        }
        return check;
    }

    public static void CusVetifyErrEdit(EditText view, String errText){
        view.requestFocus();
        Hidekeyboard(view);
        view.setError(errText);
    }

    public static Boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    public static void setContext(Context c){
        context = c;
    }

    /**
     *
     * @param bitmap
     * @return 圓形Bitmap
     */
    public static Bitmap CircleBitmap(Bitmap bitmap){
        // Draws an opaque oval filling the bitmap's bounds, then SRC_IN keeps source pixels only
        // inside it. A non-square input gives an ellipse, and the input is recycled, so callers
        // must not reuse it.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }

}
