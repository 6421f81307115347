/*
 * Keeps simple settings in the private SharedPreferences file "info", reached through
 * AppApplication.getContext(). Writers take alternating key and value arguments, or a JSON object
 * whose top-level entries are stored one by one, and each write is committed synchronously.
 * Readers return "" or false when a key is missing.
 */
package com.zalberex.wrapper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalberex.wrapper.AppApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Preferences {
    public static final String FILE_NAME = "info";

    /**
     * Example: {"token":"abc","login":true,"age":3} stores token and login but not age, because
     * setInfo keeps only String and Boolean values. Invalid JSON is printed and nothing is stored.
     */
    public static void setResult(String strJson) {
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            Iterator iterator = jsonObject.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                Preferences.setInfo(key,jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys at even positions must be Strings, and the argument count must be even. Values of other
     * types are skipped without error.
     */
    public static void setInfo(Object... keyValues) {
        SharedPreferences sharedPreferences = AppApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for(int a=0;a<keyValues.length;a+=2) {
            if (keyValues[a+1] instanceof String) {
                editor.putString((String) keyValues[a], String.valueOf(keyValues[a+1]));
            } else if (keyValues[a+1] instanceof Boolean) {
                editor.putBoolean((String) keyValues[a], Boolean.valueOf(keyValues[a+1].toString()));
            }
        }

        editor.commit();
    }

    public static String getInfo(String key) {
        SharedPreferences sharedPreferences = AppApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * As with any SharedPreferences getter, reading a key stored as a String through this method
     * throws ClassCastException.
     */
    public static Boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = AppApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Removes every key in the "info" file, not only those written by setResult.
     */
    public static void delInfo() {
        SharedPreferences sharedPreferences = AppApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
