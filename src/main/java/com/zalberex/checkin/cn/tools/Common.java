/*
 * Static helpers shared across the app, many of which reach the current activity through
 * AppApplication.getActivity(), so an activity must be present when they are called. They launch
 * settings, dial and send intents, send and receive local broadcasts, store and clear log and
 * phone-info rows in Realm, and adjust the window and keyboard. They also check overlay and
 * mock-location state, pick a device id, hash strings, validate email addresses and convert dates.
 * The HTTP path runs through initConnection, which configures the connection, writes the body, and
 * reads the response through convertStreamToString. It turns every outcome into a status-code and
 * body string pair and always disconnects.
 */
package com.zalberex.checkin.cn.tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalberex.checkin.cn.bean.impl.AllTelInfoImpl;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.Invoke;
import com.zalberex.wrapper.util.Json;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Common {

    /**
     * Shared formatters that use the default locale and time zone.
     */
    static public SimpleDateFormat Sdf1=new SimpleDateFormat("yyyy/MM/dd");
    static public SimpleDateFormat Sdf2=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    static public SimpleDateFormat Sdf3=new SimpleDateFormat("HH:mm:ss");
    static public SimpleDateFormat Sdf4=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static public SimpleDateFormat Sdf5=new SimpleDateFormat("MM/dd");
    static public SimpleDateFormat Sdf6=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static public SimpleDateFormat Sdf7=new SimpleDateFormat("yyyy/MM");
    public static int DateRange=30;
    public static int visitCount=10;


    /**
     * SMS and EMAIL both use ACTION_SENDTO, so the uri scheme decides which app answers. For any
     * other Setting value the intent stays empty.
     */
    public static void startSetting(Setting setting, Uri uri){

        Intent intent=new Intent();

        switch (setting){
            case TEL:intent= new Intent(Intent.ACTION_DIAL, uri); break;
            case SMS:intent= new Intent(Intent.ACTION_SENDTO, uri); break;
            case EMAIL:intent= new Intent(Intent.ACTION_SENDTO, uri); break;

        }

        AppApplication.getActivity().startActivity(intent);
    }

    /**
     * Registers with LocalBroadcastManager, so the receiver hears only broadcasts sent inside this
     * process, such as those from startBroadcase. The same receiver must later be passed to
     * unRegisBroadcast.
     */
    public static void regisBroadcast(BroadcastReceiver receiver, String action){

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppApplication.getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void unRegisBroadcast(BroadcastReceiver receiver){
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppApplication.getActivity());
        broadcastManager.unregisterReceiver(receiver);
    }

    public static void startBroadcase(String action){
        Intent intent=new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(AppApplication.getActivity()).sendBroadcast(intent);
    }

    /**
     * The bundle's extras are copied onto the intent, so receivers read them with the intent's
     * getExtras or typed getters.
     */
    public static void startBroadcase(String action,Bundle bundle){
        Intent intent=new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(AppApplication.getActivity()).sendBroadcast(intent);
    }

    /**
     * Request codes that the activity's onActivityResult receives; of these, only OVERLAY_WINDOW
     * is used in this file, by startSetting.
     */
    public static int PERMISSION_RES_READ_PHONE =1000;
    public static int OVERLAY_WINDOW=1001;
    public static int PERMISSION_RES_CAMERA=1002;

    /**
     * Opens a system settings screen for result. The request code stays 0 except for OVERLAYS,
     * which uses OVERLAY_WINDOW (1001) so the return from the overlay permission screen can be
     * told apart. APP and OVERLAYS target this app through a "package:" uri.
     */
    public static void startSetting(Setting setting){

        Intent intent=new Intent();

        int requestCode=0;

        switch (setting){
            case BLUETOOTH:
                intent=new Intent(Settings.ACTION_BLUETOOTH_SETTINGS); break;
            case LOCATION:
                intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); break;
            case APP:
                intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:"+ AppApplication.getContext().getPackageName())); break;
            case OVERLAYS:
                intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + AppApplication.getContext().getPackageName())); requestCode=OVERLAY_WINDOW; break;
        }

        AppApplication.getActivity().startActivityForResult(intent, requestCode);

    }

    /**
     * Returns "" when the text is not valid JSON or the key is absent, since both raise
     * JSONException, so callers cannot tell a missing key from an empty value.
     */
    public static String jsonKeyforValue(String json,String key){

        try {
            JSONObject jsonObject=new JSONObject(json);
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Assigns the next id as the current maximum plus one, or 1 when the table is empty. For
     * example, a maximum of 7 gives 8. copyToRealmOrUpdate overwrites a row that already has that
     * id.
     */
    public static void sqliteLog(LogImpl log){

        Realm realm = Realm.getDefaultInstance();

        Number maxId=realm.where(LogImpl.class).max("id");
        log.setId(maxId!=null?maxId.intValue()+1:1);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(log);
        realm.commitTransaction();
        // The Realm instance is closed after the commit; the passed log object is not modified
        // further here.
        realm.close();
    }

    //全透明狀態列
    public static void translucentStatusBar(Activity activity){
        // Before Lollipop, setStatusBarColor does not exist, so KitKat (API 19–20) gets the
        // translucent flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity ,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the layout extends under the status bar while keeping stable insets.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the translucent flag is cleared, because it would otherwise keep
            // the system's own tint over the status bar, and the bar color is set to fully
            // transparent.
            setWindowFlag(activity,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 設定或清除 Activity 視窗的旗標
     * @param activity
     * @param bits
     * @param on
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // OR sets only the given bits and leaves the other window flags as they were.
            winParams.flags |= bits;
        } else {
            // AND with the complement clears only the given bits.
            winParams.flags &= ~bits;
        }
        // The edited attributes take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE and is applied to every view given.
     */
    public static void unError(int visibility,View... views){

        // Does nothing for an empty argument list; a null element throws NullPointerException.
        for (View item:views) {
            item.setVisibility(visibility);
        }
    }

    /**
     * id is a color resource; it is resolved against the current activity and applied as the text
     * color of each EditText.
     */
    public static void defaultColor(int id,EditText... views){

        for (EditText item:views) {
            item.setTextColor(ContextCompat.getColor(AppApplication.getActivity(),id));
        }
    }

    public static void hideKeyboard() {
        InputMethodManager inputMethod = (InputMethodManager) AppApplication.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = AppApplication.getActivity().getCurrentFocus();
        // With nothing focused, a new unattached view is used, whose window token is null.
        if (view == null) view = new View(AppApplication.getActivity());
        inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Below Marshmallow (API 23) overlay permission is granted at install, so the check returns
     * true; from API 27 the Settings answer is used as is.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else {
            // On API 23–26, a false answer from Settings is double-checked by adding and then
            // removing a zero-size view that is neither touchable nor focusable. Success counts as
            // permission, and any exception counts as no permission.
            if (Settings.canDrawOverlays(context)) return true;
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr == null) return false; //getSystemService might return null
                View viewToAdd = new View(context);
                WindowManager.LayoutParams params = null;
                // Overlay windows must use TYPE_APPLICATION_OVERLAY from Oreo on; older versions
                // use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                }else{
                    params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                }

                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    /**
     * Returns false for a null location.
     */
    public static boolean isAllowMockLocation(Location location){

        boolean isMock=false;
        if(location!=null) {
            // From API 23 on, the answer comes from the location itself. Below that, the global
            // ALLOW_MOCK_LOCATION setting is read, and any value other than 0 counts as true
            // regardless of the location. A missing setting is treated as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isMock=location.isFromMockProvider();
                return isMock;
            } else {
                String mockLocation= Settings.Secure.getInt(AppApplication.getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION,0)+"";
                return !mockLocation.equals("0");
            }
        }
        return isMock;
    }

    public static String getDeviceId(){

        String deviceId="";

        // ANDROID_ID is used when Build.SERIAL contains the given digit string or the API level is
        // above P (28). Otherwise API 28 reads Build.getSerial(), which needs the phone-state
        // permission, and older versions read Build.SERIAL.
        if(Build.SERIAL.indexOf("123456789")>=0||Build.VERSION.SDK_INT>Build.VERSION_CODES.P) {
            deviceId = Settings.Secure.getString(AppApplication.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }else{
            if(Build.VERSION.SDK_INT==Build.VERSION_CODES.P) {
                deviceId = Build.getSerial();
            }else{
                deviceId=Build.SERIAL;
            }
        }
        return deviceId;
    }

    /**
     * Removes every AllTelInfoImpl row in one transaction and then closes the Realm.
     */
    public static void delTelInfoRealm(){

        Realm realm = Realm.getDefaultInstance();
        RealmResults<AllTelInfoImpl> results = realm.where(AllTelInfoImpl.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Clears both phone-info and log rows in one transaction. The returned value reflects only the
     * log deletion, which is false when there were no log rows.
     */
    public static Boolean delAllRealm(){

        Realm realm = Realm.getDefaultInstance();
        RealmResults<AllTelInfoImpl> telInfos = realm.where(AllTelInfoImpl.class).findAll();
        RealmResults<LogImpl> logs = realm.where(LogImpl.class).findAll();

        realm.beginTransaction();
        telInfos.deleteAllFromRealm();
        boolean deleted= logs.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        return deleted;
    }

    /**
     * Adds amount of the Calendar field to date: field MINUTE with amount -5 goes back five
     * minutes, and larger fields roll over as needed.
     */
    public static Date addToDate(Date date, int field, int amount){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and Base64-encodes the 32-byte digest into 44
     * characters. trim drops the newline that Base64.DEFAULT appends. URL encoding then turns '+',
     * '/' and the trailing '=' into %2B, %2F and %3D. Any exception, including a null data, yields
     * null.
     */
    public static String EncryptoSHA256(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(md.digest(), Base64.DEFAULT).trim(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern p = Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Copies model by serializing it with Json.voToString and reading it back with stringToVo into
     * the type Invoke.genObjImpl(clazz) gives. The result is cast unchecked to T. It returns null
     * when the class lookup or instantiation throws one of the three caught exceptions.
     */
    public static <T> T ModelUnBind(T model, Class clazz){

        String jsonModel=Json.getInstance().voToString(model);

        try {
            return (T) Json.getInstance().stringToVo(jsonModel, Invoke.genObjImpl(clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a two-element array holding the status code as text and the body. Without network,
     * it returns 511 with a JSON network-error message and does not touch conn.
     */
    public static String[] initConnection(HttpURLConnection conn, String str, String METHOD, boolean isService){

        String[] message = new String[]{"500", "Default error Message"};
        DataOutputStream wr = null;

        if (AppApplication.checkNetwork()) {
            try {
                conn.setInstanceFollowRedirects(true);
                // Defaults are applied only when the caller has not set Content-Type. A caller
                // that sets that header must also set the method, timeouts and doOutput itself.
                // When this block runs, redirect following ends up off, so a 302 reaches the
                // Location branch below.
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/json");

                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setAllowUserInteraction(false);
                    conn.setInstanceFollowRedirects(false);
                    if (METHOD.equals("POST") || METHOD.equals("PUT"))
                        conn.setDoOutput(true);

                    conn.setRequestMethod(METHOD);
                }

                // The body is written only when str is non-null and is encoded as UTF-8.
                if (str != null) {
                    wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(str.getBytes("UTF-8"));
                }

                int responseCode = 0;
                //	取回回傳值
                try {
                    //	調用Connection
                    responseCode = conn.getResponseCode();
                } catch (IOException e) {
                    // getResponseCode is tried a second time after an IOException; a second
                    // failure falls to the catches below.
                    responseCode = conn.getResponseCode();
                }


                message[0] = String.valueOf(responseCode);

                // A 200 returns the body, and a 204 returns a fixed success JSON. A 302 returns
                // the Location header. Any other code returns the error stream's text, or "" when
                // there is none.
                if(responseCode==HttpURLConnection.HTTP_OK){
                    message[1]= convertStreamToString(conn.getInputStream());
                }else if(responseCode==HttpURLConnection.HTTP_NO_CONTENT){
                    message[1]="{\"data\":\"success\"}";
                }else if(responseCode==HttpURLConnection.HTTP_MOVED_TEMP) {
                    message[1] = conn.getHeaderField("Location");
                }else{
                    message[1]= convertStreamToString(conn.getErrorStream());
                }

            } catch (SocketTimeoutException ex) {
                message[0] = "511";
                message[1] = "{\"Message\":\"網路錯誤\"}";
            } catch (ConnectException ex) {
                message[0] = "512";
                message[1] = "{\"Message\":\"網路錯誤\"}";
            } catch (Exception ex) {
                message[0] = "500";
                StringWriter errors = new StringWriter();
                ex.printStackTrace(new PrintWriter(errors));
                message[1] = "{\"Message\":\"" + errors.toString().replace("\"", "\\\"") + "\"}";
            } finally {
                // The output stream is flushed and closed only after the response has been read,
                // and the connection is disconnected on every path.
                if (wr != null) {
                    try {
                        wr.flush();
                        wr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }
        } else {
            message[0] = "511";
            message[1] = "{\"Message\":\"網路錯誤\"}";
        }

        return message;
    }

    /**
     * Returns "" for a null stream. Otherwise it reads UTF-8 text 1024 characters at a time. The
     * stream is closed even when reading fails, and the IOException then propagates to the caller.
     */
    private static String convertStreamToString(InputStream is) throws IOException {

        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }
}
