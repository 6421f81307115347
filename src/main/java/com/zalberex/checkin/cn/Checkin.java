package com.zalberex.checkin.cn;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.res.Res;

import java.net.HttpURLConnection;
import java.net.URL;

import io.realm.Realm;

/** 应用程序: 开启本地数据库, 产生服务器连线 */
public class Checkin extends AppApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }

    /**
     * 产生连线: base URL by bool/debug, the path appended, the user's serverKey and the app's
     * version code as headers (the server answers 409 to a version it no longer serves).
     * Content-Type is left unset so the request code sets method, type and timeouts.
     */
    public static HttpURLConnection genConnection(String path) {
        HttpURLConnection conn = connect((Res.getBoolean(R.bool.debug) ? Res.getString(R.string.api_checkin_debug) : Res.getString(R.string.api_checkin)) + path,
                "serverKey", SharePre.getString("serverKey"));
        if (conn != null)
            conn.addRequestProperty("appVersion", GetVersion("code"));
        return conn;
    }

    public static HttpURLConnection genGFaceConnection(String path, String token) {
        return connect((Res.getBoolean(R.bool.debug) ? Res.getString(R.string.api_gface_debug) : Res.getString(R.string.api_gface)) + path,
                "token", token);
    }

    private static HttpURLConnection connect(String url, String header, String value) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.addRequestProperty(header, value);
            return conn;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 授权失效: the stored user and local data are cleared, as at logout, and login opens with
     * the task cleared.
     */
    public static DialogInterface.OnClickListener unauthorized() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePre.delAll();
                Common.delAllRealm();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        };
    }
}
